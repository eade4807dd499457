/*
 * Last step of password recovery: it checks the two password fields, sends the new password with a
 * strength level, and on success finishes the host activity with the user name as its result. The
 * host must be a FindBackPasswordActivity, whose mCurrentUser names the account being reset. The
 * title bar's back button just finishes the activity.
 */
package com.valvovan.app.modulelogin.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.modulelogin.R;
import com.valvovan.app.modulelogin.model.task.ResetPassNewTask;
import com.valvovan.app.modulelogin.view.activity.FindBackPasswordActivity;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.editText.SDelEditText;

import io.reactivex.functions.Consumer;


/**
 * 重置密码：找回密码的最后一步。On success the activity returns RESULT_OK with "current_user",
 * which the password login page fills in.
 */
public class ResetPasswordFragment extends Fragment implements View.OnClickListener {

    private SDelEditText reset_new_pwd, reset_confirm_pwd;
    private Button reset_password_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View view = View.inflate(getActivity(), R.layout.authorization_module_reset_password_fragment, null);
        ((TextView) view.findViewById(R.id.page_title_text_1)).setText("重置密码");
        ((RippleView) view.findViewById(R.id.page_title_back_rip)).setOnRippleCompleteListener(rippleView -> getActivity().finish());
        reset_new_pwd = (SDelEditText) view.findViewById(R.id.reset_new_pwd);
        reset_confirm_pwd = (SDelEditText) view.findViewById(R.id.reset_confirm_pwd);
        reset_password_btn = (Button) view.findViewById(R.id.reset_password_btn);
        reset_password_btn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Read as typed with no trimming, so spaces count toward the length and take part in the
        // match.
        String pwd = reset_new_pwd.getText().toString();
        String confirm = reset_confirm_pwd.getText().toString();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirm)) {
            WpToast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            WpToast.makeText(getActivity(), "密码长度为6-20位", Toast.LENGTH_SHORT).show();
        } else if (!pwd.equals(confirm)) {
            WpToast.makeText(getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            // The cast fails unless the host is a FindBackPasswordActivity.
            resetPassword(((FindBackPasswordActivity) getActivity()).mCurrentUser, pwd);
        }
    }

    private void resetPassword(final String user, String pwd) {
        // The level is sent as text, "1" to "3"; never 0 here, since a non-empty password has at
        // least one character of some class.
        new ResetPassNewTask(getActivity(), true, user, pwd, String.valueOf(getPasswordLevel(pwd)))
                .getObservable().subscribe((Consumer<BaseResponseInfo>) result -> {
                    // The reply can arrive after the fragment has left its activity; getActivity
                    // then returns null and the result is dropped.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (result.isResult()) {
                        WpToast.makeText(activity, "密码重置成功，请重新登录", Toast.LENGTH_SHORT).show();
                        // RESULT_OK has to be set before finish for the caller to receive it.
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("current_user", user));
                        activity.finish();
                    } else {
                        // The server's error text is shown as it is.
                        WpToast.makeText(activity, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 密码强度：数字、字母、其他字符各算一类，1 弱 2 中 3 强
     */
    private int getPasswordLevel(String pwd) {
        // Each character class adds one at most, however often it appears: "abc123" gives 2,
        // "abc123!" gives 3, "123456" gives 1.
        int level = 0;
        if (pwd.matches(".*[0-9].*")) {
            level++;
        }
        if (pwd.matches(".*[a-zA-Z].*")) {
            level++;
        }
        // Anything outside ASCII digits and letters counts here, spaces and Chinese characters
        // included, so "密码abc" scores 2.
        if (pwd.matches(".*[^0-9a-zA-Z].*")) {
            level++;
        }
        return level;
    }
}
