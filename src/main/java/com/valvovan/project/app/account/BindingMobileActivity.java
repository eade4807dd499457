/*
 * Lets the user attach a mobile number to the current login in three server round trips, then
 * reports the outcome over EventBus. Typing a number that matches the pattern fetches a picture
 * code. The SMS request needs that picture code and starts a 60-second countdown. The next button
 * first checks the SMS code on the server, and only on success calls bindPhone. The fields
 * imageData, isSendVerify and isBindDone carry state between these steps, and onDestroy reads
 * isBindDone to clear the login when the screen closes without a completed bind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.data.ImageVerifyData;
import com.valvovan.project.app.account.data.SmsCodeData;
import com.valvovan.project.app.account.event.LoginEvent;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.order.zfb.Base64;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.settings.data.BoundAccountBean;
import com.valvovan.project.app.tools.PreferencesUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号码页面
 */

public class BindingMobileActivity extends BaseActivity {

    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    /**
     * 验证码图片
     */
    @BindView(R.id.view_verify_code_img)
    ImageView viewVerifyCodeImg;
    /**
     * 图形验证码
     */
    @BindView(R.id.et_verify_code_img)
    EditText etVerifyCodeImg;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;
    /**
     * 验证码
     */
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.clean_code)
    ImageView cleanCode;
    @BindView(R.id.tv_get_sms_verify_code)
    TextView tvGetSmsVerifyCode;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Read from the launching intent's "type" extra and sent unchanged as the binding type in
     * bindPhone. It is null when the extra is absent, and it is separate from the fixed "5" used
     * by both SMS requests.
     */
    private String type;

    private boolean phoneIsExit = false;
    private boolean phoneIsCheck = false;

    /**
     * Picture-code response, null until a fetch succeeds. While it is null, every edit that leaves
     * a valid number fetches again. After one success, no new picture code is requested.
     */
    private ImageVerifyData.DataBean imageData;
    private boolean isBindPhone=false;
    /**
     * Set only when the server accepts an SMS request, and btn_next refuses to verify until then.
     * A code typed before any SMS was sent is therefore never submitted.
     */
    private boolean isSendVerify=false;
    /**
     * Becomes true just before finish() after a successful bind, which tells onDestroy to keep the
     * session. Every other way out of the screen leaves it false.
     */
    private boolean isBindDone=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_verify_layout);
        // Views must be bound before initView and initEvent run, because both attach listeners to
        // the bound fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("");
        tvTitle.setText("绑定手机号");
        etMobile.setHint("请输入手机号");
        type = getIntent().getStringExtra("type");
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvTip.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pattern accepts 11 characters: one of the listed three-character prefixes
                // followed by eight digits. For example, 13812345678 matches as 138 plus 12345678.
                // A match with no picture code yet triggers the fetch, so the image appears as
                // soon as the number is complete.
                if (Pattern.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$", etMobile.getText().toString()) && imageData == null) {
                    getImgCode();
                }
                // The button turns black and enabled only when the number matches and the SMS code
                // has exactly 6 characters. For example, a valid number with a 5-character code
                // keeps it grey and disabled.
                if (TextUtils.isEmpty(etMobile.getText().toString())
                        || !Pattern.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$", etMobile.getText().toString())
                        || TextUtils.isEmpty(etVerifyCode.getText().toString()) || etVerifyCode.getText().toString().length() != 6) {
                    btnNext.setBackgroundResource(R.drawable.shape_bebebe_bg);
                    btnNext.setEnabled(false);
                    phoneIsCheck = false;
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_black_bg);
                    btnNext.setEnabled(true);
                }
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvTip.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher looks at the code alone, so a 6-character code enables the button
                // even while the number is invalid. The number is checked again when the button is
                // clicked.
                if (TextUtils.isEmpty(etVerifyCode.getText().toString()) || etVerifyCode.getText().toString().length() != 6) {
                    btnNext.setBackgroundResource(R.drawable.shape_bebebe_bg);
                    btnNext.setEnabled(false);
                    phoneIsCheck = false;
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_black_bg);
                    btnNext.setEnabled(true);
                }
            }
        });
    }

    /**
     * Requests the picture code for the typed number under key "mb". On a result of "1" it keeps
     * the data and shows the image, which arrives as Base64 text and is decoded to bytes and then
     * to a bitmap. Any other result leaves imageData null, so the next valid edit retries.
     */
    private void getImgCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mb", etMobile.getText().toString());
        ServiceManger.getInstance().getImageVerify(map, new BaseRequestCallback<ImageVerifyData>() {
            @Override
            public void onSuccess(ImageVerifyData data) {
                if (data != null) {
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        imageData = data.getData();
                        viewVerifyCodeImg.setImageBitmap(RxImageTool.bytes2Bitmap(Base64.decode(imageData.getVerifyCodeImg())));
                    }
                }
            }

            // Each request in this screen hands its subscription to addDisposable from the base
            // activity.
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            // The progress dialog is shown in onStart and dismissed in onEnd, so it brackets the
            // request.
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

    @Override
    protected void initBackButton() {
        // The back control only finishes the activity, so onDestroy runs with isBindDone false and
        // clears the session.
        title_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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

                // The button is enabled here only on the first non-empty edit, while the clear
                // icon is still hidden, and only when the code is 6 characters.
                if (!TextUtils.isEmpty(s) && cleanCode.getVisibility() == View.GONE) {
                    cleanCode.setVisibility(View.VISIBLE);
                    if (s.length() == 6) {
                        btnNext.setBackgroundResource(R.drawable.shape_black_bg);
                        btnNext.setEnabled(true);
                    }
                } else if (TextUtils.isEmpty(s)) {
                    cleanCode.setVisibility(View.GONE);
                }
                if (s.toString().isEmpty()) {
                    return;
                }
            }
        });
    }

    @OnClick({R.id.clean_code, R.id.tv_get_sms_verify_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean_code:
                // Clearing the text runs the code watchers: the clear icon hides and the button is
                // disabled.
                etVerifyCode.setText("");
                break;
            case R.id.tv_get_sms_verify_code:
                // The SMS request needs a matching number and a non-empty picture code. Each
                // failed check shows a toast and sends nothing.
                if (TextUtils.isEmpty(etMobile.getText().toString()) || !Pattern.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$", etMobile.getText().toString())) {
                    RxToast.error("手机号码有误");
                    return;
                }
                if (TextUtils.isEmpty(etVerifyCodeImg.getText().toString())) {
                    RxToast.warning("请输入图形验证码");
                    return;
                }
                // A request goes out only while the label reads exactly 获取验证码, which is also the
                // text the countdown finishes with. While the countdown shows any other text, taps
                // send nothing.
                if (TextUtils.equals("获取验证码", tvGetSmsVerifyCode.getText().toString())) {
                    Map<String, String> map = new HashMap<>();
                    // This request sends the number as "ac" along with the picture code and the
                    // fixed type "5". The verify call below sends the number as "mb" with the same
                    // type.
                    map.put("ac", etMobile.getText().toString());
                    map.put("imgCode", etVerifyCodeImg.getText().toString());
                    map.put("type", "5");
                    ServiceManger.getInstance().getSmsCode(map, new BaseRequestCallback<SmsCodeData>() {
                        @Override
                        public void onSuccess(SmsCodeData data) {
                            if (data != null) {
                                if (TextUtils.equals("1", data.getResult().getResult())) {
                                    isSendVerify=true;
                                    // Counts down 60000 ms in 1000 ms steps, that is 60 ticks,
                                    // then restores the label so a new request can go out.
                                    RxTool.countDown(tvGetSmsVerifyCode, 60000L, 1000L, "获取验证码");
                                } else {
                                    // A rejected request shows the server message and leaves
                                    // isSendVerify unchanged. A null response is ignored without
                                    // any message.
                                    RxToast.error(data.getResult().getMessage());
                                }
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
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

                break;
            case R.id.btn_next:
                // These checks repeat the watcher rules because the code watcher alone can enable
                // the button. isSendVerify is checked last, so with a valid number and code but no
                // SMS sent, the user sees 还未获取验证码.
                if (TextUtils.isEmpty(etMobile.getText().toString())) {
                    RxToast.showToast("请输入手机号");
                    return;
                }
                if (!Pattern.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$", etMobile.getText().toString())) {
                    RxToast.showToast("手机号码有误");
                    return;
                }
                if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
                    RxToast.showToast("请输入验证码");
                    return;
                }
                if (!isSendVerify){
                    RxToast.showToast("还未获取验证码");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("mb", etMobile.getText().toString());
                map.put("type", "5");
                map.put("code", etVerifyCode.getText().toString());

                // The code is checked on the server first, and only a result of "1" goes on to
                // bindPhone. Any other result shows the server message and the screen stays open.
                ServiceManger.getInstance().verifySmsCode(map, new BaseRequestCallback<ResultCommonBean>() {
                    @Override
                    public void onSuccess(ResultCommonBean data) {
                        if (data != null) {
                            if (TextUtils.equals("1", data.getResult().getResult())) {
                                bindPhone();
                            } else {
                                RxToast.warning(data.getResult().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mDialog.showProgressDialog("校验中……");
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
     * 绑定手机号
     */
    private void bindPhone() {
        // Reads the number from the field again and rechecks it before sending it under "mb" with
        // the intent's type.
        if (TextUtils.isEmpty(etMobile.getText().toString())) {
            RxToast.showToast("请输入手机号");
            return;
        }
        if (!Pattern.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$", etMobile.getText().toString())) {
            RxToast.showToast("手机号码有误");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mb", etMobile.getText().toString());
        map.put("type", type);
        ServiceManger.getInstance().boundAccount(map, new BaseRequestCallback<BoundAccountBean>() {
            @Override
            public void onSuccess(BoundAccountBean data) {
                if (mDialog != null) {
                    mDialog.dissmissDialog();
                }
                if (data != null) {
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        // On success, the new session id is stored only when the server returns
                        // one. union_login_bind is then set to YES, LoginEvent(true) is posted,
                        // and isBindDone is set before finish() so that onDestroy keeps the
                        // session.
                        if (data.getData().getSessionId() != null) {
                            PreferencesUtils.getInstance().put("session_id", data.getData().getSessionId());
                        }
                        PreferencesUtils.getInstance().put("union_login_bind", "YES");
                        EventBus.getDefault().post(new LoginEvent(true));
                        isBindDone=true;
                        finish();
                    }else {
                        isBindDone=false;
                    }
                    // The server message is shown for both success and failure, and a failed bind
                    // keeps the screen open.
                    RxToast.info(data.getResult().getMessage());
                } else {
                    RxToast.info("绑定失败");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog("绑定中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any close without a completed bind, including back or a failed verify, clears the cached
        // user info and the stored session id and posts LoginEvent(false). Listeners then treat
        // the user as logged out.
        if (!isBindDone) {
            BaseApplication.getInstance().setUserInfoData(null);
            PreferencesUtils.getInstance().remove("session_id");
            EventBus.getDefault().post(new LoginEvent(false));
        }
    }
}
