/*
 * Connects LableActivity's annotated view fields to views found by id in a source view, and clears
 * them again on unbind. The constructor looks up each id and casts the view to its field's type.
 * unbind nulls the same fields and drops the target, so a second call throws. The horizontal
 * recommendation list and the injected share module are not set here.
 */
package com.valvovan.app.moduleshow.lableAttention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.moduleshow.R;

public class LableActivity_ViewBinding<T extends LableActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LableActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.page_title_back_rip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'page_title_back_rip'", RippleView.class);
    target.page_title_attention = Utils.findRequiredViewAsType(source, R.id.page_title_attention, "field 'page_title_attention'", TextView.class);
    target.page_title_text_1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'page_title_text_1'", TextView.class);
    target.xiu_goods_not_network_layout = Utils.findRequiredViewAsType(source, R.id.xiu_goods_not_network_layout, "field 'xiu_goods_not_network_layout'", LinearLayout.class);
    target.xiu_not_network_refresh_btn = Utils.findRequiredViewAsType(source, R.id.xiu_not_network_refresh_btn, "field 'xiu_not_network_refresh_btn'", Button.class);
    target.xiu_not_network_set_btn = Utils.findRequiredViewAsType(source, R.id.xiu_not_network_set_btn, "field 'xiu_not_network_set_btn'", Button.class);
    target.lableattention_show_recycleview = Utils.findRequiredViewAsType(source, R.id.lableattention_show_recycleview, "field 'lableattention_show_recycleview'", RecyclerView.class);
    target.lableattention_share_img = Utils.findRequiredViewAsType(source, R.id.lableattention_share_img, "field 'lableattention_share_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.page_title_back_rip = null;
    target.page_title_attention = null;
    target.page_title_text_1 = null;
    target.xiu_goods_not_network_layout = null;
    target.xiu_not_network_refresh_btn = null;
    target.xiu_not_network_set_btn = null;
    target.lableattention_show_recycleview = null;
    target.lableattention_share_img = null;

    this.target = null;
  }
}
