/*
 * Connects BindingMobileActivity's annotated fields to views in its layout and routes clicks on
 * three of those views to onViewClicked. The constructor looks up each id in source, casts it to
 * the field's type, and keeps the three clickable views in fields so unbind can later remove their
 * listeners. unbind nulls the activity's fields, detaches those listeners and clears target, so a
 * second call throws.
 */
package com.valvovan.project.app.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class BindingMobileActivity_ViewBinding<T extends BindingMobileActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared at the end of unbind. A null value marks bindings already
     * released.
     */
    protected T target;

    /**
     * Clickable views kept only so unbind can remove their listeners: clean_code,
     * tv_get_sms_verify_code and btn_next, in that order.
     */
    private View view2131820982;
    private View view2131820983;
    private View view2131820984;

    @UiThread
    public BindingMobileActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes the required lookup throw, and the quoted
        // field text names the field in the error.
        target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.viewVerifyCodeImg = Utils.findRequiredViewAsType(source, R.id.view_verify_code_img, "field 'viewVerifyCodeImg'", ImageView.class);
        target.etVerifyCodeImg = Utils.findRequiredViewAsType(source, R.id.et_verify_code_img, "field 'etVerifyCodeImg'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.llVerify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        // For clickable views the lookup and the cast are split, so the same view object can be
        // assigned to the field, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.clean_code, "field 'cleanCode' and method 'onViewClicked'");
        target.cleanCode = Utils.castView(view, R.id.clean_code, "field 'cleanCode'", ImageView.class);
        view2131820982 = view;
        // The debouncing listener forwards the clicked view to onViewClicked, where its id selects
        // the branch. Quick repeated taps are collapsed into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_sms_verify_code, "field 'tvGetSmsVerifyCode' and method 'onViewClicked'");
        target.tvGetSmsVerifyCode = Utils.castView(view, R.id.tv_get_sms_verify_code, "field 'tvGetSmsVerifyCode'", TextView.class);
        view2131820983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view2131820984 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleNameTv = null;
        target.tvTitle = null;
        target.etMobile = null;
        target.viewVerifyCodeImg = null;
        target.etVerifyCodeImg = null;
        target.etPwd = null;
        target.llVerify = null;
        target.etVerifyCode = null;
        target.cleanCode = null;
        target.tvGetSmsVerifyCode = null;
        target.tvTip = null;
        target.btnNext = null;

        // Listeners are removed before the references are dropped. This relies on the constructor
        // having stored all three views.
        view2131820982.setOnClickListener(null);
        view2131820982 = null;
        view2131820983.setOnClickListener(null);
        view2131820983 = null;
        view2131820984.setOnClickListener(null);
        view2131820984 = null;

        this.target = null;
    }
}
