/*
 * Wires ChooseGoodsStatusPopupWindow's view fields and click handler for ButterKnife. The
 * constructor looks up each bound id in the inflated source view and casts it into the matching
 * field of the target. It keeps each such view and attaches a debouncing click listener that
 * forwards to target.onViewClicked. unbind reverses this: it nulls the target's fields, detaches
 * and drops every kept view's listener, then clears the target. unbind may succeed only once.
 */
package com.valvovan.project.app.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class ChooseGoodsStatusPopupWindow_ViewBinding<T extends ChooseGoodsStatusPopupWindow> implements Unbinder {
  protected T target;

  /**
   * These kept views let unbind remove exactly the listeners attached here.
   */
  private View iv1ClickView;

  private View rl1ClickView;

  private View iv2ClickView;

  private View rl2ClickView;

  private View llContentClickView;

  @UiThread
  public ChooseGoodsStatusPopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from this text, if the id is absent
    // from the layout; castView throws likewise when the view is not the expected class.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", ImageView.class);
    iv1ClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable it posts to the
    // main thread has run, then passes the clicked view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_1, "field 'rl1' and method 'onViewClicked'");
    target.rl1 = Utils.castView(view, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    rl1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", ImageView.class);
    iv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "field 'rl2' and method 'onViewClicked'");
    target.rl2 = Utils.castView(view, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    rl2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onViewClicked'");
    target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    llContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings as already cleared, so a second unbind throws
    // IllegalStateException instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv1 = null;
    target.rl1 = null;
    target.iv2 = null;
    target.rl2 = null;
    target.llContent = null;

    // Detaching listeners stops later clicks from calling into a target whose fields are now null.
    iv1ClickView.setOnClickListener(null);
    iv1ClickView = null;
    rl1ClickView.setOnClickListener(null);
    rl1ClickView = null;
    iv2ClickView.setOnClickListener(null);
    iv2ClickView = null;
    rl2ClickView.setOnClickListener(null);
    rl2ClickView = null;
    llContentClickView.setOnClickListener(null);
    llContentClickView = null;

    this.target = null;
  }
}
