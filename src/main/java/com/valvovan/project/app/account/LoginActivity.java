/*
 * Runs the sign-in screen. Two text watchers keep the login button enabled only while the mobile
 * field is non-empty and the password has more than five characters. One click handler routes
 * every bound view to navigation, field clearing, password-visibility toggling or a login request.
 * A successful password login stores the session id, sets the binding flag to "YES", posts a
 * LoginEvent and closes the screen. A social sign-in sends the SDK profile data to the union login
 * service through authListener, and a RegisterEvent received while registered also closes the
 * screen.
 */
package com.valvovan.project.app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.data.LoginData;
import com.valvovan.project.app.account.event.LoginEvent;
import com.valvovan.project.app.account.event.RegisterEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.tools.PreferencesUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.iv_clean_phone)
    ImageView mIvCleanPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.clean_password)
    ImageView mCleanPassword;
    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.forget_password)
    TextView mForgetPassword;
    @BindView(R.id.iv_login_qq)
    ImageView mIvLoginQQ;
    @BindView(R.id.iv_login_wx)
    ImageView mIvLoginWx;
    @BindView(R.id.iv_login_wb)
    ImageView mIvLoginWb;
    @BindView(R.id.title_back_btn)
    ImageView titleBackBtn;
    @BindView(R.id.title_back_layout)
    RelativeLayout titleBackLayout;
    @BindView(R.id.title_iv_1)
    TextView titleIv1;
    @BindView(R.id.service)
    LinearLayout service;
    @BindView(R.id.content)
    LinearLayout content;
    /**
     * screenHeight is set from the display metrics in initView, and keyHeight is one third of it;
     * for example, 1920 px gives 640.
     */
    private int   screenHeight = 0;
    private int   keyHeight    = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // setContentView has to come first because binding looks the views up in the inflated
        // layout, and initView and initEvent come last because they use the bound fields.
        ButterKnife.bind(this);
        // This registration pairs with unregister in onDestroy, and onRegister only receives
        // events between the two.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    private void initView() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        keyHeight = screenHeight/3;
        // The button starts disabled because both fields start empty, and only the watchers below
        // can enable it.
        mBtnLogin.setEnabled(false);
    }

    private void initEvent() {
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && mIvCleanPhone.getVisibility() == View.GONE) {
                    mIvCleanPhone.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    mIvCleanPhone.setVisibility(View.GONE);
                }
                // Both fields are re-read here, so editing either one re-checks the button with
                // the same rule. With mobile "138" and password "12345" (five characters), the
                // button stays disabled, and a sixth character enables it.
                if(!TextUtils.isEmpty(mEtMobile.getText().toString()) && !TextUtils.isEmpty(mEtPassword.getText().toString()) && mEtPassword.getText().toString().length() > 5){
                    mBtnLogin.setEnabled(true);
                }else {
                    mBtnLogin.setEnabled(false);
                }
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && mCleanPassword.getVisibility() == View.GONE) {
                    mCleanPassword.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)){
                    mCleanPassword.setVisibility(View.GONE);
                }
                // The condition "length > 5" means at least six characters, so an empty password
                // ends up disabled both here and in the check below.
                if (s.toString().isEmpty()) mBtnLogin.setEnabled(false);
                if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mEtMobile.getText().toString()) && mEtPassword.getText().toString().length() > 5){
                    mBtnLogin.setEnabled(true);
                }else {
                    mBtnLogin.setEnabled(false);
                }
            }
        });
    }

    /**
     * Masks the window flags with FLAG_FULLSCREEN, so other flags set alongside it do not change
     * the result.
     */
    public boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
    /**
     * This is the single click target for every id in the annotation, and the binding class sends
     * each of those views' clicks here.
     */
    @OnClick({R.id.title_back_layout, R.id.title_iv_1, R.id.iv_login_qq, R.id.iv_login_wx, R.id.iv_login_wb, R.id.iv_clean_phone, R.id.clean_password, R.id.iv_show_pwd, R.id.btn_login, R.id.forget_password})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.title_back_layout:
                finish();
                break;
            case R.id.title_iv_1:
                ActivityUtil.startToActivity(LoginActivity.this, RegisterActivity.class);
                break;
            // Each social button asks UMShareAPI for profile data of its SHARE_MEDIA platform, and
            // the result arrives in authListener.
            case R.id.iv_login_qq:
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_login_wx:
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.iv_login_wb:
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.iv_clean_phone:
                // Setting empty text also runs the mobile watcher, and an empty mobile fails the
                // enable check, so the button is off either way.
                mEtMobile.setText("");
                mBtnLogin.setEnabled(false);
                break;
            case R.id.clean_password:
                mEtPassword.setText("");
                // setText("") runs the password watcher, which disables the button on empty text.
                // This explicit disable turns the button off as well.
                mBtnLogin.setEnabled(false);
                break;
            case R.id.iv_show_pwd:
                // toggle between visible and masked password input
                if (mEtPassword.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mIvShowPwd.setImageResource(R.drawable.ic_pass_show);
                } else {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIvShowPwd.setImageResource(R.drawable.ic_pass_hide);
                }
                // The cursor is put back after the last character, and this step is skipped when
                // the field is empty.
                String pwd = mEtPassword.getText().toString();
                if (!TextUtils.isEmpty(pwd))
                    mEtPassword.setSelection(pwd.length());
                break;
            case R.id.btn_login:
                RxKeyboardTool.hideSoftInput(mContext);
                // Sends the mobile number as "ac" and the password as "pwd". The progress dialog
                // shows from onStart until onEnd, and the request's Disposable goes to
                // addDisposable.
                Map<String, String> params = new HashMap<>();
                params.put("ac", mEtMobile.getText().toString());
                params.put("pwd", mEtPassword.getText().toString());
                ServiceManger.getInstance().login(params, new BaseRequestCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData data) {
                        if (data != null) {
                            // The result code "1" means success, while any other code shows the
                            // server message and keeps the screen open. A null response does
                            // nothing.
                            if(TextUtils.equals("1",data.getResult().getResult())) {
                                PreferencesUtils.getInstance().put("session_id",data.getData().getSessionId());
                                // On this path the binding flag is always "YES", matching union
                                // login for accounts whose state isn't "0".
                                PreferencesUtils.getInstance().put("union_login_bind","YES");
                                EventBus.getDefault().post(new LoginEvent(true));
                                LoginActivity.this.finish();
                            }else{
                                RxToast.info(data.getResult().getMessage());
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

                break;
            case R.id.forget_password:
                ActivityUtil.startToActivity(LoginActivity.this, SafeVerifyActivity.class);
                break;
        }
    }

    /**
     * Receives the social SDK's result for the three platform buttons, and only onComplete and
     * onError act on it.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if(mDialog != null){
                mDialog.showProgressDialog();
            }
            // When data is null, no union login request is sent.
            if (data != null) {
                final Map<String,String> params = new HashMap<>();
                // platform type codes expected by the union login service
                if (platform == SHARE_MEDIA.WEIXIN) {
                    params.put("type","2");
                }else if (platform == SHARE_MEDIA.QQ) {
                    params.put("type","1");
                }else if (platform == SHARE_MEDIA.SINA) {
                    params.put("type","3");
                }
                // The platform's "uid" is sent as "uuid" and also kept in a final local, so the
                // success callback can pass it to BindingMobileActivity.
                params.put("uuid",data.get("uid"));
                final String uuid = data.get("uid");
                // A gender of "男" maps to sex "1" and "女" maps to "2", while any other value
                // leaves sex out of the request.
                if("男".equals(data.get("gender"))){
                    params.put("sex","1");
                }else if("女".equals(data.get("gender"))){
                    params.put("sex","2");
                }
                // Each profile key is copied as it comes, and a key missing from data puts a null
                // value into params.
                params.put("picUrl",data.get("iconurl"));
                params.put("province",data.get("province"));
                params.put("city",data.get("city"));
                params.put("nickName",data.get("name"));
                // This dialog was opened in onComplete rather than in onStart, so onSuccess and
                // onFailed each dismiss it.
                ServiceManger.getInstance().unionLogin(params, new BaseRequestCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData data) {
                        if(mDialog != null){
                            mDialog.dissmissDialog();
                        }
                        if (data != null) {
                            if(TextUtils.equals("1",data.getResult().getResult())) {
                                PreferencesUtils.getInstance().put("session_id",data.getData().getSessionId());
                                // account state "0": no mobile number bound yet
                                if (TextUtils.equals(data.getData().getAccountState(),"0")) {
                                    PreferencesUtils.getInstance().put("union_login_bind","NO");
                                    // Carries the uuid and the platform type code to
                                    // BindingMobileActivity, and no LoginEvent is posted on this
                                    // path.
                                    Intent intent = new Intent(LoginActivity.this,BindingMobileActivity.class);
                                    intent.putExtra("uuid",uuid);
                                    intent.putExtra("type",params.get("type"));
                                    startActivity(intent);
                                }else{
                                    PreferencesUtils.getInstance().put("union_login_bind","YES");
                                    EventBus.getDefault().post(new LoginEvent(true));
                                }
                                // Both success branches close this screen.
                                LoginActivity.this.finish();
                            }else{
                                RxToast.info(data.getResult().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        if(mDialog != null){
                            mDialog.dissmissDialog();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the SDK's error message in a long toast, while onCancel does nothing and the
            // screen simply stays open.
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the base class and also to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread, and any RegisterEvent posted while this screen is registered
     * finishes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegister(RegisterEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
