/*
 * Connects a return-reason popup to its layout. It looks up five text views, five row layouts,
 * five icons and a content container, assigns them to the popup's fields, and sends clicks on
 * every row, icon and the container to the popup's single onViewClicked method. Each clickable
 * view is also kept in a private field so unbind can remove its listener later. The constructor
 * must run before the popup uses its fields, and unbind may run only once.
 */
package com.valvovan.project.app.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class ChooseReturnReasonPopupWindow_ViewBinding<T extends ChooseReturnReasonPopupWindow> implements Unbinder {
  protected T target;

  /**
   * These clickable views are kept here, apart from the target's fields, because unbind nulls the
   * target's fields first and still needs these references to clear their click listeners.
   */
  private View viewRl1;
  private View viewIv1;
  private View viewRl2;
  private View viewIv2;
  private View viewRl3;
  private View viewIv3;
  private View viewRl4;
  private View viewIv4;
  private View viewRl5;
  private View viewIv5;
  private View viewLlContent;

  @UiThread
  public ChooseReturnReasonPopupWindow_ViewBinding(final T target, View source) {
    // The target is stored only for unbind. The anonymous listeners below capture the final
    // constructor parameter instead, so they do not depend on this field.
    this.target = target;

    View view;
    // Text views need no listener, so they are only looked up. Each lookup throws if its id is
    // missing from the layout, and the message names the field.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    // The raw view is fetched once so the same instance can be cast to the field type, remembered
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_1, "field 'rl1' and method 'onViewClicked'");
    target.rl1 = Utils.castView(view, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    viewRl1 = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // handled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icon and the row both route to onViewClicked, so tapping either part of a reason reaches
    // the same handler. The popup tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", ImageView.class);
    viewIv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "field 'rl2' and method 'onViewClicked'");
    target.rl2 = Utils.castView(view, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    viewRl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", ImageView.class);
    viewIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3, "field 'rl3' and method 'onViewClicked'");
    target.rl3 = Utils.castView(view, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    viewRl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv_3, "field 'iv3'", ImageView.class);
    viewIv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_4, "field 'rl4' and method 'onViewClicked'");
    target.rl4 = Utils.castView(view, R.id.rl_4, "field 'rl4'", RelativeLayout.class);
    viewRl4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_4, "field 'iv4' and method 'onViewClicked'");
    target.iv4 = Utils.castView(view, R.id.iv_4, "field 'iv4'", ImageView.class);
    viewIv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_5, "field 'rl5' and method 'onViewClicked'");
    target.rl5 = Utils.castView(view, R.id.rl_5, "field 'rl5'", RelativeLayout.class);
    viewRl5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_5, "field 'iv5' and method 'onViewClicked'");
    target.iv5 = Utils.castView(view, R.id.iv_5, "field 'iv5'", ImageView.class);
    viewIv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content container is clickable too and shares the same handler. The popup decides what a
    // tap there means from the view's id.
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onViewClicked'");
    target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    viewLlContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The popup's fields are nulled first so the popup no longer holds the views. The listener
    // removal below uses this binding's own references.
    target.iv1 = null;
    target.rl1 = null;
    target.tv1 = null;
    target.iv2 = null;
    target.rl2 = null;
    target.tv2 = null;
    target.iv3 = null;
    target.rl3 = null;
    target.tv3 = null;
    target.iv4 = null;
    target.rl4 = null;
    target.tv4 = null;
    target.iv5 = null;
    target.rl5 = null;
    target.tv5 = null;
    target.llContent = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that capture the popup.
    viewRl1.setOnClickListener(null);
    viewRl1 = null;
    viewIv1.setOnClickListener(null);
    viewIv1 = null;
    viewRl2.setOnClickListener(null);
    viewRl2 = null;
    viewIv2.setOnClickListener(null);
    viewIv2 = null;
    viewRl3.setOnClickListener(null);
    viewRl3 = null;
    viewIv3.setOnClickListener(null);
    viewIv3 = null;
    viewRl4.setOnClickListener(null);
    viewRl4 = null;
    viewIv4.setOnClickListener(null);
    viewIv4 = null;
    viewRl5.setOnClickListener(null);
    viewRl5 = null;
    viewIv5.setOnClickListener(null);
    viewIv5 = null;
    viewLlContent.setOnClickListener(null);
    viewLlContent = null;

    // Clearing target last marks the binding as finished for the check at the top.
    this.target = null;
  }
}
