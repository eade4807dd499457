/*
 * Lets a signed-in user either set a first login password or change an existing one. The caller's
 * boolean extra isEmptyPassword picks the mode in initView: set mode hides the old-password row
 * and shows a hint, while change mode shows that row. A submit click trims the three fields and
 * passes them to checkPwd, which shows the first validation message it meets or else starts a
 * ChangePasswordTask. The task reports back through doTaskComplete, which closes the screen on
 * success, sends the user to login on retCode "4001", and otherwise shows a toast.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.ChangePasswordTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.ViewUtils;

public class ChangeAccountPwdActivity extends BaseActivity implements
		View.OnClickListener, ITaskCallbackListener {
	// 顶部返回按钮
	private ImageView page_title_back;
	// 标题文字
	private TextView page_title_name_text;

	// 旧密码
	private EditText change_account_pwd_old_edit;
	
	private LinearLayout change_pwd_old_layout;
	
	// 新密码
	private EditText change_account_pwd_new_edit;
	
	//确认新密码
	private EditText change_account_pwd_confirm_edit;
	

	// 提交按钮
	private Button change_account_pwd_submit_btn;
	
	//提示信息
	private TextView change_account_pwd_error_txt;
	
	private TextView change_account_pwd_hint_txt;
	
	
	private XiuApplication app;
	
	
	/**
	 * 是否设置密码
	 */
	private boolean isEmptyPassword;
	
	/**
	 * Kept so onDestroy can cancel a request that is still running.
	 */
	private ChangePasswordTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = XiuApplication.getAppInstance();
		setContentView(R.layout.change_account_pwd_activity_layout);
		initView();

	}

	private void initView() {
		change_pwd_old_layout = (LinearLayout) findViewById(R.id.change_pwd_old_layout);
		change_account_pwd_old_edit = (EditText) findViewById(R.id.change_account_pwd_old_edit);
		change_account_pwd_new_edit = (EditText) findViewById(R.id.change_account_pwd_new_edit);
		change_account_pwd_confirm_edit = (EditText) findViewById(R.id.change_account_pwd_confirm_edit);
		change_account_pwd_submit_btn = (Button) findViewById(R.id.change_account_pwd_submit_btn);
		change_account_pwd_submit_btn.setOnClickListener(this);
		change_account_pwd_error_txt = (TextView) findViewById(R.id.change_account_pwd_error_txt);
		change_account_pwd_hint_txt = (TextView) findViewById(R.id.change_account_pwd_hint_txt);
		page_title_back = (ImageView) findViewById(R.id.page_title_back_img);
		page_title_name_text = (TextView) findViewById(R.id.page_title_name);
		
		// A missing extra defaults to false, which means change mode with the old password
		// required.
		isEmptyPassword = getIntent().getBooleanExtra("isEmptyPassword", false);
		
		if(isEmptyPassword){
			change_pwd_old_layout.setVisibility(View.GONE);
			page_title_name_text.setText("设置登录密码");
			change_account_pwd_hint_txt.setVisibility(View.VISIBLE);
		}else{
			change_pwd_old_layout.setVisibility(View.VISIBLE);
			page_title_name_text.setText("修改登录密码");
			change_account_pwd_hint_txt.setVisibility(View.GONE);
		}
		
		page_title_back.setOnClickListener(this);
	}

	@Override
	public void doTaskComplete(Object result) {
		// A null result shows the generic failure toast; a non-null result that is not a
		// ResponseInfo produces no feedback at all.
		if (result != null) {
			if (result instanceof ResponseInfo) {
				ResponseInfo responseInfo = (ResponseInfo) result;
				if(responseInfo.isResult()){
					Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
					change_account_pwd_old_edit.setText("");
					change_account_pwd_new_edit.setText("");
					change_account_pwd_confirm_edit.setText("");
					// Returning isEmptyPassword=false tells the caller the account now has a
					// password, so a later launch opens in change mode.
					setResult(RESULT_OK, new Intent().putExtra("isEmptyPassword", false));
					finish();
				}else{
					// 未登录
					if ("4001".equals(responseInfo.getRetCode())) {
						// The login screen is started by class name; the login flag is cleared and
						// cookies dropped before this screen finishes.
						startActivity(new Intent().setClassName(ChangeAccountPwdActivity.this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity"));
						app.setIsLogin(false);
						CookieUtil.getInstance().clearCookies();
						finish();
					}else{
						Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}else{
			Toast.makeText(this, "修改失败，请重试！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_title_back_img:
			finish();
			break;
		case R.id.change_account_pwd_submit_btn:
			// Values are trimmed before checking, so leading or trailing spaces never count toward
			// length or get sent.
			String oldPwd = change_account_pwd_old_edit.getText().toString().trim();
			String newPwd = change_account_pwd_new_edit.getText().toString().trim();
			String cpwd = change_account_pwd_confirm_edit.getText().toString().trim();
			checkPwd(oldPwd, newPwd, cpwd);
			break;
		default:
			break;
		}
	}
	
	
	private void checkPwd(String oldPwd,String newPwd,String cpwd){
		if(!isEmptyPassword){
			// Accepts only 6 to 16 characters after trimming: "abcde" (5) fails, "abcdef" (6)
			// passes, and a 17-character entry fails. The old password is checked only in change
			// mode.
			if ("".equals(oldPwd) || oldPwd.length() <= 5 || oldPwd.length() >= 17) {
				change_account_pwd_error_txt.setText("请输入6-16位旧密码");
				change_account_pwd_error_txt.setVisibility(View.VISIBLE);
				return;
			}
		}
		if ("".equals(newPwd) || newPwd.length() <= 5 || newPwd.length() >= 17) {
			change_account_pwd_error_txt.setText(isEmptyPassword ? "请输入6-16位新密码" : "请输入6-16位字符新密码");
			change_account_pwd_error_txt.setVisibility(View.VISIBLE);
			return;
		}
		if ("".equals(cpwd) || cpwd.length() <= 5 || cpwd.length() >= 17) {
			change_account_pwd_error_txt.setText(isEmptyPassword ? "请输入6-16位确认新密码" : "请输入6-16位字符新密码");
			change_account_pwd_error_txt.setVisibility(View.VISIBLE);
			return;
		}
		// Both entries already passed the length rule; this comparison is exact and
		// case-sensitive.
		if(!cpwd.equals(newPwd)){
			change_account_pwd_error_txt.setText("您输入的两次新密码不匹配");
			change_account_pwd_error_txt.setVisibility(View.VISIBLE);
			return;
		}
		
		// INVISIBLE rather than GONE keeps the message's space, so the form does not shift when
		// the error clears.
		if(change_account_pwd_error_txt.getVisibility() == View.VISIBLE){
			change_account_pwd_error_txt.setVisibility(View.INVISIBLE);
		}
		
		ViewUtils.hideSoftInput(this);
		
		// Change mode sends the old and new passwords; set mode sends only the new one to a
		// different endpoint, and the task's third argument (0 or 1) follows the same mode.
		if(!isEmptyPassword){
			task = new ChangePasswordTask(ChangeAccountPwdActivity.this,
					this, 0);
			task.execute("https://mportal.store.example/changePassword/modify/password", oldPwd, newPwd);
		}else{
			task = new ChangePasswordTask(ChangeAccountPwdActivity.this,
					this, 1);
			task.execute("https://mportal.store.example/user/reset/password", newPwd);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		page_title_name_text = null;
		page_title_back = null;
		change_account_pwd_old_edit = null;
		change_account_pwd_new_edit = null;
		change_account_pwd_submit_btn = null;
		change_account_pwd_hint_txt = null;
		// Cancel with interruption so a pending request is abandoned when the screen is destroyed.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
		task = null;
	}
}
