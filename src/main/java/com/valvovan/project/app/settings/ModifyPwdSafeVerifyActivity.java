/*
 * Runs an SMS check before a password change. It shows the signed-in user's masked phone number,
 * lets the user request a code, and sends the typed code for verification. The phone is read once
 * in initData into mPhone, and both requests reuse it. A text watcher on the code field drives the
 * clear icon and whether the next button is enabled, and one click handler dispatches the clear,
 * request and submit actions. A verification result of "1" starts ModifyPwdActivity with the phone
 * as an extra and finishes this screen.
 */
package com.valvovan.project.app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import com.vondear.rxtool.RxTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.data.ResultBean;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.ActivityUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdSafeVerifyActivity extends BaseActivity {


    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.clean_code)
    ImageView cleanCode;
    @BindView(R.id.tv_get_sms_verify_code)
    TextView tvGetSmsVerifyCode;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Filled by initData with the signed-in user's phone. It stays empty when the user info or its
     * phone is absent, and then both requests send an empty value.
     */
    String mPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_verify_layout);
        // Binding must run before initView and initData, since both touch the bound btnNext and
        // titleNameTv fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        if (BaseApplication.getInstance().getUserInfoData() != null && BaseApplication.getInstance().getUserInfoData().getData() != null) {
            if (BaseApplication.getInstance().getUserInfoData().getData().getPhone() != null) {
                mPhone = BaseApplication.getInstance().getUserInfoData().getData().getPhone();
                // Needs eleven consecutive digits to match and masks the middle four, e.g.
                // 13812345678 becomes 138****5678; a number without such a run is shown unchanged.
                String mobile = mPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                titleNameTv.setText("请输入" + mobile + "收到的短信验证码");
            }
        }
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        // The button starts disabled until the text watcher sees enough input.
        btnNext.setEnabled(false);
    }

    private void initEvent() {
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon appears on the first non-empty text and hides again when the
                // field becomes empty.
                if (!TextUtils.isEmpty(s) && cleanCode.getVisibility() == View.GONE) {
                    cleanCode.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    cleanCode.setVisibility(View.GONE);
                }
                // On empty text the button keeps its current state; deleting down to three
                // characters has already disabled it by then.
                if (s.toString().isEmpty()) return;
                // Enables at four or more characters, while the submit path demands exactly six.
                // So 5 digits enable the button, but a click only shows the format warning.
                if (!TextUtils.isEmpty(etVerifyCode.getText().toString()) && etVerifyCode.getText().toString().length() > 3) {
                    btnNext.setBackgroundResource(R.drawable.shape_black_bg);
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_bebebe_bg);
                    btnNext.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.clean_code, R.id.tv_get_sms_verify_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean_code:
                etVerifyCode.setText("");
                // Clearing the text also fires the watcher, which hides the icon. The button is
                // reset here because the watcher returns early on empty text.
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.shape_bebebe_bg);
                break;
            case R.id.tv_get_sms_verify_code:
                // The countdown and the request start only when the label shows the idle text.
                // During the 60 s countdown, in 1 s steps, the label differs, so a click does
                // nothing.
                if (!TextUtils.equals("获取验证码", tvGetSmsVerifyCode.getText().toString()))
                    return;
                RxTool.countDown(tvGetSmsVerifyCode, 60000L, 1000L, "获取验证码");
                // The request is built after the countdown starts, so the label stays locked while
                // the request runs; onSuccess does not read the result.
                Map<String, String> map = new HashMap<>();
                map.put("ac", mPhone);
                map.put("type", "3");
                ServiceManger.getInstance().verifySmsCode(map, new BaseRequestCallback<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // mDialog is inherited from BaseActivity; the progress dialog shown in
                        // onStart is dismissed in onEnd.
                        mDialog.showProgressDialog("加载中……");
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        mDialog.dissmissDialog();
                    }

                    @Override
                    public void onSuccess(ResultBean result) {
                    }
                });
                break;
            case R.id.btn_next:
                // Only a six-character code is sent; any other length shows a format warning and
                // makes no request.
                if (etVerifyCode.getText().toString().length() != 6) {
                    RxToast.warning("短信验证码格式错误");
                    return;
                }
                Map<String, String> verifyMap = new HashMap<>();
                verifyMap.put("mb", mPhone);
                verifyMap.put("type", "3");
                verifyMap.put("code", etVerifyCode.getText().toString());
                ServiceManger.getInstance().verifySmsCode(verifyMap, new BaseRequestCallback<ResultCommonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mDialog.showProgressDialog("加载中……");
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        mDialog.dissmissDialog();
                    }

                    @Override
                    public void onSuccess(ResultCommonBean response) {
                        // A null response does nothing. A result other than "1" keeps the user
                        // here with an error toast so they can try again.
                        if (response != null) {
                            if (TextUtils.equals("1", response.getResult().getResult()
                            )) {
                                startActivity(new Intent(ModifyPwdSafeVerifyActivity.this, ModifyPwdActivity.class)
                                        .putExtra("phone", mPhone));
                                // Finishing after starting ModifyPwdActivity removes this screen
                                // from the back stack.
                                ActivityUtil.finishActivity(ModifyPwdSafeVerifyActivity.this);
                                return;
                            }
                            RxToast.warning("短信验证码错误");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
