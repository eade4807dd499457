/*
 * Lets a logged-in user change their password. Two text watchers set up in initEvent show or hide
 * each field's clear icon and switch the submit button between enabled and disabled. Tapping a
 * clear icon empties its field and disables submit. Submit sends the old password, the new
 * password and the user's phone number from BaseApplication to ServiceManger.modifyPwd. It shows a
 * progress dialog until onEnd, shows the server message as a toast and finishes on result "1". The
 * eye icons switch each field between visible and masked input.
 */
package com.valvovan.project.app.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.settings.data.ModifyPwfData;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.et_old_password)
    EditText mEtOldPwd;
    @BindView(R.id.clean_old_password)
    ImageView mIvCleanOldPwf;
    @BindView(R.id.iv_show_old_pwd)
    ImageView mIvShowOldPwd;
    @BindView(R.id.et_password)
    EditText mEtPwd;
    @BindView(R.id.clean_password)
    ImageView mIvCleanPwf;
    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.bt_modify)
    Button mBtModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd_layout);
        ButterKnife.bind(this);
        initTitleViews();
        initBackButton();
        setBarTitle("修改密码");
        initEvent();
    }


    @OnClick({R.id.bt_modify, R.id.clean_old_password, R.id.clean_password, R.id.iv_show_old_pwd, R.id.iv_show_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing either field disables submit here. Retyping the old password re-enables it
            // through the old-password watcher when the new password is long enough.
            case R.id.clean_old_password:
                mEtOldPwd.setText("");
                mBtModify.setEnabled(false);
                mBtModify.setBackgroundResource(R.drawable.shape_bebebe_bg);
                break;
            case R.id.clean_password:
                mEtPwd.setText("");
                mBtModify.setEnabled(false);
                mBtModify.setBackgroundResource(R.drawable.shape_bebebe_bg);
                break;
            case R.id.bt_modify:
                RxKeyboardTool.hideSoftInput(mContext);
                Map<String, String> map = new HashMap<>();
                map.put("pwd", mEtOldPwd.getText().toString());
                map.put("newPwd", mEtPwd.getText().toString());
                // Expects the user info and its data to be loaded already. The chain dereferences
                // each step before the request is built.
                map.put("mb", BaseApplication.getInstance().getUserInfoData().getData().getPhone());
                // No length or empty check is made here. The only guard is the enabled state that
                // the watchers and clear icons maintain on mBtModify.
                ServiceManger.getInstance().modifyPwd(map, new BaseRequestCallback<ModifyPwfData>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ModifyPwfData data) {
                        // The server message is shown on both outcomes, and only result "1" closes
                        // the screen.
                        if (data != null) {
                            RxToast.info(data.getResult().getMessage());
                            if ("1".equals(data.getResult().getResult())) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog is closed in onEnd rather than onSuccess, so the success
                        // branch above does not dismiss it.
                        mDialog.showProgressDialog("加载中……");
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        mDialog.dissmissDialog();
                    }

                });
                break;
            case R.id.iv_show_old_pwd:
                // Visible mode is detected by an input type exactly equal to
                // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD. The masked branch sets CLASS_TEXT |
                // VARIATION_PASSWORD, which never equals it, so each tap flips the mode. A field
                // starting in masked mode becomes visible on the first tap.
                if (mEtOldPwd.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mEtOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mIvShowOldPwd.setImageResource(R.drawable.ic_pass_show);
                } else {
                    mEtOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIvShowOldPwd.setImageResource(R.drawable.ic_pass_hide);
                }
                // Changing the input type can move the caret, so it is placed after the last
                // character again. This is skipped when the field is empty.
                String password = mEtOldPwd.getText().toString();
                if (!TextUtils.isEmpty(password))
                    //光标移到文本末尾
                    mEtOldPwd.setSelection(password.length());
                break;
            case R.id.iv_show_pwd:
                // Same toggle as for the old password, applied to the new-password field and its
                // eye icon.
                if (mEtPwd.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mIvShowPwd.setImageResource(R.drawable.ic_pass_show);
                } else {
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIvShowPwd.setImageResource(R.drawable.ic_pass_hide);
                }
                String pwd = mEtPwd.getText().toString();
                if (!TextUtils.isEmpty(pwd))
                    //光标移到文本末尾
                    mEtPwd.setSelection(pwd.length());
                break;
        }

    }

    /**
     * Wires clear-icon visibility for both fields, and submit enabling from both fields.
     */
    private void initEvent() {
        // The old-password watcher can only enable submit. It turns submit on when this field is
        // non-empty and the new password is longer than five characters, and it never disables it.
        mEtOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown when text appears while the icon is hidden, and hidden
                // again once the field is empty.
                if (!TextUtils.isEmpty(s) && mIvCleanOldPwf.getVisibility() == View.GONE) {
                    mIvCleanOldPwf.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    mIvCleanOldPwf.setVisibility(View.GONE);
                }
                // Example: with new password "abcdef" (6 characters, more than 5), typing "x" here
                // enables submit. With "abc12" (5 characters) the button is left as it was.
                if (!TextUtils.isEmpty(s) && mEtPwd.getText().toString().length() > 5) {
                    mBtModify.setBackgroundResource(R.drawable.shape_black_bg);
                    mBtModify.setEnabled(true);
                }
            }
        });
        // The new-password watcher decides the button from this field's own length and does not
        // check the old password.
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && mIvCleanPwf.getVisibility() == View.GONE) {
                    mIvCleanPwf.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    mIvCleanPwf.setVisibility(View.GONE);
                }

                // Empty text disables the button and returns.
                if (s.toString().isEmpty()) {
                    mBtModify.setBackgroundResource(R.drawable.shape_bebebe_bg);
                    mBtModify.setEnabled(false);
                    return;
                }
                // Empty text has already returned above, so the isEmpty test always passes here,
                // and mEtPwd's text is s itself. The result rests on length alone: 5 characters
                // disables and 6 enables.
                if (!TextUtils.isEmpty(s) && mEtPwd.getText().toString().length() > 5) {
                    mBtModify.setBackgroundResource(R.drawable.shape_black_bg);
                    mBtModify.setEnabled(true);
                } else {
                    mBtModify.setBackgroundResource(R.drawable.shape_bebebe_bg);
                    mBtModify.setEnabled(false);
                }


            }
        });
    }


}
