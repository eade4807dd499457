/*
 * Connects a message row holder to its container, time, title, image and content views, and clears
 * those references on unbind. The constructor throws at once on any absent or wrongly typed view.
 * Unbind clears the target as its last step, so a second call fails.
 */
package com.valvovan.project.app.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class MessageListAdapter$ViewHolder_ViewBinding<T extends MessageListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // All lookups go through the given root view, so all five ids must exist inside the inflated
    // row layout.
    target.llMessageLayout = Utils.findRequiredViewAsType(source, R.id.ll_message_layout, "field 'llMessageLayout'", LinearLayout.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llMessageLayout = null;
    target.tvMessageTime = null;
    target.tvMessageTitle = null;
    target.ivMessage = null;
    target.tvMessageContent = null;

    this.target = null;
  }
}
