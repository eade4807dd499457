/*
 * Shows order-count badges on four order-status entries: waiting for payment, for delivery, for
 * shipping and for a comment. The constructor injects the ShoppingModule through
 * ModuleOperator.injectFields. initBadgeViews finds the four layouts in the root view and attaches
 * a styled BadgeView to each. refreshBadges reads fresh counts from shoppingModule, not from the
 * constructor's mOrderInfo, and shows or hides each badge. initBadgeViews must run before
 * refreshBadges or hideAllBadges, and again after releaseViews nulls the badges.
 */
package com.valvovan.app.modulemine.impl.me.controler;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.commLib.widget.BadgeView;

import framework.loader.ModuleOperator;

import modules.shopping.bean.OrderAmountInfo;

import unnamed.ModuleInject;
import unnamed.ShoppingModule;

public class MeOrderInfoControl {

  private OrderAmountInfo mOrderInfo;
  private FragmentActivity mAct;
  private View mRootView;

  private BadgeView wait_pay_badge, wait_take_badge, wait_send_badge, wait_comment_badge;
  private RelativeLayout my_xiu_wait_pay_layout, my_xiu_wait_take_layout, my_xiu_wait_send_layout,
      my_xiu_wait_comment_layout;

  /**
   * Filled by ModuleOperator.injectFields under the key "Shopping"; refreshBadges still checks it
   * for null.
   */
  @ModuleInject(value = "Shopping")
  ShoppingModule shoppingModule;

  public MeOrderInfoControl(OrderAmountInfo orderInfo, Context context, View rootView) {
    this.mOrderInfo = orderInfo;
    this.mAct = (FragmentActivity) context;
    this.mRootView = rootView;
    // Injection runs last, after the fields above are set, so shoppingModule is available once
    // construction returns.
    ModuleOperator.injectFields(this, MeOrderInfoControl.class);
  }

  /**
   * 初始化RootView视图组件.
   */
  public void initBadgeViews() {
    my_xiu_wait_pay_layout = (RelativeLayout) mRootView.findViewById(R.id.my_xiu_wait_pay_layout);
    my_xiu_wait_take_layout = (RelativeLayout) mRootView.findViewById(R.id.my_xiu_wait_take_layout);
    my_xiu_wait_send_layout = (RelativeLayout) mRootView.findViewById(R.id.my_xiu_wait_send_layout);
    my_xiu_wait_comment_layout =
        (RelativeLayout) mRootView.findViewById(R.id.my_xiu_wait_comment_layout);

    wait_pay_badge = new BadgeView(mAct, my_xiu_wait_pay_layout);
    wait_take_badge = new BadgeView(mAct, my_xiu_wait_take_layout);
    wait_send_badge = new BadgeView(mAct, my_xiu_wait_send_layout);
    wait_comment_badge = new BadgeView(mAct, my_xiu_wait_comment_layout);

    // All four badges share text size 10 and the red colour; the background and size are set per
    // count in setBadgeCount.
    wait_pay_badge.setTextSize(10);
    wait_take_badge.setTextSize(10);
    wait_send_badge.setTextSize(10);
    wait_comment_badge.setTextSize(10);

    wait_pay_badge.setTextColor(ContextCompat.getColor(mAct, R.color.xiu_red));
    wait_take_badge.setTextColor(ContextCompat.getColor(mAct, R.color.xiu_red));
    wait_send_badge.setTextColor(ContextCompat.getColor(mAct, R.color.xiu_red));
    wait_comment_badge.setTextColor(ContextCompat.getColor(mAct, R.color.xiu_red));
  }

  /**
   * 更新订单角标.
   */
  public void refreshBadges() {
    // With no module or no amounts, the method returns and the badges keep their previous state
    // rather than being hidden.
    if (shoppingModule == null) {
      return;
    }
    OrderAmountInfo orderInfo = shoppingModule.getOrderAmountInfo(mAct);
    if (orderInfo == null) {
      return;
    }
    // Each badge is set and shown only for a count above 0 and is hidden otherwise.
    // getDelayPayOrder maps to pay, getDelived to take, getDelayDelive to send, and
    // getWaitCommentOrdersCount to comment.
    if (orderInfo.getDelayPayOrder() > 0) {
      setBadgeCount(wait_pay_badge, orderInfo.getDelayPayOrder());
      wait_pay_badge.show();
    } else {
      wait_pay_badge.hide();
    }
    if (orderInfo.getDelived() > 0) {
      setBadgeCount(wait_take_badge, orderInfo.getDelived());
      wait_take_badge.show();
    } else {
      wait_take_badge.hide();
    }
    if (orderInfo.getDelayDelive() > 0) {
      setBadgeCount(wait_send_badge, orderInfo.getDelayDelive());
      wait_send_badge.show();
    } else {
      wait_send_badge.hide();
    }
    if (orderInfo.getWaitCommentOrdersCount() > 0) {
      setBadgeCount(wait_comment_badge, orderInfo.getWaitCommentOrdersCount());
      wait_comment_badge.show();
    } else {
      wait_comment_badge.hide();
    }
  }

  /**
   * 设置徽标.
   *
   * @param orderBadge the order badge
   * @param count the count
   */
  public void setBadgeCount(BadgeView orderBadge, int count) {
    // There are three ranges. 1 to 9 uses the circle background with no size set, and 10 to 99
    // uses the wider shape at 20x16 dp. Above 99 the shape is 22x16 dp and the text is "99+", so
    // 150 shows "99+". A count of 0 or less changes nothing.
    if (count > 0 && count <= 9) {
      orderBadge.setBackGroundRes(R.drawable.comm_bubble_shape_circle_hollow);
      orderBadge.setText("" + count);
    }
    if (count > 9 && count <= 99) {
      orderBadge.setBackGroundRes(R.drawable.comm_bubble_shape_hollow);
      orderBadge.setBackGroundSize(SHelper.dpToPx(mAct, 20), SHelper.dpToPx(mAct, 16));
      orderBadge.setText("" + count);
    }
    if (count > 99) {
      orderBadge.setBackGroundRes(R.drawable.comm_bubble_shape_hollow);
      orderBadge.setBackGroundSize(SHelper.dpToPx(mAct, 22), SHelper.dpToPx(mAct, 16));
      orderBadge.setText("99+");
    }
  }

  /**
   * 隐藏所有订单角标.
   */
  public void hideAllBadges() {
    // The badge fields are null until initBadgeViews runs and again after releaseViews, so this
    // needs initBadgeViews first.
    wait_comment_badge.hide();
    wait_pay_badge.hide();
    wait_take_badge.hide();
    wait_send_badge.hide();
  }

  /**
   * 清理view引用.
   */
  public void releaseViews() {
    // mOrderInfo, mAct, mRootView and shoppingModule are kept, so initBadgeViews can rebuild the
    // badges from mRootView.
    this.my_xiu_wait_pay_layout = null;
    this.my_xiu_wait_take_layout = null;
    this.my_xiu_wait_send_layout = null;
    this.my_xiu_wait_comment_layout = null;
    this.wait_pay_badge = null;
    this.wait_take_badge = null;
    this.wait_send_badge = null;
    this.wait_comment_badge = null;
  }
}
