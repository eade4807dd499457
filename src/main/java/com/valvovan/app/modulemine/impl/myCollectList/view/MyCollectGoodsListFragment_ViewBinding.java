/*
 * Binds eight views of a MyCollectGoodsListFragment to its fields and routes clicks on three views
 * to its methods. unbind reverses all of it. The constructor looks up each id in source and casts
 * the result to the field's type. For the select-all checkbox, the confirm-delete button and the
 * collect_delall view, it also attaches a debounced listener and keeps that view in a field, so
 * unbind can detach the listener later. unbind must be called at most once per binding.
 */
package com.valvovan.app.modulemine.impl.myCollectList.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.modulemine.R;

public class MyCollectGoodsListFragment_ViewBinding<T extends MyCollectGoodsListFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null; that null then marks the bindings as cleared.
   */
  protected T target;

  private View view2131493401;

  private View view2131493397;

  private View view2131493007;

  @UiThread
  public MyCollectGoodsListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.myCollectGoodsList = Utils.findRequiredViewAsType(source, R.id.my_collect_common_list, "field 'myCollectGoodsList'", RecyclerView.class);
    target.myCollectGoodsRefresh = Utils.findRequiredViewAsType(source, R.id.my_collect_common_refresh, "field 'myCollectGoodsRefresh'", XSwipeRefreshLayout.class);
    target.notDataTv = Utils.findRequiredViewAsType(source, R.id.not_data_tv, "field 'notDataTv'", TextView.class);
    target.noDataCollectLayout = Utils.findRequiredViewAsType(source, R.id.no_data_collect_layout, "field 'noDataCollectLayout'", LinearLayout.class);
    target.myCollectDelallLayout = Utils.findRequiredViewAsType(source, R.id.my_collect_delall_layout, "field 'myCollectDelallLayout'", RelativeLayout.class);
    // This view feeds both a field and a click method, so it is found once, cast separately, then
    // kept in view2131493401 for unbind.
    view = Utils.findRequiredView(source, R.id.my_collect_goods_selall, "field 'myCollectDelGoods' and method 'clickMyCollectSelectAll'");
    target.myCollectDelGoods = Utils.castView(view, R.id.my_collect_goods_selall, "field 'myCollectDelGoods'", CheckBox.class);
    view2131493401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyCollectSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collect_confim_del, "field 'myCollectConfimDel' and method 'collectConfirmDel'");
    target.myCollectConfimDel = Utils.castView(view, R.id.my_collect_confim_del, "field 'myCollectConfimDel'", Button.class);
    view2131493397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectConfirmDel();
      }
    });
    target.myCollectDelBottomLayout = Utils.findRequiredViewAsType(source, R.id.my_collect_del_bottom_layout, "field 'myCollectDelBottomLayout'", RelativeLayout.class);
    // collect_delall only feeds a click method, so no target field is set, but the view is still
    // kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.collect_delall, "method 'clickCollect_detail'");
    view2131493007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollect_detail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.myCollectGoodsList = null;
    target.myCollectGoodsRefresh = null;
    target.notDataTv = null;
    target.noDataCollectLayout = null;
    target.myCollectDelallLayout = null;
    target.myCollectDelGoods = null;
    target.myCollectConfimDel = null;
    target.myCollectDelBottomLayout = null;

    // Listeners are cleared as well as fields, because each anonymous listener captures target and
    // would keep the fragment reachable through its view.
    view2131493401.setOnClickListener(null);
    view2131493401 = null;
    view2131493397.setOnClickListener(null);
    view2131493397 = null;
    view2131493007.setOnClickListener(null);
    view2131493007 = null;

    this.target = null;
  }
}
