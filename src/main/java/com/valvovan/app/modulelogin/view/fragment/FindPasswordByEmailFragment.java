/*
 * Runs the email branch of password recovery: the user enters an address, it is checked locally
 * and a request asks the server to email a verification code. When the server reports success, the
 * entry area is swapped for a code-entry area, and a consignee field is shown only if the server
 * asks for it. The next button checks the code format and consignee, then posts email, code and
 * receiver for validation; on success the host FindBackPasswordActivity is switched to page 2 and
 * given the email as the current user. The submitted address is kept in find_pass_email_send, and
 * both resend and validation read it from there.
 */
package com.valvovan.app.modulelogin.view.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.keyboard.listener.KeyboardTouchListener;
import com.valvovan.app.basexiu.keyboard.utils.KeyboardUtil;
import com.valvovan.app.basexiu.net.rxandroid.CommomEasyTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulelogin.R;
import com.valvovan.app.modulelogin.view.activity.FindBackPasswordActivity;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.editText.SDelEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DataCallback;
import unnamed.PriceFormatter;
import unnamed.ToastUtil;

/**
 * 发送邮件步骤
 */
public class FindPasswordByEmailFragment extends Fragment implements View.OnClickListener {

    /**
     * Set on every click and only read inside onClick to choose the branch.
     */
    private int CurrentClickId;
    private TextView page_title_text_1, find_pass_by_phone_tv, find_pass_email_send, find_pass_email_resend, personal_email_explain_text3;
    private RippleView page_title_back_rip;
    private SDelEditText find_pass_email_et, find_pass_email_validate_code_et;
    private Button find_pass_email_btn, find_pass_email_next_btn;
    private RelativeLayout find_pass_email_layout, find_pass_send_layout, find_pass_email_consignee_rl;
    private EditText find_pass_email_consignee;

    private KeyboardUtil keyboardUtil;
    /**
     * Colors of the resend link saved just before it is grayed out; null until the first resend,
     * so restoreResend leaves the color untouched before then.
     */
    private ColorStateList resendTextColors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment machinery attaches the returned view to the
        // container.
        View view = View.inflate(getActivity(), R.layout.authorization_module_find_pass_by_email_fragment, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        find_pass_by_phone_tv = view.findViewById(R.id.find_pass_by_phone_tv);
        find_pass_email_et = view.findViewById(R.id.find_pass_email_et);
        find_pass_email_send = view.findViewById(R.id.find_pass_email_send);
        find_pass_email_layout = view.findViewById(R.id.find_pass_email_layout);
        find_pass_email_btn = view.findViewById(R.id.find_pass_email_btn);
        find_pass_send_layout = view.findViewById(R.id.find_pass_send_layout);
        find_pass_email_next_btn = view.findViewById(R.id.find_pass_email_next_btn);
        page_title_back_rip = view.findViewById(R.id.page_title_back_rip);
        find_pass_email_validate_code_et = view.findViewById(R.id.find_pass_email_validate_code_et);
        find_pass_email_resend = view.findViewById(R.id.find_pass_email_resend);
        page_title_text_1 = view.findViewById(R.id.page_title_text_1);
        personal_email_explain_text3 = view.findViewById(R.id.personal_email_explain_text3);
        find_pass_email_consignee_rl = view.findViewById(R.id.find_pass_email_consignee_rl);
        find_pass_email_consignee = view.findViewById(R.id.find_pass_email_consignee);

        // Back finishes the whole host activity instead of switching pages.
        page_title_back_rip.setOnRippleCompleteListener(rippleView -> getActivity().finish());
        find_pass_by_phone_tv.setOnClickListener(this);
        find_pass_email_btn.setOnClickListener(this);
        find_pass_email_next_btn.setOnClickListener(this);
        find_pass_email_resend.setOnClickListener(this);
        page_title_text_1.setText("忘记密码");

        initKeyboard();
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        // The custom keyboard is wired only when the host is FindBackPasswordActivity, which
        // supplies the KeyboardUtil; under any other host both fields keep their default touch
        // handling.
        if (getActivity() instanceof FindBackPasswordActivity) {
            keyboardUtil = ((FindBackPasswordActivity) getActivity()).getKeyboardUtil();

            // One listener instance is shared by the email field and the code field.
            KeyboardTouchListener listenerCode = new KeyboardTouchListener(keyboardUtil, 6, -1);
            find_pass_email_et.setOnTouchListener(listenerCode);
            find_pass_email_validate_code_et.setOnTouchListener(listenerCode);
        }
    }

    /**
     * 界面切换
     */
    @Override
    public void onClick(View view) {
        CurrentClickId = view.getId();
        // Every branch except the phone link ends in a network request; the phone link asks the
        // host to show page 0.
        if (CurrentClickId == R.id.find_pass_by_phone_tv) {
            ((FindBackPasswordActivity) getActivity()).selectPage(0);
        } else if (CurrentClickId == R.id.find_pass_email_btn) {
            //发送找回密码邮件
            submitEmail();
        } else if (CurrentClickId == R.id.find_pass_email_next_btn) {
            // Hides any open soft input for this window, using the decor view's token, before the
            // code is checked.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }

            //验证码格式不正确给用户提示
            if (!isValidValidateCode(find_pass_email_validate_code_et.getText().toString())) {
                // Reached for empty input or a code that is neither all digits nor a single
                // letter; no request is made.
                WpToast.makeText(getActivity(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            // The consignee is required only while its row is visible, and that visibility is set
            // by the last send response.
            if (isConsigneeValid()) {
                // The email comes from find_pass_email_send, the address that was actually
                // submitted, so later edits to the input field do not change what is validated.
                validateEmail(find_pass_email_send.getText().toString(), find_pass_email_validate_code_et.getText().toString(), find_pass_email_consignee.getText().toString());
            } else {
                ToastUtil.show(getActivity(), "历史订单中的收货人不能为空");
            }

        } else if (CurrentClickId == R.id.find_pass_email_resend) {
            //重新获取邮件
            find_pass_email_resend.setClickable(false);
            // Colors are saved before graying so restoreResend can put them back once the request
            // finishes, whether it succeeds or fails.
            resendTextColors = find_pass_email_resend.getTextColors();
            find_pass_email_resend.setTextColor(getResources().getColor(R.color.xiu_btn_txt_unable_color));
            // Resend reuses the submitted address shown on screen rather than re-reading or
            // re-checking the input field.
            requestFindPasswordEmail(find_pass_email_send.getText().toString());

            // The extra explanation appears on the first resend and is never hidden again here.
            personal_email_explain_text3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when the row is GONE; otherwise it needs non-empty text, so a visible row
     * holding "" gives false and blocks validation.
     */
    private boolean isConsigneeValid() {

        if (find_pass_email_consignee_rl.getVisibility() == View.GONE) {
            return true;
        } else if (find_pass_email_consignee_rl.getVisibility() != View.GONE
                && !Preconditions.isEmpty(find_pass_email_consignee.getText().toString())) {
            return true;
        }

        return false;
    }

    /**
     * 验证邮箱验证码
     *
     * @param emailAddress 邮箱地址
     * @param validateCode 验证码
     * @param receiver     历史订单中的收货人
     */
    private void validateEmail(final String emailAddress, String validateCode, String receiver) {

        Map<String, String> params = new HashMap<>();
        params.put("email", emailAddress);
        params.put("deviceId", CommUtil.getDeviceId((Context) getActivity()));
        params.put("sysName", "android");
        params.put("sysVersion", CommUtil.getSysVersion());
        params.put("validateCode", validateCode);
        // Matches isConsigneeValid: receiver is sent only while the row is visible, and by then it
        // is known to be non-empty.
        if (find_pass_email_consignee_rl.getVisibility() != View.GONE && !com.valvovan.app.basexiu.utils.Preconditions.isEmpty(receiver)) {
            params.put("receiver", receiver);
        }

        String url = "https://mportal.shop.example/changePassword/validateEmail";
        new CommomEasyTask(getActivity(), true).request(url, params, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                // The callback result is cast to ResponseInfo before it is examined.
                handleValidateResult((ResponseInfo) o);
            }

            @Override
            public void onFailure(String message) {
                XiuLogger.getInstance().e(message);
                WpToast.makeText(getActivity(), "请求出错，请稍后再试！", Toast.LENGTH_SHORT).show();
            }

            public void handleValidateResult(ResponseInfo info) {
                if (info != null) {
                    // Error code "0" means the code was accepted; the page is switched before the
                    // current user is set and the toast shown.
                    if (info.getErrorCode().equals("0")) {
                        //验证成功，跳转到重置页面界面
                        ((FindBackPasswordActivity) getActivity()).selectPage(2);
                        ((FindBackPasswordActivity) getActivity()).setCurrentUser(emailAddress);
                        WpToast.makeText(getActivity(), "验证成功，请重置密码！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other code shows the server's own message and stays on this page.
                        WpToast.makeText(getActivity(), info.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    WpToast.makeText(getActivity(), "请求出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 验证码格式
     */
    private boolean isValidValidateCode(String checkMessageStr) {
        if (TextUtils.isEmpty(checkMessageStr)) {
            return false;
        }
        // matches() needs the whole string to fit, so "[0-9]*" accepts only all-digit strings and
        // "[a-zA-Z]" exactly one letter: "123456" and "a" pass, "ab" and "12a" fail. Empty input
        // was already rejected above, even though "[0-9]*" alone would match it.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(checkMessageStr);
        Pattern p1 = Pattern.compile("[a-zA-Z]");
        Matcher m1 = p1.matcher(checkMessageStr);
        if (m.matches() || m1.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 邮箱格式验证
     */
    private void submitEmail() {
        // Only an accepted address is copied into find_pass_email_send, which resend and
        // validation later read.
        if (PriceFormatter.isEmail(find_pass_email_et.getText().toString())) {
            String emailAddress = find_pass_email_et.getText().toString();
            find_pass_email_send.setText(find_pass_email_et.getText().toString());
            requestFindPasswordEmail(emailAddress);
        } else {
            WpToast.makeText(getActivity(), "邮箱格式不正确，请修改后再提交！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取验证码
     */
    private void requestFindPasswordEmail(final String emailAddress) {
        Map<String, String> params = new HashMap<>();
        params.put("email", emailAddress);
        params.put("deviceId", CommUtil.getDeviceId((Context) getActivity()));
        params.put("sysName", "android");
        params.put("sysVersion", CommUtil.getSysVersion());

        String url = "https://mportal.shop.example/changePassword/sendFindPasswordEmail";
        new CommomEasyTask(getActivity(), true).request(url, params, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                // Restoring before handling the result re-enables the resend link on every
                // outcome; on the first send this only resets clickability, since no colors have
                // been saved yet.
                restoreResend();
                handleSendResult((ResponseInfo) o);
            }

            @Override
            public void onFailure(String message) {
                restoreResend();
                WpToast.makeText(getActivity(), "请求出错，请稍后再试！", Toast.LENGTH_SHORT).show();
            }

            public void handleSendResult(ResponseInfo info) {
                if (info != null) {
                    // Success masks the address in a toast, swaps the layouts, then sets the
                    // consignee row from the server's isCheckReceiver flag.
                    if (info.getErrorCode().equals("0")) {
                        showMaskedEmailToast(emailAddress);
                        showEmailLayout();
                        //是否出现填写收货人
                        if (info.isCheckReceiver()) {
                            // This visibility later decides both isConsigneeValid and whether
                            // receiver is sent with the validation request.
                            find_pass_email_consignee_rl.setVisibility(View.VISIBLE);
                        } else {
                            find_pass_email_consignee_rl.setVisibility(View.GONE);
                        }
                    } else if (info.getErrorCode().equals("2026")) {
                        WpToast.makeText(getActivity(), "该邮箱未绑定过，请尝试通过手机号找回", Toast.LENGTH_SHORT).show();
                    } else {
                        WpToast.makeText(getActivity(), info.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    WpToast.makeText(getActivity(), "请求出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 显示邮件Layout
     */
    private void showEmailLayout() {
        // Hides the address entry, send button and phone link, and shows the code-entry layout;
        // nothing here switches back.
        find_pass_send_layout.setVisibility(View.GONE);
        find_pass_email_btn.setVisibility(View.GONE);
        find_pass_by_phone_tv.setVisibility(View.GONE);
        find_pass_email_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 恢复重新获取按钮
     */
    private void restoreResend() {
        find_pass_email_resend.setClickable(true);
        // Null until a resend has grayed the link, so the color is left alone in that case.
        if (resendTextColors != null) {
            find_pass_email_resend.setTextColor(resendTextColors);
        }
    }

    /**
     * 显示发送的邮箱，@ 前最多四位以 **** 代替
     */
    private void showMaskedEmailToast(final String emailAddress) {
        WpToast.makeText(getActivity(), "请到" + emailAddress.substring(0, Math.max(0, emailAddress.indexOf("@") - 4)) + "****" + emailAddress.substring(emailAddress.indexOf("@")) + "获得验证码！", Toast.LENGTH_SHORT).show();
    }

}
