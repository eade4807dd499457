/*
 * Registration screen. Once the mobile number matches the pattern, it fetches an image captcha.
 * The SMS link checks the number and the captcha input, asks the server whether the number is
 * still free, and only then requests an SMS code and starts a 60 second countdown. A watcher on
 * three fields enables the register button, which sends the number, SMS code and password. On
 * success the session id is saved, a RegisterEvent is posted and the screen closes. Each request
 * adds its Disposable so onDestroy cancels it.
 */
package com.valvovan.project.app.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.data.ImageVerifyData;
import com.valvovan.project.app.account.data.RegisterData;
import com.valvovan.project.app.account.data.SmsCodeData;
import com.valvovan.project.app.account.event.RegisterEvent;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.order.zfb.Base64;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.PreferencesUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 注册：手机号（未注册过）、图形验证码、短信验证码（type 4）和密码；注册成功即登录，发出RegisterEvent
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Eleven digits in all: a three-digit prefix from the listed ranges, such as 138, then any
     * eight digits. It gates both the register button and the SMS request.
     */
    private static final String MOBILE_REGEX = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$";

    private EditText etMobile;
    private EditText etVerifyCodeImg;
    private ImageView viewVerifyCodeImg;
    private EditText etVerifyCode;
    private TextView tvGetSmsVerifyCode;
    private EditText etPassword;
    private Button btnRegister;
    /**
     * The current image captcha; it is null until the first one arrives, which is what tells the
     * watcher to fetch one.
     */
    private ImageVerifyData.DataBean imageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        initTitleViews();
        initBackButton();
        setBarTitle("注册");
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etVerifyCodeImg = (EditText) findViewById(R.id.et_verify_code_img);
        viewVerifyCodeImg = (ImageView) findViewById(R.id.view_verify_code_img);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        tvGetSmsVerifyCode = (TextView) findViewById(R.id.tv_get_sms_verify_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnRegister = (Button) findViewById(R.id.btn_register);
        // Starts disabled; only the watcher below enables it.
        btnRegister.setEnabled(false);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit of the mobile, SMS code or password field; the image captcha
                // field has no watcher, so it never changes the button.
                boolean mobileOk = Pattern.matches(MOBILE_REGEX, etMobile.getText().toString());
                // Until a captcha arrives, each edit that leaves a valid number sends another
                // request.
                if (mobileOk && imageData == null) {
                    getImgCode();
                }
                // Needs a valid number, an SMS code of exactly 6 characters and a password of at
                // least 6: code 123456 with password abc123 enables the button, code 12345 does
                // not.
                btnRegister.setEnabled(mobileOk && etVerifyCode.getText().length() == 6
                        && etPassword.getText().length() >= 6);
            }
        };
        etMobile.addTextChangedListener(watcher);
        etVerifyCode.addTextChangedListener(watcher);
        etPassword.addTextChangedListener(watcher);
        viewVerifyCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image fetches a fresh captcha for the number currently typed.
                getImgCode();
            }
        });
        tvGetSmsVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure; the server is asked only
                // when both pass.
                if (!Pattern.matches(MOBILE_REGEX, etMobile.getText().toString())) {
                    RxToast.error("手机号码有误");
                } else if (TextUtils.isEmpty(etVerifyCodeImg.getText())) {
                    RxToast.warning("请输入图形验证码");
                } else {
                    validateAccount();
                }
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    /**
     * 获取图形验证码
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
                // A result of "1" marks success here and in the other responses; any other value
                // keeps the old image and imageData.
                if (data != null && TextUtils.equals("1", data.getResult().getResult())) {
                    imageData = data.getData();
                    // The image arrives as Base64 text, which is decoded to bytes and then to a
                    // bitmap.
                    viewVerifyCodeImg.setImageBitmap(RxImageTool.bytes2Bitmap(Base64.decode(imageData.getVerifyCodeImg())));
                }
            }
        });
    }

    /**
     * 手机号没有注册过才发送短信验证码
     */
    private void validateAccount() {
        ServiceManger.getInstance().validateAccount(etMobile.getText().toString(), new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ResultCommonBean data) {
                // "1" means the number may register, so the SMS request follows; otherwise the
                // server's message is shown and no code is sent, and a null response does nothing.
                if (data != null && TextUtils.equals("1", data.getResult().getResult())) {
                    getSmsCode();
                } else if (data != null) {
                    RxToast.warning(data.getResult().getMessage());
                }
            }
        });
    }

    private void getSmsCode() {
        Map<String, String> params = new HashMap<>();
        params.put("ac", etMobile.getText().toString());
        params.put("imgCode", etVerifyCodeImg.getText().toString());
        params.put("type", "4");
        ServiceManger.getInstance().getSmsCode(params, new BaseRequestCallback<SmsCodeData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(SmsCodeData data) {
                if (data != null && TextUtils.equals("1", data.getResult().getResult())) {
                    // Runs a countdown of 60 seconds in 1 second steps on the SMS link.
                    RxTool.countDown(tvGetSmsVerifyCode, 60000, 1000, "获取验证码");
                } else if (data != null) {
                    RxToast.warning(data.getResult().getMessage());
                    // A failed SMS request also fetches a new image captcha, so the next attempt
                    // starts from a fresh one.
                    getImgCode();
                }
            }
        });
    }

    private void register() {
        Map<String, String> params = new HashMap<>();
        // The image captcha is not sent with registration, only the number, the SMS code and the
        // password.
        params.put("mb", etMobile.getText().toString());
        params.put("code", etVerifyCode.getText().toString());
        params.put("pwd", etPassword.getText().toString());
        ServiceManger.getInstance().register(params, new BaseRequestCallback<RegisterData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onStart() {
                // onStart and onEnd bracket the request with the loading dialog.
                mDialog.showProgressDialog("注册中……");
            }

            @Override
            public void onEnd() {
                mDialog.dissmissDialog();
            }

            @Override
            public void onSuccess(RegisterData data) {
                if (data != null && TextUtils.equals("1", data.getResult().getResult())) {
                    // Saving session_id is what makes BaseApplication.isLogin report a logged-in
                    // user.
                    PreferencesUtils.getInstance().put("session_id", data.getData().getSessionId());
                    PreferencesUtils.getInstance().put("union_login_bind", "YES");
                    // Posted before finish, so listeners on the default bus learn of the new
                    // account as this screen closes.
                    EventBus.getDefault().post(new RegisterEvent());
                    finish();
                } else if (data != null) {
                    // On failure the screen stays open and shows the server's message.
                    RxToast.info(data.getResult().getMessage());
                }
            }
        });
    }
}
