/*
 * Looks up the fragment's tab strip, pager, segmented group and two radio buttons in the given
 * root view. It casts each one to its declared type and stores it on the target, then routes taps
 * on the search icon to target.onClick() through a debouncing listener. unbind() reverses this by
 * nulling those fields, removing the click listener and dropping the target, so a second call
 * throws IllegalStateException.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.psts.PagerSlidingTabStrip;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.commLib.widget.segmentbutton.SegmentedRadioGroup;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the click listener from the search icon.
   */
  private View view2131493460;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error; castView throws if the view is not of the requested class.
    view = Utils.findRequiredView(source, R.id.com_title_special_layout, "field 'comTitleSpecialLayout'");
    target.comTitleSpecialLayout = Utils.castView(view, R.id.com_title_special_layout, "field 'comTitleSpecialLayout'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.search_pager, "field 'searchPager'");
    target.searchPager = Utils.castView(view, R.id.search_pager, "field 'searchPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.seggroup_app_cat_type, "field 'segRgroupAppSettingType'");
    target.segRgroupAppSettingType = Utils.castView(view, R.id.seggroup_app_cat_type, "field 'segRgroupAppSettingType'", SegmentedRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rbtn_app_cat_type_women, "field 'rbtnAppCatTypeWomen'");
    target.rbtnAppCatTypeWomen = Utils.castView(view, R.id.rbtn_app_cat_type_women, "field 'rbtnAppCatTypeWomen'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rbtn_app_cat_type_man, "field 'rbtnAppCatTypeMan'");
    target.rbtnAppCatTypeMan = Utils.castView(view, R.id.rbtn_app_cat_type_man, "field 'rbtnAppCatTypeMan'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onClick'");
    view2131493460 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so the target's
    // onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so a repeated unbind fails fast instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comTitleSpecialLayout = null;
    target.searchPager = null;
    target.segRgroupAppSettingType = null;
    target.rbtnAppCatTypeWomen = null;
    target.rbtnAppCatTypeMan = null;

    view2131493460.setOnClickListener(null);
    view2131493460 = null;

    this.target = null;
  }
}
