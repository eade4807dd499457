/*
 * Looks up the goods-detail views in a fragment's inflated layout by resource id and stores them
 * in the fragment's fields. Six of those views also get a click listener that forwards to the
 * fragment's single onViewClicked handler. The constructor does all the binding at once. unbind()
 * reverses it: it clears the fields, detaches the listeners and drops the fragment reference.
 * Because of that last step, unbind works once per instance and throws if called again.
 */
package com.valvovan.project.app.goods.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.flexbox.FlexboxLayout;
import com.vondear.rxui.view.RxRunTextView;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.view.SlideDetailsLayout;

public class GoodsInfoFragment_ViewBinding<T extends GoodsInfoFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that it has already run.
   */
  protected T target;

  /**
   * viewSource and viewSource1 to viewSource5 keep their own references to the six clickable
   * views, because unbind nulls the matching fields on target before it removes the listeners.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  @UiThread
  public GoodsInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, saved in a
    // viewSource field and given a listener.
    View view;
    target.svSwitch = Utils.findRequiredViewAsType(source, R.id.sv_switch, "field 'svSwitch'", SlideDetailsLayout.class);
    target.llGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_goods_info, "field 'llGoodsInfo'", LinearLayout.class);
    target.product_banner = Utils.findRequiredViewAsType(source, R.id.product_banner, "field 'product_banner'", BGABanner.class);
    target.tvBannerNumber = Utils.findRequiredViewAsType(source, R.id.tv_banner_number, "field 'tvBannerNumber'", TextView.class);
    // The lookup is split from the cast so that the same View instance is both stored on target
    // and handed a listener.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    viewSource = view;
    // The debouncing listener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same onViewClicked with the clicked view, so the fragment has
        // to tell them apart itself, for example by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.btnCxj = Utils.findRequiredViewAsType(source, R.id.btn_cxj, "field 'btnCxj'", Button.class);
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tvSupplierName'", TextView.class);
    target.rlCouponLayout = Utils.findRequiredViewAsType(source, R.id.rl_coupon_layout, "field 'rlCouponLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_coupon_more, "field 'ivCouponMore' and method 'onViewClicked'");
    target.ivCouponMore = Utils.castView(view, R.id.iv_coupon_more, "field 'ivCouponMore'", ImageView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three are bound as RxRunTextView, so the layout elements with these ids must be of
    // that type or the cast fails.
    target.tvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'", RxRunTextView.class);
    target.tvFhdDdsj = Utils.findRequiredViewAsType(source, R.id.tv_fhd_ddsj, "field 'tvFhdDdsj'", RxRunTextView.class);
    target.tvSfDesc = Utils.findRequiredViewAsType(source, R.id.tv_sf_desc, "field 'tvSfDesc'", RxRunTextView.class);
    target.tvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'tvFirstTitle'", TextView.class);
    target.fblFirstLayout = Utils.findRequiredViewAsType(source, R.id.fbl_first_layout, "field 'fblFirstLayout'", FlexboxLayout.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_size_form, "field 'tvSizeForm' and method 'onViewClicked'");
    target.tvSizeForm = Utils.castView(view, R.id.tv_size_form, "field 'tvSizeForm'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fblSecondLayout = Utils.findRequiredViewAsType(source, R.id.fbl_second_layout, "field 'fblSecondLayout'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goods_attrs_more, "field 'tvGoodsAttrsMore' and method 'onViewClicked'");
    target.tvGoodsAttrsMore = Utils.castView(view, R.id.tv_goods_attrs_more, "field 'tvGoodsAttrsMore'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_look, "field 'tvCommentLook' and method 'onViewClicked'");
    target.tvCommentLook = Utils.castView(view, R.id.tv_comment_look, "field 'tvCommentLook'", TextView.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivBrand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'ivBrand'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.tvBrandFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_brand_follow_count, "field 'tvBrandFollowCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_brand_collect, "field 'btnBrandCollect' and method 'onViewClicked'");
    // Cast to TextView rather than Button, so the layout element only has to be a TextView.
    target.btnBrandCollect = Utils.castView(view, R.id.btn_brand_collect, "field 'btnBrandCollect'", TextView.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the null check and the clearing below act on one reference.
    T target = this.target;
    // A second call to unbind, or one made after a failed construction, throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the views be garbage-collected even if the fragment object outlives
    // its layout.
    target.svSwitch = null;
    target.llGoodsInfo = null;
    target.product_banner = null;
    target.tvBannerNumber = null;
    target.ivLike = null;
    target.tvGoodsTitle = null;
    target.tvGoodsDesc = null;
    target.tvNewPrice = null;
    target.tvOldPrice = null;
    target.btnCxj = null;
    target.tvSupplierName = null;
    target.rlCouponLayout = null;
    target.ivCouponMore = null;
    target.tvCouponDesc = null;
    target.tvFhdDdsj = null;
    target.tvSfDesc = null;
    target.tvFirstTitle = null;
    target.fblFirstLayout = null;
    target.tvSecondTitle = null;
    target.tvSizeForm = null;
    target.fblSecondLayout = null;
    target.tvGoodsAttrsMore = null;
    target.tvCommentCount = null;
    target.tvCommentLook = null;
    target.ivBrand = null;
    target.tvBrandName = null;
    target.tvBrandFollowCount = null;
    target.btnBrandCollect = null;

    // The anonymous listeners capture target, so they are removed here; otherwise the views would
    // keep the fragment reachable.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;

    // Done last, after every use of the fields above, so that a later unbind call hits the check
    // at the top.
    this.target = null;
  }
}
