/*
 * Routes the shopping-guide module's navigation requests. Each method either builds an Intent for
 * one screen and starts it, hands a URL-style address to JumpActionReflectUtils, or passes the
 * add-to-cart popup to TouchPopPrenester. init must succeed before openSearch, because that method
 * starts its activity from the stored application context rather than from the caller's. Both jump
 * methods end in the search screen, since canHandle accepts every input.
 */
package com.valvovan.app.moduleshoppingguide.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import org.valvovan.activity.BrandReviewActivity;
import org.valvovan.activity.BrandGoodsListActivity;
import org.valvovan.activity.SearchGoodsListActivity;
import org.valvovan.activity.SearchActivity;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.prenester.TouchPopPrenester;

import modules.shoppingguide.exception.ShoppingGuideException;

import unnamed.JumpModule;
import unnamed.PopupCallback;

public class GuidingImpl implements JumpModule {
    private Context mContext;

    /**
     * Stores the application context on the first call only and returns true. Later calls return
     * false and keep the first context. A null context on the first call throws
     * ShoppingGuideException.
     */
    @Override
    public boolean init(Context context) throws ShoppingGuideException {
        if (mContext == null) {
            if (context == null) {
                throw new ShoppingGuideException("context is null");
            } else {
                mContext = context.getApplicationContext();
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void openCommentList(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BrandReviewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void openSearch(Context context) {
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context. mContext stays null until init has run.
        mContext.startActivity(new Intent(context, SearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void openActivityGoodsList(Context context, String id, String title, String from) {
        // The id is trimmed before it is appended, so surrounding spaces never reach the address,
        // and a null id throws.
        JumpActionReflectUtils.jumpPage(context, "xiuApp://xiu.app.topicgoodslist/openwith?id=" + id.trim());
    }

    @Override
    public void jump(Context context, Bundle bundle) {
        if (canHandle(context, bundle)) {
            openSearch(context);
        }
    }

    @Override
    public void jump(Context context) {
        // A null bundle is fine here, because canHandle ignores it and search opens.
        jump(context, null);
    }

    @Override
    public boolean canHandle(Context context, Bundle bundle) {
        return true;
    }

    @Override
    public void openBrandGoodsList(Context context, String brandId, String brandName) {
        context.startActivity(new Intent(context, BrandGoodsListActivity.class).putExtra("brand_id", brandId).putExtra("brand_name", brandName));
    }

    @Override
    public void openCategoryGoodsList(Context context, String catalogId, String catalogName) {
        context.startActivity(new Intent(context, SearchGoodsListActivity.class).putExtra("search_type", 1)
                .putExtra("catalog_id", catalogId).putExtra("catalog_name", catalogName));
    }

    @Override
    public void showTouchPopup(View view, boolean searchFrom, boolean isFirst, PopupCallback callback, boolean supportDoubleEarned) {
        new TouchPopPrenester(callback).showTouchPop(view, searchFrom, isFirst, supportDoubleEarned);
    }
}
