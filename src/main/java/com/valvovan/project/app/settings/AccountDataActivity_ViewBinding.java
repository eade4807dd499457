/*
 * Connects AccountDataActivity's @BindView fields and its onViewClicked handler to the views under
 * a given root. The constructor finds each view by id, casts it to the field's type and assigns it
 * to target. The image, birthday, sex, constellation and modify views also get a click listener
 * that forwards to onViewClicked, and they are kept in fields so that unbind can remove those
 * listeners. unbind clears every bound field, detaches the listeners and drops target, and it
 * works only once.
 */
package com.valvovan.project.app.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;
import com.valvovan.project.app.view.HeadImgView;

public class AccountDataActivity_ViewBinding<T extends AccountDataActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View llUserImgView;

  private View llBirthdayView;

  private View llSexView;

  private View llConstellationView;

  private View btModifyView;

  @UiThread
  public AccountDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the quoted text names the
    // field and method in that error. The view is then cast, kept for unbind and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_user_img, "field 'llUserImg' and method 'onViewClicked'");
    target.llUserImg = Utils.castView(view, R.id.ll_user_img, "field 'llUserImg'", LinearLayout.class);
    llUserImgView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after the
    // previous one, which damps rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", HeadImgView.class);
    target.llNikeName = Utils.findRequiredViewAsType(source, R.id.ll_nick_name, "field 'llNikeName'", LinearLayout.class);
    target.llUserName = Utils.findRequiredViewAsType(source, R.id.ll_user_name, "field 'llUserName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
    target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_constellation, "field 'llConstellation' and method 'onViewClicked'");
    target.llConstellation = Utils.castView(view, R.id.ll_constellation, "field 'llConstellation'", LinearLayout.class);
    llConstellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtNikeName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNikeName'", EditText.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_modify, "field 'mBtModify' and method 'onViewClicked'");
    target.mBtModify = Utils.castView(view, R.id.bt_modify, "field 'mBtModify'", Button.class);
    btModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of running with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llUserImg = null;
    target.ivHeadImg = null;
    target.llNikeName = null;
    target.llUserName = null;
    target.llBirthday = null;
    target.llSex = null;
    target.llConstellation = null;
    target.mEtNikeName = null;
    target.mEtUserName = null;
    target.mTvBirthday = null;
    target.mTvSex = null;
    target.mTvConstellation = null;
    target.mBtModify = null;

    // Listeners are removed through the views kept in this binding, because the matching fields on
    // target were nulled above.
    llUserImgView.setOnClickListener(null);
    llUserImgView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llConstellationView.setOnClickListener(null);
    llConstellationView = null;
    btModifyView.setOnClickListener(null);
    btModifyView = null;

    this.target = null;
  }
}
