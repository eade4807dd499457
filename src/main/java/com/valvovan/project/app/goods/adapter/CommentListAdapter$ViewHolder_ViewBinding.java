/*
 * Fills the seven view fields of a CommentListAdapter.ViewHolder from its row layout and clears
 * them on unbind. Each lookup throws IllegalStateException if its id is missing from source or the
 * view has a different type, so a row layout must hold all seven.
 */
package com.valvovan.project.app.goods.adapter;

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

public class CommentListAdapter$ViewHolder_ViewBinding<T extends CommentListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentListAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Stored so unbind knows which holder to clear; null means already unbound.
    this.target = target;

    target.ivCommentItem = Utils.findRequiredViewAsType(source, R.id.iv_comment_item, "field 'ivCommentItem'", ImageView.class);
    target.tvCommentItemName = Utils.findRequiredViewAsType(source, R.id.tv_comment_item_name, "field 'tvCommentItemName'", TextView.class);
    // ratingBar must be the app's RatingStarView, not the platform RatingBar, or the typed lookup
    // fails.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingStarView.class);
    target.tvCommentItemTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_item_time, "field 'tvCommentItemTime'", TextView.class);
    target.tvCommentItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_comment_item_desc, "field 'tvCommentItemDesc'", TextView.class);
    target.rvCommentItem = Utils.findRequiredViewAsType(source, R.id.rv_comment_item, "field 'rvCommentItem'", RecyclerView.class);
    target.tvCommentItemSize = Utils.findRequiredViewAsType(source, R.id.tv_comment_item_size, "field 'tvCommentItemSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCommentItem = null;
    target.tvCommentItemName = null;
    target.ratingBar = null;
    target.tvCommentItemTime = null;
    target.tvCommentItemDesc = null;
    target.rvCommentItem = null;
    target.tvCommentItemSize = null;

    this.target = null;
  }
}
