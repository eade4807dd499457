/*
 * Binds the title-bar views of a GoodsListTitleHolder to their layout ids and later releases them.
 * The constructor looks up each required view inside the source view and stores it in the matching
 * target field; ButterKnife's required lookup throws if a view is absent or of the wrong type.
 * unbind nulls the same fields and drops the target, so it can run only once per binding.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.moduleshoppingguide.R;

public class GoodsListTitleHolder_ViewBinding<T extends GoodsListTitleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsListTitleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.pageTitleBackRip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'pageTitleBackRip'", RippleView.class);
    target.pageTitleText1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'pageTitleText1'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", Button.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", Button.class);
    target.searchEditDeleteBtn = Utils.findRequiredViewAsType(source, R.id.search_edit_delete_btn, "field 'searchEditDeleteBtn'", ImageView.class);
    target.searchEdittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEdittext'", EditText.class);
    target.searchTitleEditLayout = Utils.findRequiredViewAsType(source, R.id.search_title_edit_layout, "field 'searchTitleEditLayout'", RelativeLayout.class);
    // The field name and the layout id differ here (searchTitleLayout vs
    // search_goods_title_layout), so renaming either side needs the other checked.
    target.searchTitleLayout = Utils.findRequiredViewAsType(source, R.id.search_goods_title_layout, "field 'searchTitleLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing instead of returning makes a second unbind
    // fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pageTitleBackRip = null;
    target.pageTitleText1 = null;
    target.rightButton = null;
    target.searchBtn = null;
    target.searchEditDeleteBtn = null;
    target.searchEdittext = null;
    target.searchTitleEditLayout = null;
    target.searchTitleLayout = null;

    // Clearing the reference releases the holder and arms the check above for any later call.
    this.target = null;
  }
}
