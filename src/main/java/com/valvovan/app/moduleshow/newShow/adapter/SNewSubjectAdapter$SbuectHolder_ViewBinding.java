/*
 * Binds the three views of a SNewSubjectAdapter.SbuectHolder: the constructor looks each one up in
 * source by id, checks its type and stores it in the holder's field, and unbind nulls those fields
 * and then drops the target. unbind may run only once per binding, since a second call finds
 * target null and throws IllegalStateException.
 */
package com.valvovan.app.moduleshow.newShow.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.moduleshow.R;

public class SNewSubjectAdapter$SbuectHolder_ViewBinding<T extends SNewSubjectAdapter.SbuectHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SNewSubjectAdapter$SbuectHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here, with the field name in the message.
    target.subjectListItemIv = Utils.findRequiredViewAsType(source, R.id.subject_list_item_iv, "field 'subjectListItemIv'", ImageView.class);
    target.subjectListItemTv = Utils.findRequiredViewAsType(source, R.id.subject_list_item_tv, "field 'subjectListItemTv'", TextView.class);
    target.subjectListItemLayout = Utils.findRequiredViewAsType(source, R.id.subject_list_item_layout, "field 'subjectListItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subjectListItemIv = null;
    target.subjectListItemTv = null;
    target.subjectListItemLayout = null;

    this.target = null;
  }
}
