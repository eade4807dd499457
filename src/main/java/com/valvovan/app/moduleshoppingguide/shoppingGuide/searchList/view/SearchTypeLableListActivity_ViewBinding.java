/*
 * Binds the delete button, text field, list and empty layouts and back ripple of the type-search
 * activity by resource id. Clicks on the delete and search buttons go through debounced listeners
 * to searchDeleteBtn and searchBtn. unbind nulls those fields, detaches both listeners and clears
 * the target, and throws if it is called a second time.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.moduleshoppingguide.R;

public class SearchTypeLableListActivity_ViewBinding<T extends SearchTypeLableListActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener; the search button has no field on the target, so
   * searchBtnView is its only reference.
   */
  private View searchEditDeleteBtnView;

  private View searchBtnView;

  @UiThread
  public SearchTypeLableListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The field and the click method share this single lookup, and a missing id raises an
    // exception quoting this description.
    view = Utils.findRequiredView(source, R.id.search_edit_delete_btn, "field 'searchEditDeleteBtn' and method 'searchDeleteBtn'");
    target.searchEditDeleteBtn = Utils.castView(view, R.id.search_edit_delete_btn, "field 'searchEditDeleteBtn'", ImageView.class);
    searchEditDeleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDeleteBtn();
      }
    });
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEditText'", EditText.class);
    target.searchListLayout = Utils.findRequiredViewAsType(source, R.id.search_list_layout, "field 'searchListLayout'", LinearLayout.class);
    target.searchEmptyLayout = Utils.findRequiredViewAsType(source, R.id.search_empty_layout, "field 'searchEmptyLayout'", LinearLayout.class);
    target.page_title_back_rip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'page_title_back_rip'", RippleView.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'searchBtn'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBtn();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, after which the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEditDeleteBtn = null;
    target.searchEditText = null;
    target.searchListLayout = null;
    target.searchEmptyLayout = null;
    target.page_title_back_rip = null;

    // Listeners are removed before the references are dropped, so neither view keeps a listener
    // that captures the target.
    searchEditDeleteBtnView.setOnClickListener(null);
    searchEditDeleteBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;

    // Clearing target last is what makes the check above reject any later unbind.
    this.target = null;
  }
}
