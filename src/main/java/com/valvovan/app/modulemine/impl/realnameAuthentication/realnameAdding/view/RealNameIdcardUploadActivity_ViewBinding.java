/*
 * Wires an inflated layout to a RealNameIdcardUploadActivity. The constructor finds each required
 * view by id and stores it in the activity's fields. For six of those views it also installs click
 * listeners that forward to the activity's handlers, and keeps the views in this binder so unbind
 * can detach the listeners later. unbind clears every field it set on the target, then the
 * listeners, then its own target reference, so it can succeed only once per binding.
 */
package com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.modulemine.R;

public class RealNameIdcardUploadActivity_ViewBinding<T extends RealNameIdcardUploadActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null afterwards marks the binding as
   * released.
   */
  protected T target;

  /**
   * This and the five View fields below hold the views that received click listeners, so unbind
   * can still reach them after the activity's own fields are nulled.
   */
  private View faceClickView;

  private View backIconClickView;

  private View submitClickView;

  private View faceDemoClickView;

  private View backDemoClickView;

  private View expireDateClickView;

  @UiThread
  public RealNameIdcardUploadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'backView'", RippleView.class);
    target.mEditRealName = Utils.findRequiredViewAsType(source, R.id.edit_real_name, "field 'mEditRealName'", EditText.class);
    target.mEidtIdCardNum = Utils.findRequiredViewAsType(source, R.id.edit_id_card, "field 'mEidtIdCardNum'", EditText.class);
    View view;
    // Looked up once as a plain View and then cast for the field, so the same instance serves both
    // the field and the click handler.
    view = Utils.findRequiredView(source, R.id.iv_idcard_face, "field 'mIvIdcardFace' and method 'getIdCardFace'");
    target.mIvIdcardFace = Utils.castView(view, R.id.iv_idcard_face, "field 'mIvIdcardFace'", ImageView.class);
    faceClickView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the next main-thread pass, so a quick double tap calls getIdCardFace once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getIdCardFace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_back, "field 'mIvIdcardBack' and method 'getIdCardBack'");
    target.mIvIdcardBack = Utils.castView(view, R.id.iv_idcard_back, "field 'mIvIdcardBack'", ImageView.class);
    backIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getIdCardBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit_realname, "field 'mBtSubmit' and method 'submit'");
    target.mBtSubmit = Utils.castView(view, R.id.bt_submit_realname, "field 'mBtSubmit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'mTitle'", TextView.class);
    // Unlike the two ID image views above, the demo images call handlers that take no View
    // argument.
    view = Utils.findRequiredView(source, R.id.iv_idcard_face_demo, "field 'mIdcardFaceDemo' and method 'getIddcardFaceBigImg'");
    target.mIdcardFaceDemo = Utils.castView(view, R.id.iv_idcard_face_demo, "field 'mIdcardFaceDemo'", ImageView.class);
    faceDemoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getIddcardFaceBigImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_back_demo, "field 'mIdcardBackDemo' and method 'getIddcardBackBigImg'");
    target.mIdcardBackDemo = Utils.castView(view, R.id.iv_idcard_back_demo, "field 'mIdcardBackDemo'", ImageView.class);
    backDemoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getIddcardBackBigImg();
      }
    });
    // The expiry date field gets a click listener, so tapping it calls chooseDate with the field
    // as argument.
    view = Utils.findRequiredView(source, R.id.et_expire_date, "field 'mEtExpireDate' and method 'chooseDate'");
    target.mEtExpireDate = Utils.castView(view, R.id.et_expire_date, "field 'mEtExpireDate'", EditText.class);
    expireDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseDate(v);
      }
    });
    // The checkbox is bound without a listener, so unbind has nothing to detach for it.
    target.mCbTime = Utils.findRequiredViewAsType(source, R.id.cb_time, "field 'mCbTime'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set this.target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backView = null;
    target.mEditRealName = null;
    target.mEidtIdCardNum = null;
    target.mIvIdcardFace = null;
    target.mIvIdcardBack = null;
    target.mBtSubmit = null;
    target.mTitle = null;
    target.mIdcardFaceDemo = null;
    target.mIdcardBackDemo = null;
    target.mEtExpireDate = null;
    target.mCbTime = null;

    // Listeners are removed through the retained views, since the target's fields were nulled just
    // above.
    faceClickView.setOnClickListener(null);
    faceClickView = null;
    backIconClickView.setOnClickListener(null);
    backIconClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    faceDemoClickView.setOnClickListener(null);
    faceDemoClickView = null;
    backDemoClickView.setOnClickListener(null);
    backDemoClickView = null;
    expireDateClickView.setOnClickListener(null);
    expireDateClickView = null;

    // Cleared last so the guard above rejects any further unbind.
    this.target = null;
  }
}
