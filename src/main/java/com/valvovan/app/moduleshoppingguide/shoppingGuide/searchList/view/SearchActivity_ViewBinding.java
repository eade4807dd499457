/*
 * Connects a SearchActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that call the
 * activity's search handler methods, and unbind undoes all of this. The constructor needs a source
 * view that already contains every listed id. unbind may run only once, because it nulls target
 * and a second call throws. The private view fields exist only so that unbind can remove the
 * listeners the constructor attached.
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

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null means the binding has already
   * been released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener; the other private view fields below
   * serve the same purpose for their buttons.
   */
  private View searchEditDeleteBtnView;

  private View searchBtnView;

  private View searchEmptyBtnView;

  private View searchSaleView;

  private View searchBrandView;

  private View searchCatView;

  private View searchSubjectView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view is both stored in an activity field and given a click handler, so it is looked up
    // untyped first and then cast. The description string names both uses and appears in the
    // exception if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.search_edit_delete_btn, "field 'searchEditDeleteBtn' and method 'searchDeleteBtn'");
    target.searchEditDeleteBtn = Utils.castView(view, R.id.search_edit_delete_btn, "field 'searchEditDeleteBtn'", ImageView.class);
    searchEditDeleteBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a rapid double tap calls searchDeleteBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDeleteBtn();
      }
    });
    // Each lookup throws, naming the field, when the id is absent or the view is not of the given
    // class, so a layout change shows up at bind time rather than as a later null field.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEditText'", EditText.class);
    target.searchHistoryItemLayout = Utils.findRequiredViewAsType(source, R.id.search_history_item_layout, "field 'searchHistoryItemLayout'", LinearLayout.class);
    target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'searchHistoryLayout'", LinearLayout.class);
    target.searchHotWordLayout = Utils.findRequiredViewAsType(source, R.id.search_hot_word_layout, "field 'searchHotWordLayout'", LinearLayout.class);
    target.searchHotLayout = Utils.findRequiredViewAsType(source, R.id.search_hot_layout, "field 'searchHotLayout'", LinearLayout.class);
    target.searchHotTypeLayout = Utils.findRequiredViewAsType(source, R.id.search_hot_type_layout, "field 'searchHotTypeLayout'", LinearLayout.class);
    target.searchListLayout = Utils.findRequiredViewAsType(source, R.id.search_list_layout, "field 'searchListLayout'", LinearLayout.class);
    target.searchContentLayout = Utils.findRequiredViewAsType(source, R.id.search_content_layout, "field 'searchContentLayout'", LinearLayout.class);
    target.searchEmptyLayout = Utils.findRequiredViewAsType(source, R.id.search_empty_layout, "field 'searchEmptyLayout'", LinearLayout.class);
    target.page_title_back_rip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'page_title_back_rip'", RippleView.class);
    // From here on the buttons have no field in the activity; only their click handlers are bound,
    // and each view is kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'searchBtn'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_empty_btn, "method 'searchEmptyBtn'");
    searchEmptyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchEmptyBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_sale, "method 'searchSaleBtn'");
    searchSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchSaleBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_brand, "method 'searchBrandBtn'");
    searchBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBrandBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cat, "method 'searchCatBtn'");
    searchCatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCatBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_subject, "method 'searchSubjectBtn'");
    searchSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchSubjectBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, which would otherwise run into the view fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the layout's views.
    target.searchEditDeleteBtn = null;
    target.searchEditText = null;
    target.searchHistoryItemLayout = null;
    target.searchHistoryLayout = null;
    target.searchHotWordLayout = null;
    target.searchHotLayout = null;
    target.searchHotTypeLayout = null;
    target.searchListLayout = null;
    target.searchContentLayout = null;
    target.searchEmptyLayout = null;
    target.page_title_back_rip = null;

    // Each anonymous listener captures target, so it is removed before the view reference is
    // dropped, which breaks the link from the view back to the activity.
    searchEditDeleteBtnView.setOnClickListener(null);
    searchEditDeleteBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    searchEmptyBtnView.setOnClickListener(null);
    searchEmptyBtnView = null;
    searchSaleView.setOnClickListener(null);
    searchSaleView = null;
    searchBrandView.setOnClickListener(null);
    searchBrandView = null;
    searchCatView.setOnClickListener(null);
    searchCatView = null;
    searchSubjectView.setOnClickListener(null);
    searchSubjectView = null;

    // Cleared last, so the guard at the top rejects any later call.
    this.target = null;
  }
}
