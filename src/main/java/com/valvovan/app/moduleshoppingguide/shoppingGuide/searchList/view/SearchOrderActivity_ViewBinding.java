/*
 * Looks up each required view in the source view by resource id, casts it and stores it in the
 * matching field of the target activity. It also attaches debounced click listeners that forward
 * to the target's deleteTextBtnClick, deleteHistoryBtnClick and searchBtnClick methods. The three
 * clickable views are kept in this object's own fields so unbind can later detach their listeners.
 * unbind clears every target field and listener and then drops the target, so it can succeed only
 * once per binding.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.moduleshoppingguide.R;

public class SearchOrderActivity_ViewBinding<T extends SearchOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in
   * target.searchEditDeleteBtn.
   */
  private View searchEditDeleteBtnView;

  /**
   * The delete-history and search buttons have no field on the target, so this reference and
   * searchBtnView are the only way unbind can reach them.
   */
  private View deleteHistoryBtnView;

  private View searchBtnView;

  @UiThread
  public SearchOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pageTitleBackRip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'pageTitleBackRip'", RippleView.class);
    // One lookup serves both the field and the click binding, and the description names both, so a
    // missing id raises an exception that says what needed it.
    view = Utils.findRequiredView(source, R.id.search_edit_delete_btn, "field 'searchEditDeleteBtn' and method 'deleteTextBtnClick'");
    target.searchEditDeleteBtn = Utils.castView(view, R.id.search_edit_delete_btn, "field 'searchEditDeleteBtn'", ImageView.class);
    searchEditDeleteBtnView = view;
    // The debounced listener ignores rapid repeated clicks before forwarding to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteTextBtnClick();
      }
    });
    target.searchEdittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEdittext'", EditText.class);
    target.searchOrderRecyclerview = Utils.findRequiredViewAsType(source, R.id.search_order_recyclerview, "field 'searchOrderRecyclerview'", RecyclerView.class);
    target.searchListLayout = Utils.findRequiredViewAsType(source, R.id.search_list_layout, "field 'searchListLayout'", LinearLayout.class);
    target.searchOrderHistoryItemLayout = Utils.findRequiredViewAsType(source, R.id.search_order_history_item_layout, "field 'searchOrderHistoryItemLayout'", LinearLayout.class);
    target.searchOrderHistoryLayout = Utils.findRequiredViewAsType(source, R.id.search_order_history_layout, "field 'searchOrderHistoryLayout'", LinearLayout.class);
    target.searchEmptyTv = Utils.findRequiredViewAsType(source, R.id.search_empty_tv, "field 'searchEmptyTv'", TextView.class);
    target.baseGoodslistNotData = Utils.findRequiredViewAsType(source, R.id.base_goodslist_not_data, "field 'baseGoodslistNotData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_btn, "method 'deleteHistoryBtnClick'");
    deleteHistoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteHistoryBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'searchBtnClick'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBtnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, before it can dereference the already-cleared
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pageTitleBackRip = null;
    target.searchEditDeleteBtn = null;
    target.searchEdittext = null;
    target.searchOrderRecyclerview = null;
    target.searchListLayout = null;
    target.searchOrderHistoryItemLayout = null;
    target.searchOrderHistoryLayout = null;
    target.searchEmptyTv = null;
    target.baseGoodslistNotData = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the target.
    searchEditDeleteBtnView.setOnClickListener(null);
    searchEditDeleteBtnView = null;
    deleteHistoryBtnView.setOnClickListener(null);
    deleteHistoryBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;

    // Clearing target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
