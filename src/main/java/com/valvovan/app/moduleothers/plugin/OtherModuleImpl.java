/*
 * Implements the ShareModule entry points by routing each call to one of two private helpers or to
 * the scan-history and scan-login code. The panel-style methods go through panel, which drops a
 * null ShareInfo and hands ShareHelper an item set and a special-case constant chosen per page;
 * share with an item array and shareCustom pass special case 0. The direct-platform methods go
 * through to, which drops a null ShareInfo and calls ShareLauncher with a fixed channel number, so
 * several differently named methods reach the same channel. init stores the application context
 * once; no shown method reads it.
 */
package com.valvovan.app.moduleothers.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.moduleothers.other.db.dao.impl.XiuScanSaveHistoryImpl;

import modules.others.bean.ShareInfo;
import modules.others.constants.ShareSpecalConstant;
import modules.others.constants.XiuShareConstants;
import unnamed.ActivityLauncher;
import unnamed.ShareHelper;
import unnamed.ShareLauncher;
import unnamed.ShareModule;

/**
 * The share module ("other"): the share panel with the items and special case of the page that
 * shares, one platform straight away (1 WeChat friend, 2 moments, 3 QQ, 4 Qzone, 5 Weibo, 6 SMS),
 * and the scan history.
 */
public class OtherModuleImpl implements ShareModule {
    /**
     * Holds the application context rather than the caller's, so an Activity passed to init is not
     * kept alive by this object.
     */
    private Context mContext;

    @Override
    public boolean init(Context context) {
        // Only the first call takes effect; later calls return false and keep the first context.
        if (mContext != null) return false;
        mContext = context.getApplicationContext();
        return true;
    }

    /**
     * Shared by every panel-style method, and each call passes a trailing null to ShareHelper.
     */
    private static void panel(Activity activity, ShareInfo shareInfo, View entry, int[] items, int shareType, int specialCase) {
        // A null ShareInfo returns without sharing.
        if (shareInfo == null) {
            return;
        }
        ShareHelper.share(activity, shareInfo, entry, items, shareType, specialCase, null);
    }

    @Override
    public void share(Activity activity, ShareInfo shareInfo, View entry, int shareType) {
        // Goods detail pages use the standard detail item set with the goods-detail special case.
        panel(activity, shareInfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, shareType, ShareSpecalConstant.SHARE_GOODS_DETAIL_CASE);
    }

    @Override
    public void share(Activity activity, ShareInfo shareInfo, View entry, int shareType, int goodsOrBrand) {
        // Same as shareBrand; for example, goodsOrBrand 1 gives the brand goods-list case.
        shareBrand(activity, shareInfo, entry, shareType, goodsOrBrand);
    }

    @Override
    public void share(Activity activity, ShareInfo shareInfo, View entry, int shareType, int[] items) {
        // Uses the caller's items with special case 0, so no page-specific case is selected.
        panel(activity, shareInfo, entry, items, shareType, 0);
    }

    @Override
    public void showShare(Activity activity, ShareInfo shareInfo, View entry, int shareType) {
        // Alias of the four-argument share, so it also uses the goods-detail case.
        share(activity, shareInfo, entry, shareType);
    }

    @Override
    public void shareSales(Activity activity, ShareInfo shareInfo, View entry, int shareType) {
        // Coupon goods lists use the detail item set but pass their own special case.
        panel(activity, shareInfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, shareType, ShareSpecalConstant.SHARE_COUPON_GOODS_LIST_CASE);
    }

    @Override
    public void shareBrand(Activity activity, ShareInfo shareInfo, View entry, int shareType, int goodsOrBrand) {
        // goodsOrBrand 1 is the brand's goods list; anything else its story.
        int specialCase = goodsOrBrand == 1 ? ShareSpecalConstant.SHARE_BRAND_GOODS_LIST_CASE : ShareSpecalConstant.SHARE_BRAND_STORY_CASE;
        panel(activity, shareInfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, shareType, specialCase);
    }

    @Override
    public void shareSearch(Activity activity, ShareInfo shareInfo, View entry, int shareType) {
        panel(activity, shareInfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, shareType, ShareSpecalConstant.SHARE_SEARCH_GOODS_LIST_CASE);
    }

    @Override
    public void shareCategory(Activity activity, ShareInfo shareInfo, View entry, int shareType) {
        panel(activity, shareInfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, shareType, ShareSpecalConstant.SHARE_CATEGORY_GOODS_LIST_CASE);
    }

    @Override
    public void shareCustom(Activity activity, ShareInfo shareInfo, View entry, int shareType) {
        // The description gets a trailing space (the caller's ShareInfo is changed).
        if (shareInfo == null) {
            return;
        }
        // The null check above must come first, because this setter runs before panel's own null
        // check would apply.
        shareInfo.setDescription(shareInfo.getDescription() + " ");
        panel(activity, shareInfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, shareType, 0);
    }

    @Override
    public void shareFanxian(Activity activity, ShareInfo shareInfo, View entry, int shareType) {
        // The only path that uses SHARE_FANXIAN_ITEMS instead of the detail item set.
        panel(activity, shareInfo, entry, XiuShareConstants.SHARE_FANXIAN_ITEMS, shareType, ShareSpecalConstant.SHARE_FANXIAN_SPECAL_CASE);
    }

    /**
     * Returns without any callback or result when shareInfo is null.
     */
    private static void to(Activity activity, int channel, ShareInfo shareInfo) {
        if (shareInfo != null) {
            // Every call passes null, 0 and null as the remaining ShareLauncher arguments.
            ShareLauncher.share(activity, channel, shareInfo, null, 0, null);
        }
    }

    @Override
    public void shareToWechat(Activity activity, ShareInfo shareInfo) {
        // This method and the next two all send channel 1, so changing the number here leaves the
        // other two unchanged.
        to(activity, 1, shareInfo);
    }

    @Override
    public void shareToWeChat(Activity activity, ShareInfo shareInfo) {
        to(activity, 1, shareInfo);
    }

    @Override
    public void shareWeixin(Activity activity, ShareInfo shareInfo) {
        to(activity, 1, shareInfo);
    }

    @Override
    public void shareToWechatMoments(Activity activity, ShareInfo shareInfo) {
        // Like the channel-1 methods, this one and the next two all send channel 2.
        to(activity, 2, shareInfo);
    }

    @Override
    public void shareToWeChatMoments(Activity activity, ShareInfo shareInfo) {
        to(activity, 2, shareInfo);
    }

    @Override
    public void shareToFriendsCircle(Activity activity, ShareInfo shareInfo) {
        to(activity, 2, shareInfo);
    }

    @Override
    public void shareToQQ(Activity activity, int requestCode, ShareInfo shareInfo) {
        // requestCode is not passed on to ShareLauncher.
        to(activity, 3, shareInfo);
    }

    @Override
    public void shareQQ(Activity activity, int requestCode, ShareInfo shareInfo) {
        to(activity, 3, shareInfo);
    }

    @Override
    public void shareToQzone(Activity activity, int requestCode, ShareInfo shareInfo) {
        // Qzone also takes a requestCode and does not pass it on, sending channel 4.
        to(activity, 4, shareInfo);
    }

    @Override
    public void shareToWeibo(Activity activity, ShareInfo shareInfo) {
        // shareToWeibo and shareToSina both send channel 5.
        to(activity, 5, shareInfo);
    }

    @Override
    public void shareToSina(Activity activity, ShareInfo shareInfo) {
        to(activity, 5, shareInfo);
    }

    @Override
    public void shareToMessage(Activity activity, ShareInfo shareInfo) {
        // shareToMessage, shareMessage and shareToSms all send channel 6.
        to(activity, 6, shareInfo);
    }

    @Override
    public void shareMessage(Activity activity, ShareInfo shareInfo) {
        to(activity, 6, shareInfo);
    }

    @Override
    public void shareToSms(Activity activity, ShareInfo shareInfo) {
        to(activity, 6, shareInfo);
    }

    @Override
    public void addScanHistory(Context context, GoodsInfo goodsInfo) {
        // Builds a new XiuScanSaveHistoryImpl with the caller's context on every call.
        new XiuScanSaveHistoryImpl(context).saveHistory(goodsInfo);
    }

    @Override
    public void handleScanLogin(Context context, String url) {
        // The scanned login page opens in the app's web page, which carries the login cookies.
        if (url == null) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets this start work from a non-Activity context such as the
        // application context; the target is found by the action string, with the URL in the "url"
        // extra.
        ActivityLauncher.start(context, new Intent("moduleothers.other.html5.StanderHtml5PageActivity")
                .putExtra("url", url).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
