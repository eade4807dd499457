/*
 * Lets the user activate a coupon by entering its card number and password. activateCoupon needs a
 * non-blank card number. It then hides any earlier error and the keyboard, and runs
 * CouponsActiveTask with this activity as the callback. onResult handles the ResponseInfo. It logs
 * a tracking event and, on success, clears the fields, returns RESULT_OK and closes. retCode
 * "4001" sends the user to login and clears cookies, and any other failure shows the server
 * message inline. initView wires both click listeners, so it must run before any click.
 */
package com.valvovan.app.modulemine.impl.userCoupons.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userCoupons.task.CouponsActiveTask;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.umeng.sdk.annotation.StateType;

import unnamed.ActionTrace;
import unnamed.LoginNavigator;
import unnamed.PageTrace;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/***
 * 激活优惠券
 */
public class ActivateCardActivity extends BaseNewActivity implements
		View.OnClickListener, ResultCallback {
	private TextView page_title_name_text;
	private ImageView page_title_back;// 返回
	private EditText user_coupons_cardid, user_coupons_password;// 优惠券卡号，密码
	private Button user_coupons_activation_btn;// 激活按钮
	private TextView user_coupons_activation_error_txt;// 错误提示

	@PageTrace(name = "ActivateCardActivity")
	@Override
	protected void onPageStart() {
		XiuTrackerAPI.trackPageView(this,"ActivateCardActivity");
	}

	@Override
	protected void initData() {
		// Kept because onResult reads the user id from it for the tracking event.
		app = BaseXiuApplication.getAppInstance();
	}
	@PageTrace(name = "ActivateCardActivity", state = StateType.PAUSE)
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void initView() {
		user_coupons_cardid = (EditText) findViewById(R.id.user_coupons_cardid);
		user_coupons_password = (EditText) findViewById(R.id.user_coupons_password);
		user_coupons_activation_btn = (Button) findViewById(R.id.user_coupons_activation_btn);
		user_coupons_activation_btn.setOnClickListener(this);
		user_coupons_activation_error_txt = (TextView) findViewById(R.id.user_coupons_activation_error_txt);

		page_title_back = (ImageView) findViewById(R.id.page_title_back_img);
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("激活优惠券");
		page_title_back.setOnClickListener(this);
	}

	private BaseXiuApplication app;

	@Override
	protected View getBackView() {
		// No back view is handed to the base class; the title back arrow is handled in onClick
		// instead.
		return null;
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.module_mine_activate_card_layout;
	}

	@Override
	protected void releaseResources() {
		page_title_name_text = null;
		page_title_back = null;
		user_coupons_cardid = null;
		user_coupons_password = null;
		user_coupons_activation_btn = null;
		user_coupons_activation_error_txt = null;
	}

	@Override
	public void onResult(Object type) {
		// Anything that is not a ResponseInfo, null included, is ignored.
		if (type != null && type instanceof ResponseInfo) {
			ResponseInfo responseInfo = (ResponseInfo) type;
			// For uid 123 and a successful activation the event text is
			// dtype=mycoupons|action=active|value=123|result=true.
			XiuTrackerAPI.trackEvent(this,"dtype=mycoupons|action=active|value="+app.getUid()+"|result="+responseInfo.isResult(),"android_click");
			if (responseInfo.isResult()) {
				ToastUtil.showToast(this, "激活成功");
				user_coupons_cardid.setText("");
				user_coupons_password.setText("");
				// RESULT_OK is what MyCouponsCardManagerActivity checks before refreshing its
				// valid-coupon list.
				setResult(RESULT_OK);
				finish();
			} else {
				// 被踢
				if ("4001".equals(responseInfo.getRetCode())) {
					ToastUtil.showToast(this, responseInfo.getMessage());
					LoginNavigator.toLogin(this);
					CookieUtil.getInstance().clearCookies(this);
					finish();
				} else {
					// Other failures keep the screen open with the server message under the form,
					// so the user can edit and retry.
					user_coupons_activation_error_txt.setText(responseInfo
							.getMessage());
					user_coupons_activation_error_txt.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.page_title_back_img) {
			finish();
		} else if (id == R.id.user_coupons_activation_btn) {
			activateCoupon();
		}
	}

	@ActionTrace(name="coupon_activation")
	public void activateCoupon() {
		// Only the card number is checked, and only after trimming; a blank password still goes to
		// the task.
		if (!"".equals(user_coupons_cardid.getText().toString().trim())) {
			if (user_coupons_activation_error_txt.getVisibility() == View.VISIBLE) {
				user_coupons_activation_error_txt.setVisibility(View.INVISIBLE);
			}
			CommUtil.hideKeyboard(this);
			// This activity is both context and ResultCallback, so the response comes back to
			// onResult.
			CouponsActiveTask couponsActiveTask = new CouponsActiveTask(this,
					this, false);
			// Card number first, then password, both sent untrimmed.
			couponsActiveTask.execute(new String[] {
					user_coupons_cardid.getText().toString(),
					user_coupons_password.getText().toString() });
		} else {
			user_coupons_activation_error_txt.setText("请输入优惠券或优惠礼包号");
			user_coupons_activation_error_txt.setVisibility(View.VISIBLE);
		}
	}
}
