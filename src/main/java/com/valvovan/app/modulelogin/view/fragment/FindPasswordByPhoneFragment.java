/*
 * Runs the phone-number step of password recovery. The user enters a number, may have to pass a
 * slider check, and receives an SMS code or asks for a voice call. After entering the code, and a
 * consignee from past orders if asked, the host activity moves to page 2. The send button's label
 * marks the step: it changes from "发送验证码" to "下一步" once a code request succeeds. Checks go to a
 * presenter built with this fragment as its view, and its outcomes arrive in the view callbacks;
 * SMS send and check replies come back through onSuccess to handleResponse. A Timer posts once a
 * second to a Handler that counts down to the resend link, while flags such as isFirstGetSMS,
 * isChangePhone2RegetSMS and mTimerStart, shared by all callbacks, pick which slider is reset,
 * which path onUnlock takes and whether a countdown starts.
 */
package com.valvovan.app.modulelogin.view.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RippleEffect.RippleView;
import com.slideUnlockView.MySeekBarUnlockView;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.keyboard.listener.KeyboardTouchListener;
import com.valvovan.app.basexiu.keyboard.utils.KeyboardUtil;
import com.valvovan.app.basexiu.net.rxandroid.CommomEasyTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulelogin.R;
import com.valvovan.app.modulelogin.presenter.AvoidMicroMessageDisturbPresenter;
import com.valvovan.app.modulelogin.view.activity.FindBackPasswordActivity;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.editText.SDelEditText;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DataCallback;
import unnamed.ToastUtil;
import unnamed.LoginValidateView;

public class FindPasswordByPhoneFragment extends Fragment
        implements TextWatcher, View.OnClickListener, RippleView.OnRippleCompleteListener, MySeekBarUnlockView.OnUnlockListener,
                   DataCallback , LoginValidateView {
    /**
     * Borrowed from the host activity in initKeyboardTouch; stays null when the host is another
     * activity.
     */
    private KeyboardUtil keyboardUtil;
    private Context mContext;
    /**
     * Last number read by a send or resend click, spaces removed; onPhoneChecked passes it to
     * saveSettings.
     */
    private String phone;
    /**
     * Only the send branch of onClick assigns this, so a resend click reuses the device id read by
     * the last send click.
     */
    private String euipmentNum;
    private TextView find_pass_by_email_tv;
    /**
     * mSeekBar serves the first send flow and mRegetSMSSeekBar the resend flow; isFirstGetSMS
     * chooses which one callbacks reset.
     */
    private MySeekBarUnlockView mSeekBar, mRegetSMSSeekBar;
    private Button find_password_btn;
    private SDelEditText find_pass_validate_mobile;
    private RelativeLayout find_pass_validate_code_layout;
    private TextView find_pass_validate_reget;
    private TextView find_pass_validate_timer;
    private SDelEditText find_pass_validate_phone_code;
    private RippleView mBackButton;
    private TextView page_title_text_1;
    /**
     * Null while no countdown runs; stopCountdown cancels it and clears it.
     */
    private Timer mTimer;
    /**
     * When true, showValidateCodeInput does not start a countdown; onRegetValidateLevel sets it
     * for code "2" because it starts the countdown itself.
     */
    private boolean mTimerStart;
    /**
     * Records whether the last requestVerifyCode was a check (true) or a send (false), so
     * handleResponse can tell which reply it got.
     */
    private boolean mHasValidateCode;
    /**
     * Seconds shown by the countdown; decremented on each tick and put back to 30 by
     * stopCountdown.
     */
    private int sendTime = 30;

    /**
     * Type that onUnlock uses instead of the slider's own while isChangePhone2RegetSMS is set;
     * edits and level "1" callbacks set it to 1, a type 1 unlock clears it to 0.
     */
    private int changePhone2RegetSMS;
    private boolean isChangePhone2RegetSMS;

    private boolean isFirstGetSMS = true;
    private RelativeLayout personal_item_calling_layout;
    private TextView personal_item_video_text;
    private RelativeLayout personal_item_validate_code_textcode;
    private RelativeLayout find_pass_modify_layout;
    /**
     * Value forced onto onUnlock after a code failure or an injected network error; the class only
     * ever assigns 1.
     */
    private int mTimes;
    private RelativeLayout find_pass_validate_consignee_rl;
    private EditText find_pass_validate_consignee;

    private AvoidMicroMessageDisturbPresenter mPresenter;
    /**
     * Colors captured before the voice link is greyed, so restoreVoiceLink can put them back.
     */
    private ColorStateList mVoiceTextColors;

    /**
     * Reply to the send and check requests that pass this fragment as callback; the cast expects a
     * ResponseInfo.
     */
    @Override
    public void onSuccess(Object data) {
        handleResponse((ResponseInfo) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept from onCreate because the presenter and the toasts use it after the view is built.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.authorization_module_find_pass_by_phone_fragment, null);
        initViews(view);
        // Created after initViews, so every callback it triggers finds the views already bound.
        mPresenter = new AvoidMicroMessageDisturbPresenter
                (this, mContext);
        return view;
    }

    private void initViews(View view) {
        find_pass_by_email_tv = (TextView) view.findViewById(R.id.find_pass_by_email_tv);
        mSeekBar = (MySeekBarUnlockView) view.findViewById(R.id.seekBar);
        mRegetSMSSeekBar = (MySeekBarUnlockView) view.findViewById(R.id.sec_seekBar);
        find_password_btn = (Button) view.findViewById(R.id.find_password_btn);
        find_pass_validate_mobile = (SDelEditText) view.findViewById(R.id.find_pass_validate_mobile);
        find_pass_validate_code_layout = (RelativeLayout) view.findViewById(R.id.find_pass_validate_code_layout);
        find_pass_validate_reget = (TextView) view.findViewById(R.id.find_pass_validate_reget);
        find_pass_validate_timer = (TextView) view.findViewById(R.id.find_pass_validate_timer);
        find_pass_validate_phone_code = (SDelEditText) view.findViewById(R.id.find_pass_validate_phone_code);
        personal_item_validate_code_textcode = (RelativeLayout) view.findViewById(R.id.voice_validate_hint_out);
        personal_item_video_text = (TextView) view.findViewById(R.id.validate_voice_text);
        personal_item_calling_layout = (RelativeLayout) view.findViewById(R.id.txt_calling);
        page_title_text_1 = (TextView) view.findViewById(R.id.page_title_text_1);
        find_pass_modify_layout = (RelativeLayout) view.findViewById(R.id.find_pass_modify_layout);
        find_pass_validate_consignee_rl = (RelativeLayout) view.findViewById(R.id.find_pass_validate_consignee_rl);
        find_pass_validate_consignee = (EditText) view.findViewById(R.id.find_pass_validate_consignee);
        mBackButton = (RippleView) view.findViewById(R.id.page_title_back_rip);
        mBackButton.setOnRippleCompleteListener(this);
        find_pass_by_email_tv.setOnClickListener(this);
        find_password_btn.setOnClickListener(this);
        find_pass_validate_reget.setOnClickListener(this);
        personal_item_video_text.setOnClickListener(this);
        page_title_text_1.setText("忘记密码");
        mSeekBar.setOnUnlockListener(this);
        mRegetSMSSeekBar.setOnUnlockListener(this);
        // Only the mobile field is watched; any edit there forces the next unlock down the type 1
        // path.
        find_pass_validate_mobile.addTextChangedListener(this);
        initKeyboardTouch();
    }

    private void initKeyboardTouch() {
        // Custom keyboard hookup happens only under FindBackPasswordActivity; elsewhere both
        // fields keep default touch handling.
        if(getActivity() instanceof FindBackPasswordActivity) {
            keyboardUtil = ((FindBackPasswordActivity) getActivity()).getKeyboardUtil();
            find_pass_validate_mobile.setOnTouchListener
                    (new KeyboardTouchListener(keyboardUtil, 8, -1));
            find_pass_validate_phone_code.setOnTouchListener
                    (new KeyboardTouchListener(keyboardUtil, 8, -1));
        }

    }

    /**
     * Id of the last clicked view; only onClick reads it.
     */
    private int CurrentClickId;

    @Override
    public void onClick(View v) {
        CurrentClickId = v.getId();
        // The email link and the later page switches cast the host to FindBackPasswordActivity, so
        // they need that host.
        if (CurrentClickId == R.id.find_pass_by_email_tv) {
            ((FindBackPasswordActivity) getActivity()).selectPage(1);
        } else if (CurrentClickId == R.id.find_password_btn) {
            // The button's current label decides the step: request a code, or verify the entered
            // one.
            if (find_password_btn.getText().toString().equals("发送验证码")) {
                // isFirstGetSMS selects which slider later callbacks reset (mSeekBar when true,
                // mRegetSMSSeekBar when false). It also decides whether onUnlockVerified resends.
                isFirstGetSMS = true;
                // Example: "138 0013 8000" becomes "13800138000" before the mobile format check.
                phone = stripSpaces(find_pass_validate_mobile.getText().toString());
                euipmentNum = CommUtil.getDeviceId(mContext);
                // Needs a non-empty number in mobile format and a device id; otherwise only a
                // toast appears and nothing is sent. The loadStatus result returns through
                // onPhoneChecked.
                if (!TextUtils.isEmpty(phone) && CommUtil.isMobileNumber(phone) && !TextUtils.isEmpty(euipmentNum)) {
                    mPresenter.loadStatus(phone);
                } else {
                    WpToast.makeText(mContext,"请填写正确的手机号码！", Toast.LENGTH_SHORT).show();
                }
            } else if (find_password_btn.getText().toString().equals("下一步")) {
                final InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                if (imm != null) {
                    // The keyboard is closed before validation, so it closes even when the checks
                    // below fail.
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
                // The code format is checked first, then the consignee; only when both pass does
                // the check request go out.
                if(!isValidCode(find_pass_validate_phone_code.getText().toString())) {
                    WpToast.makeText(mContext, "验证码输入不正确，请确认后重新输入！",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isConsigneeValid()) {
                    checkVerifyCode(find_pass_validate_phone_code.getText().toString(),
                            find_pass_validate_consignee.getText().toString());
                } else {
                    ToastUtil.show(getActivity(), "历史订单中的收货人不能为空");
                }
            }
        } else if (CurrentClickId == R.id.find_pass_validate_reget) {
            CommUtil.hideSoftInput(find_pass_validate_phone_code,getActivity());
            // While the resend slider is showing and not yet passed, the click only shakes it and
            // stops.
            if (mRegetSMSSeekBar.getVisibility() == View.VISIBLE
                    && !mRegetSMSSeekBar.getCenterText().equals("验证通过")) {
                shakeView(mRegetSMSSeekBar);
                return;
            }
            // Marks the resend flow, so later callbacks reset mRegetSMSSeekBar and
            // onUnlockVerified sends the SMS.
            isFirstGetSMS = false;
            phone = find_pass_validate_mobile.getEditableText().toString().replaceAll(" ", "");
            // Read into a local, so euipmentNum keeps the value from the last send click.
            String equipmentId = CommUtil.getDeviceId(mContext);
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(equipmentId) && CommUtil.isMobileNumber(phone)) {
                mPresenter.loadStatus(phone);
            } else {
                WpToast.makeText(mContext,"请填写正确的手机号码！", Toast.LENGTH_SHORT).show();
            }

        } else if (CurrentClickId == R.id.validate_voice_text) {
            // The link stays unclickable and grey until restoreVoiceLink runs on an error or
            // failure; a successful call leaves it disabled.
            personal_item_video_text.setClickable(false);
            mVoiceTextColors = personal_item_video_text.getTextColors();
            personal_item_video_text.setTextColor(getResources().getColor(R.color.xiu_btn_txt_unable_color));
            personal_item_calling_layout.setVisibility(View.VISIBLE);
            sendVoiceCode();
        }
    }

    /**
     * A GONE consignee row needs nothing; a VISIBLE or INVISIBLE row needs non-empty text.
     */
    private boolean isConsigneeValid() {
        if (find_pass_validate_consignee_rl.getVisibility() == View.GONE) {
            return true;
        } else {
            return find_pass_validate_consignee_rl.getVisibility() != View.GONE &&
                    !Preconditions.isNullOrEmpty(find_pass_validate_consignee.getText().toString());
        }
    }

    /**
     * 语音验证码
     */
    private void sendVoiceCode() {
        CommomEasyTask task = null;
        // Same space-stripped number as the other requests, sent with device id, system name and
        // version.
        String mobile = stripSpaces(find_pass_validate_mobile.getText().toString());
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("deviceId", CommUtil.getDeviceId((Context) getActivity()));
        params.put("sysName", "android");
        params.put("sysVersion", CommUtil.getSysVersion());
        task = new CommomEasyTask(getActivity(),true);
        task.request("https://mportal.example/loginReg/sendVoiceVerifyCode", params, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((ResponseInfo) data);
            }

            public void handleResponse(ResponseInfo responseInfo) {
                if (responseInfo != null) {
                    // Error code "0" is success: the calling notice stays visible and the voice
                    // link stays disabled.
                    if (responseInfo.getErrorCode().equals("0")) {
                        personal_item_calling_layout.setVisibility(View.VISIBLE);
                    } else {
                        restoreVoiceLink();
                        WpToast.makeText(getActivity(), responseInfo.getErrorMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    restoreVoiceLink();
                    WpToast.makeText(getActivity(), "请求出错，请稍候再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                XiuLogger.getLogger().e(msg);
                restoreVoiceLink();
            }
        });
    }

    /**
     * Undoes the voice-click changes: re-enables the link, restores its colors if they were
     * captured, hides the calling notice.
     */
    private void restoreVoiceLink() {
        personal_item_video_text.setClickable(true);
        if (mVoiceTextColors != null) {
            personal_item_video_text.setTextColor(mVoiceTextColors);
        }
        personal_item_calling_layout.setVisibility(View.GONE);
    }

    /**
     * 校验验证码
     */
    private void checkVerifyCode(String code, String consignee) {
        requestVerifyCode(true, code, consignee);
    }

    /**
     * Empty input fails; otherwise the whole string must be digits only or exactly one letter.
     * Example: "123456" and "a" pass, "12a" and "ab" fail.
     */
    private boolean isValidCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        } else {
            Pattern p = Pattern.compile("[0-9]*");
            Pattern p2 = Pattern.compile("[a-zA-Z]");
            Matcher m = p.matcher(code);
            Matcher m2 = p2.matcher(code);
            if (m.matches() || m2.matches()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Send request: mHasValidateCode becomes false, so a successful reply opens the code
        // input.
        requestVerifyCode(false, null, null);
    }

    /**
     * 把字符串中的空格丢弃
     * @param phone 需要处理的字符串
     * @return 处理后的字符串
     */
    private String stripSpaces(String phone) {
        // Drops only the ' ' character; tabs and other whitespace stay. Example: "138 0013" gives
        // "1380013".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < phone.toString().length(); i++) {
            if (phone.toString().charAt(i) != ' ') {
                builder.append(phone.toString().charAt(i));
            }
        }
        return builder.toString();
    }


    /**
     * tipsTip from the last level callback; onUnlock passes it as the second argument to
     * saveCredentials.
     */
    String mValidateCode;

    /**
     * 请求验证码
     * @param hasValidateCode 是否已经获取到验证码
     * @param smsCode 验证码，如果校验验证码(hasValidateCode==true)必须要该参数
     * @param consignee 收货人，如果校验验证码(hasValidateCode==true)时，该参数为可选值（有可能就没有收货人）
     */
    private void requestVerifyCode(boolean hasValidateCode, String smsCode, String consignee) {
        // Set before the request so handleResponse routes the reply to the right branch.
        mHasValidateCode = hasValidateCode;
        if (hasValidateCode) {
            Map<String, String> params = new HashMap<>();
            params.put("memberVo.telphone", stripSpaces(find_pass_validate_mobile.getText().toString()));
            params.put("deviceId", CommUtil.getDeviceId((Context) getActivity()));
            params.put("sysName", "android");
            params.put("sysVersion", CommUtil.getSysVersion());
            params.put("smsCode", smsCode);
            // "receiver" is added only when the consignee row is not GONE and a non-empty value
            // was given.
            if (find_pass_validate_consignee_rl.getVisibility() != View.GONE
                    && !Preconditions.isNullOrEmpty(consignee)) {
                params.put("receiver", consignee);
            }
            CommomEasyTask task = new CommomEasyTask(getActivity(), false);
            // The reply arrives in this fragment's onSuccess or onFailure.
            task.request("https://mportal.example/changePassword/checkVerifyCode", params, this);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("memberVo.telphone", stripSpaces(find_pass_validate_mobile.getText().toString()));
            params.put("deviceId", CommUtil.getDeviceId((Context) getActivity()));
            params.put("sysName", "android");
            params.put("sysVersion", CommUtil.getSysVersion());
            CommomEasyTask task = new CommomEasyTask(getActivity(), false);
            task.request("https://mportal.example/changePassword/sendVerifyCode", params, this);
        }
    }

    /**
     * 跳转到修改密码步骤,
     */
    private void goToModifyStep() {
        ((FindBackPasswordActivity) getActivity()).selectPage(2);
        ((FindBackPasswordActivity)getActivity()).
                setCurrentUser(stripSpaces(find_pass_validate_mobile.getText().toString()));
    }

    /**
     * 输入验证码界面
     */
    private void showValidateCodeInput() {
        // Shows the code field, relabels the button so the next click verifies, and focuses the
        // code field.
        find_pass_validate_code_layout.setVisibility(View.VISIBLE);
        find_password_btn.setText("下一步");
        find_pass_validate_phone_code.setFocusable(true);
        find_pass_validate_phone_code.requestFocus();
        // Skipped when a countdown was started elsewhere, so only one set of ticks drives the
        // label.
        if (!mTimerStart) {
            startCountdown();
        }
    }

    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // The task runs on the timer's background thread and only posts message 0; all view
        // changes happen in mHandler.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        // Daemon timer, first tick at once, then one every 1000 ms.
        mTimer = new Timer(true);
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. From 30 it shows "30s" at
     * once and "0s" thirty seconds later; the next tick sees -1, stops the timer and swaps the
     * label for the resend link, about 31 s after start.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (sendTime < 0) {
                stopCountdown();
                find_pass_validate_timer.setVisibility(View.GONE);
                find_pass_validate_reget.setVisibility(View.VISIBLE);
            } else {
                find_pass_validate_timer.setVisibility(View.VISIBLE);
                find_pass_validate_reget.setVisibility(View.GONE);
                find_pass_validate_timer.setText(sendTime + "s");
                sendTime--;
            }
        }
    };

    /**
     * 停止倒计时
     */
    private void stopCountdown() {
        // Cancels the timer and drops queued ticks, so no stale message can show the label again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        // Reset so the next countdown starts at the full 30 seconds.
        sendTime = 30;
    }


    @Override
    public void onComplete(RippleView view) {
        // Finishing the back ripple closes the whole host activity, not just this page.
        getActivity().finish();
    }

    @Override
    public void onPhoneChecked(boolean isRegistered) {
        if (isRegistered) {
            // The voice-code hint appears only when the resend link is visible, that is after a
            // countdown has run out.
            if (find_pass_validate_reget.getVisibility() == View.VISIBLE) {
                personal_item_validate_code_textcode.setVisibility(View.VISIBLE);
            }
            // Passes the stored number, the stored device id and the current flow flag.
            mPresenter.saveSettings(phone, euipmentNum, isFirstGetSMS);
        } else {
            WpToast.makeText(mContext,"用户未注册", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showProgress(boolean isShowLoading) {
        if (isShowLoading) {
            // ProgressDialogManager is shown and dismissed statically; the dismiss call is not
            // given the activity.
            ProgressDialogManager.show(getActivity());
        } else {
            ProgressDialogManager.dismiss();
        }
    }

    /**
     * Forces the next onUnlock down the type 1 path, resets the slider of the current flow, and
     * repeats the settings check.
     */
    @Override
    public void onValidateCodeFailure() {
        mTimes = 1;
        isValidateCodeFailure = true;
        if (isFirstGetSMS) {
            showSlideHint(mSeekBar);
        } else {
            showSlideHint(mRegetSMSSeekBar);
        }
        // The number is read again from the field with spaces removed, while the device id is the
        // one from the last send click.
        mPresenter.saveSettings(find_pass_validate_mobile.getEditableText().toString().replaceAll(" ", "")
                , euipmentNum, isFirstGetSMS);
    }

    @Override
    public void onNetworkError(boolean injected) {
        WpToast.makeText(getActivity(), "网络出错...", Toast.LENGTH_SHORT).show();
        // Only injected errors reset the slider and grey the send button; the resend flow also
        // re-enables the resend link. Other errors just show the toast.
        if (injected) {
            mTimes = 1;
            // Makes the next onUnlock resolve to mTimes, which is 1.
            isRequestNetWorkError = true;;
            if (isFirstGetSMS) {
                showSlideHint(mSeekBar);
                disableSendButton();
            } else {
                showSlideHint(mRegetSMSSeekBar);
                restoreRegetLink();
                disableSendButton();
            }
        }
    }

    /**
     * Set by the failure callbacks; nothing in the class clears them, so once set every later
     * unlock resolves to mTimes.
     */
    private boolean isValidateCodeFailure;
    private boolean isRequestNetWorkError;

    @Override
    public void onUnlock(int type) {
        // Overrides apply in order: the pending phone-change type, then mTimes for a code failure
        // or a network error. Example: slider type 0 after a phone edit gives 1.
        int resultType = type;
        String deviceId = "";
        if (isChangePhone2RegetSMS) {
            resultType = changePhone2RegetSMS;
        }
        if (isValidateCodeFailure) {
            resultType = mTimes;
        }
        if (isRequestNetWorkError) {
            resultType = mTimes;
        }
        if (resultType == 1) { //获取验证码
            // Without a device id the unlock returns silently and the slider is left as it is.
            deviceId = CommUtil.getDeviceId((Context) getActivity());
            if (TextUtils.isEmpty(deviceId)) {
                return;
            }
            String phone = find_pass_validate_mobile.getEditableText().toString().replaceAll(" ", "");
            // An empty number resets the slider of the current flow and asks for the number.
            if (isFirstGetSMS) {
                if (TextUtils.isEmpty(phone)) {
                    showSlideHint(mSeekBar);
                    WpToast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (TextUtils.isEmpty(phone)) {
                    showSlideHint(mRegetSMSSeekBar);
                    WpToast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Hands the number, the stored tipsTip and the device id to the presenter.
            mPresenter.saveCredentials(phone, mValidateCode, deviceId);
            // Cleared while isChangePhone2RegetSMS stays true, so the next unlock resolves to 0
            // unless an edit or a level "1" callback sets it back to 1.
            changePhone2RegetSMS = 0;
        }
    }

    /**
     * Used on the resend slider when the resend link is clicked before the slider is passed.
     */
    public void shakeView(View view) {
        // Sixteen keyframes on the translationX property alternate between -2, 0 and 2 over one second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0.0f, -2f, 0.0f, 2f, 0.0f, -2f, 0.0f, 2f, 0.0f, -2f, 0.0f, 2f, 0.0f, -2f, 0.0f, 2f);
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void onUnlockVerified(String code) {
        // Re-enables the send button in both flows; only the resend flow sends here, clearing
        // mTimerStart so a successful reply starts the countdown.
        resetSendButton();
        if (!isFirstGetSMS) {
            enableRegetLink();
            personal_item_validate_code_textcode.setVisibility(View.VISIBLE);
            mTimerStart = false;
            sendVerifyCode();
        }
    }

    /**
     * 设置“发送验证码”按钮在可用状态
     */
    private void resetSendButton() {
        // Undoes disableSendButton: clickable, focusable and white text again.
        find_password_btn.setClickable(true);
        find_password_btn.setFocusable(true);
        find_password_btn.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onRegetValidateLevel(String tipsTip, String code) {
        // Code "1" hides the countdown, shows and resets the resend slider, hides the voice hint
        // and greys the send button. Code "2" hides the slider and sends the SMS straight away.
        // Any other code leaves everything but mValidateCode untouched.
        mValidateCode = tipsTip;
        if ("1".equals(code)) {
            find_pass_validate_timer.setVisibility(View.GONE);
            find_pass_validate_reget.setVisibility(View.VISIBLE);
            // Both branches set the same flags and reset the slider; the visibility test only
            // decides whether the slider must be made visible first.
            if (mRegetSMSSeekBar.getVisibility() == View.GONE
                    || mRegetSMSSeekBar.getVisibility() == View.INVISIBLE) {
                mRegetSMSSeekBar.setVisibility(View.VISIBLE);
                isChangePhone2RegetSMS = true;
                changePhone2RegetSMS = 1;
                showSlideHint(mRegetSMSSeekBar);
                personal_item_validate_code_textcode.setVisibility(View.GONE);
            } else {
                isChangePhone2RegetSMS = true;
                changePhone2RegetSMS = 1;
                showSlideHint(mRegetSMSSeekBar);
                if (personal_item_validate_code_textcode.getVisibility() == View.VISIBLE) {
                    personal_item_validate_code_textcode.setVisibility(View.GONE);
                }
            }
            restoreRegetLink();
            disableSendButton();
        }
        if ("2".equals(code)) {
            if (mRegetSMSSeekBar.getVisibility() == View.VISIBLE) {
                mRegetSMSSeekBar.setVisibility(View.GONE);
            }
            enableRegetLink();
            resetSendButton();
            personal_item_validate_code_textcode.setVisibility(View.VISIBLE);
			// Set before starting the countdown, so the successful send reply does not start a
			// second one.
			mTimerStart = true;
            startCountdown();
            sendVerifyCode();
        }

        return false;
    }

    /**
     * Red, clickable, enabled and focusable; restoreRegetLink sets the same state.
     */
    private void enableRegetLink() {
        find_pass_validate_reget.setTextColor(getResources().getColor(R.color.xiu_red));
        find_pass_validate_reget.setClickable(true);
        find_pass_validate_reget.setEnabled(true);
        find_pass_validate_reget.setFocusable(true);
    }

    /**
     * Same four settings as enableRegetLink.
     */
    private void restoreRegetLink() {
        find_pass_validate_reget.setTextColor(getResources().getColor(R.color.xiu_red));
        find_pass_validate_reget.setClickable(true);
        find_pass_validate_reget.setEnabled(true);
        find_pass_validate_reget.setFocusable(true);
    }

    /**
     * Same codes as onRegetValidateLevel but for the first slider. For "2", mTimerStart is cleared so
     * showValidateCodeInput starts the countdown once the send succeeds.
     */
    @Override
    public boolean onBindValidateLevel(String tipsTip, String code) {
        // Code "1" shows and resets mSeekBar and forces the next unlock to type 1; the send button
        // stays grey until onUnlockVerified re-enables it.
        mValidateCode = tipsTip;
        if ("1".equals(code)) {
            if (mSeekBar.getVisibility() == View.GONE
                    || mSeekBar.getVisibility() == View.INVISIBLE) {
                mSeekBar.setVisibility(View.VISIBLE);
                isChangePhone2RegetSMS = true;
                changePhone2RegetSMS = 1;
                showSlideHint(mSeekBar);
            } else {
                isChangePhone2RegetSMS = true;
                changePhone2RegetSMS = 1;
                showSlideHint(mSeekBar);
            }
            disableSendButton();
        }
        if ("2".equals(code)) {
            if (mSeekBar.getVisibility() == View.VISIBLE) {
                mSeekBar.setVisibility(View.GONE);
            }
            resetSendButton();
            mTimerStart = false;
            // Equivalent to sendVerifyCode.
            requestVerifyCode(false, null, null);
        }
        return true;
    }

    /**
     * 设置“发送验证码”按钮在灰色不可点击状态
     */
    private void disableSendButton() {
        // Text becomes white at alpha 0x33, about 20% opacity (51 of 255), alongside the loss of
        // clickability.
        find_password_btn.setClickable(false);
        find_password_btn.setFocusable(false);
        find_password_btn.setTextColor(Color.argb(0x33, 0xff, 0xff, 0xff));
    }

    /**
     * 显示“按住滑块，拖动到最右边”
     */
    private void showSlideHint(MySeekBarUnlockView seekBar) {
        // The slider is animated back before its label and grey color are reset.
        animateSeekBarReset(seekBar);
        seekBar.label.setText("按住滑块，拖动到最右边");
        seekBar.label.setTextColor(getResources().getColor(R.color.xiu_grey));
    }

    /**
     * 复原滑块位置
     */
    private void animateSeekBarReset(MySeekBarUnlockView seekBar) {
        // Animates the inner seekbar's progress from its current value to 0x07.
        ObjectAnimator anim = ObjectAnimator.ofInt(seekBar.seekbar,
                "progress", 0x07);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Uses the platform's short animation time, so the reset matches system animation speed.
        anim.setDuration(getResources().getInteger(
                android.R.integer.config_shortAnimTime));
        anim.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Any edit to the phone number marks a pending change, so the next onUnlock resolves to type
     * 1.
     */
    @Override
    public void afterTextChanged(Editable s) {
        isChangePhone2RegetSMS = true;
        changePhone2RegetSMS = 1;
    }

    /**
     * Error code "0" is success, and mHasValidateCode tells a send reply from a check reply.
     */
    public void handleResponse(ResponseInfo responseInfo) {
        if (responseInfo.getErrorCode().equals("0")) { // 请求成功
            if (!mHasValidateCode) { //获取验证码
                showValidateCodeInput();
                // The reply decides whether the consignee row shows, which in turn controls
                // isConsigneeValid and whether "receiver" is sent.
                if (responseInfo.isCheckReceiver()) {
                    find_pass_validate_consignee_rl.setVisibility(View.VISIBLE);
                } else {
                    find_pass_validate_consignee_rl.setVisibility(View.GONE);
                }
            } else { //校验
                ((FindBackPasswordActivity)getActivity()).setCurrentUser(stripSpaces(find_pass_validate_mobile.getText().toString()));
                // Switches the host to page 2 and sets the current user again.
                goToModifyStep();
            }
        } else {
            // On a server error only the message is shown; the button label is unchanged, so the
            // same step can be retried.
            WpToast.makeText(mContext, responseInfo.getErrorMsg(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String msg) {
        // Only logs and toasts; no view state changes, so the current step stays as it was.
        XiuLogger.getLogger().e(msg);
        WpToast.makeText(getActivity(), "请求出错，请稍后再试！",
                Toast.LENGTH_SHORT).show();
    }
}
