/*
 * Routes one share to a channel by number and reports the outcome to an optional ShareCallback.
 * WeChat goes through the app-wide IWXAPI, QQ and Qzone through QQShareAPI, Weibo through
 * WeiBoShareAPI, and SMS through an ACTION_SENDTO intent. Channel 7 copies the URL to the
 * clipboard and shows a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.moduleothers.share.api.QQShareAPI;
import com.valvovan.app.moduleothers.share.api.WeiBoShareAPI;

import modules.others.bean.ShareInfo;

/**
 * Sends one share to one channel: 1 WeChat friend, 2 WeChat moments, 3 QQ, 4 Qzone, 5 Weibo,
 * 6 SMS, 7 copy the link. A channel whose app is missing reports a failure.
 */
public class ShareLauncher {
    /**
     * sent records whether the hand-off started. An unknown shareType leaves it false and so
     * reports a failure.
     */
    public static void share(Activity activity, int shareType, ShareInfo shareInfo, Object extra, int consultType, ShareCallback callback) {
        boolean sent;
        switch (shareType) {
            case 1:
            case 2:
                // Channel 2 selects the Moments scene; channel 1 selects a chat session.
                sent = shareToWeChat(activity, shareInfo, shareType == 2);
                break;
            case 3:
                sent = QQShareAPI.shareToQQ(activity, shareInfo, callback);
                // A successful QQ hand-off returns here, leaving the outcome to the callback given
                // to QQShareAPI; only a failure falls through to onFailure below.
                if (sent) {
                    return;
                }
                break;
            case 4:
                sent = QQShareAPI.shareToQzone(activity, shareInfo, callback);
                if (sent) {
                    return;
                }
                break;
            case 5:
                sent = WeiBoShareAPI.share(activity, shareInfo);
                break;
            case 6:
                sent = shareBySms(activity, shareInfo);
                break;
            case 7:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard entry is labelled "link" and holds only the URL.
                clipboard.setPrimaryClip(ClipData.newPlainText("link", shareInfo.getUrl()));
                ToastUtil.show(activity, "链接已复制");
                sent = true;
                break;
            default:
                sent = false;
        }
        // With a null callback the outcome is dropped. onSuccess means the request went out, not
        // that the user finished sharing.
        if (callback != null) {
            if (sent) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    /**
     * Shares to a WeChat chat (channel 1) with no callback.
     */
    public static void share(Activity activity, ShareInfo shareInfo) {
        share(activity, 1, shareInfo, null, 0, null);
    }

    /** Hands the page to the WeChat app; false when WeChat is not installed. */
    private static boolean shareToWeChat(Activity activity, ShareInfo shareInfo, boolean timeline) {
        // The IWXAPI comes from the application instance; if it is null, WeChat counts as not
        // installed.
        IWXAPI api = BaseXiuApplication.getAppInstance().wxAPI;
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtil.show(activity, "您还未安装微信客户端");
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is made unique per request by appending the current time in
        // milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /**
     * Returns false when no app on the device handles an smsto: intent, so startActivity is never
     * called without a target.
     */
    private static boolean shareBySms(Activity activity, ShareInfo shareInfo) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // The message body is the title, one space, then the URL.
        intent.putExtra("sms_body", shareInfo.getTitle() + " " + shareInfo.getUrl());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
