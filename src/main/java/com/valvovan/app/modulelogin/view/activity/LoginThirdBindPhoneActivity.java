/*
 * Runs the screen where a user who signed in with a third-party account binds a mobile number,
 * either to an existing account or as part of a new registration. onCreate reads the account
 * details from the launching Intent, takes its widgets from a shared LoginView and attaches a
 * custom keyboard. Phone entry and slider unlocks are passed to AvoidMicroMessageDisturbPresenter,
 * and the LoginValidateView callbacks react to the check results by sending SMS or voice codes
 * through CommomEasyTask. Flags shared by these callbacks decide which slider shows hints and what
 * onUnlock counts as a finished slide. A successful bind broadcasts, marks the user logged in and
 * closes the screen.
 */
package com.valvovan.app.modulelogin.view.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RippleEffect.RippleView;
import com.slideUnlockView.MySeekBarUnlockView;
import com.valvovan.app.basexiu.base.BaseHtml5Activity;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.keyboard.listener.KeyboardTouchListener;
import com.valvovan.app.basexiu.keyboard.utils.KeyboardUtil;
import com.valvovan.app.basexiu.net.rxandroid.CommomEasyTask;
import com.valvovan.app.basexiu.user.ThirdBindInfo;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulelogin.R;
import com.valvovan.app.modulelogin.model.task.UserUnionLoginTask;
import com.valvovan.app.modulelogin.presenter.AvoidMicroMessageDisturbPresenter;
import com.valvovan.commLib.widget.CommView.LoginView;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.editText.SDelEditText;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.DataCallback;
import unnamed.LoginStateUtil;
import unnamed.LoginValidateView;
import unnamed.ResultCallback;

/**
 * Serves as the text watcher for the phone field, the click and ripple handler, the unlock
 * listener for both sliders, the LoginView listener and the validation view, so all of these
 * callbacks share the fields below.
 */
public class LoginThirdBindPhoneActivity extends BaseNewBaseActivity implements TextWatcher, View.OnClickListener, RippleView.OnRippleCompleteListener, MySeekBarUnlockView.OnUnlockListener, LoginView.LoginListener, LoginValidateView {

    /**
     * These are static, so every readThirdUserInfo call overwrites them for all instances.
     * bindMobile and unionRegisterAndBind read them when they build their requests.
     */
    public static String partnerId="",nickName="",userSource="",weChatOpenId="",headImgUrl="";
    private TextView page_title_text_1;
    private ImageView login_third_icon;
    private LoginView login_third_login_view;
    private RelativeLayout login_third_layout;
    private RippleView mBackButton;
    /**
     * Set from the Intent and defaults to true. When true, onBindCode binds to an existing account
     * with partnerId. When false, it registers and binds with the third-party profile, and
     * readIntent clears the cookies first.
     */
    private boolean isBindUser=true;
    private String mPhone;
    private Context mContext;
    /**
     * mValidateCode is the code last handed to onRegetValidateLevel or onBindValidateLevel.
     * onUnlock passes it to saveCredentials.
     */
    String equipmentNum,mValidateCode;
    private CommButtonIOSDlg ssd,dlg;
    private String currentClickThirdName;
    /**
     * mTimes and changePhone2RegetSMS are only ever 0 or 1 here. onUnlock substitutes one of them
     * for the reported percent when the matching flag is set.
     */
    private int thirdNameType,mTimes,changePhone2RegetSMS;
    private Button nextButton;
    private SDelEditText mEtPhone;
    private EditText mValidateCodeEt;
    private MySeekBarUnlockView mSeekBar,mRegetSMSSeekBar;
    private TextView xiu_third_user_agreement_tv;
    /**
     * True after onNextStep and false after onRequestCode. It picks the main slider or the re-get
     * slider for hints, and decides whether onUnlockVerified sends the SMS again.
     */
    boolean isFirstGetSMS = true;
    /**
     * Once set, these stay true for the life of the screen, because no code shown here clears
     * them.
     */
    private boolean isChangePhone2RegetSMS,isValidateCodeFailure,isRequestNetWorkError;
    private TextView mTvRegetValidateCode ;
    private int itemsOnClickCurrentId,unBindClickCurrentId;
    private KeyboardUtil keyboardUtil;

    private AvoidMicroMessageDisturbPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, which is why initViews is called
        // afterwards.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        mPresenter = new AvoidMicroMessageDisturbPresenter(this, mContext);
        equipmentNum = CommUtil.getDeviceId(mContext);
        // readIntent must come before initViews, because setThirdLoginIcon reads thirdNameType.
        // initKeyboard must come last, because it uses views that initViews looks up.
        readIntent(getIntent());
        initViews();
        initKeyboard();
    }

    //init keyboard
    private void initKeyboard() {
        // One KeyboardUtil is attached to the root layout, and the same touch listener is shared
        // by the phone field and the code field.
        keyboardUtil = new KeyboardUtil(this, login_third_layout);
        KeyboardTouchListener keyboardTouchListener = new KeyboardTouchListener(keyboardUtil, 8, -1);
        mEtPhone.setOnTouchListener(keyboardTouchListener);
        mValidateCodeEt.setOnTouchListener(keyboardTouchListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    /**
     * key事件监听（返回键）
     * 在自定义键盘显示的时候，拦截并优先处理键盘的back事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press while the custom keyboard is showing only hides the keyboard and does
        // not reach the default handling, so the screen stays open. Later presses, once the
        // keyboard is gone, go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!keyboardUtil.isShow) {
                return super.onKeyDown(keyCode, event);
            }
            keyboardUtil.hideKeyboard();
            return false;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is shown to the keyboard, together with the focused view. Every event,
        // including that one, still goes through normal dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dispatchKeyboardTouch(ev, getCurrentFocus()); // 键盘事件分发
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 自定义键盘显示时，把按下事件交给键盘处理
     */
    public void dispatchKeyboardTouch(MotionEvent ev, View view) {
        if (keyboardUtil != null && keyboardUtil.isKeyboardShowing()) {
            keyboardUtil.handleTouchEvent(ev, view);
        }
    }

    private void readIntent(Intent data){
            // A missing extra gives -1, which matches no branch in setThirdLoginIcon.
            thirdNameType = data.getIntExtra("from_third_login", -1);
            isBindUser = data.getBooleanExtra("isBindUser", true);
            readThirdUserInfo(data);
            // A user who is not binding to an existing account starts from a cleared cookie store
            // before the registration request.
            if(!isBindUser){
                CookieUtil.getInstance().clearCookies(this);
            }
    }

    private void readThirdUserInfo(Intent data) {
        nickName = data.getStringExtra("nickName");
        userSource = data.getStringExtra("userSource");
        weChatOpenId = data.getStringExtra("weChatOpenId");
        headImgUrl = data.getStringExtra("headImgUrl");
        partnerId = data.getStringExtra("partnerId");
    }

    private void initViews() {
        // Each widget used by the handlers is taken from LoginView's public fields, so LoginView
        // must have built them by the time findViewById returns it.
        setContentView(R.layout.authorization_module_login_third_layout);
        page_title_text_1= (TextView) findViewById(R.id.page_title_text_1);
        login_third_login_view= (LoginView) findViewById(R.id.login_third_login_view);
        nextButton=login_third_login_view.mButton;
        mSeekBar=login_third_login_view.seekBar;
        mRegetSMSSeekBar=login_third_login_view.regetSMSSeekBar;
        mTvRegetValidateCode=login_third_login_view.mRegeText;
        mEtPhone=login_third_login_view.mPhoneText;
        mValidateCodeEt = login_third_login_view.mValidateCodeText;
        login_third_layout= (RelativeLayout) findViewById(R.id.login_third_layout);
        login_third_icon= (ImageView) findViewById(R.id.login_third_icon);
        mBackButton= (RippleView) findViewById(R.id.page_title_back_rip);
        mBackButton.setOnRippleCompleteListener(this);
        xiu_third_user_agreement_tv= (TextView) findViewById(R.id.xiu_third_user_agreement_tv);
        // The agreement text is underlined by adding the paint flag. Tapping it opens the in-app
        // web page with a fixed title and address.
        xiu_third_user_agreement_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        setThirdLoginIcon();
        page_title_text_1.setOnClickListener(this);
        page_title_text_1.setText("绑定手机");
        login_third_login_view.setLoginInfoListener(this);
        mSeekBar.setOnUnlockListener(this);
        mRegetSMSSeekBar.setOnUnlockListener(this);
        mEtPhone.addTextChangedListener(this);
        xiu_third_user_agreement_tv.setOnClickListener(v->startActivity(new Intent(LoginThirdBindPhoneActivity.this, BaseHtml5Activity.class).putExtra("title", "示例商城用户协议").putExtra("url", "http://m.shop.example/fopageApp/xieyi.html")));
    }

    private void setThirdLoginIcon() {
        // Types 1, 4, 2 and 3 each set an icon and the platform name used in the bound-account
        // dialog title. Any other value leaves the default icon and leaves currentClickThirdName
        // null.
        if(thirdNameType==1){
                    login_third_icon.setImageResource(R.drawable.comm_login_qq);
                    currentClickThirdName="QQ";
        }else if(thirdNameType==4){
                    login_third_icon.setImageResource(R.drawable.comm_login_wechat);
                    currentClickThirdName="微信";
        }else if(thirdNameType==2){
                    login_third_icon.setImageResource(R.drawable.comm_login_weibo);
                    currentClickThirdName="微博";
        }else if(thirdNameType==3){
                    login_third_icon.setImageResource(R.drawable.comm_login_zhifubao);
                    currentClickThirdName="支付宝";
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onNextStep(String phoneString) {
        // mPhone keeps this number for later callbacks such as unBindClick. An empty entry stops
        // here with a toast.
        mPhone = phoneString;
        if (TextUtils.isEmpty(mPhone)) {
            WpToast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Marks the first-send path, so the main slider gets hints and onUnlockVerified does not
        // resend.
        isFirstGetSMS = true;
        if(!isBindUser){
            mPresenter.saveSettings(mPhone, equipmentNum, isFirstGetSMS);
        }else{
            mPresenter.saveSettings(mPhone, equipmentNum, isFirstGetSMS);
        }
    }

    /**
     * 发送验证码；smsCode 不为空时提交验证码
     */
    private void requestSmsCode(String phone, String url, final boolean isNeedReSmsCodeFlag, String forceBinding, String smsCode, String userSource) {
        // The SMS code decides the request. If it is empty, only a code is asked for, with
        // userSource added when present. If it is filled in, the code is submitted along with
        // forceBinding, and no userSource is sent.
        if(TextUtils.isEmpty(smsCode)){
            Map<String, String> param = new HashMap<>();
            param.put("mobile", phone);
            param.put("deviceId", CommUtil.getDeviceId(this));
            param.put("forceBinding", forceBinding);
            if (!TextUtils.isEmpty(userSource)) {
                param.put("userSource", userSource);
            }
            new CommomEasyTask(this,false).request(url, param, new DataCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleResponse((ResponseInfo) o);
                }
                public void handleResponse(ResponseInfo info){
                    handleSendCodeResponse(info, isNeedReSmsCodeFlag);
                }
                @Override
                public void onFailure(String e) {
                    XiuLogger.getHttpLogger().e(e);
                    // A failed send resets the LoginView countdown so the user is not left waiting
                    // on a timer for a code that was never sent.
                    login_third_login_view.resetCountdown();
                    WpToast.makeText(LoginThirdBindPhoneActivity.this, "请求出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Map<String, String> param = new HashMap<>();
            param.put("mobile", phone);
            param.put("deviceId", CommUtil.getDeviceId(this));
            param.put("forceBinding", forceBinding);
            param.put("smsCode", smsCode);
            new CommomEasyTask(this,false).request(url, param, new DataCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleResponse((ResponseInfo) o);
                }
                public void handleResponse(ResponseInfo info){
                    handleBindResponse(info, isNeedReSmsCodeFlag);
                }
                @Override
                public void onFailure(String e) {
                    // A failed submit is only logged, and the user sees no toast.
                    XiuLogger.getHttpLogger().e(e);
                }
            });
        }

    }

    /**
     * Error code "0" means success, and "10065" shows the too-frequent dialog. Any other code
     * shows the server message, and a null response shows the generic error toast.
     */
    private void handleBindResponse(Object obj, boolean isNeedReSmsCodeFlag) {
        if (obj != null) {
            if (obj instanceof ResponseInfo) {
                ResponseInfo responseInfo = (ResponseInfo) obj;
                if (responseInfo.getErrorCode().equals("0")) {
                    WpToast.makeText(this, "绑定成功!", Toast.LENGTH_SHORT).show();
                } else if (responseInfo.getErrorCode().equals("10065")) {
                    showTooFrequentDialog();
                } else {
                    WpToast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            WpToast.makeText(this, "请求出错，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送验证码
     */
    private void handleSendCodeResponse(Object obj, boolean isNeedReSmsCodeFlag) {
        // Reached only with the server response. Error code "0" opens the code-entry layout. The
        // "2031" and "2032" dialogs appear only when isNeedReSmsCodeFlag is true, and otherwise
        // those codes do nothing.
        if (obj != null) {
            if (obj instanceof ResponseInfo) {
                ResponseInfo responseInfo = (ResponseInfo) obj;
                if (responseInfo.getErrorCode().equals("0")) {
                    WpToast.makeText(this, "验证码已发出,请留意手机短信信息！", Toast.LENGTH_SHORT).show();
                    login_third_login_view.showValidateLayout();
                } else if (responseInfo.getErrorCode().equals("2022")) {
                    // 2022 不做处理
                } else if (responseInfo.getErrorCode().equals("10065")) {
                    showTooFrequentDialog();
                } else if (responseInfo.getErrorCode().equals("2031")) {
                    //手机号已被绑定
                    if (isNeedReSmsCodeFlag) {
                        showBoundDialog(responseInfo.getErrorMsg(), 0);
                    }
                } else if (responseInfo.getErrorCode().equals("2032")) {
                    //第三方账号已被绑定
                    if (isNeedReSmsCodeFlag) {
                        showBoundDialog(responseInfo.getErrorMsg(), 1);
                    }
                } else {
                    WpToast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            WpToast.makeText(this, "请求出错，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 多次获取验证码的提示框
     */
    private void showTooFrequentDialog() {
        // The countdown is reset before the dialog opens. The dialog buttons are handled by
        // itemsOnClick.
        login_third_login_view.resetCountdown();
        dlg = new CommButtonIOSDlg(LoginThirdBindPhoneActivity.this, "请不要频繁的提交验证码发送申请", "知道了", "找客服", itemsOnClick,true);
        dlg.showAtLocation(login_third_layout, Gravity.CENTER, 0, 0);
    }

    /**
     * @param msg
     * @param type 0-手机号已被绑定， 1-第三方账号已被绑定
     */
    private void showBoundDialog(String msg, int type) {
        // Both variants send their buttons to unBindClick. A type other than 0 or 1 shows nothing.
        // For type 1 the title includes currentClickThirdName, as set by setThirdLoginIcon.
        if (type == 0) {
            ssd = new CommButtonIOSDlg(this, "此手机号已被绑定", msg, "取消", "继续绑定", unBindClick,true);
            ssd.showAtLocation(login_third_layout, Gravity.CENTER, 0, 0);
        } else if (type == 1) {
            ssd = new CommButtonIOSDlg(this, "此[" +currentClickThirdName+"]" + "已被绑定", msg, "取消", "继续绑定", unBindClick,true);
            ssd.showAtLocation(login_third_layout, Gravity.CENTER, 0, 0);
        }
    }

    View.OnClickListener unBindClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed for either button. Only the view with id bnConfirm goes on
            // to a forced resend to mPhone, which is the number last stored by onNextStep,
            // onRequestCode or onVideoCall.
            ssd.dismiss();
            unBindClickCurrentId = v.getId();
            if (unBindClickCurrentId == R.id.bnConfirm) {
                sendBindingSmsCode(mPhone);
            }
        }
    };

    /**
     * 强制绑定并发送短信验证码
     */
    private void sendBindingSmsCode(String phone){
        // forceBinding is always "Y" here. On error code "0" the code-entry layout opens. A
        // transport failure is only logged.
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("deviceId", CommUtil.getDeviceId(this));
        param.put("forceBinding", "Y");
        new CommomEasyTask(this,false).request("https://mportal.shop.example/loginReg/sendSmsVerifyCodeBinding", param, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ResponseInfo) o);

            }
            public void handleResponse(ResponseInfo info){

                if (info != null) {
                    if (info.getErrorCode().equals("0")) {
                        WpToast.makeText(LoginThirdBindPhoneActivity.this, "解绑成功,请注意接收验证码进行绑定!", Toast.LENGTH_SHORT).show();
                        login_third_login_view.showValidateLayout();
                    } else {
                        WpToast.makeText(LoginThirdBindPhoneActivity.this, info.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    WpToast.makeText(LoginThirdBindPhoneActivity.this, "请求出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String e) {
                XiuLogger.getHttpLogger().e(e);
            }
        });
    }

    /**
     * 对话框的点击事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Either button closes the dialog. Only bnConfirm opens customer service.
            dlg.dismiss();
            itemsOnClickCurrentId = v.getId();
            if (itemsOnClickCurrentId == R.id.bnConfirm) {
                CommUtil.callCustomerService(LoginThirdBindPhoneActivity.this);
            }
        }
    };

    @Override
    public void onBindCode(String mobile, String validationCode) {
        // The branch follows isBindUser from the Intent. Existing accounts bind with partnerId,
        // and new users register with the third-party profile fields.
        if(isBindUser){
            bindMobile(mobile, validationCode, partnerId);
        }else{
            unionRegisterAndBind(nickName, userSource, weChatOpenId, headImgUrl, mobile, validationCode);
        }
    }

    private void unionRegisterAndBind(String nickName,String userSource,String weChatOpenId,String headImgUrl,String mobile,String validationCode) {
        // The two trailing booleans go to UserUnionLoginTask unchanged. A non-null result that is
        // not a ThirdBindInfo is ignored without any message.
        UserUnionLoginTask userUnionLoginTask = new UserUnionLoginTask(LoginThirdBindPhoneActivity.this,new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                if (obj != null) {
                    if (obj instanceof ThirdBindInfo) {
                        ThirdBindInfo thirdBindInfo = (ThirdBindInfo) obj;
                        if (thirdBindInfo.isResult()) {
                            // On success, result code 4 is set and two broadcasts go out, one for
                            // the login screen and one to close the third-party login caller. The
                            // login state is then saved before the screen finishes.
                            setResult(4);
                            WpToast.makeText(LoginThirdBindPhoneActivity.this, "手机绑定成功！", Toast.LENGTH_SHORT).show();
                            sendBroadcast(new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction("com.valvovan.back.login.action"));//发送广播
                            XiuLogger.getLoginLogger().e("send broadcast---to---userLogin");
                            sendBroadcast(new Intent().setAction("com.valvovan.close.call.third.login.action"));
                            LoginStateUtil.setLoginStatus(LoginThirdBindPhoneActivity.this,true);
                            finish();
                        } else {
                            WpToast.makeText(LoginThirdBindPhoneActivity.this, thirdBindInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    WpToast.makeText(LoginThirdBindPhoneActivity.this, "请求出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }
        },true,false);
        // The task gets its address first, followed by the six values in this fixed order:
        // nickname, source, WeChat open id, avatar, mobile, code.
        userUnionLoginTask.startTask(new String[]{"https://mportal.shop.example/loginReg/unionRegisterAndBind",nickName,userSource,weChatOpenId,headImgUrl,mobile,validationCode});
    }

    /**
     * 手机号绑定
     *
     * @param mobile         手机号码
     * @param validationCode 验证码
     * @param partnerId
     */
    private void bindMobile(String mobile, String validationCode, String partnerId) {
        // The request carries the code under the key validateCode, together with device and system
        // details and the third-party profile held in the static fields.
        Map<String, String> param = new HashMap<>();
        param.put("partnerId", partnerId);
        param.put("mobile", mobile);
        param.put("validateCode", validationCode);
        param.put("deviceId", CommUtil.getDeviceId(this));
        param.put("sysName",  "android");
        param.put("sysVersion", CommUtil.getSysVersion());
        param.put("thirdName", nickName);
        param.put("thirdPortraitURL", headImgUrl);
        param.put("userSource", userSource);
        param.put("weChatOpenId", weChatOpenId);
        param.put("loginChannel", "android-app");
        new CommomEasyTask(this,false).request("https://mportal.shop.example/loginReg/federateLoginBindMobile", param, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ResponseInfo) o);
            }

            @Override
            public void onFailure(String e) {
                XiuLogger.getHttpLogger().e(e);
                WpToast.makeText(LoginThirdBindPhoneActivity.this, "请求出错，请稍后再试！", Toast.LENGTH_SHORT).show();
            }

            public void handleResponse(ResponseInfo info){
                if (info == null) {
                    WpToast.makeText(LoginThirdBindPhoneActivity.this, "请求出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unlike unionRegisterAndBind, success here sets no result code and sends only the
                // back-to-login broadcast before it saves the login state and finishes.
                if (info.getErrorCode().equals("0")) {
                    WpToast.makeText(LoginThirdBindPhoneActivity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction("com.valvovan.back.login.action"));//发送广播
                    XiuLogger.getLoginLogger().e("send broadcast---to---userLogin");
                    LoginStateUtil.setLoginStatus(LoginThirdBindPhoneActivity.this,true);
                    finish();
                } else {
                    WpToast.makeText(LoginThirdBindPhoneActivity.this, info.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void onRequestCode(String mobile) {
        // Marks the re-request path, so hints go to the re-get slider and onUnlockVerified resends
        // the SMS.
        isFirstGetSMS = false;
        mPhone = mobile;
        if (TextUtils.isEmpty(mPhone)) {
            WpToast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!isBindUser){
            mPresenter.saveSettings(mPhone, equipmentNum, isFirstGetSMS);
        }else{
            mPresenter.saveSettings(mPhone, equipmentNum, isFirstGetSMS);
        }
    }

    @Override
    public void onVideoCall(String mobile) {
        // mPhone is overwritten even if the number is empty, because this method does not check
        // it. The voice request always forces binding, and it adds userSource only for a user who
        // is not binding and whose source is non-empty.
        mPhone = mobile;
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mPhone);
        param.put("deviceId", CommUtil.getDeviceId(this));
        param.put("forceBinding", "Y");
        if(!isBindUser && !TextUtils.isEmpty(userSource)){
            param.put("userSource", userSource);
        }
        new CommomEasyTask(this,false).request("https://mportal.shop.example/loginReg/sendVoiceVerifyCodeBinding", param, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ResponseInfo) o);
            }

            public void handleResponse(ResponseInfo info){
                if (info != null) {
                    if (info.getErrorCode().equals("0")) {
                        WpToast.makeText(LoginThirdBindPhoneActivity.this, "语音验证码已发出，请注意接听电话！", Toast.LENGTH_SHORT).show();
                    } else {
                        WpToast.makeText(LoginThirdBindPhoneActivity.this, info.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    WpToast.makeText(LoginThirdBindPhoneActivity.this, "请求出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String e) {
                // A failure is only logged, and the user sees no message.
                XiuLogger.getHttpLogger().e(e);
            }
        });
    }

    @Override
    public void onComplete(RippleView rippleView) {
        finish();//回退
    }

    @Override
    public void onUnlock(int percent) {
        // These overrides run in order, so a later flag wins. For example, after a phone edit sets
        // changePhone2RegetSMS to 1, any reported percent becomes 1. If isValidateCodeFailure is
        // also set, mTimes replaces it, and mTimes is also 1 when that flag is set.
        if (isChangePhone2RegetSMS) {
            percent = changePhone2RegetSMS;
        }
        if (isValidateCodeFailure) {
            percent = mTimes;
        }
        if (isRequestNetWorkError) {
            percent = mTimes;
        }

        if (percent == 1) {
            // An empty device id skips the whole step without any feedback. Spaces are removed
            // from the phone text before it is checked.
            String equipmentNum = CommUtil.getDeviceId(mContext);
            String mobile = mEtPhone.getEditableText().toString().replaceAll(" ", "");
            if (!TextUtils.isEmpty(equipmentNum)) {
                if (isFirstGetSMS) {
                    if (TextUtils.isEmpty(mobile)) {
                        // The hint goes to the slider for the current path: the main slider on the
                        // first send, and the re-get slider otherwise.
                        showSeekBarHint(mSeekBar);
                        WpToast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(mobile)) {
                        showSeekBarHint(mRegetSMSSeekBar);
                        WpToast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                String validateCode = mValidateCode;
                // The stored code is sent with the number and device id. Then changePhone2RegetSMS
                // returns to 0, so while only isChangePhone2RegetSMS is set, the next unlock
                // counts as 0.
                mPresenter.saveCredentials(mobile, validateCode, equipmentNum);
                changePhone2RegetSMS = 0;
            }
        }
    }

    @Override
    public void onNetworkError(boolean b) {
        // The toast appears whether b is true or false. Only true sets mTimes to 1 and the
        // network-error flag, which makes later unlocks count as full, and greys out the buttons.
        Toast.makeText(this, "网络出错...", Toast.LENGTH_SHORT).show();
        if (b) {
            mTimes = 1;
            isRequestNetWorkError = true;
            if (isFirstGetSMS) {
                showSeekBarHint(mSeekBar);
                disableNextButton();
            } else {
                showSeekBarHint(mRegetSMSSeekBar);
                disableRegetButton();
                disableNextButton();
            }
        }
    }

    @Override
    public void showProgress(boolean b) {
        if (b) {
            ProgressDialogManager.show(this);
        } else {
            ProgressDialogManager.dismiss();
        }
    }

    @Override
    public void onValidateCodeFailure() {
        // This makes later unlocks count as complete. It also calls saveSettings again with the
        // current space-stripped number, the stored device id and the current path flag.
        mTimes = 1;
        isValidateCodeFailure = true;
        if (isFirstGetSMS) {
            showSeekBarHint(mSeekBar);
        } else {
            showSeekBarHint(mRegetSMSSeekBar);
        }
        String phoneNumber = mEtPhone.getEditableText().toString().replaceAll(" ", "");
        mPresenter.saveSettings(phoneNumber, equipmentNum, isFirstGetSMS);
    }

    private void enableNextButton() {
        nextButton.setClickable(true);
        nextButton.setFocusable(true);
        nextButton.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onUnlockVerified(String validateCode) {
        // On the re-request path this also re-enables re-get and restarts the countdown. It then
        // resends the SMS to the space-stripped field value with forced binding and the userSource
        // field.
        enableNextButton();
        if (!isFirstGetSMS) {
            enableRegetButton();
            login_third_login_view. mNotReceiverValidateLayout.setVisibility(View.VISIBLE);
            login_third_login_view.startCountdown();
            String mobileNumOfSmsNeedToResendSmsCode = mEtPhone.getEditableText().toString().replaceAll(" ", "");
            requestSmsCode(mobileNumOfSmsNeedToResendSmsCode, "https://mportal.shop.example/loginReg/sendSmsVerifyCodeBinding", true, "Y", null, userSource);
        }
    }

    @Override
    public void onPhoneChecked(boolean b) {

    }

    @Override
    public boolean onRegetValidateLevel(String validateCode, String clickType) {
        // Any clickType stores the code for onUnlock. Type "1" puts the user back on the re-get
        // slider with both buttons disabled. Type "2" hides that slider, restarts the countdown
        // and requests a fresh SMS with forced binding.
        mValidateCode = validateCode;
        if ("1".equals(clickType)) {
            login_third_login_view. mTimerText.setVisibility(View.GONE);
            login_third_login_view. mNotReceiverValidateLayout.setVisibility(View.GONE);
            mTvRegetValidateCode.setVisibility(View.VISIBLE);
            if (mRegetSMSSeekBar.getVisibility() == View.GONE || mRegetSMSSeekBar.getVisibility()==View.INVISIBLE) {
                mRegetSMSSeekBar.setVisibility(View.VISIBLE);
                // Setting the counter to 1 makes the next unlock count as complete, whatever
                // percent it reports.
                isChangePhone2RegetSMS = true;
                changePhone2RegetSMS = 1;
                showSeekBarHint(mRegetSMSSeekBar);
            } else {
                isChangePhone2RegetSMS = true;
                changePhone2RegetSMS = 1;
                showSeekBarHint(mRegetSMSSeekBar);
                if(login_third_login_view. mNotReciverLayout.getVisibility()==View.VISIBLE){
                    login_third_login_view. mNotReciverLayout.setVisibility(View.GONE);
                }
            }
            disableRegetButton();
            disableNextButton();

        }
        if ("2".equals(clickType)) {
            if (mRegetSMSSeekBar.getVisibility() == View.VISIBLE) {
                mRegetSMSSeekBar.setVisibility(View.GONE);
            }
            enableRegetButton();
            enableNextButton();
            login_third_login_view.startCountdown();
            login_third_login_view.mNotReceiverValidateLayout.setVisibility(View.VISIBLE);
            // Only a user who is not binding sends userSource. requestSmsCode also leaves it out
            // when it is empty.
            if(!isBindUser){
                requestSmsCode(mPhone, "https://mportal.shop.example/loginReg/sendSmsVerifyCodeBinding", true, "Y", null, userSource);
            }else{
                requestSmsCode(mPhone, "https://mportal.shop.example/loginReg/sendSmsVerifyCodeBinding", true, "Y", null, null);
            }
        }
        return true;
    }

    private void enableRegetButton() {
        mTvRegetValidateCode.setTextColor(getResources().getColor(R.color.xiu_red));
        mTvRegetValidateCode.setClickable(true);
        mTvRegetValidateCode.setEnabled(true);
        mTvRegetValidateCode.setFocusable(true);
    }

    /**
     * 置灰
     */
    private void disableRegetButton() {
        mTvRegetValidateCode.setTextColor(getResources().getColor(R.color.xiu_grey));
        mTvRegetValidateCode.setClickable(false);
        mTvRegetValidateCode.setEnabled(false);
        mTvRegetValidateCode.setFocusable(false);
    }

    /**
     * Same as onRegetValidateLevel but for the voice flow. It uses mSeekBar, starts no countdown and
     * requests with forceBinding "N".
     */
    @Override
    public boolean onBindValidateLevel(String validateCode, String clickType) {
        // Like onRegetValidateLevel, this stores the code and always returns true. Type "1" shows
        // the hint on the main slider, and type "2" hides it and sends the binding SMS request
        // with forceBinding "N".
        mValidateCode = validateCode;
        if ("1".equals(clickType)) {
            if (mSeekBar.getVisibility() == View.GONE || mSeekBar.getVisibility()==View.INVISIBLE) {
                mSeekBar.setVisibility(View.VISIBLE);
                isChangePhone2RegetSMS = true;
                changePhone2RegetSMS = 1;
                showSeekBarHint(mSeekBar);
            } else {
                isChangePhone2RegetSMS = true;
                changePhone2RegetSMS = 1;
                showSeekBarHint(mSeekBar);
            }
            disableNextButton();
        }
        if ("2".equals(clickType)) {
            if (mSeekBar.getVisibility() == View.VISIBLE) {
                mSeekBar.setVisibility(View.GONE);
            }
            enableNextButton();
            if(!isBindUser){
                requestSmsCode(mPhone, "https://mportal.shop.example/loginReg/sendSmsVerifyCodeBinding", true, "N", null, userSource);
            }else{
                requestSmsCode(mPhone, "https://mportal.shop.example/loginReg/sendSmsVerifyCodeBinding", true, "N", null, null);
            }
        }
        return true;
    }

    private void disableNextButton() {
        nextButton.setClickable(false);
        nextButton.setFocusable(false);
        // The text stays white with alpha (int)(255 * .20) = 51, which is about a fifth as opaque
        // as enableNextButton's white text.
        nextButton.setTextColor(Color.argb((int) (255 * .20), 255, 255, 255));
    }

    private void showSeekBarHint(MySeekBarUnlockView seek) {
        animateSeekBar(seek);
        seek.label.setText("按住滑块，拖动到最右边");
        seek.label.setTextColor(getResources().getColor(R.color.xiu_grey));
    }

    private void animateSeekBar(MySeekBarUnlockView seek) {
        // The slider's progress is animated to the fixed value 7 over the platform's short
        // animation time, with ease-in and ease-out.
        ObjectAnimator animator = ObjectAnimator.ofInt(seek.seekbar, "progress", 7);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        int timeMs = getResources().getInteger(android.R.integer.config_shortAnimTime);
        animator.setDuration(timeMs);
        animator.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit to the phone field makes the next unlock count as complete, until onUnlock
        // resets the counter to 0.
        isChangePhone2RegetSMS = true;
        changePhone2RegetSMS = 1;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
