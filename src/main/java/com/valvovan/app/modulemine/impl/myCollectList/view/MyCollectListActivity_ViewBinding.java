/*
 * Binds five title and pager views to fields of a MyCollectListActivity and sends debounced clicks
 * on the right-hand title button to its onClick. That button is kept in view2131493403 so unbind
 * can detach its listener. unbind clears every field and throws if called a second time.
 */
package com.valvovan.app.modulemine.impl.myCollectList.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.modulemine.R;

public class MyCollectListActivity_ViewBinding<T extends MyCollectListActivity> implements Unbinder {
  protected T target;

  private View view2131493403;

  @UiThread
  public MyCollectListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pageTitleBackRip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'pageTitleBackRip'", RippleView.class);
    target.pageTitleText1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'pageTitleText1'", TextView.class);
    target.myCollectTab = Utils.findRequiredViewAsType(source, R.id.my_collect_tab, "field 'myCollectTab'", TabLayout.class);
    target.myCollectPager = Utils.findRequiredViewAsType(source, R.id.my_collect_pager, "field 'myCollectPager'", ViewPager.class);
    // A single lookup serves both the field and the click handler; castView throws if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.my_collect_right_button, "field 'myCollectRightButton' and method 'onClick'");
    target.myCollectRightButton = Utils.castView(view, R.id.my_collect_right_button, "field 'myCollectRightButton'", TextView.class);
    view2131493403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.pageTitleBackRip = null;
    target.pageTitleText1 = null;
    target.myCollectTab = null;
    target.myCollectPager = null;
    target.myCollectRightButton = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the activity reachable.
    view2131493403.setOnClickListener(null);
    view2131493403 = null;

    this.target = null;
  }
}
