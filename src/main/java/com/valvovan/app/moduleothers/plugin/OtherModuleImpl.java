package com.valvovan.app.moduleothers.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.moduleothers.other.db.dao.impl.XiuScanSaveHistoryImpl;
import com.valvovan.app.moduleothers.share.api.QQShareAPI;
import com.valvovan.app.moduleothers.share.api.WeiBoShareAPI;

import modules.others.bean.ShareInfo;
import modules.others.constants.ShareSpecalConstant;
import modules.others.constants.XiuShareConstants;
import modules.shoppingguide.exception.ShoppingGuideException;

import unnamed.ActivityLauncher;
import unnamed.Consumer;
import unnamed.ShareFacade;
import unnamed.ShareHelper;
import unnamed.ShareLauncher;
import unnamed.ShareListener;
import unnamed.ShareListenerHelper;
import unnamed.ShareModule;
import unnamed.UrlRequest;

public class OtherModuleImpl implements ShareModule {

    private Context mContext;

    @Override
    public boolean initialize(final Context context) throws ShoppingGuideException {
        // Only the first call takes effect; later calls return false and keep the first context.
        // Keeping the application context means no Activity is held by this object.
        if (mContext != null) return false;
        mContext = context.getApplicationContext();
        return true;
    }

    @Override
    public void saveGoodsHistory(Context context, GoodsInfo goodsInfo) {
    	XiuScanSaveHistoryImpl xiuScanSaveHistoryImpl	= new XiuScanSaveHistoryImpl(context);
    	xiuScanSaveHistoryImpl.saveHistory(goodsInfo);
    }

    @Override
    public void openUrl(final Context context, String url) {
        // A null url is ignored; otherwise the page opens with the url produced by UrlRequest, not
        // the raw one.
        if (url == null) {
            return;
        }
        new UrlRequest(context, false, url).load().subscribe(new Consumer<String>() {
            @Override
            public void accept(String loadedUrl) {
                // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity,
                // and starting an activity from such a context without it fails.
                ActivityLauncher.start(context, new Intent("moduleothers.other.html5.StanderHtml5PageActivity").putExtra("url", loadedUrl).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public void shareWithListener(Activity activity, int method, ShareInfo shareInfo, int shareType, ShareListener shareListener) {
        ShareListenerHelper.share(activity, method, shareInfo, null, shareType, shareListener);
    }

    @Override
    public void shareGoodsDetail(Activity aty, ShareInfo shareinfo, View entry, int consultType) {
        // A null ShareInfo returns without sharing. The share methods below differ only in their
        // item set and special-case constant.
        if (shareinfo == null) {
            return;
        }
        ShareHelper.share(aty, shareinfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, consultType, ShareSpecalConstant.SHARE_GOODS_DETAIL_CASE, null);
    }

    @Override
    public void shareFanxian(Activity aty, ShareInfo fanxianShareinfo, View entry, int consultType) {
        if (fanxianShareinfo == null) {
            return;
        }
        ShareHelper.share(aty, fanxianShareinfo, entry, XiuShareConstants.SHARE_FANXIAN_ITEMS, consultType, ShareSpecalConstant.SHARE_FANXIAN_SPECAL_CASE, null);
    }

    @Override
    public void shareCategoryGoods(Activity aty, ShareInfo shareinfo, View entry, int consultType) {
        if (shareinfo == null) {
            return;
        }
        ShareHelper.share(aty, shareinfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, consultType, ShareSpecalConstant.SHARE_CATEGORY_GOODS_LIST_CASE, null);
    }

    @Override
    public void shareCouponGoods(Activity aty, ShareInfo couponShareinfo, View entry, int shareType) {
        if (couponShareinfo == null) {
            return;
        }
        ShareHelper.share(aty, couponShareinfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, shareType, ShareSpecalConstant.SHARE_COUPON_GOODS_LIST_CASE, null);
    }

    @Override
    public void shareSearchGoods(Activity aty, ShareInfo shareinfo, View entry, int consultType) {
        if (shareinfo == null) {
            return;
        }
        ShareHelper.share(aty, shareinfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, consultType, ShareSpecalConstant.SHARE_SEARCH_GOODS_LIST_CASE, null);
    }

    @Override
    public void shareBrandGoods(Activity aty, ShareInfo shareinfo, View entry, int consultType, int goodsOrBrand) {
        // Unlike the other share methods, this one has no null check on shareinfo. goodsOrBrand 1
        // selects the brand goods list case, and any other value selects the brand story case.
        int shareTypeSpecialCase;
        if (goodsOrBrand == 1) {
            shareTypeSpecialCase = ShareSpecalConstant.SHARE_BRAND_GOODS_LIST_CASE;
        } else {
            shareTypeSpecialCase = ShareSpecalConstant.SHARE_BRAND_STORY_CASE;
        }

        ShareHelper.share(aty, shareinfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, consultType, shareTypeSpecialCase, null);

    }

    @Override
    public void shareShoppingGoods(Activity aty, ShareInfo shareinfo, View entry, int consultType) {
        if (shareinfo == null) {
            return;
        }
        ShareHelper.share(aty, shareinfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, consultType, ShareSpecalConstant.SHARE_SHOPPING_GOODS_LIST_CASE, null);
    }

    @Override
    public void shareWithDefaultSuffix(Activity aty, ShareInfo shareinfo, View entry, int consultType) {
        if (shareinfo == null) {
            return;
        }
        // A single space is not empty, so it is always appended to the description.
        String suffix = " ";
        shareWithDescriptionSuffix(aty, shareinfo, entry, consultType, suffix);
    }

    //在分享描述后追加后缀再分享
    public void shareWithDescriptionSuffix(Activity aty, ShareInfo shareinfo, View entry, int consultType, String suffix) {
        if (shareinfo == null) {
            return;
        }
        // A null description becomes the text "null" followed by the suffix, per Java string
        // concatenation.
        String description = shareinfo.getDescription();
        if (!TextUtils.isEmpty(suffix)) {
            description = description + suffix;
        }
        // This changes the caller's ShareInfo, so sharing the same object twice appends the suffix
        // twice.
        shareinfo.setDescription(description);
        String title = shareinfo.getTitle();
        shareinfo.setTitle(title);
        
        // Uses the overload without a special-case constant.
        ShareHelper.share(aty, shareinfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, consultType);
    }

    @Override
    public void shareWithItems(Activity aty, ShareInfo shareinfo, View entry, int consultType, int[] items) {
        ShareHelper.share(aty, shareinfo, entry, items, consultType);
    }

    @Override
    public void shareSimple(Activity aty, ShareInfo shareInfo) {
        ShareFacade.share(aty, shareInfo);
    }

    @Override
    public void shareAlternate(Activity aty, ShareInfo shareInfo2) {
        ShareLauncher.share(aty, shareInfo2);
    }

    @Override
    public void shareQq(Activity activity, int requestCode, ShareInfo shareInfo) {
        QQShareAPI.shareToQQ(activity, shareInfo, null);
    }
    
    @Override
    public void shareQqZone(Activity activity, int requestCode, ShareInfo shareInfo) {
        QQShareAPI.shareToQzone(activity, shareInfo, null);
    }

    @Override
    public void shareWeibo(Activity activity, ShareInfo shareInfo) {
        WeiBoShareAPI.share(activity, shareInfo);
    }

    @Override
    public void shareSimpleWithExtra(Activity activity, ShareInfo shareInfo) {
        ShareFacade.share(activity, shareInfo, null);
    }

    @Override
    public void shareSimpleWithExtraAlt(Activity activity, ShareInfo shareInfo) {
        ShareFacade.shareAlt(activity, shareInfo, null);
    }

    @Override
    public boolean handleExtras(Context context, Bundle bundle) {
        // Always reports the extras as handled and ignores the bundle.
        return true;
    }
}
