/*
 * Drives a phone-number SMS login screen: the user types a number, taps send or resend, and the
 * request goes to avoidMicroMessageDisturbPresenter.saveSettings. The answer comes back through
 * onBindValidateLevel or onRegetValidateLevel. Indicator "1" shows a slider that must be dragged
 * before the send goes on; "2" hides it and asks MobileValidateLoginPresenter for a code. A
 * finished slider drag calls onUnlock, which may pass the stored validate message and device ID to
 * saveCredentials. onUnlockVerified then re-enables the buttons. isFirstGetSMS is shared by every
 * callback and picks which of the two sliders and button sets they act on. updateViewState and the
 * countdown listener switch the layout once a code is sent.
 */
package com.valvovan.app.modulelogin.view.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.RippleEffect.RippleView;
import com.slideUnlockView.MySeekBarUnlockView;
import com.valvovan.app.basexiu.keyboard.listener.KeyboardTouchListener;
import com.valvovan.app.basexiu.keyboard.utils.KeyboardUtil;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.modulelogin.R;
import com.valvovan.app.modulelogin.presenter.AvoidMicroMessageDisturbPresenter;
import com.valvovan.app.modulelogin.presenter.MobileValidateLoginPresenter;
import com.valvovan.app.modulelogin.view.activity.LoginHomeActivity;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.editText.SDelEditText;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;
import com.valvovan.umeng.sdk.annotation.PageType;
import com.valvovan.umeng.sdk.annotation.StateType;

import unnamed.Countdown;
import unnamed.EventTracker;
import unnamed.LoginValidateView;
import unnamed.PageTrace;
import unnamed.PhoneUtils;
import unnamed.LoginStateUtil;
import unnamed.RetryListener;
import unnamed.SeekBarValidateListener;

public class MobileVerifyLoginFrament extends Fragment implements TextWatcher,RippleView.OnRippleCompleteListener ,MySeekBarUnlockView.OnUnlockListener , LoginValidateView,SeekBarValidateListener{
    private LoginHomeActivity ctx;
    /**
     * Set by the send button's click (true) or the resend click (false); each callback reads it to
     * choose between the first slider with the send button and the resend slider with the login
     * button.
     */
    boolean isFirstGetSMS = true;
    private TextView txtTitle;
    private RippleView mBackButton;
    private SDelEditText txtValidateMobile;
    private Button btnSendSMSValidateCode;
    private Button btnLogin;
    private ViewGroup validateOut;
    /**
     * Count fed to onUnlock in place of the slider's own count while isChangePhone2RegetSMS is
     * set. It is set to 1 by a phone edit or a "1" indicator, and to 0 after saveCredentials runs.
     */
    private int changePhone2RegetSMS;
    private TextView txtSMSTimer;
    private TextView txtRegetSMSValidateCode;
    private SDelEditText eTxtValidateCode;

    private TextView txtCalling;//正在呼叫，请耐心等待的提示，参考iphone
    private ViewGroup voiceValidateShowOut;//承载验证码提示信息的viewgroup
    private TextView txtGetVoiceValidate; //获取语音验证码

    private MobileValidateLoginPresenter presenter;
    private AvoidMicroMessageDisturbPresenter avoidMicroMessageDisturbPresenter; // 解决发送短信验证码防微信扰乱事件
    private KeyboardUtil keyboardUtil;
    private TextView txtLoginWithPSW;
    private CommButtonIOSDlg dialog;
    private int mTimes;//重试次数
    private boolean isValidateCodeFailure;//与mTimes联合使用，若为True，则mTimes=1,第一次就出现验证码
    private boolean isRequestNetWorkError;;//与mTimes联合使用，若为True，则mTimes=1,第一次就出现验证码
    private boolean isChangePhone2RegetSMS;//与changePhone2RegetSMS联合使用，若为True，则changePhone2RegetSMS=1;
    /**
     * Filled only by the send button's click; onValidateCodeFailure passes this field on, while
     * the resend click keeps its device ID in a local.
     */
    String equipmentNum;
    String mValidateCode;//验证码
    private MySeekBarUnlockView mySeekBarUnlockView; //发送验证码

    private MySeekBarUnlockView regetSMSMySeekBarUnlockView;  //重新发送验证码
    /**
     * Becomes true when onBindValidateLevel gets "1"; no code in this class sets it back to false.
     */
    boolean isShowSeekBar;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ctx is cast before the presenters are built, because both take it and checkLoginState
        // below already calls presenter.
        ctx = (LoginHomeActivity) getActivity();
        avoidMicroMessageDisturbPresenter = new AvoidMicroMessageDisturbPresenter(this, ctx);
        presenter = new MobileValidateLoginPresenter(MobileVerifyLoginFrament.this, ctx);
        // Inflated with a null parent, so the layout's root layout params are not applied against
        // the container.
        View mobileValidateLoginLayOut = View.inflate(getActivity(), R.layout.authorization_module_login_validate_mobile_login_fragment, null);
        bindViews(mobileValidateLoginLayOut);
        checkLoginState();
        bindClickListeners();
        return mobileValidateLoginLayOut;
    }

    private void bindViews(View root) {
        regetSMSMySeekBarUnlockView = (MySeekBarUnlockView) root.findViewById(R.id.seekBarRegetSMS);
        mySeekBarUnlockView = (MySeekBarUnlockView) root.findViewById(R.id.seekBar);
        txtTitle = (TextView) root.findViewById(R.id.page_title_text_1);
        txtValidateMobile = (SDelEditText) root.findViewById(R.id.validate_mobile);
        ((TextView) root.findViewById(R.id.page_title_text_1)).setText("验证手机");
        btnSendSMSValidateCode = (Button) root.findViewById(R.id.send_valid_btn);
        btnLogin = (Button) root.findViewById(R.id.login_btn);
        validateOut = (ViewGroup) root.findViewById(R.id.personal_validate_code_layout);
        txtSMSTimer =  (TextView) root.findViewById(R.id.personal_validate_timer);
        txtRegetSMSValidateCode = (TextView) root.findViewById(R.id.personal_validate_reget);

        voiceValidateShowOut = (ViewGroup) root.findViewById(R.id.voice_validate_hint_out);

        txtCalling = (TextView) root.findViewById(R.id.txt_calling);
        txtGetVoiceValidate = (TextView) root.findViewById(R.id.validate_voice_text);
        eTxtValidateCode = (SDelEditText) root.findViewById(R.id.validate_iphone_code);

        txtLoginWithPSW = (TextView) root.findViewById(R.id.login_by_psw_txt);

        mBackButton = (RippleView) root.findViewById(R.id.page_title_back_rip);
        // Both sliders share this fragment as listener, so onUnlock cannot tell them apart and
        // relies on isFirstGetSMS instead.
        mBackButton.setOnRippleCompleteListener(this);
        mySeekBarUnlockView.setOnUnlockListener(this);
        regetSMSMySeekBarUnlockView.setOnUnlockListener(this);
        txtValidateMobile.addTextChangedListener(this);
        setupKeyboard();
    }

    private void setupKeyboard() {
        if (getActivity() instanceof LoginHomeActivity) {
            keyboardUtil = ((LoginHomeActivity) getActivity()).getKeyboardUtil();
            // One listener instance serves both the phone and code inputs; it is only attached
            // when the host is LoginHomeActivity, otherwise keyboardUtil stays null.
            KeyboardTouchListener keyboardTouchListener = new KeyboardTouchListener(keyboardUtil, 8, -1);
            txtValidateMobile.setOnTouchListener(keyboardTouchListener);
            eTxtValidateCode.setOnTouchListener(keyboardTouchListener);
        }
    }

    public void onKeyboardTouch(MotionEvent event, View view) {
        // Touches are forwarded only while the custom keyboard is up; with no keyboard or a hidden
        // one the event is dropped.
        if (keyboardUtil != null && keyboardUtil.isKeyboardShowing()) {
            keyboardUtil.handleTouchEvent(event,view);
        }
    }

    private void checkLoginState() {
        // The saved mobile is filled in only when the login type equals 5.
        if (LoginStateUtil.getLoginType(ctx) == 5){
            presenter.fillSavedMobile();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit to the phone number makes the next onUnlock call count as a first
        // try.
        isChangePhone2RegetSMS = true;
        changePhone2RegetSMS = 1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onNetworkError(boolean isNetworkError) {
        // The toast shows on every call, but the retry state below only changes when
        // isNetworkError is true.
        WpToast.makeText(getActivity(), "网络出错...", Toast.LENGTH_SHORT).show();
        if(isNetworkError){
            // mTimes=1 with isRequestNetWorkError makes the next onUnlock a first try even when
            // the slider reports a higher count.
            mTimes=1;
            isRequestNetWorkError = true;
            if (isFirstGetSMS){
                showUnlockHint(mySeekBarUnlockView);
                disableSendButton();
            }else {
                showUnlockHint(regetSMSMySeekBarUnlockView);
                highlightRegetButton();
                disableLoginButton();
            }
        }  //重试的时候设为1
    }

    private void showUnlockHint(MySeekBarUnlockView mySeekBarUnlockView) {
        // Rolls the thumb back before the hint text is reset, so the slider is ready for a new
        // drag.
        resetSeekBar(mySeekBarUnlockView);
        mySeekBarUnlockView.label.setText("按住滑块，拖动到最右边");
        mySeekBarUnlockView.label.setTextColor(getResources().getColor(R.color.xiu_grey));
    }

    private void resetSeekBar(MySeekBarUnlockView mySeekBarUnlockView) {
        // Animates the seekbar's progress from its current value to 7 over the platform's short
        // animation time rather than jumping there.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mySeekBarUnlockView.seekbar, "progress", 7);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        objectAnimator.start();
    }

    @Override
    public void onUnlock(int times) { //发送验证码申请
        // Each line may override the previous one, so the last set flag wins. Example: the slider
        // reports 3 and isRequestNetWorkError is set with mTimes=1, so times becomes 1 and the
        // send goes on. If only isChangePhone2RegetSMS is set after a send already zeroed
        // changePhone2RegetSMS, times becomes 0 and nothing happens.
        times = isChangePhone2RegetSMS ? changePhone2RegetSMS:times;
        times = isValidateCodeFailure?mTimes:times;
        times = isRequestNetWorkError?mTimes:times;
        if (times == 1) { //1st try
            // This local hides the equipmentNum field; only this value decides whether
            // saveCredentials runs.
            String equipmentNum = CommUtil.getDeviceId(getActivity());
            // Spaces are stripped so a formatted entry like "123 4567" is sent as "1234567".
            String phoneNum = txtValidateMobile.getEditableText().toString().replaceAll(" ", "");
            if (isFirstGetSMS) {
                if (TextUtils.isEmpty(phoneNum)) { //if "发送验证码"取phoneNum为null
                    showUnlockHint(mySeekBarUnlockView);//try rolling back the seekbar
                    WpToast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else {
                if (TextUtils.isEmpty(phoneNum)) { //if "重新发送验证码"取phoneNum为null
                    showUnlockHint(regetSMSMySeekBarUnlockView);//try rolling back the seekbar
                    WpToast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // With an empty device ID nothing is sent and changePhone2RegetSMS keeps its value, so
            // the next drag is still a first try.
            if (!TextUtils.isEmpty(equipmentNum)) {
                avoidMicroMessageDisturbPresenter.saveCredentials(phoneNum, mValidateCode, equipmentNum);
                changePhone2RegetSMS = 0;
            }
        }
    }

    @Override
    public void onValidateCodeFailure() {//进入重试，将失败参数设置；将滑块重新滑到开头
        // mTimes=1 plus isValidateCodeFailure makes the next onUnlock call a first try,
        // whatever count it is given.
        mTimes=1;
        isValidateCodeFailure = true;
        if (isFirstGetSMS){
            showUnlockHint(mySeekBarUnlockView);
        }else {
            showUnlockHint(regetSMSMySeekBarUnlockView);
        }
        // Re-submits the send request with the field equipmentNum and the current isFirstGetSMS,
        // so the presenter can answer again through the matching validate-level callback.
        avoidMicroMessageDisturbPresenter.saveSettings(txtValidateMobile.getEditableText().toString().replaceAll(" ", ""), equipmentNum, isFirstGetSMS);
    }

    @Override
    public void onUnlockVerified(String message) {
        //验证后
        if (isFirstGetSMS){ //获取验证码 seekbar
            enableSendButton();
        }else { //重新发送短信验证码
            // On the resend path the login button is enabled and a login code is requested right
            // away; the first path only re-enables the send button.
            enableRegetSmsButton();
            enableLoginButton();
            presenter.requestLoginCode(txtValidateMobile.getEditableText().toString().replaceAll(" ", ""));
        }
    }

    public void shakeView(View view){
        // The "translationX" property offsets the view from its laid-out position. Sixteen keyframes swing between -2
        // and 2 px around 0 over 1000 ms.
        ObjectAnimator animator= ObjectAnimator.ofFloat(view,"translationX",0,-2,0,2,0,-2,0,2,0,-2,0,2,0,-2,0,2).setDuration(1000);
        animator.start();
    }

    /**
     * Makes the resend text red and clickable; highlightRegetButton sets the same state.
     */
    private void enableRegetSmsButton() {
        txtRegetSMSValidateCode.setTextColor(getResources().getColor(R.color.xiu_red));
        txtRegetSMSValidateCode.setClickable(true);
        txtRegetSMSValidateCode.setEnabled(true);
        txtRegetSMSValidateCode.setFocusable(true);
    }

    private void enableLoginButton() {
        btnLogin.setFocusable(true);
        btnLogin.setClickable(true);
        btnLogin.setTextColor(getResources().getColor(R.color.white)); //不透明
    }

    private void enableSendButton() {
        btnSendSMSValidateCode.setClickable(true);
        btnSendSMSValidateCode.setFocusable(true);
        btnSendSMSValidateCode.setTextColor(getResources().getColor(R.color.white)); //不透明
    }
    @Override
    public void showProgress(boolean isShowProgress) {
        // ProgressDialogManager is driven statically, so show and dismiss act on one shared dialog
        // rather than one owned by this fragment.
        if (isShowProgress) { //if it is showing the progress
            ProgressDialogManager.show(getActivity());
        } else {
            ProgressDialogManager.dismiss();
        }
    }

    @Override
    public boolean onBindValidateLevel(String message, String validIndicator) { //是否通过了验证
        // The message is kept in mValidateCode, and onUnlock later passes it to
        // saveCredentials.
        mValidateCode = message;
        if("1".equals(validIndicator)) { //can't pass the validation，如果没有通过验证，则显示滑动verifyView
            // Both branches below set the same retry flags and hint; the visibility check only
            // decides whether the slider must be made visible first.
            isShowSeekBar = true;
            if (mySeekBarUnlockView.getVisibility() == View.GONE ||mySeekBarUnlockView.getVisibility() == View.INVISIBLE){
                mySeekBarUnlockView.setVisibility(View.VISIBLE);
                isChangePhone2RegetSMS =true;
                changePhone2RegetSMS = 1;
                showUnlockHint(mySeekBarUnlockView);
            }else {
                isChangePhone2RegetSMS =true;
                changePhone2RegetSMS = 1;
                showUnlockHint(mySeekBarUnlockView);
            }
            // The send button stays dimmed and unclickable until onUnlockVerified re-enables it
            // after a successful drag.
            disableSendButton();
        }
        // Any indicator other than "1" or "2" changes nothing and just returns the current
        // isShowSeekBar.
        if("2".equals(validIndicator)) { //can pass the validation，如果通过了验证
            if(mySeekBarUnlockView.getVisibility() == View.VISIBLE ){
                mySeekBarUnlockView.setVisibility(View.GONE);
            }
            enableSendButton();
            // The code request goes out only once the check passes, and the tracking event is
            // logged with it.
            presenter.requestVerifyCode(txtValidateMobile.getEditableText().toString().replaceAll(" ", ""));
            EventTracker.onEvent(getActivity(), "login_send_code");
        }
        // After one "1" this returns true for every later call, even a "2".
        return isShowSeekBar;
    }

    private void disableSendButton() {
        btnSendSMSValidateCode.setClickable(false);
        btnSendSMSValidateCode.setFocusable(false);
        btnSendSMSValidateCode.setTextColor(Color.argb(51, 255, 255, 255)); //0.2表示半透明
    }


    @Override
    public boolean onRegetValidateLevel(String message, String validIndicator) { //是否通过了验证
        //重新发送短信验证码
        mValidateCode = message;
        if("1".equals(validIndicator)) { //can't pass the validation，如果没有通过验证，则显示滑动verifyView
            if (regetSMSMySeekBarUnlockView.getVisibility() == View.GONE ||regetSMSMySeekBarUnlockView.getVisibility() == View.INVISIBLE){
                regetSMSMySeekBarUnlockView.setVisibility(View.VISIBLE);
                isChangePhone2RegetSMS =true;
                changePhone2RegetSMS = 1;
                showUnlockHint(regetSMSMySeekBarUnlockView);
            }else {
                isChangePhone2RegetSMS =true;
                changePhone2RegetSMS = 1;
                showUnlockHint(regetSMSMySeekBarUnlockView);
                // When the resend slider was already showing, the voice-code hint is hidden so it
                // does not sit beside a new drag prompt.
                if(voiceValidateShowOut.getVisibility() == View.VISIBLE){
                    voiceValidateShowOut.setVisibility(View.GONE);
                }
            }
            highlightRegetButton();
            // Login stays dimmed until the resend slider is passed, since no fresh code has been
            // asked for yet.
            disableLoginButton();
        }

        if("2".equals(validIndicator)) { //can pass the validation，如果通过了验证
            if(regetSMSMySeekBarUnlockView.getVisibility() == View.VISIBLE ){
                regetSMSMySeekBarUnlockView.setVisibility(View.GONE);
            }
            enableRegetSmsButton();
            enableLoginButton();
            // Same as onUnlockVerified's resend path: once the check passes, a login code is
            // requested for the stripped phone number.
            presenter.requestLoginCode(txtValidateMobile.getEditableText().toString().replaceAll(" ", ""));
        }
        // Unlike onBindValidateLevel, this always returns true, whatever the indicator.
        return true;
    }

    private void highlightRegetButton() {
        txtRegetSMSValidateCode.setTextColor(getResources().getColor(R.color.xiu_red));
        txtRegetSMSValidateCode.setClickable(true);
        txtRegetSMSValidateCode.setEnabled(true);
        txtRegetSMSValidateCode.setFocusable(true);
    }

    private void disableLoginButton() {
        btnLogin.setClickable(false);
        btnLogin.setFocusable(false);
        btnLogin.setTextColor(Color.argb(51, 255, 255, 255)); //0.2表示半透明
    }

    /**
     * Static so the click listeners can read the device ID from ctx.
     */
    public static String getEquipmentNum(Context context) {
        return  CommUtil.getDeviceId(context);
    }

    private void bindClickListeners() {
        btnSendSMSValidateCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //直接点击发送验证码的时候
                String phone = txtValidateMobile.getEditableText().toString().replaceAll(" ", "");
                // An empty number stops here with a toast before any flag is changed.
                if (PhoneUtils.isEmpty(phone)) {
                    WpToast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Set before saveSettings so the validate-level callback that follows acts on the
                // first slider and the send button.
                isFirstGetSMS = true;
                equipmentNum = getEquipmentNum(ctx);
                avoidMicroMessageDisturbPresenter.saveSettings(phone, equipmentNum, isFirstGetSMS);
            }
        });
        txtRegetSMSValidateCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = txtValidateMobile.getEditableText().toString().replaceAll(" ", ""); //取出校验过的
                if (PhoneUtils.isEmpty(phone)) {
                    WpToast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (regetSMSMySeekBarUnlockView.getVisibility() == View.VISIBLE){ //验证码未通过，出现重新滑块后点击
                    // The slider's centre text is compared with the pass text it shows after a
                    // good drag; any other text shakes the slider instead of sending.
                    if (regetSMSMySeekBarUnlockView.getCenterText().equals("验证通过")) {
                        //首先验证滑动是否验证通过
                        //发送短信验证码
                        isFirstGetSMS = false;
                        String equipmentNum = getEquipmentNum(ctx);
                        avoidMicroMessageDisturbPresenter.saveSettings(txtValidateMobile.getEditableText().toString().replaceAll(" ", ""), equipmentNum, isFirstGetSMS);
                    }else {
                        shakeView(regetSMSMySeekBarUnlockView);
                    }
                    return;
                }else {//验证码通过之后重新发送短信验证码
                    // With the slider hidden, no drag is required and the resend request goes out
                    // at once.
                    isFirstGetSMS = false;
                    String equipmentNum = getEquipmentNum(ctx);
                    avoidMicroMessageDisturbPresenter.saveSettings(txtValidateMobile.getEditableText().toString().replaceAll(" ", ""), equipmentNum, isFirstGetSMS);
                    return;
                }
            }
        });

        txtGetVoiceValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter for a voice code; the presenter then drives
                // showVoiceCallingHint, showVoiceValidate and disableVoiceButton.
                presenter.requestResetCode(txtValidateMobile.getEditableText().toString().replaceAll(" ", ""));
            }
        });

        presenter.setCallback(new RetryListener() {
            @Override
            public void retry() {
                // The presenter's retry callback leaves the login flow through the host activity
                // rather than retrying here.
                ctx.handleLoginExit();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code input is passed as typed, while the phone number has its spaces
                // removed.
                presenter.verifyAndLogin(txtValidateMobile.getEditableText().toString().replaceAll(" ", ""), eTxtValidateCode.getEditableText().toString());
            }
        });
        txtLoginWithPSW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctx.showPasswordFragment();
                EventTracker.onEvent(getActivity(), "login_usepassward");
            }
        });


    }

    @Override
    public void navigateBack() {
        // After a successful login, the host activity loads the user's info.
        ctx.fetchUserInfo();
    }

    @Override
    public void setMobileNumber(String mobile) {
        txtValidateMobile.setText(mobile);
    }

    @Override
    public void showInvalidPhoneToast() {
        WpToast.makeText(ctx, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
    }

    public void showLoginButton() {
        // The null checks let this run before onCreateView or after onDestroy, when these views
        // are null.
        if (btnLogin != null) {
            btnLogin.setVisibility(View.VISIBLE);
        }
        if (btnSendSMSValidateCode != null) {
            btnSendSMSValidateCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateViewState(int state) {
        // State 0 is the layout before a code is sent and state 1 the layout after; any other
        // value leaves the views unchanged.
        if (state == 0) {
            btnLogin.setVisibility(View.GONE);
            btnSendSMSValidateCode.setVisibility(View.VISIBLE);
            validateOut.setVisibility(View.GONE);
            txtCalling.setVisibility(View.GONE);
            txtGetVoiceValidate.setEnabled(true);
            txtSMSTimer.setVisibility(View.GONE);
            txtLoginWithPSW.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            showLoginButton();
            startCountdown();
            showValidateCodeLayout();
            voiceValidateShowOut.setVisibility(View.GONE);
        }

    }

    @Override
    public void startCountdown() {
        txtSMSTimer.setVisibility(View.VISIBLE);
        txtRegetSMSValidateCode.setVisibility(View.GONE);
        // The listener is handed to the presenter, which calls onTick and onFinish; a later call
        // replaces the listener.
        presenter.setModelListener(new Countdown.CountdownListener() {
            @Override
            public void onTick(int tick) {
                // tick 59 shows "59s".
                txtSMSTimer.setText(String.valueOf(tick + "s"));
            }

            @Override
            public void onFinish() {
                // When the countdown ends the timer text is swapped for the resend text and any
                // progress dialog is closed.
                txtSMSTimer.setVisibility(View.GONE);
                txtRegetSMSValidateCode.setVisibility(View.VISIBLE);
                presenter.hideProgress();
            }
        });
    }

    @Override
    public void showRegetButton() {
        txtSMSTimer.setVisibility(View.GONE);
        txtRegetSMSValidateCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVoiceValidate() {
        txtCalling.setVisibility(View.GONE);
        // Also hides the calling hint, so the voice link takes its place once the call is done.
        voiceValidateShowOut.setVisibility(View.VISIBLE);
        txtGetVoiceValidate.setVisibility(View.VISIBLE);
        txtGetVoiceValidate.setEnabled(true);
    }

    @Override
    public void showVoiceCallingHint() {
        voiceValidateShowOut.setVisibility(View.VISIBLE);
        txtGetVoiceValidate.setVisibility(View.VISIBLE);
        txtCalling.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableVoiceButton() {
        txtGetVoiceValidate.setEnabled(false);
    }

    @Override
    public void showTooFrequentDialog() {
        dialog = new CommButtonIOSDlg(ctx, "请不要频繁的提交验证码发送申请", "知道了", "找客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommUtil.contactCustomerService(getActivity());
                dialog.dismiss();
            }
        },true);
        // 延迟调暗窗口背景
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
                // alpha 0.4 makes the whole activity window 40% opaque behind the dialog.
                lp.alpha = 0.4f;
                ctx.getWindow().setAttributes(lp);
            }
        }, 100);
        // txtTitle only serves as the anchor view for the popup; the offsets of 0 keep it centred.
        dialog.showAtLocation(txtTitle, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showToast(String message) {
        WpToast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoginWithPsw() {
        txtLoginWithPSW.setVisibility(View.VISIBLE);
    }

    public void showValidateCodeLayout() {
        validateOut.setVisibility(View.VISIBLE);
    }




    @Override
    public void hideLoginWithPsw() {
        txtLoginWithPSW.setVisibility(View.GONE);

    }

    @Override
    public void showInvalidCodeToast() {
        WpToast.makeText(ctx, "请输入正确的短信验证码", Toast.LENGTH_SHORT).show();
    }

    public void clearInput() {
        // presenter is set in onCreateView and cleared in onDestroy, so this and pausePresenter
        // only work between those two calls.
        presenter.resetState();

    }

    public void pausePresenter() {
        presenter.onFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter clears its data before the reference is dropped, and view references are
        // released so the destroyed fragment does not keep them.
        presenter.clearUserData();
        txtValidateMobile = null;
        btnSendSMSValidateCode = null;
        btnLogin = null;
        validateOut = null;
        txtSMSTimer = null;
        txtRegetSMSValidateCode = null;
        eTxtValidateCode = null;
        txtCalling = null;
        voiceValidateShowOut = null;
        txtGetVoiceValidate = null;
        presenter = null;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // The soft keyboard is hidden from the activity's decor window before the presenter
        // finishes, so it does not stay open over the next screen.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ctx.getWindow().getDecorView().getWindowToken(), 0);
        presenter.onFinish();
    }

    /**
     * The annotation carries the page name and type for page tracing; the method itself only calls
     * super.
     */
    @PageTrace(name="MobileVerifyLoginFrament", type = PageType.FRAGMENT)
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Same tracing as onResume, marked with the pause state.
     */
    @PageTrace(name="MobileVerifyLoginFrament", state = StateType.PAUSE, type = PageType.FRAGMENT)
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPhoneChecked(boolean isVerified) {
    }


}
