/*
 * Crops a picture whose file path comes in the "selectImage" extra: it decodes a reduced bitmap,
 * turns it by the degree that PictureUtil reads from the file, and shows it in a clip view. Five
 * buttons set the clip ratio and keep a code for the chosen ratio, a rotate button posts a
 * RotateRunnable, and save clips the view and posts a SaveImageRunnable with a new PNG path under
 * external storage. The bitmap field is shared with those runnables through the static accessors,
 * which let them read it, replace it or rotate it. The activity joins CloseActivity.activityList
 * and registers a go-back receiver while it is alive, and recycles the bitmap when it is closed.
 */
package org.brirovio.ui.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.R;

import org.brirovio.ui.view.SClipImageLayoutView;
import org.brirovio.util.CloseActivity;
import org.brirovio.util.Constant;
import org.valvovan.util.PictureUtil;

import unnamed.RotateRunnable;
import unnamed.SaveImageRunnable;
import unnamed.TailoringGoBackReceiver;

/**
 * 裁剪图片页面
 */
public class STailoringActivity extends Activity implements View.OnClickListener {

    private SClipImageLayoutView clipView;
    private ImageView ratioOneButton;
    private ImageView ratioTwoButton;
    private ImageView ratioThreeButton;
    private ImageView ratioFourButton;
    private ImageView ratioFiveButton;
    private TextView saveTextView;
    private ImageView backButton;
    private Button rotateButton;
    // 图片
    private Bitmap bitmap;
    /**
     * The degree read from the file is used only while loading.
     */
    private int rotation;
    /**
     * The handler is created with the activity on the main thread, so the rotate and save
     * runnables posted to it run later on that thread.
     */
    private final Handler handler = new Handler();
    // 记录图片裁剪的比例
    private int selectedRatio = 1;
    private TailoringGoBackReceiver goBackReceiver = new TailoringGoBackReceiver(this);
    private String imagePath;

    /**
     * These static accessors let the rotate and save runnables read and replace the current bitmap
     * and read the ratio code.
     */
    public static Bitmap getBitmap(STailoringActivity activity) {
        return activity.bitmap;
    }

    public static void setBitmap(STailoringActivity activity, Bitmap bitmap) {
        activity.bitmap = bitmap;
    }

    /**
     * Codes are 1 for 1:1, 2 for 4:3 and 3 for 3:4; the 16:9 button sets 5 and the 9:16 button
     * sets 4, so the codes do not follow button order.
     */
    public static int getSelectedRatio(STailoringActivity activity) {
        return activity.selectedRatio;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        setContentView(R.layout.s_select_picture_tailor_main);
        //返回主页广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("S_MENU_GO_BACK_HOME");
        registerReceiver(goBackReceiver, filter);
        
        CloseActivity.activityList.add(this);
        // The list entry is removed again in onDestroy.
        // intentData must run before initView, which decodes imagePath; clickEvent needs the views
        // that initView finds.
        intentData();
        // 初始化控件
        initView();
        // 点击事件
        clickEvent();
        
        super.onCreate(savedInstanceState);
    }
    
    /**
     * 获取传过来的数据
     */
    protected void intentData() {
        imagePath = getIntent().getStringExtra("selectImage");
        
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        clipView = (SClipImageLayoutView) findViewById(R.id.s_show_tailoring_layout);
        // 获取压缩后的图片
        bitmap = PictureUtil.getSmallBitmap(imagePath);
        // If decoding fails, nothing is shown and rotation stays 0, but the buttons are still
        // wired.
        if (null!=bitmap) {
            rotation = PictureUtil.readPictureDegree(imagePath);
            // A reported degree of 90, 180 or 270 turns the image by that degree; any other value
            // shows it as decoded.
            if (rotation == 90 || rotation == 180 || rotation == 270) {
                // rotateBitmap already puts its result into the clip view, so only the unrotated
                // case sets the image here.
                bitmap = rotateBitmap(rotation,bitmap);
            } else {
                clipView.setImageBitmap(bitmap);
            }
            
        }

        backButton = (ImageView) findViewById(R.id.show_home_back);

        ratioOneButton = (ImageView) findViewById(R.id.s_show_picture_1_1);
        ratioTwoButton = (ImageView) findViewById(R.id.s_show_picture_4_3);
        ratioThreeButton = (ImageView) findViewById(R.id.s_show_picture_3_4);
        ratioFourButton = (ImageView) findViewById(R.id.s_show_picture_16_9);
        ratioFiveButton = (ImageView) findViewById(R.id.s_show_picture_9_16);

        saveTextView = (TextView) findViewById(R.id.s_show_tailoring_save);
        saveTextView = (TextView) findViewById(R.id.s_show_tailoring_save);
        rotateButton = (Button) findViewById(R.id.s_show_tailoring_rotate_button);

    }

    /**
     * 给控件添加点击事件
     */
    protected void clickEvent() {

        ratioOneButton.setOnClickListener(this);
        ratioTwoButton.setOnClickListener(this);
        ratioThreeButton.setOnClickListener(this);
        ratioFourButton.setOnClickListener(this);
        ratioFiveButton.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        
        // The 1:1 button starts selected to match the initial selectedRatio of 1.
        ratioOneButton.setSelected(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.s_show_picture_1_1:
            refreshClipView();
            clipView.setClipRatio(Constant.PROPORTIONONE);
            selectedRatio = 1;
            ratioOneButton.setSelected(true);
            ratioTwoButton.setSelected(false);
            ratioThreeButton.setSelected(false);
            ratioFourButton.setSelected(false);
            ratioFiveButton.setSelected(false);
            break;
        case R.id.s_show_picture_4_3:
            refreshClipView();
            clipView.setClipRatio(Constant.PROPORTIONTWO);
            selectedRatio = 2;
            ratioTwoButton.setSelected(true);
            ratioOneButton.setSelected(false);
            ratioThreeButton.setSelected(false);
            ratioFourButton.setSelected(false);
            ratioFiveButton.setSelected(false);
            break;
        case R.id.s_show_picture_3_4:
            refreshClipView();
            clipView.setClipRatio(Constant.PROPORTIONTHREE);
            selectedRatio = 3;
            ratioThreeButton.setSelected(true);
            ratioOneButton.setSelected(false);
            ratioTwoButton.setSelected(false);
            ratioFourButton.setSelected(false);
            ratioFiveButton.setSelected(false);
            break;
        case R.id.s_show_picture_16_9:
            refreshClipView();
            clipView.setClipRatio(Constant.PROPORTIONFOURE);
            selectedRatio = 5;
            ratioFourButton.setSelected(true);
            ratioOneButton.setSelected(false);
            ratioTwoButton.setSelected(false);
            ratioThreeButton.setSelected(false);
            ratioFiveButton.setSelected(false);
            break;
        case R.id.s_show_picture_9_16:
            clipView.setClipRatio(Constant.PROPORTIONFIVE);
            selectedRatio = 4;
            refreshClipView();
            ratioFiveButton.setSelected(true);
            ratioOneButton.setSelected(false);
            ratioTwoButton.setSelected(false);
            ratioThreeButton.setSelected(false);
            ratioFourButton.setSelected(false);
            break;
        case R.id.s_show_tailoring_rotate_button:
            // 图片旋转
            handler.post(new RotateRunnable(this));
            break;
        case R.id.s_show_tailoring_save:
            // 保存图片
            clipAndSave();
            break;
        case R.id.show_home_back:
            // 返回
            if (null != bitmap && !bitmap.isRecycled()) {
                clipView.setImageBitmap(null);
                bitmap.recycle();
            }
            this.finish();
            break;
        default:
            break;
        }
    }

    /**
     * 裁剪图片并保存到SD卡
     */
    private void clipAndSave() {
        // The clipped result replaces the bitmap field, where the posted save runnable can read it
        // through getBitmap; a null clip saves nothing.
        bitmap = clipView.clip();
        if (null != bitmap) {
            // 获取到裁剪后图片的路径
            String outputPath = Environment.getExternalStorageDirectory()+ "/" + System.currentTimeMillis() + ".png";
            // 保存图片到SD卡
            handler.post(new SaveImageRunnable(this, outputPath));

        }
    }

    /**
     * 供外部任务旋转图片
     */
    public static Bitmap rotate(STailoringActivity activity, int degrees, Bitmap bitmap) {
        return activity.rotateBitmap(degrees, bitmap);
    }

    /**
     * 旋转图片
     */
    private Bitmap rotateBitmap(int degrees,Bitmap bitmap) {
        // The matrix rotates by the given degrees; createBitmap builds a new, filtered bitmap of
        // the turned image, which is shown and returned for the caller to store.
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        clipView.setImageBitmap(null);
        clipView.setImageBitmap(rotaBitmap);
        refreshClipView();

        return rotaBitmap;
    }
    /**
     * 刷新裁剪控件的显示
     */
    private void refreshClipView() {
        // postInvalidate schedules a redraw, and the two refresh calls follow.
        clipView.postInvalidate();
        clipView.refresh();
        clipView.refreshZoom();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(goBackReceiver);
        CloseActivity.activityList.remove(this);
        // The bitmap is recycled only if the back button has not already recycled it; System.gc
        // below is only a request to the runtime.
        if (null != bitmap && !bitmap.isRecycled()) {

            bitmap.recycle();
            bitmap = null;
            // 主动释放图片资源，防止OOM
            System.gc();
        }
        super.onDestroy();
    }

}
