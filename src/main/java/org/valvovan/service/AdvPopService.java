/*
 * Shows a full-screen floating ad once an ad list arrives after the service is created. onCreate
 * starts an asynchronous request for the "PopupInHome" slot, and its callback stores the list and
 * adds the overlay to the WindowManager with the first entry's picture. Tapping the picture jumps
 * through AdvController and records the time on the application object, while the delete icon only
 * removes the overlay. The callback reads isAdvPopFlag and destroyed, and removeViewFlag records
 * whether the overlay is already gone so onDestroy leaves it alone.
 */
package org.valvovan.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;

import java.util.List;

import org.valvovan.module.schemeJump.AdvController;
import org.valvovan.task.SGetAdvPictureListTask;
import org.valvovan.util.Utils;

import unnamed.ResultCallback;

public class AdvPopService extends Service {

    private ImageView delete_adv_iv;
    private ImageView show_adv_iv;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private RelativeLayout mFloatLayout;
    private List<AdvInfo.AdvListEntity> advList = null;
    private AdvController advController;
    /**
     * Set to true by every path that removes mFloatLayout; onDestroy removes the overlay only
     * while this is still false.
     */
    private boolean removeViewFlag = false;
    /**
     * Defaults to true and is overwritten on each start, but is read only once the list arrives,
     * so a start with false before that makes the overlay vanish right after it is added.
     */
    private boolean isAdvPopFlag=true;
    private Utils util;
    private XiuApplication app;
    /**
     * Set in onDestroy so that a request result arriving after destruction adds no window.
     */
    private boolean destroyed = false;

    @Override
    public void onCreate() {
        super.onCreate();
        util = Utils.getInstance();
        app = XiuApplication.getAppInstance();
        // Built with the service as context; only the picture click uses it.
        advController = new AdvController(this,false);
        loadAdvList();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        if(intent!=null){
            // A missing extra yields true, and a null intent keeps the previous value.
            isAdvPopFlag=intent.getBooleanExtra("isAdvServiceFlag",true);
        }
        return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The window is non-focusable, full screen and of TYPE_TOAST, and the layout is inflated
     * without a parent; this runs inside the request callback.
     */
    private void showAdvView() {
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.NO_GRAVITY;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        LayoutInflater inflater = LayoutInflater.from(getApplication());
        mFloatLayout = (RelativeLayout) inflater.inflate(R.layout.dialog_adv, null);
        mWindowManager.addView(mFloatLayout, wmParams);
        delete_adv_iv = (ImageView) mFloatLayout.findViewById(R.id.delete_adv_iv);
        show_adv_iv = (ImageView) mFloatLayout.findViewById(R.id.show_adv_iv);
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Only the first entry's picture is shown, with the default drawable used as placeholder.
        if(advList != null && advList.size() > 0){
            BaseImageLoaderUtils.getInstance().displayImage(this,show_adv_iv,advList.get(0).getPicPath(), R.drawable.brand_item_logo_default_bg);
        }

        delete_adv_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeViewFlag=true;
                if(mFloatLayout!=null){
                    mWindowManager.removeView(mFloatLayout);
                }
            }
        });

        show_adv_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is non-empty here, because this method is reached only when the
                // callback found at least one entry.
                advController.jump(advList.get(0));
                app.setAdvPopTime(Utils.getInstance().getCurrentTime());
                removeViewFlag=true;
                if(mFloatLayout!=null){
                    mWindowManager.removeView(mFloatLayout);
                }
            }
        });

        /****如果加载完的开关为false直接删除view****/
        if(!isAdvPopFlag){
            // The view was just added, so a false flag removes it at once and sets removeViewFlag,
            // which keeps onDestroy from removing it again.
            if(mFloatLayout!=null){
                mWindowManager.removeView(mFloatLayout);
                removeViewFlag=true;
            }
        }
    }

    /**
     * Nothing is shown unless the result is a non-null AdvInfo whose result is true with a
     * non-empty list; otherwise the overlay fields stay null.
     */
    private void loadAdvList() {
        SGetAdvPictureListTask task = new SGetAdvPictureListTask(this, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (data != null && data instanceof AdvInfo) {
                    AdvInfo info = (AdvInfo) data;
                    if (info.isResult()) {
                        // Checked here because the reply can arrive after onDestroy has run.
                        if(!destroyed && info.getAdvList() != null && info.getAdvList().size() > 0){
                            advList = info.getAdvList();
                            showAdvView();
                        }
                    }
                }
            }
        }, true);
        task.executeTask(new String[]{"PopupInHome"});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before removal so that any later callback skips showAdvView.
        destroyed = true;
        // Removes the overlay only if it was created and no click or flag path removed it first.
        if(!removeViewFlag){
            if(mFloatLayout!=null){
                mWindowManager.removeView(mFloatLayout);
            }
        }
    }
}
