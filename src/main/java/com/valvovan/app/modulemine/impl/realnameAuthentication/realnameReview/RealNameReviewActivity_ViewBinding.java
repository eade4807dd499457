/*
 * Binds the eight views of RealNameReviewActivity into its fields when constructed and nulls them
 * again on unbind. No click listeners are installed, so nothing else needs releasing.
 */
package com.valvovan.app.modulemine.impl.realnameAuthentication.realnameReview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.modulemine.R;

public class RealNameReviewActivity_ViewBinding<T extends RealNameReviewActivity> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  @UiThread
  public RealNameReviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'backView'", RippleView.class);
    target.page_title_text_1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'page_title_text_1'", TextView.class);
    target.iv_review_status = Utils.findRequiredViewAsType(source, R.id.iv_review_status, "field 'iv_review_status'", ImageView.class);
    target.tv_auth_review_status = Utils.findRequiredViewAsType(source, R.id.tv_auth_review_status, "field 'tv_auth_review_status'", TextView.class);
    target.tv_idcard_name = Utils.findRequiredViewAsType(source, R.id.tv_idcard_name, "field 'tv_idcard_name'", TextView.class);
    target.tv_idcard_num = Utils.findRequiredViewAsType(source, R.id.tv_idcard_num, "field 'tv_idcard_num'", TextView.class);
    target.tv_review_date_label = Utils.findRequiredViewAsType(source, R.id.tv_review_date_label, "field 'tv_review_date_label'", TextView.class);
    target.tv_review_date = Utils.findRequiredViewAsType(source, R.id.tv_review_date, "field 'tv_review_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backView = null;
    target.page_title_text_1 = null;
    target.iv_review_status = null;
    target.tv_auth_review_status = null;
    target.tv_idcard_name = null;
    target.tv_idcard_num = null;
    target.tv_review_date_label = null;
    target.tv_review_date = null;

    // Clearing this last is what makes the guard above fire on any later call.
    this.target = null;
  }
}
