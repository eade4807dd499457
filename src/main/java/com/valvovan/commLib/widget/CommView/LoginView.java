/*
 * Two-step phone binding form. First the user enters a phone number and taps the button labelled
 * 下一步, which validates the number and passes it to LoginListener.onNextStep. The host then calls
 * showValidateLayout, which reveals the code field, relabels the button 绑定 and, the first time
 * only, starts a 30-second resend countdown. In this second step the button validates the code and
 * calls onBindCode, the resend text calls onRequestCode and the video text calls onVideoCall. The
 * countdown runs on a Timer thread that posts ticks to a Handler, and the Handler updates the
 * views.
 */
package com.valvovan.commLib.widget.CommView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.slideUnlockView.MySeekBarUnlockView;
import com.valvovan.commLib.R;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.editText.SDelEditText;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    public MySeekBarUnlockView seekBar;
    public MySeekBarUnlockView regetSMSSeekBar;

    private boolean isShowValidateLayout;
    public SDelEditText mPhoneText;//电话输入地址
    public EditText mValidateCodeText;//验证码输入地址
    public TextView mTimerText;//倒计时
    public TextView mRegeText;//重新获取
    public TextView mCallText;//呼叫中
    public TextView mVideoText;//接收不到验证码？视频验证
    public Button mButton;
    /**
     * Id of the last clicked view; it is only read inside onClick.
     */
    private int CurrentId;
    private Timer mTimer;
    /**
     * Seconds left on the resend countdown. Each tick shows the value and then decrements it, and
     * stopCountdown puts it back to 30.
     */
    private int sendTime = 30;
    /**
     * Stays true until the user first asks for a resend. While it is true, showValidateLayout
     * starts the countdown itself.
     */
    private boolean isFirst = true;
    private RelativeLayout mPhoneLayout;
    private RelativeLayout mValidateCodeLayout;
    public RelativeLayout mNotReceiverValidateLayout;//接收不到验证码？
    private RelativeLayout mCallingLayout;//呼叫中
    public RelativeLayout mNotReciverLayout;//接收不到验证码？布局

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Starting from 30, the first tick shows 30s at once and later ticks show 29s down
                // to 0s. The tick after that sees -1, shows the resend text and stops, about 31
                // seconds after the start.
                if (sendTime < 0) {
                    mRegeText.setVisibility(View.VISIBLE);
                    mTimerText.setVisibility(View.GONE);
                    stopCountdown();
                } else {
                    mRegeText.setVisibility(View.GONE);
                    mTimerText.setVisibility(View.VISIBLE);
                    mTimerText.setText(sendTime + "s");
                    sendTime--;
                }
            }
        }

    };
    private LoginListener mListener;

    /**
     * The one- and two-argument constructors end up here, passing null attributes and defStyle -1.
     */
    public LoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LoginView(Context context) {
        this(context, null);
    }

    public LoginView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout as this view's own children, so the
        // later findViewById calls on this find the same views.
        View view = View.inflate(context, R.layout.comm_login_view_layout, this);
        mPhoneText = (SDelEditText) view.findViewById(R.id.comm_phone_et);
        mPhoneLayout = (RelativeLayout) view.findViewById(R.id.comm_phone_layout);
        mValidateCodeLayout = (RelativeLayout) view.findViewById(R.id.comm_validate_code_layout);
        mValidateCodeText = (EditText) view.findViewById(R.id.comm_validate_code_et);
        mTimerText = (TextView) view.findViewById(R.id.comm_validate_code_timer);
        mRegeText = (TextView) view.findViewById(R.id.comm_validate_reget);
        // This and mNotReceiverValidateLayout are looked up by the same id, so both refer to one
        // view.
        mNotReciverLayout = (RelativeLayout) view.findViewById(R.id.comm_not_receiver_validate_code_textcode);
        mVideoText = (TextView) view.findViewById(R.id.comm_video_text);
        mCallingLayout = (RelativeLayout) view.findViewById(R.id.comm_calling_layout);
        mButton = (Button) view.findViewById(R.id.comm_next_btn);
        mNotReceiverValidateLayout = (RelativeLayout) view.findViewById(R.id.comm_not_receiver_validate_code_textcode);
        mCallText = (TextView) view.findViewById(R.id.comm_calling_tv);


        seekBar = (MySeekBarUnlockView) findViewById(R.id.seekBar);
        regetSMSSeekBar = (MySeekBarUnlockView) findViewById(R.id.sec_seekBar);

        mButton.setOnClickListener(this);
        mVideoText.setOnClickListener(this);
        mRegeText.setOnClickListener(this);
        mVideoText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        CurrentId = v.getId();
        if (CurrentId == R.id.comm_next_btn) {
            handleButtonClick();
        } else if (CurrentId == R.id.comm_validate_reget) {//重新获取
            hideKeyboard(mValidateCodeText, mContext);
            requestValidateCode();
        } else if (CurrentId == R.id.comm_video_text) {//视频验证
            requestVideoCall();
            // After one video request the text stays unclickable and greyed out; nothing in this
            // class makes it clickable again.
            mVideoText.setClickable(false);
            mVideoText.setTextColor(getResources().getColor(R.color.xiu_btn_txt_unable_color));
        }


    }


    /**
     * 隐藏键盘
     */
    private void hideKeyboard(EditText editText, Context mContext) {
        if (mContext != null) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method manager reports that it is active.
            // A null context skips this step entirely.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }

    }


    /**
     * 请求接收不到验证码,视频验证
     */
    private void requestVideoCall() {
        mVideoText.setFocusable(false);
        mCallingLayout.setVisibility(View.VISIBLE);
        mCallText.setVisibility(View.VISIBLE);
        if (mListener != null) {
            // Spaces are stripped from the phone number before every callback.
            mListener.onVideoCall(stripSpaces(mPhoneText.getText().toString()));
        }
    }


    /**
     * 请求验证码
     */
    private void requestValidateCode() {
        // Clearing this means a later showValidateLayout will not start the countdown, so after a
        // resend the host must call startCountdown itself.
        isFirst = false;
        if (mListener != null) {
            mListener.onRequestCode(stripSpaces(mPhoneText.getText().toString()));
        }
    }

    /**
     * 处理按钮的点击
     */
    private void handleButtonClick() {
        // The button's action depends on its label, which showValidateLayout changes from 下一步 to
        // 绑定. Any other label makes a tap do nothing.
        if (mButton.getText().toString().equals("下一步")) {
            handleNextStep(mPhoneText.getText().toString());
        } else if (mButton.getText().toString().equals("绑定")) {
            if (isValidCode(mValidateCodeText.getText().toString())) {
                if (mListener != null) {
                    mListener.onBindCode(stripSpaces(mPhoneText.getText().toString()), mValidateCodeText.getText().toString());
                }
            } else {
                WpToast.makeText(mContext, "验证码输入有误，请重新输入！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 验证验证码
     *
     * @param code
     * @return
     */
    private boolean isValidCode(String code) {
        // This check is needed because [0-9]* on its own would accept an empty code.
        if (TextUtils.isEmpty(code))
            return false;
        //判断只有数字
        Matcher m1 = Pattern.compile("[0-9]*").matcher(code);
        //判断是否为单个字母
        Matcher m2 = Pattern.compile("[a-zA-Z]").matcher(code);

        // Accepts a code made only of digits, or a single letter: "1234" and "a" pass, while "ab"
        // and "12a" fail. The code goes to onBindCode without spaces being stripped.
        if (m1.matches() || m2.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证手机号
     *
     * @param phone
     */
    private void handleNextStep(String phone) {
        String newphone = stripSpaces(phone);//去除空格
        // An invalid number shows a toast and no callback runs.
        if (isValidPhone(newphone)) {
            if (mListener != null) {
                mListener.onNextStep(newphone);
            }
        } else {
            WpToast.makeText(mContext, "手机号输入有误，请检查后再输入!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示验证码布局
     */
    public void showValidateLayout() {
        isShowValidateLayout = true;
        mValidateCodeLayout.setVisibility(View.VISIBLE);
        mValidateCodeText.requestFocus();
        mValidateCodeText.setFocusable(true);
        mButton.setText("绑定");
        // Only the first display starts the countdown automatically.
        if (isFirst) {
            startCountdown();
        }
    }


    /**
     * 验证手机号码
     *
     * @param number
     * @return
     */
    public boolean isValidPhone(String number) {
        // Accepts exactly 11 digits starting with 1. For example, after stripping, "1 2345 678901"
        // becomes "12345678901" and passes.
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        Matcher callMatcher = pattern.matcher(number);
        if (callMatcher.matches()) {
            return true;
        }
        return false;
    }


    /**
     * 去除空格
     *
     * @param orginal
     * @return
     */
    private String stripSpaces(String orginal) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < orginal.toString().length(); i++) {
            // Only the plain space character is removed; tabs and other whitespace stay in the
            // string.
            if ((orginal.toString().charAt(i)) != (' ')) {
                result.append(orginal.toString().charAt(i));
            }
        }
        return result.toString();
    }


    /**
     * 开启倒计时
     */
    public void startCountdown() {
        TimerTask countdownTimer = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // A daemon Timer, so it does not keep the process alive. The first tick fires with no
        // delay and then every 1000 ms. Each call creates a new Timer and replaces mTimer.
        mTimer = new Timer(true);
        mTimer.schedule(countdownTimer, 0, 1000);
    }

    /**
     * 停止倒计时
     */
    public void stopCountdown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Resetting the value here means the next countdown starts from 30 again.
        sendTime = 30;
    }

    /**
     * 重新倒计时
     */
    public void resetCountdown() {
        // Leaves the resend text visible and the timer text hidden, which is the same state the
        // countdown reaches when it runs out.
        stopCountdown();
        mRegeText.setVisibility(View.VISIBLE);
        mTimerText.setVisibility(View.GONE);

    }


    public void setLoginInfoListener(LoginListener loginListener) {
        this.mListener = loginListener;
    }

    /**
     * 点击的监听
     */
    public interface LoginListener {
        void onNextStep(String phone);//点击下一步

        void onBindCode(String phone, String code);//点击绑定

        void onRequestCode(String phone);//重新获取验证码

        void onVideoCall(String phone);//点击视频验证
    }


}
