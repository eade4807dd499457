/*
 * Drives a login screen that switches among three panels: username and password login, a first
 * phone-binding step, and an SMS code check that completes the bind. The fragment is the view for
 * PasswordLoginPresenter and AvoidMicroMessageDisturbPresenter. Click handlers read the inputs,
 * strip spaces from phone numbers and pass them to these presenters, which call back through
 * showPage, the dialog methods, the countdown hooks and the validate-level callbacks. When a
 * callback reports level "1", a slide-to-unlock bar must be dragged before a code is requested,
 * and isFirstGetSMS decides whether the first bar and the Next button or the second bar and the
 * bind button are in play. Fields such as mTimes, mValidateCode and the change and failure flags
 * carry this state between the unlock callbacks, and page resume and pause are reported to
 * UMAspect through AspectJ join points.
 */
package com.valvovan.app.modulelogin.view.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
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
import com.valvovan.app.modulelogin.presenter.PasswordLoginPresenter;
import com.valvovan.app.modulelogin.view.activity.FindBackPasswordActivity;
import com.valvovan.app.modulelogin.view.activity.LoginHomeActivity;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.editText.SDelEditText;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;
import com.valvovan.umeng.sdk.annotation.PageType;
import com.valvovan.umeng.sdk.annotation.StateType;
import com.valvovan.umeng.sdk.annotation.UMAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.Countdown;
import unnamed.EventTracker;
import unnamed.LoginStateUtil;
import unnamed.LoginValidateView;
import unnamed.PageTrace;
import unnamed.PasswordLoginView;
import unnamed.RetryListener;

/**
 * Implements TextWatcher only to notice edits to the two bind phone fields, RippleView's listener
 * for the back button, and the unlock listener shared by both slide bars; the presenters talk back
 * to it through LoginValidateView and PasswordLoginView.
 */
public class PasswordLoginFrament extends Fragment implements TextWatcher, RippleView.OnRippleCompleteListener, MySeekBarUnlockView.OnUnlockListener, LoginValidateView, PasswordLoginView {

    /**
     * Request code passed to startActivityForResult for the find-password screen; onActivityResult
     * reads the returned user name only when reqCode holds this value.
     */
    private static int CODE_REQ_FINDPASSWORD = 10;
    /**
     * Last request code sent from this class; stays 0 until the forgot-password link is tapped and
     * then keeps that value.
     */
    private int reqCode = 0;
    private RippleView mBackButton;
    private TextView txtTitle;

    private ViewGroup loginLayout;
    private SDelEditText userName;
    private SDelEditText pwd;
    private Button btnLogin;
    private TextView txtForgetPwd;
    private TextView txtChangeSMSLogin;

    private ViewGroup vgBindMobileMiddleLayout;
    private SDelEditText edtBindMobileNum;
    private TextView txtBindIgnoreMiddle;
    private Button btnBindNext;
    private MySeekBarUnlockView mSeekBar;

    private ViewGroup bindMoibleValidateLayout;
    private Button btnBindMobile;
    private SDelEditText editBindMobilePhone;
    private SDelEditText editValidateCode;
    private TextView txtTimer;
    private TextView txtValidateReset;

    private ViewGroup voiceValidateHintOut;
    private TextView txtVoiceValidateSender;
    private TextView txtVoiceCallingHint;

    private TextView getTxtBindIgnore2;
    private MySeekBarUnlockView mRegetSMSSeekBar;
    private PasswordLoginPresenter presenter;

    /**
     * Set true by the Next button and false by the resend link; it picks which phone field, slide
     * bar and buttons the unlock, failure and network-error callbacks act on.
     */
    boolean isFirstGetSMS = true;
    /**
     * Host activity, cast in onCreateView, so the fragment can only be attached to a
     * LoginHomeActivity without a ClassCastException.
     */
    private LoginHomeActivity ctx;
    private AvoidMicroMessageDisturbPresenter avoidMicroMessageDisturbPresenter;
    /**
     * Set by any edit to either bind phone field and by a level "1" validate callback; while true,
     * onUnlock uses changePhone2RegetSMS instead of the count passed by the slide bar.
     */
    private boolean isChangePhone2RegetSMS;
    /**
     * 1 arms the next unlock to send credentials; onUnlock sets it back to 0 after sending, so a
     * second drag without a phone edit sends nothing unless a failure flag forces the check.
     */
    private int changePhone2RegetSMS;
    /**
     * Set after a failed code check; like isRequestNetWorkError it is not cleared in this class,
     * so from then on onUnlock takes its count from the field mTimes.
     */
    private boolean isValidateCodeFailure;
    private boolean isRequestNetWorkError;
    /**
     * Most recent dialog; each show method replaces it, and the button handlers dismiss whatever
     * this field holds at click time.
     */
    private CommButtonIOSDlg dialog;
    /**
     * Custom keyboard taken from the host in setupKeyboardListeners; stays null if the host is not
     * a LoginHomeActivity.
     */
    private KeyboardUtil keyboardUtil;
    /**
     * Code handed over by the last validate-level callback and passed to saveCredentials when a
     * slide bar is unlocked.
     */
    String mValidateCode;
    /**
     * Device id read when Next is tapped and reused by later saveSettings calls; null until then.
     */
    String euipmentNum;
    /**
     * Set to 1 on a code failure or a network error; onUnlock reads it as this.mTimes because its
     * own parameter has the same name.
     */
    private int mTimes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: ctx is needed by both presenters, the presenters by initPageState and the
        // click handlers, and the views must be bound before showPage and setClickListeners touch
        // them.
        ctx = (LoginHomeActivity) getActivity();
        avoidMicroMessageDisturbPresenter = new AvoidMicroMessageDisturbPresenter(this, ctx);
        presenter = new PasswordLoginPresenter(this, ctx);
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View v = View.inflate(getActivity(), R.layout.authorization_module_login_userpwd_login_fragment, null);
        bindViews(v);
        initPageState();
        setClickListeners();
        return v;
    }

    private void bindViews(View v) {
        txtTitle = (TextView) v.findViewById(R.id.page_title_text_1);

        loginLayout = (ViewGroup) v.findViewById(R.id.login_layout);
        userName = (SDelEditText) v.findViewById(R.id.user_name);
        pwd = (SDelEditText) v.findViewById(R.id.pwd);
        btnLogin = (Button) v.findViewById(R.id.login_btn);
        txtForgetPwd = (TextView) v.findViewById(R.id.forget_pwd);
        txtChangeSMSLogin = (TextView) v.findViewById(R.id.login_by_psw_txt);

        vgBindMobileMiddleLayout = (ViewGroup) v.findViewById(R.id.bind_mobile_middle_layout);
        edtBindMobileNum = (SDelEditText) v.findViewById(R.id.bind_mobile_num);
        txtBindIgnoreMiddle = (TextView) v.findViewById(R.id.bind_mobile_ignore);
        btnBindNext = (Button) v.findViewById(R.id.bind_mobile_next);
        mSeekBar = (MySeekBarUnlockView) v.findViewById(R.id.seekBar);

        bindMoibleValidateLayout = (ViewGroup) v.findViewById(R.id.validate_bind_layout);
        btnBindMobile = (Button) v.findViewById(R.id.bind_mobile);
        editBindMobilePhone = (SDelEditText) v.findViewById(R.id.validate_phone);
        editValidateCode = (SDelEditText) v.findViewById(R.id.validate_sms_code);
        txtTimer = (TextView) v.findViewById(R.id.validate_timer);
        txtValidateReset = (TextView) v.findViewById(R.id.validate_reget);

        voiceValidateHintOut = (ViewGroup) v.findViewById(R.id.voice_validate_hint_out);
        txtVoiceValidateSender = (TextView) v.findViewById(R.id.validate_voice_text);
        txtVoiceCallingHint = (TextView) v.findViewById(R.id.voice_validate_calling);

        getTxtBindIgnore2 = (TextView) v.findViewById(R.id.bind_mobile_ignore_2);
        mRegetSMSSeekBar = (MySeekBarUnlockView) v.findViewById(R.id.sec_seekBar);

        mBackButton = (RippleView) v.findViewById(R.id.page_title_back_rip);
        // The back button and both slide bars report to this fragment; the two bind phone fields
        // share afterTextChanged, which cannot tell which field changed.
        mBackButton.setOnRippleCompleteListener(this);
        mSeekBar.setOnUnlockListener(this);
        mRegetSMSSeekBar.setOnUnlockListener(this);
        edtBindMobileNum.addTextChangedListener(this);
        editBindMobilePhone.addTextChangedListener(this);
        setupKeyboardListeners();
    }

    /**
     * Sets the on touch listener which plays the appropriate keyboard based on the edit text which received the touch event
     */
    private void setupKeyboardListeners() {
        if (getActivity() instanceof LoginHomeActivity) {
            keyboardUtil = ((LoginHomeActivity) getActivity()).getKeyboardUtil();
            // The two login fields pass 6 and the three phone and code fields pass 8, so each
            // group shares one keyboard setup.
            userName.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 6, -1));
            pwd.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 6, -1));
            edtBindMobileNum.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 8, -1));
            editBindMobilePhone.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 8, -1));
            editValidateCode.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 8, -1));

        }
    }

    private void initPageState() {
        // Data is loaded only for login type 0. The page always opens on the password page either
        // way.
        if (LoginStateUtil.getLoginType(ctx) == 0) {
            presenter.initData();
        }

        showPage(0);

    }

    private void setClickListeners() {

        // The presenter calls retry through this callback; here it leaves the login flow via the
        // host activity.
        presenter.setCallback(new RetryListener() {
            @Override
            public void retry() {
                ctx.handleLoginExit();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Login starts only when the presenter accepts the user name and password as
                // typed; unlike the phone fields, spaces are not stripped.
                if (presenter.checkInput(userName.getEditableText().toString(), pwd.getEditableText().toString())) {
                    presenter.login();

                }
            }
        });
        txtForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // reqCode is set before the activity starts so that onActivityResult accepts the
                // returned user name.
                reqCode = CODE_REQ_FINDPASSWORD;
                ctx.startActivityForResult(new Intent(ctx, FindBackPasswordActivity.class), reqCode);
                EventTracker.onEvent(getActivity(), "login_forgetpassward");
            }
        });
        txtChangeSMSLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                ctx.showMobileVerifyFragment();
                EventTracker.onEvent(getActivity(), "login_usemobilephone");
            }
        });
        btnBindNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                // Spaces are stripped, so a number typed as "123 4567 8901" is sent as
                // "12345678901"; a field holding only spaces counts as empty.
                String phoneNum = edtBindMobileNum.getEditableText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(phoneNum)) {
                    WpToast.makeText(getActivity(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The device id is captured here and kept in euipmentNum; the resend, failure and
                // phone-bound paths reuse it without reading it again.
                euipmentNum = CommUtil.getDeviceId(ctx);
                // Marks the first bind step, so later unlock and failure callbacks use mSeekBar
                // and edtBindMobileNum.
                isFirstGetSMS = true;
                avoidMicroMessageDisturbPresenter.saveSettings(phoneNum, euipmentNum, isFirstGetSMS);
            }
        });
        txtValidateReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (TextUtils.isEmpty(editBindMobilePhone.getEditableText().toString().replaceAll(" ", ""))) {
                    WpToast.makeText(getActivity(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Switches the flow to the second step, so unlocks now read editBindMobilePhone
                // and use mRegetSMSSeekBar.
                isFirstGetSMS = false;
                avoidMicroMessageDisturbPresenter.saveSettings(editBindMobilePhone.getEditableText().toString().replaceAll(" ", ""), euipmentNum, isFirstGetSMS);

            }
        });
        txtVoiceValidateSender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requests a voice code for the number in the validation panel, with spaces
                // removed.
                presenter.sendVoiceCode(editBindMobilePhone.getEditableText().toString().replaceAll(" ", ""));
            }
        });
        btnBindMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                // Only the phone number has spaces removed; the code is passed exactly as typed.
                presenter.bindMobile(editBindMobilePhone.getEditableText().toString().replaceAll(" ", ""), editValidateCode.getEditableText().toString());
            }
        });
        txtBindIgnoreMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both skip links lead to the same presenter reset.
                presenter.resetState();
            }
        });
        getTxtBindIgnore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.resetState();
            }
        });
    }

    private void hideKeyboard() {
        // Checked through isShow so the keyboard is hidden only when shown; keyboardUtil is set
        // only when the host is a LoginHomeActivity.
        if (keyboardUtil.isShow) {
            keyboardUtil.hideKeyboard();
        }
    }

    @Override
    public void onLoginFinished() {
        // A finished login and a finished bind both end in the same user-info fetch on the host.
        ctx.fetchUserInfo();
    }

    @Override
    public void showFrequentRequestDialog() {
        dialog = new CommButtonIOSDlg(ctx, "请不要频繁的提交验证码发送申请", "知道了", "找客服", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommUtil.callCustomerService(getActivity());
                dialog.dismiss();
            }
        }, true);
        // The 40% window alpha is posted with a 100 ms delay, so it runs after this method returns
        // and the dialog below has been shown; each dialog method here repeats this pattern.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
                lp.alpha = 0.4f;
                ctx.getWindow().setAttributes(lp);

            }
        }, 100);

        dialog.showAtLocation(txtTitle, Gravity.CENTER, 0, 0);
    }


    @Override
    public void setUserName(String currentPhone) {
        userName.setText(currentPhone);
    }

    @Override
    public void onBindFinished() {
        ctx.fetchUserInfo();

    }

    /**
     * Shows one panel by number: 0 login, 1 bind phone entry, 2 code check; any other value
     * changes nothing.
     */
    @Override
    public void showPage(int page) {
        if (page == 0) {// by password
            txtTitle.setText("使用密码登录");
            vgBindMobileMiddleLayout.setVisibility(View.GONE);
            bindMoibleValidateLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        } else if (page == 1) {// to bind middle
            txtTitle.setText("绑定手机");
            // Page 1 hides the login panel with INVISIBLE rather than GONE, so it still takes up
            // layout space behind the bind entry panel.
            loginLayout.setVisibility(View.INVISIBLE);
            bindMoibleValidateLayout.setVisibility(View.GONE);
            vgBindMobileMiddleLayout.setVisibility(View.VISIBLE);
        } else if (page == 2) {// to bind phone validate
            txtTitle.setText("绑定手机");
            loginLayout.setVisibility(View.GONE);
            vgBindMobileMiddleLayout.setVisibility(View.GONE);
            bindMoibleValidateLayout.setVisibility(View.VISIBLE);
            // Each time page 2 opens, the voice-code link is re-enabled but hidden along with the
            // calling hint, until showVoiceValidate or showVoiceCalling reveals them.
            txtVoiceValidateSender.setEnabled(true);
            txtVoiceValidateSender.setVisibility(View.GONE);
            txtVoiceCallingHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBindPhone(String s) {

        editBindMobilePhone.setText(s);
    }

    @Override
    public void showPasswordErrorDialog() {
        dialog = new CommButtonIOSDlg(ctx, "密码错误", "密码连续6次输错，账号将被禁用", "找回密码", "再试一次", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Started with startActivity rather than for a result, so this path does not fill
                // the user name through onActivityResult.
                ctx.startActivity(new Intent(ctx, FindBackPasswordActivity.class));
            }
        }, false, true);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
                lp.alpha = 0.4f;
                ctx.getWindow().setAttributes(lp);

            }
        }, 100);

        dialog.showAtLocation(txtTitle, Gravity.CENTER, 0, 0);

    }

    @Override
    public void showUserDisabledDialog() {
        dialog = new CommButtonIOSDlg(ctx, "用户被禁用", "请您联系示例商城客服处理", "取  消", "联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommUtil.callCustomerService(getActivity());
            }
        }, true);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
                lp.alpha = 0.4f;
                ctx.getWindow().setAttributes(lp);

            }
        }, 100);

        dialog.showAtLocation(txtTitle, Gravity.CENTER, 0, 0);


    }

    @Override
    public void showPhoneBoundDialog(String phone) {
        dialog = new CommButtonIOSDlg(ctx, "此手机号已被绑定", phone, "取消", "继续绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming continues the bind in the presenter, then saves settings again with
                // the first-step phone field, the stored device id and the current isFirstGetSMS.
                presenter.continueBind();
                avoidMicroMessageDisturbPresenter.saveSettings(edtBindMobileNum.getEditableText().toString().replaceAll(" ", ""), euipmentNum, isFirstGetSMS);

            }
        }, true);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
                lp.alpha = 0.4f;
                ctx.getWindow().setAttributes(lp);

            }
        }, 100);

        dialog.showAtLocation(txtTitle, Gravity.CENTER, 0, 0);

    }

    @Override
    public void showToast(String phone) {
        WpToast.makeText(ctx, phone, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showEmptyContentToast() {
        WpToast.makeText(ctx, "内容不能为空", Toast.LENGTH_SHORT).show();

    }


    @Override
    public void startCountdown() {
        // The timer label replaces the resend link while counting; the tick and finish listener is
        // registered through the presenter.
        txtTimer.setVisibility(View.VISIBLE);
        txtValidateReset.setVisibility(View.GONE);
        presenter.setModelListener(new Countdown.CountdownListener() {

            @Override
            public void onTick(int time) {
                // Each tick shows the remaining value with an "s" suffix, so 45 becomes "45s".
                txtTimer.setText(String.valueOf(time) + "s");

            }

            @Override
            public void onFinish() {
                txtTimer.setVisibility(View.GONE);
                txtValidateReset.setVisibility(View.VISIBLE);
                // When the count ends, the resend link returns and the presenter is asked to hide
                // its progress.
                presenter.hideProgress();
            }
        });
    }

    @Override
    public void stopCountdown() {
        // Same end state as onFinish in startCountdown, but without hiding progress.
        txtTimer.setVisibility(View.GONE);
        txtValidateReset.setVisibility(View.VISIBLE);

    }

    @Override
    public void showVoiceValidate() {
        // Offers the voice-code link again with the calling hint hidden; showVoiceCalling shows
        // both instead.
        txtVoiceCallingHint.setVisibility(View.GONE);
        voiceValidateHintOut.setVisibility(View.VISIBLE);
        txtVoiceValidateSender.setVisibility(View.VISIBLE);
        txtVoiceValidateSender.setEnabled(true);
    }

    @Override
    public void showVoiceCalling() {
        voiceValidateHintOut.setVisibility(View.VISIBLE);
        txtVoiceValidateSender.setVisibility(View.VISIBLE);
        txtVoiceCallingHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableVoiceValidate() {
        // Only disables the link; it stays visible until showPage(2) hides it.
        txtVoiceValidateSender.setEnabled(false);
    }


    /**
     * Clearing is left to the presenter; no view is cleared directly here.
     */
    public void clearInput() {
        presenter.clearAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter clears user data before it and the views are dropped; ctx, keyboardUtil,
        // the title, back button, slide bars and dialog keep their references.
        presenter.clearUserData();
        loginLayout = null;
        userName = null;
        pwd = null;
        btnLogin = null;
        txtForgetPwd = null;
        txtChangeSMSLogin = null;

        vgBindMobileMiddleLayout = null;
        edtBindMobileNum = null;
        txtBindIgnoreMiddle = null;
        btnBindNext = null;

        bindMoibleValidateLayout = null;
        btnBindMobile = null;
        editBindMobilePhone = null;
        editValidateCode = null;
        txtTimer = null;
        txtValidateReset = null;

        voiceValidateHintOut = null;
        txtVoiceValidateSender = null;
        txtVoiceCallingHint = null;

        getTxtBindIgnore2 = null;
        presenter = null;
    }

    public void retryLoad() {
        presenter.goBack();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit to either bind phone field arms the next unlock to send credentials, even if
        // the text ends up as it was.
        isChangePhone2RegetSMS = true;
        changePhone2RegetSMS = 1;
    }

    /* rippleView callback */
    @Override
    public void onComplete(RippleView rippleView) {
        // The back arrow and retryLoad both go back through the presenter.
        presenter.goBack();
    }

    // 页面统计时长
    private static /* synthetic */ JoinPoint.StaticPart onResumeJoinPoint = null;
    private static /* synthetic */ JoinPoint.StaticPart onPauseJoinPoint = null;
    /**
     * Filled by reflection on the first resume or pause and reused on later calls.
     */
    private static /* synthetic */ Annotation onResumeAnnotation;
    private static /* synthetic */ Annotation onPauseAnnotation;

    static {
        initAspectPoints();
    }

    /**
     * Builds one static join point for each tracked method, giving its name, declaring class and
     * void return, so makeJP can describe each call to UMAspect.
     */
    private static /* synthetic */ void initAspectPoints() {
        Factory factory = new Factory(
                "PasswordLoginFrament.java",
                PasswordLoginFrament.class
        );
        onResumeJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onResume",
                        "com.valvovan.app.modulelogin.view.fragment.PasswordLoginFrament",
                        "",
                        "",
                        "",
                        "void"
                ),
                660
        );
        onPauseJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onPause",
                        "com.valvovan.app.modulelogin.view.fragment.PasswordLoginFrament",
                        "",
                        "",
                        "",
                        "void"
                ),
                666
        );
    }

    @Override
    @PageTrace(pageName = "PasswordLoginFrament", pageType = PageType.FRAGMENT)
    public void onResume() {
        try {
            // trackPage runs in finally, so the page event is reported even if super.onResume
            // throws.
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            try {
                super.onResume();
            } finally {
                UMAspect aspect = UMAspect.aspectOf();
                Annotation annotation = onResumeAnnotation;
                if (annotation == null) {
                    // getDeclaredMethod finds the public no-argument onResume on this class, whose
                    // PageTrace annotation holds the page name and type.
                    annotation = PasswordLoginFrament.class.getDeclaredMethod(
                            "onResume"
                    ).getAnnotation(PageTrace.class);
                    onResumeAnnotation = annotation;
                }
                aspect.trackPage(
                        joinPoint,
                        (PageTrace) annotation
                );
            }
        } catch (Throwable throwable) {
            // Any throwable, including checked ones from the reflective lookup, is rethrown
            // unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    @Override
    @PageTrace(pageName = "PasswordLoginFrament", state = StateType.PAUSE, pageType = PageType.FRAGMENT)
    public void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onPauseJoinPoint, this, this);
            try {
                // Same wrapping as onResume; the annotation here carries the PAUSE state.
                super.onPause();
            } finally {
                UMAspect aspect = UMAspect.aspectOf();
                Annotation annotation = onPauseAnnotation;
                if (annotation == null) {
                    annotation = PasswordLoginFrament.class.getDeclaredMethod(
                            "onPause"
                    ).getAnnotation(PageTrace.class);
                    onPauseAnnotation = annotation;
                }
                aspect.trackPage(
                        joinPoint,
                        (PageTrace) annotation
                );
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable escape without a throws clause; the
        // RuntimeException return type only lets callers write throw rethrow(e), since the method
        // never returns.
        throw (T) thrown;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the find-password request are used; a non-empty current_user extra
        // replaces the user name, and an empty one leaves it unchanged.
        if (resultCode == Activity.RESULT_OK && reqCode == CODE_REQ_FINDPASSWORD) {
            String temp = data.getStringExtra("current_user");
            if (!TextUtils.isEmpty(temp)) {
                userName.setText(temp);
            }
        }
    }


    @Override
    public void onNetworkError(boolean isGetSMSSuccess) {

        // The toast shows on every network error; the slide-bar reset below runs only when the
        // flag is true.
        WpToast.makeText(getActivity(), "网络出错...", Toast.LENGTH_SHORT).show();
        if (isGetSMSSuccess) {
            // mTimes of 1 plus the error flag make every later onUnlock pass the i == 1 check.
            mTimes = 1;
            isRequestNetWorkError = isGetSMSSuccess;
            // The current step picks what is reset: the first step locks Next, the second locks
            // the resend link and the bind button.
            if (isFirstGetSMS) {
                showSlideUnlockHint(mSeekBar);
                disableBindNextButton();
            } else {
                showSlideUnlockHint(mRegetSMSSeekBar);
                disableResendLink();
                disableBindMobileButton();
            }

        }
    }



    @Override
    public void onUnlock(int mTimes) {
        int i;
        if (isChangePhone2RegetSMS) {
            i = changePhone2RegetSMS;
        } else {
            i = mTimes;
        }
        //获取验证码的时候，如果验证码校验失败，或者请求失败，count=1,总之，这种情况下次输入电话就校验，否则只校验一次
        if (isValidateCodeFailure) {
            i = this.mTimes;
        }
        if (isRequestNetWorkError) {
            i = this.mTimes;
        }
        if (i == 1) {
            // Nothing is sent when the device id is empty, and changePhone2RegetSMS then stays at
            // 1.
            String phoneStateInfo = CommUtil.getDeviceId(getActivity());
            if (!TextUtils.isEmpty(phoneStateInfo)) {
                if (isFirstGetSMS) {
                    String phoneNum = edtBindMobileNum.getEditableText().toString().replaceAll(" ", "");
                    if (TextUtils.isEmpty(phoneNum)) {
                        // On an empty number the bar is reset and changePhone2RegetSMS stays 1, so
                        // the next drag tries again.
                        showSlideUnlockHint(mSeekBar);
                        WpToast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // saveCredentials gets the phone, the code from the last validate-level
                    // callback and the freshly read device id.
                    avoidMicroMessageDisturbPresenter.saveCredentials(phoneNum, mValidateCode, phoneStateInfo);
                } else {//除第一次外，其他都是绑定

                    if (TextUtils.isEmpty(editBindMobilePhone.getEditableText().toString().replaceAll(" ", ""))) {
                        showSlideUnlockHint(mRegetSMSSeekBar);
                        WpToast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    avoidMicroMessageDisturbPresenter.saveCredentials(editBindMobilePhone.getEditableText().toString().replaceAll(" ", ""), mValidateCode, phoneStateInfo);
                }
                changePhone2RegetSMS = 0;

            }
        }
    }

    @Override
    public void onUnlockVerified(String s) {
        // Re-enables the controls locked for the current step; in the second step a new bind code
        // is also requested right away.
        if (isFirstGetSMS) {
            enableBindNextButton();
        } else {
            enableBindMobileButton();
            enableResendLink();
            if (!isFirstGetSMS) {
                presenter.resendBindCode(editBindMobilePhone.getEditableText().toString().replaceAll(" ", ""));
            }
        }

    }

    private void enableBindMobileButton() {
        btnBindMobile.setClickable(true);
        btnBindMobile.setFocusable(true);
        // White text marks the enabled state, while the disable helpers use white at alpha 51 of
        // 255, about 20% opacity.
        btnBindMobile.setTextColor(getResources().getColor(R.color.white));
    }

    private void enableBindNextButton() {
        btnBindNext.setClickable(true);
        btnBindNext.setFocusable(true);
        btnBindNext.setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    public void showProgress(boolean showLoading) {
        // true shows the shared progress dialog over the host activity, false dismisses it.
        if (showLoading) {
            ProgressDialogManager.show(getActivity());
        } else {
            ProgressDialogManager.dismiss();
        }
    }

    @Override
    public void onValidateCodeFailure() {
        // A failed code check arms onUnlock as a network error does, resets the current step's
        // slide bar and saves settings again with the stored device id.
        mTimes = 1;
        isValidateCodeFailure = true;
        if (isFirstGetSMS) {
            showSlideUnlockHint(mSeekBar);
            avoidMicroMessageDisturbPresenter.saveSettings(edtBindMobileNum.getEditableText().toString().replaceAll(" ", ""), euipmentNum, isFirstGetSMS);
        } else {
            showSlideUnlockHint(mRegetSMSSeekBar);
            avoidMicroMessageDisturbPresenter.saveSettings(editBindMobilePhone.getEditableText().toString().replaceAll(" ", ""), euipmentNum, isFirstGetSMS);
        }
    }

    @Override
    public boolean onRegetValidateLevel(String code, String mValidateCodeLevel) {

        mValidateCode = code;
        if ("1".equals(mValidateCodeLevel)) {
            // Both branches arm the unlock and reset the bar; only the already-visible case also
            // hides the voice hint panel.
            if (mRegetSMSSeekBar.getVisibility() == View.GONE || mRegetSMSSeekBar.getVisibility() == View.INVISIBLE) {
                mRegetSMSSeekBar.setVisibility(View.VISIBLE);
                isChangePhone2RegetSMS = true;
                changePhone2RegetSMS = 1;
                showSlideUnlockHint(mRegetSMSSeekBar);
            } else {
                isChangePhone2RegetSMS = true;
                changePhone2RegetSMS = 1;
                showSlideUnlockHint(mRegetSMSSeekBar);
                if (voiceValidateHintOut.getVisibility() == View.VISIBLE) {
                    voiceValidateHintOut.setVisibility(View.GONE);
                }
            }
            disableResendLink();
            disableBindMobileButton();
        }
        if ("2".equals(mValidateCodeLevel)) {
            if(mRegetSMSSeekBar.getVisibility()==View.VISIBLE){
                mRegetSMSSeekBar.setVisibility(View.GONE);
            }
            enableResendLink();
            enableBindMobileButton();
            presenter.resendBindCode(editBindMobilePhone.getEditableText().toString().replaceAll(" ", ""));
        }
        return true;
    }

    private void enableResendLink() {
        txtValidateReset.setTextColor(getResources().getColor(R.color.xiu_red));
        txtValidateReset.setClickable(true);
        txtValidateReset.setEnabled(true);
        txtValidateReset.setFocusable(true);
    }

    private void disableBindMobileButton() {
        btnBindMobile.setClickable(false);
        btnBindMobile.setFocusable(false);
        // Alpha 51 of 255 gives white at about 20% opacity for the locked look.
        btnBindMobile.setTextColor(Color.argb(51, 255, 255, 255));
    }

    private void disableResendLink() {
        txtValidateReset.setTextColor(getResources().getColor(R.color.xiu_grey));
        txtValidateReset.setClickable(false);
        txtValidateReset.setEnabled(false);
        txtValidateReset.setFocusable(false);
    }

    @Override
    public boolean onBindValidateLevel(String one, String two) {
        mValidateCode = one;
        if ("1".equals(two)) {
            if (mSeekBar.getVisibility() == View.GONE || mSeekBar.getVisibility() == View.INVISIBLE) {
                mSeekBar.setVisibility(View.VISIBLE);
                isChangePhone2RegetSMS = true;
                changePhone2RegetSMS = 1;
                showSlideUnlockHint(mSeekBar);
            } else {
                isChangePhone2RegetSMS = true;
                changePhone2RegetSMS = 1;
                showSlideUnlockHint(mSeekBar);
            }

            disableBindNextButton();
        }
        if ("2".equals(two)) {
            if(mSeekBar.getVisibility()==View.VISIBLE){
                mSeekBar.setVisibility(View.GONE);
            }
            enableBindNextButton();
            presenter.requestBindCode(edtBindMobileNum.getEditableText().toString().replaceAll(" ", ""));
        }
        return false;
    }

    private void disableBindNextButton() {
        btnBindNext.setClickable(false);
        btnBindNext.setFocusable(false);
        btnBindNext.setTextColor(Color.argb(51, 255, 255, 255));
    }

    private void showSlideUnlockHint(MySeekBarUnlockView view) {
        // Plays the reset animation, then sets the drag hint in grey.
        playSeekBarAnimation(view);
        view.label.setText("按住滑块，拖动到最右边");
        view.label.setTextColor(getResources().getColor(R.color.xiu_grey));
    }

    private void playSeekBarAnimation(MySeekBarUnlockView mSeekBar) {
        ObjectAnimator mObjectAnimatorSeek;
        // Animates the bar's progress property to the fixed value 7 over the platform's short
        // animation time, with ease-in and ease-out.
        mObjectAnimatorSeek = ObjectAnimator.ofInt(mSeekBar.seekbar, "progress", 7);
        mObjectAnimatorSeek.setInterpolator(new AccelerateDecelerateInterpolator());
        mObjectAnimatorSeek.setDuration(getResources()
                .getInteger(android.R.integer.config_shortAnimTime));
        mObjectAnimatorSeek.start();
    }

    @Override
    public void onPhoneChecked(boolean isGetSMSSuccess) {
        //暂无交互
    }

    public void dispatchKeyboardTouch(MotionEvent ev, View target) {
        // Touches are forwarded only while the custom keyboard is up; the null check covers a host
        // that is not a LoginHomeActivity.
        if (keyboardUtil != null && keyboardUtil.isKeyboardShowing()) {
            keyboardUtil.handleTouchEvent(ev, target);
        }
    }
}
