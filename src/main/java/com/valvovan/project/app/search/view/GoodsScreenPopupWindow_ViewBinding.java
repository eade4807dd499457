/*
 * Wires a filter popup's layout to fields of a GoodsScreenPopupWindow and routes clicks from eight
 * of those views to its onViewClicked method. The constructor looks up each view under source by
 * id, checks its type and stores it on the target. For the clickable views it also attaches a
 * debouncing listener and keeps the view in a private field. unbind later clears every target
 * field, detaches those listeners and drops the target, and it may run only once.
 */
package com.valvovan.project.app.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

/**
 * T lets a subclass of GoodsScreenPopupWindow be bound without casts; target is protected so a
 * binding for such a subclass can extend this one.
 */
public class GoodsScreenPopupWindow_ViewBinding<T extends GoodsScreenPopupWindow> implements Unbinder {
  protected T target;

  /**
   * Each of these view fields holds one clickable view only so unbind can remove its listener;
   * views bound without a listener need no such field.
   */
  private View view2131231083;

  private View view2131230879;

  private View view2131231204;

  private View view2131230877;

  private View view2131231106;

  private View view2131231266;

  private View view2131231096;

  private View view2131231102;

  /**
   * Must run on the main thread, and source must already contain every id listed: each lookup is
   * required and throws IllegalStateException naming the field when the id is missing or the view
   * has the wrong type.
   */
  @UiThread
  public GoodsScreenPopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only feeds that error message; it names both the field and the click
    // method so a failure points at both.
    view = Utils.findRequiredView(source, R.id.ll_space, "field 'llSpace' and method 'onViewClicked'");
    target.llSpace = Utils.castView(view, R.id.ll_space, "field 'llSpace'", LinearLayout.class);
    view2131231083 = view;
    // The debouncing listener ignores a click that arrives before the previous accepted click has
    // been released on the main thread, so a quick double tap on any of these views reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onViewClicked, so that method must tell the views
        // apart by the View it receives, p0 here.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener are looked up and cast in one step.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.etZdj = Utils.findRequiredViewAsType(source, R.id.et_zdj, "field 'etZdj'", EditText.class);
    target.etZgj = Utils.findRequiredViewAsType(source, R.id.et_zgj, "field 'etZgj'", EditText.class);
    target.recyclerViewPrice = Utils.findRequiredViewAsType(source, R.id.recyclerView_price, "field 'recyclerViewPrice'", RecyclerView.class);
    target.ivBrandArrow = Utils.findRequiredViewAsType(source, R.id.iv_brand_arrow, "field 'ivBrandArrow'", ImageView.class);
    target.tvBrandChoose = Utils.findRequiredViewAsType(source, R.id.tv_brand_choose, "field 'tvBrandChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_brand, "field 'rlBrand' and method 'onViewClicked'");
    target.rlBrand = Utils.castView(view, R.id.rl_brand, "field 'rlBrand'", RelativeLayout.class);
    view2131231204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewBrand = Utils.findRequiredViewAsType(source, R.id.recyclerView_brand, "field 'recyclerViewBrand'", RecyclerView.class);
    target.ivCategoryArrow = Utils.findRequiredViewAsType(source, R.id.iv_category_arrow, "field 'ivCategoryArrow'", ImageView.class);
    target.tvCategoryChoose = Utils.findRequiredViewAsType(source, R.id.tv_category_choose, "field 'tvCategoryChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_category, "field 'rlCategory' and method 'onViewClicked'");
    target.rlCategory = Utils.castView(view, R.id.rl_category, "field 'rlCategory'", RelativeLayout.class);
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewCategory = Utils.findRequiredViewAsType(source, R.id.recyclerView_category, "field 'recyclerViewCategory'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_layout, "field 'llItemLayout'", LinearLayout.class);
    target.ivColorArrow = Utils.findRequiredViewAsType(source, R.id.iv_color_arrow, "field 'ivColorArrow'", ImageView.class);
    target.tvColorChoose = Utils.findRequiredViewAsType(source, R.id.tv_color_choose, "field 'tvColorChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_color, "field 'rlColor' and method 'onViewClicked'");
    target.rlColor = Utils.castView(view, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewColor = Utils.findRequiredViewAsType(source, R.id.recyclerView_color, "field 'recyclerViewColor'", RecyclerView.class);
    target.ivSizeArrow = Utils.findRequiredViewAsType(source, R.id.iv_size_arrow, "field 'ivSizeArrow'", ImageView.class);
    target.tvSizeChoose = Utils.findRequiredViewAsType(source, R.id.tv_size_choose, "field 'tvSizeChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_size, "field 'rlSize' and method 'onViewClicked'");
    target.rlSize = Utils.castView(view, R.id.rl_size, "field 'rlSize'", RelativeLayout.class);
    view2131231266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewSize = Utils.findRequiredViewAsType(source, R.id.recyclerView_size, "field 'recyclerViewSize'", RecyclerView.class);
    target.ivFhdArrow = Utils.findRequiredViewAsType(source, R.id.iv_fhd_arrow, "field 'ivFhdArrow'", ImageView.class);
    target.tvFhdChoose = Utils.findRequiredViewAsType(source, R.id.tv_fhd_choose, "field 'tvFhdChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fhd, "field 'rlFhd' and method 'onViewClicked'");
    target.rlFhd = Utils.castView(view, R.id.rl_fhd, "field 'rlFhd'", RelativeLayout.class);
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here until unbind runs, every target field listed above is non-null.
    target.recyclerViewFhd = Utils.findRequiredViewAsType(source, R.id.recyclerView_fhd, "field 'recyclerViewFhd'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the field clears below work on one reference.
    T target = this.target;
    // A second unbind throws here, because the last step of the first call sets this.target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target's fields releases its hold on the view tree once the popup is done with
    // it.
    target.llSpace = null;
    target.btnReset = null;
    target.btnConfirm = null;
    target.bottomLayout = null;
    target.etZdj = null;
    target.etZgj = null;
    target.recyclerViewPrice = null;
    target.ivBrandArrow = null;
    target.tvBrandChoose = null;
    target.rlBrand = null;
    target.recyclerViewBrand = null;
    target.ivCategoryArrow = null;
    target.tvCategoryChoose = null;
    target.rlCategory = null;
    target.recyclerViewCategory = null;
    target.llContent = null;
    target.llItemLayout = null;
    target.ivColorArrow = null;
    target.tvColorChoose = null;
    target.rlColor = null;
    target.recyclerViewColor = null;
    target.ivSizeArrow = null;
    target.tvSizeChoose = null;
    target.rlSize = null;
    target.recyclerViewSize = null;
    target.ivFhdArrow = null;
    target.tvFhdChoose = null;
    target.rlFhd = null;
    target.recyclerViewFhd = null;

    // Listeners are detached from the kept views because each anonymous listener captures target;
    // without this the views would keep the popup reachable.
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    view2131231266.setOnClickListener(null);
    view2131231266 = null;
    view2131231102.setOnClickListener(null);
    view2131231102 = null;

    // Drops the binding's own reference to the popup, which also marks this binding as spent for
    // the check at the top.
    this.target = null;
  }
}
