/*
 * Binds MessageSettingActivity's back ripple, title text, right button and settings RecyclerView
 * by id for ButterKnife, storing each one in the activity's field. unbind nulls those fields and
 * the held target, and a second unbind throws.
 */
package com.valvovan.app.moduleothers.other.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.moduleothers.R;

public class MessageSettingActivity_ViewBinding<T extends MessageSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing under source or the
    // view has another type.
    target.pageTitleBackRip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'pageTitleBackRip'", RippleView.class);
    target.pageTitleText1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'pageTitleText1'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", Button.class);
    target.setMessageListRv = Utils.findRequiredViewAsType(source, R.id.set_message_list_rv, "field 'setMessageListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pageTitleBackRip = null;
    target.pageTitleText1 = null;
    target.rightButton = null;
    target.setMessageListRv = null;

    // Clearing target releases the activity and marks this binding as already cleared.
    this.target = null;
  }
}
