/*
 * Shows whether the user's QQ, WeChat, Alipay and Weibo accounts are bound, and lets the user bind
 * or unbind each one through a presenter. The presenter loads the four statuses and hands them
 * back through onBindStatusLoaded, which stores them and restyles each row. A click on a row goes
 * through handleBindClick: an unbound platform starts a bind if its app is installed, and a bound
 * one opens an unbind confirmation. The presenter reports conflicts back through
 * showAlreadyBoundDialog or showNoPasswordDialog. Leaving through the title back button or the
 * back key returns a bundle of four booleans built from the stored statuses, with result code 15.
 */
package com.valvovan.app.Authorization.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.Authorization.presenter.BindStatusPresent;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.bean.BindStatusInfo;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulelogin.R;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.umeng.sdk.annotation.StateType;

import unnamed.ActionTrace;
import unnamed.ActivityLauncher;
import unnamed.AppInstallChecker;
import unnamed.BindStatusContract;
import unnamed.PageTrace;
import unnamed.ToastUtil;

/**
 * Description
 * <p>绑定状态页面<p/>
 *
 */
public class BindStatusActivity extends BaseNewBaseActivity implements View.OnClickListener , BindStatusContract.View {


    /**
     * Created and attached in initPresenter and detached in onDestroy, so it is null before
     * onCreate finishes.
     */
    private BindStatusPresent present;
    private TextView tv_name_qq,tv_name_sina,tv_name_alipay,tv_name_wx;
    /**
     * The unbind and no-password dialogs share commButtonIOSDlg, so only the latest one can be
     * dismissed through it; ssd holds the already-bound dialog, which isForceBind closes.
     */
    private CommButtonIOSDlg commButtonIOSDlg, ssd;
    private Button bt_qq,bt_sina,bt_alipay,bt_wx;
    /**
     * A null status means the platform is not bound. This one rule sets the button style, the
     * click branch and the result bundle.
     */
    private BindStatusInfo qqStatusInfo,wxStatusInfo,alipayStatusInfo,weiboStatusInfo;
    /**
     * Holds the display name of the last clicked platform, so the already-bound dialog raised
     * later by the presenter can name it.
     */
    private String CurrentClickName;
    private LinearLayout bind_status_layout;
    /**
     * Assigned only in initPresenter; getContext returns this field, so it is null until then.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and the views must be set before
        // initPresenter asks for statuses that are written into them.
        setContentView(R.layout.authorization_module_user_bindstatus_layout);
        initViews();
        initPresenter();
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    @Override
    @PageTrace(pageName = "BindStatusActivity")
    protected void onResume() {
        super.onResume();

    }
    @Override
    @PageTrace(pageName = "BindStatusActivity", state = StateType.PAUSE)
    protected void onPause() {
        super.onPause();
    }


    private void initViews() {
        tv_name_qq = (TextView) findViewById(R.id.tv_name_qq);
        tv_name_sina = (TextView) findViewById(R.id.tv_name_sina);
        tv_name_alipay = (TextView) findViewById(R.id.tv_name_alipay);
        tv_name_wx = (TextView) findViewById(R.id.tv_name_wx);
        bind_status_layout = (LinearLayout) findViewById(R.id.bind_status_layout);
        bt_qq = (Button) findViewById(R.id.bt_qq);
        bt_alipay = (Button) findViewById(R.id.bt_alipay);
        bt_sina = (Button) findViewById(R.id.bt_sina);
        bt_wx = (Button) findViewById(R.id.bt_wx);
        bt_wx.setOnClickListener(this);
        bt_qq.setOnClickListener(this);
        bt_alipay.setOnClickListener(this);
        bt_sina.setOnClickListener(this);
        findViewById(R.id.page_title_back_img).setOnClickListener(this);
        ((TextView) findViewById(R.id.page_title_name_text)).setText("第三方账号绑定");
    }

    private void initPresenter() {
        activity = this;
        present = new BindStatusPresent();
        // The view is attached before init, subscribe and loadBindStatus, so any result the
        // presenter delivers finds a view to call.
        present.attachView(activity,this);
        present.init();
        present.subscribe();
        present.loadBindStatus();
    }

    @Override
    public void onBindStatusLoaded(BindStatusInfo qqStatus, BindStatusInfo wxStaus, BindStatusInfo alipayStatus, BindStatusInfo weiboStatus) {
        this.qqStatusInfo = qqStatus;
        this.weiboStatusInfo = weiboStatus;
        this.wxStatusInfo = wxStaus;
        this.alipayStatusInfo = alipayStatus;
        updateBindButton(qqStatus, tv_name_qq, bt_qq);
        updateBindButton(wxStaus, tv_name_wx, bt_wx);
        updateBindButton(alipayStatus, tv_name_alipay, bt_alipay);
        updateBindButton(weiboStatus, tv_name_sina, bt_sina);
    }


    /**
     * For a null status the name is hidden and the button reads "绑定" in red. Otherwise the
     * platform's account name is shown and the button reads "解绑" on a grey background.
     */
    private void updateBindButton(BindStatusInfo status, TextView TvName, Button bt) {
        if (status == null) {
            TvName.setVisibility(View.GONE);
            bt.setText("绑定");
            bt.setTextColor(getResources().getColor(R.color.xiu_red));
            bt.setBackgroundResource(R.drawable.authorization_module_binder_selector);
        } else {
            SHelper.setText(TvName, status.getThirdName());
            bt.setText("解绑");
            bt.setTextColor(getResources().getColor(R.color.xiu_space_line));
            bt.setBackgroundResource(R.drawable.authorization_module_btn_bg_rect_grey);
        }
    }

    /**
     * Each key is true when its platform is bound. For example, if only WeChat is bound the result
     * is qq=false, wx=true, wb=false, zfb=false.
     */
    private Bundle buildResultBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("qq", qqStatusInfo != null);
        bundle.putBoolean("wx", wxStatusInfo != null);
        bundle.putBoolean("wb", weiboStatusInfo != null);
        bundle.putBoolean("zfb", alipayStatusInfo != null);
        return bundle;
    }


    @Override
    public void onClick(View v) {
        // Returns the current binding state to the caller under "bindStatus" with result code 15,
        // then closes. The back-key path does the same.
        if (v.getId() == R.id.page_title_back_img) {
            Intent intent = new Intent();
            intent.putExtra("bindStatus", buildResultBundle());
            setResult(15, intent);
            finish();
        } else if (v.getId() == R.id.bt_alipay) {
            onAlipayClick();
        } else if (v.getId() == R.id.bt_qq) {
            onQqClick();
        } else if (v.getId() == R.id.bt_wx) {
            onWechatClick();
        } else if (v.getId() == R.id.bt_sina) {
            onSinaClick();
        }
    }


    /**
     * Each click handler passes its own platform code and display name, plus the stored status
     * that decides between binding and unbinding.
     */
    @ActionTrace(eventId = "persondata_third_alipy")
    public void onAlipayClick() {
        handleBindClick(3, "支付宝", alipayStatusInfo);
    }

    @ActionTrace(eventId = "persondata_third_qq")
    public void onQqClick() {
        handleBindClick(1, "QQ", qqStatusInfo);
    }

    @ActionTrace(eventId = "persondata_third_wechat")
    public void onWechatClick() {
        handleBindClick(4, "微信", wxStatusInfo);
    }

    @ActionTrace(eventId = "persondata_third_sina")
    public void onSinaClick() {
        handleBindClick(2, "微博", weiboStatusInfo);
    }


    private void handleBindClick(final int type, String name, BindStatusInfo bind) {
        // Recorded before branching, because the presenter's already-bound callback reads it
        // afterwards.
        CurrentClickName = name;
        if (bind == null) {
            // The install check and the "未安装" toast both use the display name, so an unbound
            // platform whose app is missing never reaches the presenter.
            if(AppInstallChecker.isAppInstalled(this, name))
                this.present.bind(type);
            else
                ToastUtil.show(this, "未安装" + name);
        } else {
            showUnbindDialog(bind);
        }
    }


    @Override
    public void showAlreadyBoundDialog(final String pwd) {
        ssd = new CommButtonIOSDlg(this, "此[" + CurrentClickName + "]已被绑定", pwd, "取消", "继续绑定", isForceBind, true);
        // The window is dimmed to 40% opacity 100 ms after the dialog is shown at the centre of
        // the page layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
            }
        }, 100);
        ssd.showAtLocation(bind_status_layout, Gravity.CENTER, 0, 0);
    }


    /**
     * Only the confirm button is handled: it asks the presenter to force the bind and then closes
     * the already-bound dialog.
     */
    View.OnClickListener isForceBind = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bnConfirm) {
                present.forceBind();
                ssd.dismiss();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        XiuLogger.getInstance().log("BindStatusActivity--OnActivityResult");
        // Only RESULT_OK is forwarded, and without the request code or intent, so cancelled
        // results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            present.handleActivityResult();
        }
    }


    @Override
    public void showNoPasswordDialog() {
        // Confirming opens the login-password screen through an implicit intent action. Either
        // button closes the dialog first.
        commButtonIOSDlg = new CommButtonIOSDlg(BindStatusActivity.this, "该账号没有登录密码",
                "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commButtonIOSDlg.dismiss();
                if (v.getId() == R.id.bnConfirm) {
                    ActivityLauncher.start(BindStatusActivity.this,new Intent("modulemine.impl.personalData.view.ModifyLoginPasswordActivity"));
                }
            }
        }, true);
        commButtonIOSDlg.showAtLocation(bind_status_layout, Gravity.CENTER, 0, 0);
    }


    /**
     * The record is captured as final, so the confirm callback unbinds exactly the account that
     * was clicked, even if the stored statuses change later.
     */
    private void showUnbindDialog(final BindStatusInfo unbindInFo) {
        commButtonIOSDlg = new CommButtonIOSDlg(BindStatusActivity.this, "确认要解除绑定？",
                "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commButtonIOSDlg.dismiss();
                if (v.getId() == R.id.bnConfirm) {
                    present.unbind(unbindInFo);
                }
            }
        }, true);
        commButtonIOSDlg.showAtLocation(bt_alipay, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets result code 6 with no intent when the back key is released.
            setResult(6);
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on key press the same way as the title back button, returning the bundle
        // with code 15 and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("bindStatus", buildResultBundle());
            setResult(15, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so it stops calling back into this destroyed activity. The view
        // and status references are then cleared.
        present.detachView();
        tv_name_qq = null;
        tv_name_sina = null;
        tv_name_alipay = null;
        tv_name_wx = null;
        bt_qq = null;
        bt_sina = null;
        bt_alipay = null;
        bt_wx = null;
        qqStatusInfo = null;
        wxStatusInfo = null;
        alipayStatusInfo = null;
        weiboStatusInfo = null;
    }
}
