/*
 * Binds the eight views of one show tile to the fields of an SLabelListItemAdapter.ViewHolder. The
 * constructor looks up each id in the source view and casts it to the expected type; a missing
 * view or wrong type raises an error naming the field. unbind clears those fields and the stored
 * target.
 */
package com.valvovan.app.modulemine.impl.myFollowModule.present;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.valvovan.app.modulemine.R;

public class SLabelListItemAdapter$ViewHolder_ViewBinding<T extends SLabelListItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SLabelListItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.labelListItemImg = Utils.findRequiredViewAsType(source, R.id.label_list_item_img, "field 'labelListItemImg'", DynamicHeightImageView.class);
    target.showlistItemGoodBrand = Utils.findRequiredViewAsType(source, R.id.showlist_item_good_brand, "field 'showlistItemGoodBrand'", TextView.class);
    target.showlistItemGoodName = Utils.findRequiredViewAsType(source, R.id.showlist_item_good_name, "field 'showlistItemGoodName'", TextView.class);
    target.showlistItemGoodXiuprice = Utils.findRequiredViewAsType(source, R.id.showlist_item_good_xiuprice, "field 'showlistItemGoodXiuprice'", TextView.class);
    target.showlistItemGoodPrice = Utils.findRequiredViewAsType(source, R.id.showlist_item_good_price, "field 'showlistItemGoodPrice'", TextView.class);
    target.labelItemContent = Utils.findRequiredViewAsType(source, R.id.label_item_content, "field 'labelItemContent'", LinearLayout.class);
    target.labelListMainLayout = Utils.findRequiredViewAsType(source, R.id.label_list_main_layout, "field 'labelListMainLayout'", RelativeLayout.class);
    target.show_play_video_iv = Utils.findRequiredViewAsType(source, R.id.show_play_video_iv, "field 'show_play_video_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.labelListItemImg = null;
    target.showlistItemGoodBrand = null;
    target.showlistItemGoodName = null;
    target.showlistItemGoodXiuprice = null;
    target.showlistItemGoodPrice = null;
    target.labelItemContent = null;
    target.labelListMainLayout = null;
    target.show_play_video_iv = null;

    // Clearing the target last marks this binding as spent.
    this.target = null;
  }
}
