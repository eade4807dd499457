/*
 * Lets the user set a new password for the phone number passed in the "phone" extra, which
 * SafeVerifyActivity supplies after the SMS code is verified. onCreate inflates the layout, binds
 * the views through ButterKnife, then initView shows the number and starts with submit disabled. A
 * text watcher on the password field enables submit once the field holds six or more characters.
 * The click handler clears the field, toggles password visibility, or posts the number and
 * password to resetPwd, where a result of "1" closes the screen.
 */
package com.valvovan.project.app.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.data.ResetPwdData;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/***************************************
 * 修改密码（找回密码）
 */

public class ResetPwdActivity extends BaseActivity {
    /**
     * Filled from the intent extra and read back as the "mb" value on submit, so the number sent
     * is exactly the one shown.
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_new_pwd_confirm)
    EditText etNewPwdConfirm;
    @BindView(R.id.clean_code)
    ImageView cleanCode;
    @BindView(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_layout);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        tvPhone.setText(getIntent().getStringExtra("phone"));
        // Submit starts disabled because the password field is empty; after this only the watcher
        // or the clear button change its state.
        btnSubmit.setEnabled(false);
    }

    private void initEvent() {
        etNewPwdConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field has text: it is made visible when
                // text appears while it is hidden, and hidden again when the field empties.
                if (!TextUtils.isEmpty(s) && cleanCode.getVisibility() == View.GONE)
                    cleanCode.setVisibility(View.VISIBLE);
                else if (TextUtils.isEmpty(s))
                    cleanCode.setVisibility(View.GONE);

                if (s.toString().isEmpty()) {
                    btnSubmit.setBackgroundResource(R.drawable.shape_bebebe_bg);
                    btnSubmit.setEnabled(false);
                    return;
                }

                // The length test is > 5, so a password needs at least six characters: "abcde"
                // keeps submit grey and disabled, and "abcdef" turns it black and enables it.
                if (!TextUtils.isEmpty(etNewPwdConfirm.getText().toString())
                        && etNewPwdConfirm.getText().toString().length() > 5) {
                    btnSubmit.setBackgroundResource(R.drawable.shape_black_bg);
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.shape_bebebe_bg);
                    btnSubmit.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.clean_code, R.id.iv_show_pwd, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean_code:
                etNewPwdConfirm.setText("");
                btnSubmit.setEnabled(false);
                btnSubmit.setBackgroundResource(R.drawable.shape_bebebe_bg);
                break;
            case R.id.iv_show_pwd:
                // The field counts as hidden unless its input type is exactly the visible-password
                // variation. The first click switches to that and shows the show icon; the next
                // click restores the text class combined with the password variation and the hide
                // icon.
                if (etNewPwdConfirm.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    etNewPwdConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  //EditText的密码可见不可见切换
                    ivShowPwd.setImageResource(R.drawable.ic_pass_show);
                } else {
                    etNewPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivShowPwd.setImageResource(R.drawable.ic_pass_hide);
                }
                String pwd = etNewPwdConfirm.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    etNewPwdConfirm.setSelection(pwd.length()); //切换后将EditText光标置于末尾
                }
                break;
            case R.id.btn_submit:
                // The password is sent without further checks here, because the button is only
                // enabled by the watcher once the field has six or more characters.
                Map<String, String> params = new HashMap<>();
                params.put("mb", tvPhone.getText().toString());
                params.put("pwd", etNewPwdConfirm.getText().toString());

                ServiceManger.getInstance().resetPwd(params, new BaseRequestCallback<ResetPwdData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passes the request's subscription to the activity's addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(ResetPwdData data) {
                        // Only a result of "1" counts as success, which shows a toast and finishes
                        // the activity. Any other result shows the server's message and the screen
                        // stays open, and a null response does nothing.
                        if (data != null)
                            if (TextUtils.equals("1", data.getResult().getResult())) {
                                RxToast.info("设置成功");
                                finish();
                            } else
                                RxToast.info(data.getResult().getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog is shown when the request starts and dismissed in
                        // onEnd.
                        mDialog.showProgressDialog("加载中……");
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        mDialog.dissmissDialog();
                    }
                });
                break;
        }
    }
}
