/*
 * Fills the twelve view fields of LookMyCommentActivity from a source view and clears them again;
 * no listeners are attached here. The constructor looks up each view by id and casts it to the
 * field's type. unbind nulls every field and then the target, so it works only once per binding.
 */
package com.valvovan.project.app.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;
import com.valvovan.project.app.view.ratingBar.RatingStarView;

public class LookMyCommentActivity_ViewBinding<T extends LookMyCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LookMyCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, for example if
    // ratingBar is not a RatingStarView.
    target.ivCommentItem = Utils.findRequiredViewAsType(source, R.id.iv_comment_item, "field 'ivCommentItem'", ImageView.class);
    target.tvCommentItemName = Utils.findRequiredViewAsType(source, R.id.tv_comment_item_name, "field 'tvCommentItemName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingStarView.class);
    target.tvCommentItemTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_item_time, "field 'tvCommentItemTime'", TextView.class);
    target.tvCommentItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_comment_item_desc, "field 'tvCommentItemDesc'", TextView.class);
    target.rvCommentItem = Utils.findRequiredViewAsType(source, R.id.rv_comment_item, "field 'rvCommentItem'", RecyclerView.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsSize = Utils.findRequiredViewAsType(source, R.id.tv_goods_size, "field 'tvGoodsSize'", TextView.class);
    target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'ratingBar1'", RatingStarView.class);
    target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingBar2, "field 'ratingBar2'", RatingStarView.class);
    target.ratingBar3 = Utils.findRequiredViewAsType(source, R.id.ratingBar3, "field 'ratingBar3'", RatingStarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these are cleared, activity code that still reads a view field gets null.
    target.ivCommentItem = null;
    target.tvCommentItemName = null;
    target.ratingBar = null;
    target.tvCommentItemTime = null;
    target.tvCommentItemDesc = null;
    target.rvCommentItem = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsSize = null;
    target.ratingBar1 = null;
    target.ratingBar2 = null;
    target.ratingBar3 = null;

    // Dropping the target last arms the guard for any later call.
    this.target = null;
  }
}
