package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.valvovan.app.basexiu.bean.GoodsInfo;

import modules.others.bean.ShareInfo;

/**
 * The share module as other modules reach it (registered as "other"): the share panel for a
 * page's content (shareType tells the panel which page shares), sharing straight to one
 * platform, and the goods scan history.
 */
public interface ShareModule extends Module, ModuleLifecycle {

    /** The share panel under the entry view. */
    void share(Activity activity, ShareInfo shareInfo, View entry, int shareType);

    /** The share panel; goodsOrBrand 1 shares goods, 2 a brand. */
    void share(Activity activity, ShareInfo shareInfo, View entry, int shareType, int goodsOrBrand);

    /** The share panel with only the given platforms. */
    void share(Activity activity, ShareInfo shareInfo, View entry, int shareType, int[] items);

    void showShare(Activity activity, ShareInfo shareInfo, View entry, int shareType);

    void shareSales(Activity activity, ShareInfo shareInfo, View entry, int shareType);

    void shareBrand(Activity activity, ShareInfo shareInfo, View entry, int shareType, int goodsOrBrand);

    void shareSearch(Activity activity, ShareInfo shareInfo, View entry, int shareType);

    void shareCategory(Activity activity, ShareInfo shareInfo, View entry, int shareType);

    void shareCustom(Activity activity, ShareInfo shareInfo, View entry, int shareType);

    /** 分享返现 */
    void shareFanxian(Activity activity, ShareInfo shareInfo, View entry, int shareType);

    void shareToWechat(Activity activity, ShareInfo shareInfo);

    void shareToWeChat(Activity activity, ShareInfo shareInfo);

    void shareWeixin(Activity activity, ShareInfo shareInfo);

    void shareToWechatMoments(Activity activity, ShareInfo shareInfo);

    void shareToWeChatMoments(Activity activity, ShareInfo shareInfo);

    void shareToFriendsCircle(Activity activity, ShareInfo shareInfo);

    /** WeChat's friends circle (Moments). */
    default void shareToWeChatFriend(Activity activity, ShareInfo shareInfo) {
        shareToWeChatMoments(activity, shareInfo);
    }

    void shareToQQ(Activity activity, int requestCode, ShareInfo shareInfo);

    void shareQQ(Activity activity, int requestCode, ShareInfo shareInfo);

    void shareToQzone(Activity activity, int requestCode, ShareInfo shareInfo);

    void shareToWeibo(Activity activity, ShareInfo shareInfo);

    void shareToSina(Activity activity, ShareInfo shareInfo);

    void shareToMessage(Activity activity, ShareInfo shareInfo);

    void shareMessage(Activity activity, ShareInfo shareInfo);

    void shareToSms(Activity activity, ShareInfo shareInfo);

    /** Keeps the goods in the scan history. */
    void addScanHistory(Context context, GoodsInfo goodsInfo);

    /** Confirms a login to the web page of a scanned code. */
    void handleScanLogin(Context context, String url);
}
