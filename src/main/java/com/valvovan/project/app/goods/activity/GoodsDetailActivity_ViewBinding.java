/*
 * Fills GoodsDetailActivity's annotated fields with views looked up by id in source, and routes
 * clicks on the four clickable views into onViewClicked. Each clickable view is also held in its
 * own field so that unbind can detach its listener. unbind then nulls the target's fields and the
 * target itself, and a second call throws IllegalStateException.
 */
package com.valvovan.project.app.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.view.NoScrollViewPager;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View buyClick;

  private View cartClick;

  private View serviceClick;

  private View shopCartClick;

  @UiThread
  public GoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", NoScrollViewPager.class);
    // The view is found once and cast separately, so the same reference serves both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    buyClick = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cart, "field 'btnCart' and method 'onViewClicked'");
    target.btnCart = Utils.castView(view, R.id.btn_cart, "field 'btnCart'", Button.class);
    cartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_detail_service, "field 'tvGoodsDetailService' and method 'onViewClicked'");
    target.tvGoodsDetailService = Utils.castView(view, R.id.tv_goods_detail_service, "field 'tvGoodsDetailService'", TextView.class);
    serviceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_detail_cart, "field 'tvGoodsDetailCart' and method 'onViewClicked'");
    target.tvGoodsDetailCart = Utils.castView(view, R.id.tv_goods_detail_cart, "field 'tvGoodsDetailCart'", TextView.class);
    shopCartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvCartCount takes no clicks, so no view field is kept for it.
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null only after unbind has run, so a repeated call fails right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.btnBuy = null;
    target.btnCart = null;
    target.tvGoodsDetailService = null;
    target.tvGoodsDetailCart = null;
    target.tvCartCount = null;

    // Clearing the listeners drops their references to the target activity.
    buyClick.setOnClickListener(null);
    buyClick = null;
    cartClick.setOnClickListener(null);
    cartClick = null;
    serviceClick.setOnClickListener(null);
    serviceClick = null;
    shopCartClick.setOnClickListener(null);
    shopCartClick = null;

    this.target = null;
  }
}
