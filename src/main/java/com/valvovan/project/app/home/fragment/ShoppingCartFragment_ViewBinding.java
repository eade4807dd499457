/*
 * Binds a ShoppingCartFragment's view fields to views found in an inflated layout and routes
 * clicks on the buy button to the fragment's onViewClicked. unbind reverses this: it nulls each
 * field, detaches the click listener and drops the target, so the binding can be undone only once.
 */
package com.valvovan.project.app.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valvovan.project.app.R;

public class ShoppingCartFragment_ViewBinding<T extends ShoppingCartFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already unbound".
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view that received it.
   */
  private View btnBuyView;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or the
   * view has another type, so the layout must contain every id used here.
   */
  @UiThread
  public ShoppingCartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.titleIv1 = Utils.findRequiredViewAsType(source, R.id.title_iv_1, "field 'titleIv1'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.titleBackLayout = Utils.findRequiredViewAsType(source, R.id.title_back_layout, "field 'titleBackLayout'", RelativeLayout.class);
    target.tvShoppingCartAllChoose = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_all_choose, "field 'tvShoppingCartAllChoose'", TextView.class);
    target.tvShoppingCartAmount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_amount, "field 'tvShoppingCartAmount'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    // The buy button is looked up once as a plain View so that the same instance both fills btnBuy
    // and carries the click listener.
    btnBuyView = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(btnBuyView, R.id.btn_buy, "field 'btnBuy'", Button.class);
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
    // onViewClicked twice.
    btnBuyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvShoppingCartDiscount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_discount, "field 'tvShoppingCartDiscount'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because the target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleNameTv = null;
    target.titleIv1 = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.titleBackLayout = null;
    target.tvShoppingCartAllChoose = null;
    target.tvShoppingCartAmount = null;
    target.bottomLayout = null;
    target.btnBuy = null;
    target.tvShoppingCartDiscount = null;

    // Removing the listener lets go of the anonymous class, which still holds the target through
    // the constructor's final parameter.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;

    // The target is cleared last, so the null check above catches a repeated unbind.
    this.target = null;
  }
}
