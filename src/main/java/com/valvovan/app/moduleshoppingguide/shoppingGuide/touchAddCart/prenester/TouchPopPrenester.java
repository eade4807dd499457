/*
 * Shows a bubble popup on a goods view with three actions in order: add to cart, add or cancel
 * collection, and share. Each action forwards its click to the matching PopupCallback method and
 * its dismissal to onDismiss, and the collect action's label and icon follow whether the goods is
 * already collected.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.prenester;

import android.view.View;

import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.commLib.widget.touchPop.BubbleActions;

import unnamed.ActionListener;
import unnamed.DismissListener;
import unnamed.PopupCallback;

public class TouchPopPrenester {

    private PopupCallback mTouchPopCallBackListener;

    public TouchPopPrenester(PopupCallback touchPopCallBackListener) {
        mTouchPopCallBackListener = touchPopCallBackListener;
    }

    /**
     * isHasFavor is captured when the popup is shown, so onCollect receives that value even if the
     * collection changes before the tap; isLogin and isShowSelf are passed to BubbleActions as
     * given.
     */
    public void showTouchPop(View parentView, boolean isHasFavor, boolean isLogin, boolean isShowSelf) {
        BubbleActions.on(parentView, isShowSelf).addAction(SHOPPING_ADD_CART, R.drawable.shopping_guide_goods_list_touch_cart, isLogin, new ActionListener() {
            @Override
            public void onClick() {
                mTouchPopCallBackListener.onAddToCart();
            }
        }, new DismissListener() {
            @Override
            public void onClick() {
                mTouchPopCallBackListener.onDismiss();
            }
        }).addAction(getCollectText(isHasFavor), getCollectIconRes(isHasFavor), isLogin, new ActionListener() {
            @Override
            public void onClick() {
                mTouchPopCallBackListener.onCollect(isHasFavor);
            }
        }, new DismissListener() {
            @Override
            public void onClick() {
                mTouchPopCallBackListener.onDismiss();
            }
        }).addAction(SHOPPING_SHARE, R.drawable.shopping_guide_goods_list_touch_share, isLogin, new ActionListener() {
            @Override
            public void onClick() {
                mTouchPopCallBackListener.onShare();
            }
        }, new DismissListener() {
            @Override
            public void onClick() {
                mTouchPopCallBackListener.onDismiss();
            }
        }).show();
    }

    /**
     * An already collected goods offers cancel collection, otherwise add collection;
     * getCollectIconRes follows the same rule.
     */
    private String getCollectText(boolean isHasFavor) {
        if (isHasFavor) {
            return SHOPPING_CANCEL_COLLECT;
        } else {
            return SHOPPING_ADD_COLLECT;
        }

    }

    private int getCollectIconRes(boolean isHasFavor) {
        if (isHasFavor) {
            return R.drawable.shopping_guide_goods_list_touch_cancel_collect;
        } else {
            return R.drawable.shopping_guide_goods_list_touch_add_collect;
        }
    }


    /**
     * Labels shown for the popup actions.
     */
    public static String SHOPPING_ADD_CART = "购物袋";
    public static String SHOPPING_ADD_COLLECT = "收藏";
    public static String SHOPPING_CANCEL_COLLECT = "取消收藏";
    public static String SHOPPING_SHARE = "分享";
}
