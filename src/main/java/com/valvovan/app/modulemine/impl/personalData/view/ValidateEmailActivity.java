/*
 * Two-step email binding screen. The user types an address, which isValidEmail checks before
 * submitEmail asks the server to send a code; on success handleSendResponse swaps the email form
 * for the code form. The bind button then checks the code, submitEmail posts the address with the
 * code, and on success handleBindResponse returns result 3 with the address under "email" and
 * finishes. A custom on-screen keyboard owned by keyboardUtil serves both inputs, and back-key and
 * touch handling go through it first.
 */
package com.valvovan.app.modulemine.impl.personalData.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.keyboard.listener.KeyboardTouchListener;
import com.valvovan.app.basexiu.keyboard.utils.KeyboardUtil;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.personalData.task.OthersHelpTask;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.editText.SDelEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ResultCallback;

/**
 * Handles clicks for the submit, resend and bind buttons, and ripple completion for the title back
 * arrow.
 */
public class ValidateEmailActivity extends BaseNewBaseActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener{
    /** 绑定邮箱键盘视图 */
    private RelativeLayout module_mine_validate_email_rootview;
    /** 软键盘 */
    private KeyboardUtil keyboardUtil;
    /** 验证邮箱输入框 */
    private SDelEditText validate_email;
    private Button validate_email_btn;
    // 标题
    private TextView page_title_text_1;
    private TextView personal_email_explain_text;
    private RelativeLayout personal_email_modify_layout;
    private TextView personal_email_resend;
    private RelativeLayout personal_email_bind_layout;
    private SDelEditText personal_email_validate_code;
    private Button personal_email_bind_btn;
    private TextView personal_email_explain_text3;
    private TextView personal_email_send;
    // title返回按钮
    private RippleView mBackButton;
    /**
     * Address from the last accepted submit. handleSendResponse masks it in its toast, so it has
     * to be set before a send response arrives.
     */
    private String currentEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before initViews, where setContentView is called, because window features can't be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The order matters: initKeyboard attaches to the root view and both inputs, and initTitle
        // writes to the title view, all of which are bound in initViews.
        initViews();
        initKeyboard();
        initTitle();
    }

    /**
     * 初始化自定义键盘
     */
    private void initKeyboard() {
        // One KeyboardUtil anchored on the root view serves both inputs, and each input's touches
        // are routed to it.
        keyboardUtil = new KeyboardUtil(this, module_mine_validate_email_rootview);
        validate_email.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 6, -1));
        personal_email_validate_code.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 8, -1));
    }

    /**
     * 监听到回退键，先关闭键盘，再finish
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first hides the custom keyboard if it is showing, and only closes the page when it
        // is hidden. Every other key goes to default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (keyboardUtil.isShow) {
                keyboardUtil.hideKeyboard();
            } else {
                return super.onKeyDown(keyCode, event);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is forwarded, together with the view that holds focus, so the keyboard
        // sees the touch before normal dispatch; the event still goes on to super in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            handleKeyboardTouch(ev, v);
        }

        return super.dispatchTouchEvent(ev);
    }

    public void handleKeyboardTouch(MotionEvent ev, View v) {
        if (keyboardUtil != null && keyboardUtil.isKeyboardShowing()) {
            keyboardUtil.handleTouchEvent(ev, v);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    private void initTitle() {
        page_title_text_1.setText("验证邮箱");
    }

    private void initViews() {
        setContentView(R.layout.module_mine_personal_validate_email_layout);
        module_mine_validate_email_rootview = (RelativeLayout) findViewById(R.id.module_mine_validate_email_rootview);
        validate_email = (SDelEditText) findViewById(R.id.personal_password_et);
        validate_email_btn = (Button) findViewById(R.id.personal_password_btn);
        page_title_text_1 = (TextView) findViewById(R.id.page_title_text_1);
        personal_email_explain_text = (TextView) findViewById(R.id.personal_email_explain_text);
        personal_email_modify_layout = (RelativeLayout) findViewById(R.id.personal_email_modify_layout);
        personal_email_resend = (TextView) findViewById(R.id.personal_email_resend);
        personal_email_bind_layout = (RelativeLayout) findViewById(R.id.personal_email_bind_layout);
        personal_email_validate_code = (SDelEditText) findViewById(R.id.personal_email_validate_code);
        personal_email_bind_btn = (Button) findViewById(R.id.personal_email_bind_btn);
        personal_email_explain_text3 = (TextView) findViewById(R.id.personal_email_explain_text3);
        personal_email_send = (TextView) findViewById(R.id.personal_email_send);
        mBackButton = (RippleView) findViewById(R.id.page_title_back_rip);
        mBackButton.setOnRippleCompleteListener(this);
        validate_email_btn.setOnClickListener(this);
        personal_email_resend.setOnClickListener(this);
        personal_email_bind_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Submit button: a well-formed address is stored in currentEmail, echoed into
        // personal_email_send and sent with no code, which requests the verification email.
        if (v.getId() == R.id.personal_password_btn) {
            // 提交数据
            if (isValidEmail(validate_email.getText().toString())) {
                currentEmail = validate_email.getText().toString();
                personal_email_send.setText(validate_email.getText().toString());
                submitEmail(currentEmail, null);
            } else {
                WpToast.makeText(this, "邮箱格式不正确，请修改后再提交！", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.personal_email_resend) {
            // Resend disables and greys itself and shows the extra explanation, then requests the
            // email again for whatever text the address input holds now.
            personal_email_resend.setClickable(false);
            personal_email_resend.setTextColor(getResources().getColor(R.color.xiu_btn_txt_unable_color));
            personal_email_explain_text3.setVisibility(View.VISIBLE);
            submitEmail(validate_email.getText().toString(), null);
        } else if (v.getId() == R.id.personal_email_bind_btn) {
            // Bind button: a code that passes isValidValidateCode is posted together with the
            // current address text.
            if (isValidValidateCode(personal_email_validate_code.getText().toString())) {
                submitEmail(validate_email.getText().toString(), personal_email_validate_code.getText().toString());
            } else {
                WpToast.makeText(this, "请输入正确的验证码", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only non-empty all-digit input passes. Letters are rejected.
     */
    private boolean isValidValidateCode(String str) {
        Pattern p = Pattern.compile("[0-9]+");

        Matcher m = p.matcher(str);

        Pattern pt = Pattern.compile("[a-zA-Z]");

        Matcher mt = p.matcher(str);

        return m.matches() || mt.matches();
    }

    /**
     * 提交邮箱信息
     * @param email 邮箱地址
     * @param validateCode 验证码，为 null 时发送验证邮件
     */
    private void submitEmail(final String email, String validateCode) {
        // A non-null code means the second step: bindEmail with the code, answered in
        // handleBindResponse. A null code means the first step: sendBindEmail, answered in
        // handleSendResponse. Both bodies are form strings built by concatenation with the device
        // id, the fixed system name android and the system version.
        if (validateCode != null) {
            // 将邮箱信息提交到服务器端
            OthersHelpTask othersHelpTask = new OthersHelpTask(this, new ResultCallback() {

                @Override
                public void onResult(Object result) {
                    handleBindResponse(result);
                }
            });
            othersHelpTask
                    .request(new String[] { "https://mportal.example/user/bindEmail",
                            "email=" + email + "&validateCode=" + validateCode + "&deviceId="
                                    + CommUtil.getDeviceId(this) + "&sysName=android"
                                    + "&sysVersion=" + CommUtil.getSysVersion() });
        } else {
            // 将邮箱信息提交到服务器端
            OthersHelpTask othersHelpTask = new OthersHelpTask(this, new ResultCallback() {

                @Override
                public void onResult(Object result) {
                    handleSendResponse(result);
                }
            });
            othersHelpTask
                    .request(new String[] { "https://mportal.example/user/sendBindEmail",
                            "email=" + email + "&deviceId="
                                    + CommUtil.getDeviceId(this) + "&sysName=android"
                                    + "&sysVersion=" + CommUtil.getSysVersion() });
        }
    }

    private void handleBindResponse(Object result) {
        // A null result is treated as a failed request; a result of any other type that is not
        // ResponseInfo is ignored without a message.
        if (result == null) {
            WpToast.makeText(this, "请求出错，请稍后再试！", Toast.LENGTH_LONG).show();
            return;
        }
        if (result instanceof ResponseInfo) {
            ResponseInfo info = (ResponseInfo) result;
            // Error code "0" is success: the caller gets result code 3 with the typed address
            // under "email", and the page closes. Any other code shows the server's message.
            if (info.getErrorCode().equals("0")) {
                WpToast.makeText(this, "邮箱验证成功", Toast.LENGTH_LONG).show();
                setResult(3, new Intent().putExtra("email", validate_email.getText().toString()));
                ValidateEmailActivity.this.finish();
            } else {
                WpToast.makeText(this, info.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void handleSendResponse(Object result) {
        if (result == null) {
            WpToast.makeText(this, "请求出错，请稍后再试！", Toast.LENGTH_LONG).show();
            return;
        }
        if (result instanceof ResponseInfo) {
            ResponseInfo info = (ResponseInfo) result;
            if (info.getErrorCode().equals("0")) {
                showValidateCodeInput();
                WpToast.makeText(this, "请到" + currentEmail.substring(0, Math.max(0, currentEmail.indexOf("@") - 4)) + "****" + currentEmail.substring(currentEmail.indexOf("@")) + "得到验证码！", Toast.LENGTH_LONG).show();

            } else if(info.getErrorCode().equals("2027")){
                WpToast.makeText(this, "当前邮箱已被其它账号绑定，请换个邮箱再试！", Toast.LENGTH_LONG).show();
            } else if(info.getErrorCode().equals("2028")){
                WpToast.makeText(this, "绑定邮箱不能相同，请换个邮箱再试！", Toast.LENGTH_LONG).show();
            } else {
                WpToast.makeText(this, info.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showValidateCodeInput() {
        // Hides the address form and its button, shows the code form and moves focus to the code
        // input, so the next keyboard touch lands there.
        personal_email_modify_layout.setVisibility(View.GONE);
        validate_email_btn.setVisibility(View.GONE);
        personal_email_bind_layout.setVisibility(View.VISIBLE);
        personal_email_validate_code.setFocusable(true);
        personal_email_validate_code.requestFocus();
    }

    private boolean isValidEmail(String email){
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        finish();
    }
}
