/*
 * Collects a new password and its confirmation, and checks them when the submit button is tapped
 * or the keyboard's done action fires on the confirmation field. Both paths call checkAndSubmit.
 * It trims both fields, rejects a new password shorter than six characters, then rejects a
 * confirmation that differs. Each rejection shows a short toast and returns.
 */
package org.valvovan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import org.valvovan.i.ITaskCallbackListener;

/**
 * 密码设置页面
 */
public class SetAccountPwdActivity extends BaseActivity implements
		OnClickListener, ITaskCallbackListener {
	/**
	 * 秀购全局变量*/
	private XiuApplication app;
	private ImageView iv_back;//返回
	private EditText et_newpwd;//新密码
	private EditText et_confirmpwd;//确认密码
	private Button bt_submit;//提交
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (XiuApplication) getApplication();
		// getStringExtra yields null when the launching intent carries no "phone" extra.
		phone = this.getIntent().getStringExtra("phone");
		// The layout must be set before initView, because findViewById only finds views once the
		// content view exists.
		setContentView(R.layout.set_pwd_layout);
		initView();
	}




	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_confirmpwd = (EditText) findViewById(R.id.et_confirmpwd);
		// Returning true only for IME_ACTION_DONE consumes that action; any other editor action
		// returns false and gets the default handling.
		et_confirmpwd.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean isResp = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					checkAndSubmit();
					isResp = true;
				}
				return isResp;
			}
		});
		bt_submit = (Button) findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void doTaskComplete(Object param) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_submit: // 提交
			checkAndSubmit();
			break;

		default:
			break;
		}
	}

	//检查密码信息
	final void checkAndSubmit() {
		String newPwd = et_newpwd.getText().toString().trim();
		String confirmPwd = et_confirmpwd.getText().toString().trim();
		// Length is counted after trimming, so "  abc12 " counts as 5 characters and is rejected.
		if (newPwd.length() < 6) {
			Toast.makeText(this, "请设置6-16位密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// The comparison is exact and case-sensitive on the trimmed values; it runs only after the
		// length check passes.
		if (!newPwd.equals(confirmPwd)) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
