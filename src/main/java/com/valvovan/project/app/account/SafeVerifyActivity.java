/*
 * Runs the phone verification step that comes before a password reset. Typing a phone number that
 * matches regex fetches an image captcha once through getImgCode. The user enters that captcha to
 * request an SMS code of type "2", which starts a 60-second countdown on the request label and
 * fetches a fresh captcha. Both text watchers enable the next button using the same phone-and-code
 * test. Clicking next sends the number and code to verifySmsCode, and a result of "1" opens
 * ResetPwdActivity with the number in the "phone" extra and finishes this screen.
 */
package com.valvovan.project.app.account;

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

import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.data.ImageVerifyData;
import com.valvovan.project.app.account.data.SmsCodeData;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.order.zfb.Base64;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/***************************************
 * 安全校验
 */

public class SafeVerifyActivity extends BaseActivity {
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.view_verify_code_img)
    ImageView viewVerifyCodeImg;
    @BindView(R.id.et_verify_code_img)
    EditText etVerifyCodeImg;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.clean_code)
    ImageView cleanCode;
    @BindView(R.id.tv_get_sms_verify_code)
    TextView tvGetSmsVerifyCode;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Holds the last captcha returned with result "1". It stays set afterwards, so the phone
     * watcher fetches a captcha only the first time a valid number is typed, and later captchas
     * come only after an SMS code is sent.
     */
    private ImageVerifyData.DataBean imageData; //图形验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_verify_layout);
        ButterKnife.bind(this);
        initView();
        initEvent();

    }

    private void initView() {
        initTitleViews();
        initBackButton();
        btnNext.setEnabled(false);
    }


    /**
     * Accepts 11-digit numbers: a three-digit prefix from the listed 13x, 14x, 15x, 17x and 18x
     * ranges followed by exactly eight digits. For example "13812345678" matches, while
     * "12812345678" and the 10-digit "1381234567" do not.
     */
    private String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$";

    private void initEvent() {
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, but a captcha is requested only once the whole text matches
                // and no captcha has been stored yet.
                if (Pattern.matches(regex, etMobile.getText().toString())) {
                    if (imageData == null)
                        getImgCode();
                }


                // Next is enabled only for a matching number plus an SMS code of four or more
                // characters; for example "1234" enables it and "123" does not. The same test is
                // repeated in the code field's watcher, so editing either field updates the
                // button.
                if (!TextUtils.isEmpty(etMobile.getText().toString()) && Pattern.matches(regex, etMobile.getText().toString()) && !TextUtils.isEmpty(etVerifyCode.getText().toString())
                        && etVerifyCode.getText().toString().length() > 3) {
                    btnNext.setBackgroundResource(R.drawable.shape_black_bg);
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_bebebe_bg);
                    btnNext.setEnabled(false);
                }


            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the code field: it is visible when the field has text and
                // hidden when the field is empty.
                if (!TextUtils.isEmpty(s) && cleanCode.getVisibility() == View.GONE)
                    cleanCode.setVisibility(View.VISIBLE);
                else if (TextUtils.isEmpty(s))
                    cleanCode.setVisibility(View.GONE);

                // An emptied field returns here and leaves the button as it was; the clear button
                // is the path that disables it explicitly.
                if (s.toString().isEmpty())
                    return;

                if (!TextUtils.isEmpty(etMobile.getText().toString()) && Pattern.matches(regex, etMobile.getText().toString()) && !TextUtils.isEmpty(etVerifyCode.getText().toString())
                        && etVerifyCode.getText().toString().length() > 3) {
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
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.shape_bebebe_bg);
                break;
            case R.id.tv_get_sms_verify_code:
                // Clicks are ignored unless the label reads exactly this text. After a code is
                // sent the label is handed to RxTool.countDown with this same text, so repeat
                // requests are blocked while the label shows other text.
                if (!TextUtils.equals("获取验证码", tvGetSmsVerifyCode.getText().toString()))
                    return;
                // The number and the captcha text are checked in that order, and the first failure
                // shows a warning and sends nothing.
                if (!Pattern.matches(regex, etMobile.getText().toString())) {
                    RxToast.warning("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etVerifyCodeImg.getText().toString())) {
                    RxToast.warning("请输入图形验证码");
                    return;
                }
                // Posts "ac" as the phone, "imgCode" as the typed captcha and "type" as "2";
                // verifySmsCode later sends the same "type" with the number under "mb".
                Map<String, String> params = new HashMap<>();
                params.put("ac", etMobile.getText().toString());
                params.put("imgCode", etVerifyCodeImg.getText().toString());
                params.put("type", "2");

                ServiceManger.getInstance().getSmsCode(params, new BaseRequestCallback<SmsCodeData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(SmsCodeData data) {
                        if (data != null) {
                            if (TextUtils.equals("1", data.getResult().getResult())) {
                                // The countdown runs for 60000 ms in 1000 ms steps, that is 60
                                // seconds at one-second intervals, and a new captcha is then
                                // fetched for the next request.
                                RxTool.countDown(tvGetSmsVerifyCode, 60000, 1000, "获取验证码");
                                //短信发送成功，重新获取图形验证码
                                getImgCode();
                            } else
                                RxToast.warning(data.getResult().getMessage());
                        }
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
                });
                break;
            case R.id.btn_next:
                // Next can be enabled with four or five characters, but the code is only submitted
                // when it has exactly six; otherwise a warning is shown and no request is made.
                if (etVerifyCode.getText().toString().length() != 6) {
                    RxToast.warning("短信验证码格式错误");
                    break;
                }
                Map<String, String> params1 = new HashMap<>();
                params1.put("mb", etMobile.getText().toString());
                params1.put("type", "2");
                params1.put("code", etVerifyCode.getText().toString());

                ServiceManger.getInstance().verifySmsCode(params1, new BaseRequestCallback<ResultCommonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(ResultCommonBean data) {
                        if (data != null) {
                            if (TextUtils.equals("1", data.getResult().getResult())) {
                                // The verified number is passed to ResetPwdActivity as the "phone"
                                // extra, where it is shown and posted as "mb". Finishing here
                                // removes this screen from the back stack.
                                startActivity(new Intent(SafeVerifyActivity.this, ResetPwdActivity.class)
                                        .putExtra("phone", etMobile.getText().toString()));
                                finish();
                            } else
                                RxToast.warning(data.getResult().getMessage());
                        }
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
                });
                break;
        }
    }

    /**
     * Requests a captcha for the number currently typed. On result "1" it stores the data and
     * shows its verifyCodeImg, Base64-decoded into bytes and then into a bitmap. Any other result
     * leaves the previous captcha and image in place. Like the other requests, it shows the
     * progress dialog from start to end and passes its subscription to addDisposable.
     */
    private void getImgCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mb", etMobile.getText().toString());
        ServiceManger.getInstance().getImageVerify(params, new BaseRequestCallback<ImageVerifyData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ImageVerifyData data) {
                if (data != null) {
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        imageData = data.getData();
                        viewVerifyCodeImg.setImageBitmap(RxImageTool.bytes2Bitmap(Base64.decode(imageData.getVerifyCodeImg())));
                    }
                }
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
        });
    }
}
