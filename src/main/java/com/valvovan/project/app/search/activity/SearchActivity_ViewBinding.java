/*
 * Connects SearchActivity's annotated fields to views found by id under a source view, and routes
 * clicks on search_cancel to the activity's onClick through a debouncing listener. The constructor
 * fills every field. unbind undoes this by nulling the fields, detaching the listener and dropping
 * the target; calling unbind a second time throws.
 */
package com.valvovan.project.app.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.valvovan.project.app.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View searchCancelView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The lookup fails when an id is absent or its view has another type; the quoted field name
    // tells which binding failed.
    target.hot_search = Utils.findRequiredViewAsType(source, R.id.hot_search, "field 'hot_search'", FlexboxLayout.class);
    target.history_search = Utils.findRequiredViewAsType(source, R.id.history_search, "field 'history_search'", FlexboxLayout.class);
    target.rl_delete_history = Utils.findRequiredViewAsType(source, R.id.rl_delete_history, "field 'rl_delete_history'", RelativeLayout.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.ll_product_list = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_product_list'", LinearLayout.class);
    target.ll_recommend_info = Utils.findRequiredViewAsType(source, R.id.ll_recommend_info, "field 'll_recommend_info'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_cancel, "method 'onClick'");
    searchCancelView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of acting on cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hot_search = null;
    target.history_search = null;
    target.rl_delete_history = null;
    target.search_et = null;
    target.ll_product_list = null;
    target.ll_recommend_info = null;

    // Removing the listener drops its reference to the activity before the view reference is
    // cleared.
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;

    this.target = null;
  }
}
