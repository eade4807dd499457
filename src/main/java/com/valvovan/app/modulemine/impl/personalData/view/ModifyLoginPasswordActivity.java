/*
 * Runs the password form: onCreate reads the "flag" extra to pick setting or changing mode and
 * hides the old-password row when setting. The submit click trims the three inputs, runs
 * checkPassword and, if that passes, rates the new password with getPasswordLevel and starts
 * ChangePasswordTask with mode 1 for setting or 0 for changing. The task reports back through
 * onResult, which closes the screen, goes to login or shows the server's message.
 */
package com.valvovan.app.modulemine.impl.personalData.view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.personalData.task.ChangePasswordTask;
import com.valvovan.commLib.widget.WpToast;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;

/**
 * Changes the login password ("flag" = "modify": old and new password) or sets a first one
 * ("setting": new password only). A success returns result code 5 to the profile screen.
 */
public class ModifyLoginPasswordActivity extends BaseNewBaseActivity implements View.OnClickListener,
        RippleView.OnRippleCompleteListener, ResultCallback {
    private TextView page_title_text_1;
    private LinearLayout modify_pwd_old_layout;
    private EditText modify_pwd_old_edit;
    private EditText modify_pwd_new_edit;
    private EditText modify_pwd_confirm_edit;
    private TextView modify_pwd_error_txt;
    /**
     * True only when the extra is exactly "setting"; a missing or other value means changing.
     */
    private boolean isSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.module_mine_modify_login_password_layout);
        isSetting = "setting".equals(getIntent().getStringExtra("flag"));
        page_title_text_1 = (TextView) findViewById(R.id.page_title_text_1);
        ((RippleView) findViewById(R.id.page_title_back_rip)).setOnRippleCompleteListener(this);
        modify_pwd_old_layout = (LinearLayout) findViewById(R.id.modify_pwd_old_layout);
        modify_pwd_old_edit = (EditText) findViewById(R.id.modify_pwd_old_edit);
        modify_pwd_new_edit = (EditText) findViewById(R.id.modify_pwd_new_edit);
        modify_pwd_confirm_edit = (EditText) findViewById(R.id.modify_pwd_confirm_edit);
        modify_pwd_error_txt = (TextView) findViewById(R.id.modify_pwd_error_txt);
        ((Button) findViewById(R.id.modify_pwd_submit_btn)).setOnClickListener(this);
        page_title_text_1.setText(isSetting ? "设置登录密码" : "修改登录密码");
        modify_pwd_old_layout.setVisibility(isSetting ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the submit button is registered with this listener, so every click here is a submit.
     */
    @Override
    public void onClick(View v) {
        // Trimming drops leading and trailing spaces before the length checks, so "  abc123  "
        // counts as 6 characters.
        String oldPwd = modify_pwd_old_edit.getText().toString().trim();
        String newPwd = modify_pwd_new_edit.getText().toString().trim();
        String confirmPwd = modify_pwd_confirm_edit.getText().toString().trim();
        // Returns the first rule that fails, or null when all pass.
        String error = checkPassword(oldPwd, newPwd, confirmPwd);
        if (error != null) {
            modify_pwd_error_txt.setText(error);
            modify_pwd_error_txt.setVisibility(View.VISIBLE);
            return;
        }
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift.
        modify_pwd_error_txt.setVisibility(View.INVISIBLE);
        String level = String.valueOf(getPasswordLevel(newPwd));
        if (isSetting) {
            // Setting mode sends only the new password and its level, with task mode 1.
            new ChangePasswordTask(this, this, 1).execute("https://mportal.store.example/user/reset/password", newPwd, level);
        } else {
            // Changing mode also sends the old password, with task mode 0.
            new ChangePasswordTask(this, this, 0).execute("https://mportal.store.example/changePassword/modify/password", oldPwd, newPwd, level);
        }
    }

    /**
     * Each password must be 6 to 16 characters and the two new ones must match; the old one is
     * checked only when changing.
     */
    private String checkPassword(String oldPwd, String newPwd, String confirmPwd) {
        // The old password is skipped entirely when setting, even if the hidden field has text.
        if (!isSetting && (oldPwd.length() < 6 || oldPwd.length() > 16)) {
            return "请输入6-16位旧密码";
        }
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            return "请输入6-16位新密码";
        }
        // equals is case-sensitive, so "Abc123" and "abc123" do not match.
        if (!newPwd.equals(confirmPwd)) {
            return "您输入的两次新密码不匹配";
        }
        return null;
    }

    /**
     * Stars of the password: one per kind of character used (digits, letters, others).
     */
    private int getPasswordLevel(String pwd) {
        int level = 0;
        // Each pattern wraps its class in ".*", so it matches when the character appears anywhere.
        if (pwd.matches(".*\\d.*")) {
            level++;
        }
        if (pwd.matches(".*[a-zA-Z].*")) {
            level++;
        }
        // Anything not an ASCII letter or digit counts, such as "!" or "_"; "abc12!" scores 1+1+1
        // = 3, "abc123" scores 2. After checkPassword the result is 1 to 3.
        if (pwd.matches(".*[^a-zA-Z\\d].*")) {
            level++;
        }
        return level;
    }

    @Override
    public void onResult(Object result) {
        // A null or other result type falls to the generic failure toast.
        if (result instanceof ResponseInfo) {
            ResponseInfo responseInfo = (ResponseInfo) result;
            if (responseInfo.isResult()) {
                WpToast.makeText(this, isSetting ? "设置成功" : "修改成功", Toast.LENGTH_SHORT).show();
                // Result code 5 tells the caller the password was saved.
                setResult(5);
                finish();
            } else if ("4001".equals(responseInfo.getRetCode())) {
                LoginNavigator.toLogin(this);
                finish();
            } else {
                WpToast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            WpToast.makeText(this, "修改失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        finish();
    }
}
