/*
 * Runs a third-party login, bind or authorization named by the launching intent. It registers the
 * WeChat API on the application, listens for a close broadcast, and attaches a presenter that
 * receives the platform name and authorization type read from the intent. The presenter shows and
 * hides a progress dialog through this view, and it receives every activity result. The activity
 * finishes when the close broadcast arrives, and the receiver field is nulled so it is
 * unregistered only once.
 */
package com.valvovan.app.Authorization.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvovan.app.Authorization.presenter.ThirdAuthorizePresenter;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.utils.RxBus.eventType.ThirdLoginBindEvent;
import com.valvovan.app.modulelogin.R;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ThirdAuthorizeContract;

/**
 * 调第三方登录、绑定、授权。
 *  */
public class ThirdAuthorizeActivity extends BaseNewActivity implements ThirdAuthorizeContract.View {

    private ThirdLoginBindEvent thirdAuthorize;
    private ThirdAuthorizePresenter thirdAuthorizeHelper;
    private Activity mContext;
    private BaseXiuApplication mApp;

    @Override
    protected int getLayoutId() {
        return R.layout.authorization_module_call_third_login_layout;
    }

    @Override
    protected void initData() {
        mContext = this;
        mApp = BaseXiuApplication.getAppInstance();
        // The WeChat API object is stored on the shared application instance, so other code
        // reaches it through mApp.wxAPI instead of through this activity.
        mApp.wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mApp.wxAPI.registerApp("YOUR_WECHAT_APP_ID");
        IntentFilter filter = new IntentFilter("com.valvovan.close.call.third.login.action");
        // Any broadcast with this action closes the activity, which lets other screens end the
        // flow.
        registerReceiver(closeThisBroadCast, filter);
        thirdAuthorizeHelper = new ThirdAuthorizePresenter();
        thirdAuthorizeHelper.attachView(mContext, this);
        // The presenter must be attached before authorizeFromIntent, which calls it straight away.
        authorizeFromIntent(getIntent());
    }

    @Override
    protected void initViews() {
        super.initViews();
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected View getTitleBarView() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    private void authorizeFromIntent(Intent intent) {
        // The launching intent must carry a ThirdLoginBindEvent under "thirdName". It supplies
        // both the platform name and the authorization type.
        thirdAuthorize = (ThirdLoginBindEvent) intent.getSerializableExtra("thirdName");
        thirdAuthorizeHelper.authorize(thirdAuthorize.getFromThirdName(), thirdAuthorize.getAuthorizeType());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void showProgress() {
        // Skipped while finishing, so no progress dialog is opened on an activity that is closing.
        if (!isFinishing())
            ProgressDialogManager.show(mContext);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void hideProgress() {
        ProgressDialogManager.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to the presenter before the base class
        // sees it.
        thirdAuthorizeHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        ProgressDialogManager.dismiss();
        super.onDestroy();
        // The receiver may already have unregistered itself on receiving the broadcast. The null
        // check and the nulling keep unregisterReceiver from being called twice.
        if (closeThisBroadCast != null) {
            unregisterReceiver(closeThisBroadCast);
            closeThisBroadCast = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only dismissed when not finishing; a finishing activity dismisses the dialog in
        // onDestroy instead.
        if (!isFinishing())
            ProgressDialogManager.dismiss();
    }

    BroadcastReceiver closeThisBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context cxt, Intent intent) {
            // Unregisters itself and clears the field before finishing, so onDestroy skips a
            // second unregister.
            if (closeThisBroadCast != null) {
                unregisterReceiver(closeThisBroadCast);
                closeThisBroadCast = null;
            }
            finish();
        }
    };

}
