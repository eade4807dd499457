/*
 * Receives the result the Weibo client sends back after a share and turns it into app feedback.
 * onCreate makes sure the Weibo API kept on the application object exists and is registered, then
 * passes the launching intent to it, which leads to onResponse. onResponse logs the code and
 * message and reports screenshot shares to UpLoadScreenShotTask with a toast. It reports all other
 * shares to ShareResultSender and then closes the activity.
 */
package com.valvovan.app.moduleothers.share.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.task.UpLoadScreenShotTask;
import com.valvovan.app.basexiu.utils.XiuLogger;

import unnamed.ShareResultSender;
import unnamed.ToastUtil;

/**
 * @className WBShareActivity
 * @note {新浪微博分享请求返回activity}<br/>
 */
public class WBShareActivity extends Activity implements IWeiboHandler.Response {

    /**
     * 基础应用
     */
    private BaseXiuApplication mApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApp = BaseXiuApplication.getAppInstance();
        // The API lives on the application instance, so it is created and registered once and
        // reused by later launches.
        if (mApp.mWeiBoShareAPI == null) {
            // 创建微博 SDK 接口实例
            mApp.mWeiBoShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

            // 注册第三方应用到微博客户端
            mApp.mWeiBoShareAPI.registerApp();
        }
        // 接收微博客户端返回的数据，结果回调到 onResponse
        mApp.mWeiBoShareAPI.handleWeiboResponse(getIntent(), this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        XiuLogger.getInstance().e("BaseResponse微博分享回调: " + baseResp.errCode);
        XiuLogger.getInstance().e("BaseResponse微博分享回调: " + baseResp.errMsg);
        // A transaction id starting with "screenShot" marks a screenshot share; errCode 0 uploads
        // "1" and errCode 1 uploads "2" for the current screenshotId.
        if (baseResp.transaction.startsWith("screenShot")) {
            //截屏分享类型
            switch (baseResp.errCode) {
                case 0: // 成功
                    UpLoadScreenShotTask.getInstance().uploadShareResult(UpLoadScreenShotTask.screenshotId, "1");
                    ToastUtil.show(this, "分享成功");
                    break;
                case 1: // 取消
                    UpLoadScreenShotTask.getInstance().uploadShareResult(UpLoadScreenShotTask.screenshotId, "2");
                    ToastUtil.show(this, "分享取消");
                    // Any other code in the screenshot branch uploads nothing and shows no toast.
                    break;
            }
        } else {
            // Other shares map to 0 for success, -2 for cancel and -1 for any other code.
            switch (baseResp.errCode) {
                case 0: // 成功
                    ShareResultSender.notifyResult(0);
                    break;
                case 1: // 取消
                    ShareResultSender.notifyResult(-2);
                    break;
                default:
                    ShareResultSender.notifyResult(-1);
                    break;
            }
        }
        // The activity sets no content view and finishes after each response, whichever branch
        // ran.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
