/*
 * Lets the user activate a coupon or gift pack by card number and password. onClick checks that a
 * card number was typed, hides the keyboard and starts CouponsActiveTask, which reports back
 * through doTaskComplete. That callback logs a click event, then on success clears the inputs and
 * finishes with RESULT_OK. Return code "4001" instead opens UserLoginActivity, marks the app
 * logged out and clears cookies; other failures show the message inline.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.CouponsActiveTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.ViewUtils;

public class ActivateCardActivity extends BaseActivity implements
		View.OnClickListener, ITaskCallbackListener {
	private TextView page_title_name_text;// 标题显示内容所在的TextView
	private ImageView page_title_back;// 返回按钮
	private EditText user_coupons_cardid;// 激活卡号输入框
	private EditText user_coupons_password;// 激活密码输入框
	private Button user_coupons_activation_btn;// 提交按钮
	private TextView user_coupons_activation_error_txt;// 错误信息显示
	/**
	 * Application object, used for the user id in tracking and to reset the login flag.
	 */
	private XiuApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (XiuApplication) this.getApplication();
		setContentView(R.layout.activity_activation_card);
		initView();
	}

	private void initView() {
		user_coupons_cardid = (EditText) findViewById(R.id.user_coupons_cardid);
		user_coupons_password = (EditText) findViewById(R.id.user_coupons_password);
		user_coupons_activation_btn = (Button) findViewById(R.id.user_coupons_activation_btn);
		user_coupons_activation_btn.setOnClickListener(this);
		user_coupons_activation_error_txt = (TextView) findViewById(R.id.user_coupons_activation_error_txt);
		page_title_back = ((ImageView) findViewById(R.id.page_title_back));
		page_title_name_text = ((TextView) findViewById(R.id.page_title_name_text));
		page_title_name_text.setText("激活优惠券");
		page_title_back.setOnClickListener(this);
	}

	@Override
	public void doTaskComplete(Object paramObject) {
		// Only ResponseInfo results are handled; null or any other type is ignored.
		if ((paramObject != null) && ((paramObject instanceof ResponseInfo))) {
			ResponseInfo localResponseInfo = (ResponseInfo) paramObject;

			// Logged before branching so both outcomes are recorded; e.g. uid 42 with a failure
			// sends "dtype=mycoupons|action=active|value=42|result=false".
			XiuTrackerAPI.clickTrack(this, "dtype=mycoupons|action=active|value="+app.getUid()+"|result="+localResponseInfo.isResult(), "android_click");
			if (localResponseInfo.isResult()) {
				// 激活卡成功
				Toast.makeText(ActivateCardActivity.this, "激活成功",
						Toast.LENGTH_SHORT).show();
				user_coupons_cardid.setText("");
				user_coupons_password.setText("");
				// setResult comes before finish so the calling activity receives RESULT_OK.
				this.setResult(RESULT_OK);
				this.finish();
			} else {
				// 激活失败
				// 使用CouponsActiveTask返回成功还是失败，不设置，因为获取结果在responseInfo中可以
				// 如果获取的返回值代码不为空，对其进行判断处理
				if ("4001".equals(localResponseInfo.getRetCode())) {
					Toast.makeText(this, localResponseInfo.getMessage(),
							Toast.LENGTH_SHORT).show();
					// The login screen is started before the login flag and cookies are reset and
					// this screen closes.
					Intent localIntent = new Intent(this,
							UserLoginActivity.class);
					startActivity(localIntent);
					app.setIsLogin(false);
					CookieUtil.getInstance().clearCookies();
					finish();
				} else {
					user_coupons_activation_error_txt
							.setText(localResponseInfo.getMessage());
					user_coupons_activation_error_txt.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_title_back:// 点击返回
			finish();
			break;
		case R.id.user_coupons_activation_btn:// 点击提交按钮代表，可执行卡的激活
			// Only the card number is required: a blank or whitespace-only number shows an inline
			// error, while the password may be empty.
			if (!"".equals(user_coupons_cardid.getText().toString().trim())) {
				// A previous error is hidden with INVISIBLE, which keeps its layout space.
				if (user_coupons_activation_error_txt.getVisibility() == View.VISIBLE) {
					user_coupons_activation_error_txt.setVisibility(View.INVISIBLE);
				}
				ViewUtils.hideSoftInput(this);
				CouponsActiveTask localCouponsActiveTask = new CouponsActiveTask(
						this, this, false);
				// Both texts are sent untrimmed, card number first, then password.
				localCouponsActiveTask.execute(new String[] {
						this.user_coupons_cardid.getText().toString(),
						this.user_coupons_password.getText().toString() });
			} else {
				user_coupons_activation_error_txt.setText("请输入优惠券或优惠礼包号");
				user_coupons_activation_error_txt.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A page view is recorded on every resume, including returns from other screens.
		XiuTrackerAPI.pvTrack(this, "ActivateCardActivity");
	}

	@Override
	protected void onDestroy() {
		// Releases view references before the superclass tears down the activity.
		page_title_name_text = null;
		page_title_back = null;
		user_coupons_cardid = null;
		user_coupons_password = null;
		user_coupons_activation_btn = null;
		user_coupons_activation_error_txt = null;
		super.onDestroy();
	}
}
