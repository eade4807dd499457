/*
 * Runs a phone-binding screen: the user types a number, passes a slider check handled by
 * AvoidSMSDisturbPresenter, receives an SMS or voice code, and submits it to bind the number. The
 * main button is routed by its label, which changes from "下一步" (request a code) to "绑定" (submit)
 * once a code has been sent. The presenter reports back through onFirstSmsChecked or
 * onRegetSmsChecked with a slide status. onUnlock then calls verifySlideCode, and onVerifySuccess,
 * onVerifyFailure or onNetworkError decide whether to request a code or reset the slider. A Timer
 * posts ticks to a main-thread Handler that counts sendTime down from 30, and flags shared across
 * these callbacks pick the slider, the forceBinding value and whether a countdown starts.
 */
package com.valvovan.app.modulemine.impl.personalData.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RippleEffect.RippleView;
import com.slideUnlockView.MySeekBarUnlockView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.keyboard.listener.KeyboardTouchListener;
import com.valvovan.app.basexiu.keyboard.utils.KeyboardUtil;
import com.valvovan.app.basexiu.net.rxandroid.CommomEasyTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.personalData.Presenter.AvoidSMSDisturbPresenter;
import com.valvovan.app.modulemine.impl.personalData.utils.SPUtils;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.editText.SDelEditText;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AvoidSMSDisturbView;
import unnamed.DataCallback;
import unnamed.ToastUtil;
import unnamed.StringUtils;

/**
 * Serves as its own listener for text edits, clicks, ripple completion, slider unlocks and
 * presenter callbacks, so all UI and network results arrive as methods on this one instance and
 * share its fields.
 */
public class ValidateMobileActivity extends BaseNewBaseActivity implements TextWatcher, View.OnClickListener, RippleView.OnRippleCompleteListener,
        MySeekBarUnlockView.OnUnlockListener, AvoidSMSDisturbView {
	/**
	 * Created on the first showLoading(true) and reused for every later show or dismiss.
	 */
	private CustomProgressDialog showLoadingDialog;

	// 验证码相关控件
	private RelativeLayout validate_phone,// 获取手机验证码
			personal_validate_code_layout,// 验证码输入框
			personal_item_validate_code_textcode,// 语音文字提示
			personal_item_calling_layout;// 语音布局
	private SDelEditText validate_mobile,// 手机号码输入
			validate_iphone_code;// 验证码输入
	private Button validate_pw_btn;// 获取验证码及验证按钮
	private TextView personal_validate_timer,// 验证码倒计时
			validate_toast,// 是否绑定提示
			personal_item_video_text,// 语音
			personal_validate_reget,// 重新获取验证码
			page_title_text_1;// 顶栏标题
	private String phone;// 手机号
	private String setPhone;
	// 定义定时器
	private Timer timer;
	// 倒计时秒数
	private int sendTime = 30;
	private RippleView mBackButton;
	private MySeekBarUnlockView mSeekBar;
	private MySeekBarUnlockView mRegetSMSSeekBar;
	/**
	 * Slide code last delivered by onFirstSmsChecked or onRegetSmsChecked; onUnlock passes it back
	 * to verifySlideCode.
	 */
	String mValidateCode;
	/**
	 * Set to 1 by onVerifyFailure and onNetworkError; while the matching flag is set, onUnlock
	 * uses it as times, so the next slide verifies again.
	 */
	private int mTimes;

	/**
	 * Read from the "from" extra; only 0 makes initViews copy the "phone" extra into setPhone,
	 * which onComplete returns.
	 */
	private int from = 0;
	private CommButtonIOSDlg itemsDialog,// 提交频繁提示
			unbindDialog;// 手机号已被绑定弹框

	private RelativeLayout moudle_mine_valiate_mobile_root_view;
	// 键盘工具类
	private KeyboardUtil keyboardUtil;
	/**
	 * Set when "下一步" is tapped; cleared for an invalid number, by the frequency dialog, or by
	 * onComplete.
	 */
	private boolean return_flag = false;// 下一步按钮标识
	private boolean isFromThirdBind;// 是否是第三方绑定 ,默认false
	private String partnerId; // 第三方登陆ID

	private ImageView login_third_icon;
	private RelativeLayout login_third_icon_layout;
	/**
	 * True on the "下一步" path and false on the reget link; it selects mSeekBar or mRegetSMSSeekBar
	 * and what onVerifySuccess does.
	 */
	private boolean isFirstGetSMS = true;
	/**
	 * Becomes true only after the user confirms the "already bound" dialog; later retry and voice
	 * requests then send forceBinding=Y.
	 */
	private boolean useWhichInterface; // true 时请求 forceBinding=Y
	private boolean isVoice;// 区分语音/短信获取验证码
	/**
	 * Set to true and 1 on every phone edit and on slide status "1"; onUnlock takes the int as
	 * times and sets it to 0 after verifying, so one slide gives one verification.
	 */
	private boolean isChangePhone2RegetSMS;
	private int changePhone2RegetSMS;
	/**
	 * Set by onVerifyFailure, and isRequestNetWorkError below by onNetworkError; either makes
	 * onUnlock take mTimes.
	 */
	private boolean isValidateCodeFailure;
	private boolean isRequestNetWorkError;

	private AvoidSMSDisturbPresenter avoidMicroMessageDisturbPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.module_mine_validate_mobile_fragment_layout);
		// The presenter gets this activity both as context and as the AvoidSMSDisturbView its
		// results are delivered to.
		avoidMicroMessageDisturbPresenter = new AvoidSMSDisturbPresenter(this, this);
		initViews();
		// Must follow initViews, because handleIntent uses login_third_icon_layout and
		// validate_phone, which stay null until they are found there.
		handleIntent(getIntent());
	}

	@Override
	protected void onStart() {
		super.onStart();
		onPageStart();
	}

	private void handleIntent(Intent intent) {
		isFromThirdBind = intent.getBooleanExtra("from_third_bind", false);
		partnerId = intent.getStringExtra("partnerId");
		if (isFromThirdBind) {
			login_third_icon_layout.setVisibility(View.VISIBLE);
			// thirdName must be non-null when from_third_bind is true, since setThirdPartyIcon
			// calls equals on it.
			String str = intent.getStringExtra("thirdName");
			setThirdPartyIcon(str);
		} else {
			// Outside the third-party flow there is no icon row, so the phone row is pushed down
			// by 66dp converted to pixels.
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) validate_phone.getLayoutParams();
			linearParams.topMargin = SHelper.dip2px(this, 66);
			validate_phone.setLayoutParams(linearParams);
		}
	}

	/**
	 * Matches "qq", "wx", "wb" and "zfb" to drawables; any other value leaves the icon as the
	 * layout set it.
	 */
	private void setThirdPartyIcon(String str) {
		if (str.equals("qq")) {
			login_third_icon.setImageResource(R.drawable.comm_login_qq);
		} else if (str.equals("wx")) {
			login_third_icon.setImageResource(R.drawable.comm_login_wechat);
		} else if (str.equals("wb")) {
			login_third_icon.setImageResource(R.drawable.comm_login_weibo);
		} else if (str.equals("zfb")) {
			login_third_icon.setImageResource(R.drawable.comm_login_zhifubao);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		from = getIntent().getIntExtra("from", 0);
		if (from == 0) {
			setPhone = getIntent().getStringExtra("phone");
		}
		moudle_mine_valiate_mobile_root_view = (RelativeLayout) findViewById(R.id.moudle_mine_valiate_mobile_root_view);
		validate_pw_btn = (Button) findViewById(R.id.validate_pw_btn);
		validate_iphone_code = (SDelEditText) findViewById(R.id.validate_iphone_code);
		validate_toast = (TextView) findViewById(R.id.validate_toast);
		validate_mobile = (SDelEditText) findViewById(R.id.validate_mobile);
		validate_phone = (RelativeLayout) findViewById(R.id.validate_phone);
		personal_validate_code_layout = (RelativeLayout) findViewById(R.id.personal_validate_code_layout);
		personal_validate_timer = (TextView) findViewById(R.id.personal_validate_timer);
		personal_validate_reget = (TextView) findViewById(R.id.personal_validate_reget);
		personal_item_validate_code_textcode = (RelativeLayout) findViewById(R.id.personal_item_validate_code_textcode);
		personal_item_video_text = (TextView) findViewById(R.id.personal_item_video_text);
		personal_item_calling_layout = (RelativeLayout) findViewById(R.id.personal_item_calling_layout);

		page_title_text_1 = (TextView) findViewById(R.id.page_title_text_1);
		page_title_text_1.setText("绑定手机");
		login_third_icon = (ImageView) findViewById(R.id.login_third_icon);
		login_third_icon_layout = (RelativeLayout) findViewById(R.id.login_third_icon_layout);

		mSeekBar = (MySeekBarUnlockView) findViewById(R.id.seekbar_validate_moblile);
		mRegetSMSSeekBar = (MySeekBarUnlockView) findViewById(R.id.sec_seekbar_validate_mobile);
		mBackButton = (RippleView) findViewById(R.id.page_title_back_rip);
		mBackButton.setOnRippleCompleteListener(this);

		personal_validate_reget.setOnClickListener(this);
		validate_pw_btn.setOnClickListener(this);
		personal_item_video_text.setOnClickListener(this);

		mSeekBar.setOnUnlockListener(this);
		mRegetSMSSeekBar.setOnUnlockListener(this);
		// Each edit of the number marks the next slide as needing a fresh verification; see
		// afterTextChanged.
		validate_mobile.addTextChangedListener(this);
		initKeyboard();
	}

	private void initKeyboard() {
		keyboardUtil = new KeyboardUtil(this, moudle_mine_valiate_mobile_root_view);
		// Both inputs open the custom keyboard, whose visibility onKeyDown and dispatchTouchEvent
		// check.
		validate_mobile.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 8, -1));
		validate_iphone_code.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 8, -1));
	}

	@Override
	public void onClick(View v) {
		// For the main button the branch is chosen by its current label, so the texts set in
		// onCodeSentSuccess and unBindClick drive the flow.
		if (v.getId() == R.id.validate_pw_btn) {
			if (validate_pw_btn.getText().toString().equals("下一步")) {
				return_flag = true;
				// 获取验证码
				updatePhoneFromInput();
				if (TextUtils.isEmpty(phone)) {
					WpToast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
				} else if (!"".equals(phone) && StringUtils.isMobileNumber(phone) == true) {
					validate_toast.setVisibility(View.GONE);
					isFirstGetSMS = true;
					String mobileDeviceId = CommUtil.getDeviceId(this);
					// With an empty device id nothing is sent and no message is shown.
					if (!TextUtils.isEmpty(mobileDeviceId)) {
						avoidMicroMessageDisturbPresenter.checkSendSms(phone, mobileDeviceId, isFirstGetSMS);
					}
				} else {
					validate_toast.setVisibility(View.GONE);
					WpToast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
					return_flag = false;
				}

			} else if (validate_pw_btn.getText().toString().equals("绑定")) {
				updatePhoneFromInput();
				// 验证
				if (isValidCode(validate_iphone_code.getText().toString())) {
					bindMobile();
				} else {
					WpToast.makeText(this, "请输入正确的验证码", Toast.LENGTH_LONG).show();
				}
			}
		} else if (v.getId() == R.id.personal_validate_reget) {

			CommUtil.hideSoftInput(validate_iphone_code, this);
			isFirstGetSMS = false;
			isVoice = false;
			updatePhoneFromInput();
			if (TextUtils.isEmpty(phone)) {
				WpToast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
			} else {
				// Restarting before the request shows the countdown from 30 at once; stopCountdown
				// also resets sendTime.
				stopCountdown();
				startCountdown();
				if (useWhichInterface) {
					String mobileDeviceId = CommUtil.getDeviceId(this);
					if (!TextUtils.isEmpty(mobileDeviceId)) {
						avoidMicroMessageDisturbPresenter.checkSendSms(phone, mobileDeviceId, isFirstGetSMS);
					}
				} else {
					String mobileDeviceId = CommUtil.getDeviceId(this);
					if (!TextUtils.isEmpty(mobileDeviceId)) {
						avoidMicroMessageDisturbPresenter.checkSendSms(phone, mobileDeviceId, isFirstGetSMS);
					}
				}
			}
		} else if (v.getId() == R.id.personal_item_video_text) {// 点击语音播报

			isVoice = true;
			updatePhoneFromInput();
			if (null != personal_item_calling_layout) {
				personal_item_calling_layout.setVisibility(View.VISIBLE);
			}
			// The voice link is made unclickable and greyed here, so repeated taps cannot queue
			// more voice calls.
			personal_item_video_text.setClickable(false);
			personal_item_video_text.setTextColor(getResources().getColor(R.color.xiu_btn_txt_unable_color));

			if (useWhichInterface) {
				// forceBinding follows useWhichInterface: Y after the user chose to continue
				// binding an already-bound number, otherwise N.
				requestValidateCode("https://mportal.shop.example/user/sendVoiceVerifyCodeBinding", true, "Y");
			} else {
				requestValidateCode("https://mportal.shop.example/user/sendVoiceVerifyCodeBinding", true, "N");
			}
		}
	}

	private void updatePhoneFromInput() {
		// phone is refreshed from the field before each use, because the user can edit the number
		// after a code was sent.
		phone = validate_mobile.getText().toString();
		phone = removeSpaces(phone);
	}

	private void bindMobile() {
		// There are three cases: third-party with partnerId sends partnerId, mobile and code
		// through requestWithParams; a normal bind puts mobile and code in the query string;
		// third-party without partnerId only logs.
		if (isFromThirdBind && partnerId != null) {
			Map<String, String> mParams = new HashMap<String, String>();
			mParams.put("partnerId", partnerId);
			mParams.put("mobile", phone);
			mParams.put("validateCode", validate_iphone_code.getText().toString());
			new CommomEasyTask(ValidateMobileActivity.this, false).requestWithParams("https://mportal.shop.example/user/bindMobile", mParams, new DataCallback() {

				@Override
				public void onSuccess(Object obj) {
					handleResponse((ResponseInfo)obj);
				}

				public void handleResponse(ResponseInfo obj) {
					handleBindResponse(obj);
				}

				@Override
				public void onFailure(String errorString) {
					XiuLogger.getLogger().e(errorString);
				}
			});
		} else if (!isFromThirdBind) {
			String staticUrl = "https://mportal.shop.example/user/bindMobile?mobile=" + phone + "&validateCode=" + validate_iphone_code.getText().toString();
			new CommomEasyTask(ValidateMobileActivity.this, false).request(staticUrl, new DataCallback() {

				@Override
				public void onSuccess(Object obj) {
					handleResponse((ResponseInfo)obj);
				}
				public void handleResponse(ResponseInfo obj) {
					handleBindResponse(obj);
				}

				@Override
				public void onFailure(String errorString) {
					XiuLogger.getLogger().e(errorString);
				}
			});
		} else {
			XiuLogger.getErrorLogger().e("ValidateMobileActivity: partnerId不能为空,第三方绑定调用此Activity需要传partnerId");
		}
	}

	/**
	 * Error code "0" counts as success; any other code shows the server's message, a
	 * non-ResponseInfo shows a generic error, and null does nothing.
	 */
	private void handleBindResponse(Object obj) {
		if (obj != null) {
			if (obj instanceof ResponseInfo) {
				ResponseInfo data = (ResponseInfo) obj;
				if (data.getErrorCode().equals("0")) {
					if (isFromThirdBind) {
						// Result code 1 marks a third-party bind and 4 a normal one; the back
						// button returns RESULT_OK instead.
						setResult(1, new Intent().putExtra("phone", phone));
						SPUtils.getInstance().saveMobile(ValidateMobileActivity.this, phone);
						BaseXiuApplication.getAppInstance().setUserPhone(phone);
						// 广播第三方绑定成功
						sendBroadcast(new Intent().setAction("com.valvovan.third.bind"));
					} else {
						WpToast.makeText(this, "设置成功", Toast.LENGTH_LONG).show();
						setResult(4, new Intent().putExtra("phone", phone));
					}
					SPUtils.getInstance().saveMobile(ValidateMobileActivity.this, phone);
					BaseXiuApplication.getAppInstance().setUserPhone(phone);
					// Finishing also cancels the countdown, so no tick runs against the closed
					// page.
					finish();
					cancelTimer();
				} else {
					WpToast.makeText(this, data.getErrorMsg(), Toast.LENGTH_LONG).show();
				}
			} else {
				WpToast.makeText(this, "请求出错，请稍后再试！", Toast.LENGTH_LONG).show();
			}
		}
	}

	// 校验验证码
	private boolean isValidCode(String code) {
		// "[0-9]+" accepts any non-empty all-digit string, and "[a-zA-Z]" accepts exactly one
		// letter. So "123456" and "a" pass, while "", "ab" and "12a" fail.
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher matcher = pattern.matcher(code);
		Pattern pattern1 = Pattern.compile("[a-zA-Z]");
		Matcher matcher1 = pattern1.matcher(code);
		if (matcher.matches() || matcher1.matches()) {
			return true;
		} else {
			return false;
		}
	}

	// 倒计时未开始或手机号变化时才请求验证码
	private void requestCodeIfNeeded(String requestUrl, boolean isRequest) {
		// "validate_phone" holds the number from the last successful send, written by
		// showCodeSentToast. sendTime is 30 only before the first tick or after a reset. Example:
		// ten ticks into a countdown for the same number, sendTime is 20 and the cache matches, so
		// nothing is sent; a different number passes the check.
		String phoneCache = SPUtils.getString(this, "validate_phone");
		if (sendTime == 30 || !phone.equals(phoneCache)) {
			requestValidateCode(requestUrl, isRequest, "N");
		}
	}

	private void requestValidateCode(String url, final boolean isRequest, String forceBinding) {
		// Query values are appended as they are; isRequest is carried through to
		// handleSendCodeResponse.
		String staticUrl = url + "?mobile=" + phone + "&deviceId=" + CommUtil.getDeviceId(this) + "&forceBinding=" + forceBinding;
		new CommomEasyTask(ValidateMobileActivity.this, false).request(staticUrl, new DataCallback() {

			@Override
			public void onSuccess(Object obj) {
				handleResponse((ResponseInfo)obj);
			}
			public void handleResponse(ResponseInfo obj) {

				handleSendCodeResponse(obj, isRequest);
			}

			@Override
			public void onFailure(String errorMsg) {
				XiuLogger.getLogger().e(errorMsg);
			}
		});
	}

	private void handleSendCodeResponse(Object obj, boolean isRequest) {
		if (obj != null) {
			if (obj instanceof ResponseInfo) {
				ResponseInfo data = (ResponseInfo) obj;
				if (data.getErrorCode().equals("0")) {
					// "2022" shows the already-bound dialog only when isRequest is false, that is,
					// only from requestCodeIfNeeded; voice and retry requests pass true and ignore
					// it. "10065" opens the frequency dialog.
					onCodeSentSuccess();
				} else if (data.getErrorCode().equals("2022")) {
					if (!isRequest) {
						showPhoneBoundDialog(data.getErrorMsg());
					}
				} else if (data.getErrorCode().equals("10065")) {
					showTooFrequentDialog();

				} else {
					WpToast.makeText(this, data.getErrorMsg(), Toast.LENGTH_LONG).show();
				}
			}
		} else {
			WpToast.makeText(this, "请求出错，请稍后再试！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 提交频繁弹框
	 */
	private void showTooFrequentDialog() {
		itemsDialog = new CommButtonIOSDlg(this, "请不要频繁的提交验证码发送申请", "知道了", "找客服", itemsOnClick, true);
		// 延时设置窗口透明度
		new Handler().postDelayed(() -> {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// 设置透明度
			params.alpha = 0.4f;
			getWindow().setAttributes(params);

		}, 100);
		itemsDialog.showAtLocation((View) findViewById(R.id.validate_phone), Gravity.CENTER, 0, 0);
		// cancelTimer alone keeps sendTime, so it is reset to 30 here to let requestCodeIfNeeded
		// send again for the same number.
		cancelTimer();
		sendTime = 30;
	}

	/**
	 * 手机号被绑定弹出框
	 * 
	 * @param errMsg
	 */
	private void showPhoneBoundDialog(String errMsg) {
		// Both buttons go to unBindClick, which continues only for bnConfirm.
		unbindDialog = new CommButtonIOSDlg(this, "手机号已被绑定", errMsg, "取消", "继续绑定", unBindClick, true);
		// 延时设置窗口透明度
		new Handler().postDelayed(() -> {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// 设置透明度
			params.alpha = 0.4f;
			getWindow().setAttributes(params);
		}, 100);
		unbindDialog.showAtLocation(validate_phone, Gravity.CENTER, 0, 0);
	}

	/**
	 * 以 forceBinding=Y 发送绑定短信验证码
	 */
	private void sendBindSmsCode() {
		// Always sends forceBinding=Y to the loginReg path; success changes nothing here, because
		// unBindClick has already updated the UI.
		String url = "https://mportal.shop.example/loginReg/sendSmsVerifyCodeBinding?mobile=" + phone + "&deviceId=" + CommUtil.getDeviceId(this) + "&forceBinding=" + "Y";
		new CommomEasyTask(ValidateMobileActivity.this, false).request(url, new DataCallback() {

			@Override
			public void onSuccess(Object obj) {
				handleResponse((ResponseInfo)obj);
			}
			public void handleResponse(ResponseInfo obj) {

				if (!obj.getErrorCode().equals("0")) {
					ToastUtil.show(ValidateMobileActivity.this, "请求出错，请稍后再试！");
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				XiuLogger.getLogger().e(errorMsg);
			}
		});
	}

	/**
	 * 验证码申请成功
	 */
	private void onCodeSentSuccess() {
		// Showing the code row and relabelling the button to "绑定" makes the next main-button tap
		// submit the code.
		personal_validate_code_layout.setVisibility(View.VISIBLE);
		validate_iphone_code.setFocusable(true);
		validate_iphone_code.requestFocus();
		validate_pw_btn.setText("绑定");
		showCodeSentToast(isVoice);
		// firstResponseValidateCode starts true and is cleared here or by slide status "2", so
		// only the first successful send starts a countdown here; reget paths start their own.
		if (firstResponseValidateCode) {
			cancelTimer();
			startCountdown();
			firstResponseValidateCode = false;
		}
	}

	/**
	 * 弹出 验证码申请成功 Toast
	 * 
	 * @param isVoiceCode boolean 是否是语音验证码
	 */
	private void showCodeSentToast(boolean isVoiceCode) {
		if (isVoiceCode) {
			// Masks the characters at positions 3 to 6, e.g. "13800001111" becomes "138****1111";
			// substring(7) needs at least 7 characters.
			WpToast.makeText(this, "验证码语音已经拨打到" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()), Toast.LENGTH_LONG).show();
		} else {
			WpToast.makeText(this, "验证码短信已经发送到" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()), Toast.LENGTH_LONG).show();
		}
		SPUtils.putString(ValidateMobileActivity.this, "validate_phone", phone);
	}

	// 去掉空格操作
	private String removeSpaces(String str) {
		// Drops only the ' ' character, so "138 0000 1111" becomes "13800001111", while tabs and
		// other whitespace stay.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.toString().length(); i++) {
			if (str.toString().charAt(i) != ' ') {
				sb.append(str.toString().charAt(i));
			}
		}
		return sb.toString();
	}

	View.OnClickListener unBindClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog closes and the keyboard hides for either button; only bnConfirm continues
			// binding.
			unbindDialog.dismiss();
			CommUtil.hideSoftInput(validate_mobile, ValidateMobileActivity.this);
			if (v.getId() == R.id.bnConfirm) {
				sendBindSmsCode();
				personal_validate_code_layout.setVisibility(View.VISIBLE);
				validate_iphone_code.setFocusable(true);
				validate_iphone_code.requestFocus();
				validate_pw_btn.setText("绑定");
				// Set before the countdown starts, so every later retry or voice request from this
				// page asks with forceBinding=Y.
				useWhichInterface = true;
				startCountdown();
			}
		}
	};
	/**
	 * Lets onCodeSentSuccess start the countdown only once; see the note there.
	 */
	private boolean firstResponseValidateCode = true;

	// 定时器
	private void startCountdown() {
		// The TimerTask runs on the Timer's thread, so it only posts what=1 messages, and the
		// handler changes the views on the main thread.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// Each call makes a new daemon Timer and stores it in timer; cancelTimer and stopCountdown
		// cancel only the one stored there.
		timer = new Timer(true);
		// The first tick comes at once, then one each 1000 ms. Starting at 30, the ticks show
		// "30s" down to "0s"; the 32nd tick finds -1, about 31 seconds in, brings back the reget
		// link and stops.
		timer.schedule(task, 0, 1000);
	}

	private void stopCountdown() {
		if (timer != null) {
			timer.cancel();
		}
		// Unlike cancelTimer, this also resets sendTime to 30, which requestCodeIfNeeded reads as
		// no countdown running.
		sendTime = 30;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (sendTime < 0) {
					personal_validate_reget.setVisibility(View.VISIBLE);
					personal_validate_timer.setVisibility(View.GONE);
					stopCountdown();
				} else {
					personal_validate_timer.setText(sendTime + "s");
					sendTime--;
				}
			}
		}
	};

	// 顶栏返回按钮
	@Override
	public void onComplete(RippleView v) {
		// The result carries the "phone" extra, which is read only when
		// "from" is 0. With return_flag set, the flag is cleared and the page closes without
		// setting a result.
		if (return_flag == false) {
			setResult(RESULT_OK, new Intent().putExtra("phone", setPhone));
			finish();// 关闭这个Activity
		} else if (return_flag == true) {
			return_flag = false;
		}
		finish();
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Either button closes the frequency dialog and clears return_flag.
			return_flag = false;
			itemsDialog.dismiss();
			if (v.getId() == R.id.bnConfirm) {
				// 找客服
				CommUtil.openCustomerService(ValidateMobileActivity.this);
			}
		}
	};

	/**
	 * Stops the ticks but leaves sendTime where it stopped.
	 */
	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// While the custom keyboard is showing, Back only hides it and returns without calling
			// super, so the page stays open.
			if (keyboardUtil.isShow) {
				keyboardUtil.hideKeyboard();
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Cancelled first, so no tick posts to the handler after the activity is gone.
		cancelTimer();
		phone = null;
		super.onDestroy();
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Runs on every edit, deletions included.
		isChangePhone2RegetSMS = true;
		changePhone2RegetSMS = 1;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is offered to the keyboard helper, with the focused view, which may be
		// null; every event still goes to super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			dispatchKeyboardTouch(event, v);
		}
		return super.dispatchTouchEvent(event);
	}

	public void dispatchKeyboardTouch(MotionEvent event, View v) {
		// keyboardUtil stays null until initKeyboard runs.
		if (keyboardUtil != null) {
			if (keyboardUtil.isKeyboardVisible()) {
				keyboardUtil.handleTouchEvent(event, v);
			}
		}
	}

	@Override
	public boolean onRegetSmsChecked(String validateCode, String slideValidateStatus) {
		mValidateCode = validateCode;
		// validateCode is kept as the slide code for verifySlideCode. On "1" the retry slider is shown and
		// reset, and both buttons are disabled. On "2" the slider is hidden and a code is
		// requested directly, without starting a countdown.
		if ("1".equals(slideValidateStatus)) {
			// Both branches reset the slider and arm the flags; when the slider was already
			// visible, the voice hint row is hidden as well.
			if (mRegetSMSSeekBar.getVisibility() == View.GONE || mRegetSMSSeekBar.getVisibility() == View.INVISIBLE) {
				mRegetSMSSeekBar.setVisibility(View.VISIBLE);
				isChangePhone2RegetSMS = true;
				changePhone2RegetSMS = 1;
				resetSeekBar(mRegetSMSSeekBar);
			} else {
				isChangePhone2RegetSMS = true;
				changePhone2RegetSMS = 1;
				resetSeekBar(mRegetSMSSeekBar);
				if (personal_item_validate_code_textcode.getVisibility() == View.VISIBLE) {
					personal_item_validate_code_textcode.setVisibility(View.GONE);
				}
			}
			disableRegetButton();
			disableSubmitButton();
		}

		if ("2".equals(slideValidateStatus)) {

			if (mRegetSMSSeekBar.getVisibility() == View.VISIBLE) {
				mRegetSMSSeekBar.setVisibility(View.GONE);
			}

			personal_validate_reget.setVisibility(View.GONE);
			personal_validate_timer.setVisibility(View.VISIBLE);
			personal_item_validate_code_textcode.setVisibility(View.VISIBLE);

			// Cleared so onCodeSentSuccess starts no countdown for this send.
			firstResponseValidateCode = false;
			enableRegetButton();
			enableSubmitButton();
			if (useWhichInterface) {
				requestValidateCode("https://mportal.shop.example/user/sendSmsVerifyCodeBinding", true, "Y");
			} else {
				requestValidateCode("https://mportal.shop.example/user/sendSmsVerifyCodeBinding", true, "N");
			}
		}
		return true;
	}

	@Override
	public void onUnlock(int times) {
		// The slider's times is overridden by these flags. Example: after an edit,
		// changePhone2RegetSMS is 1, so times is 1 and verification runs; it is then set to 0, so
		// a second slide without an edit does nothing.
		if (isChangePhone2RegetSMS) {
			times = changePhone2RegetSMS;
		}
		if (isValidateCodeFailure) {
			times = mTimes;
		}
		if (isRequestNetWorkError) {
			times = mTimes;
		}
		if (times == 1) {
			String mobileDeviceId = CommUtil.getDeviceId(this);
			if (!TextUtils.isEmpty(mobileDeviceId)) {
				// Spaces are stripped inline here, and phone is not updated; an empty number
				// resets the slider for the current path and stops.
				String str = validate_mobile.getEditableText().toString().replaceAll(" ", "");
				if (isFirstGetSMS) {
					if (TextUtils.isEmpty(str)) {
						resetSeekBar(mSeekBar);
						WpToast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					if (TextUtils.isEmpty(str)) {
						resetSeekBar(mRegetSMSSeekBar);
						WpToast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				avoidMicroMessageDisturbPresenter.verifySlideCode(validate_mobile.getEditableText().toString().replaceAll(" ", ""), mValidateCode, mobileDeviceId);
				// Set to 0 so the next slide verifies only after another edit, status "1" or
				// failure.
				changePhone2RegetSMS = 0;
			}
		}
	}

	@Override
	public void onVerifySuccess(String phone) {
		// On the first path this only re-enables submit and sends no code. On the reget path it
		// restarts the countdown from 30, re-enables both buttons and sends an SMS request with
		// isRequest true.
		if (isFirstGetSMS) {
			enableSubmitButton();
		} else {
			// 重新获取验证码
			personal_validate_reget.setVisibility(View.GONE);
			personal_validate_timer.setVisibility(View.VISIBLE);
			personal_item_validate_code_textcode.setVisibility(View.VISIBLE);
			stopCountdown();
			startCountdown();
			enableRegetButton();
			enableSubmitButton();
			if (useWhichInterface) {
				requestValidateCode("https://mportal.shop.example/user/sendSmsVerifyCodeBinding", true, "Y");
			} else {
				requestValidateCode("https://mportal.shop.example/user/sendSmsVerifyCodeBinding", true, "N");
			}
		}
	}

	@Override
	public void onNetworkError(boolean switchRequest) {
		// The toast is always shown; only switchRequest true resets the slider, disables the
		// buttons and arms mTimes for onUnlock.
		Toast.makeText(ValidateMobileActivity.this, "网络出错...", Toast.LENGTH_SHORT).show();

		if (switchRequest == true) {
			mTimes = 1;
			isRequestNetWorkError = true;
			if (isFirstGetSMS) {
				resetSeekBar(mSeekBar);
				disableSubmitButton();
			} else {
				resetSeekBar(mRegetSMSSeekBar);
				disableRegetButton();
				disableSubmitButton();
			}
		}
	}

	@Override
	public void showLoading(boolean show) {
		if (show) {
			// Created once and reused; a hide before any show does nothing.
			if (showLoadingDialog == null) {
				showLoadingDialog = new CustomProgressDialog(this, R.drawable.xiu_dialog_frame);
			}
			showLoadingDialog.show();
		} else if (showLoadingDialog != null) {
			showLoadingDialog.dismiss();
		}
	}

	@Override
	public void onVerifyFailure() {
		// Resets the current path's slider and calls checkSendSms again with the current number,
		// so a new slide code can come back; mTimes and the flag make the next slide verify.
		mTimes = 1;
		isValidateCodeFailure = true;
		if (isFirstGetSMS) {
			resetSeekBar(mSeekBar);
		} else {
			resetSeekBar(mRegetSMSSeekBar);
		}
		String str = validate_mobile.getEditableText().toString().replaceAll(" ", "");
		avoidMicroMessageDisturbPresenter.checkSendSms(str, CommUtil.getDeviceId(this), isFirstGetSMS);
	}

	private void disableRegetButton() {
		personal_validate_reget.setTextColor(getResources().getColor(R.color.xiu_grey));
		personal_validate_reget.setClickable(false);
		// The reget link is disabled in every way it can be reached: click, enabled state and
		// focus.
		personal_validate_reget.setEnabled(false);
		personal_validate_reget.setFocusable(false);
	}

	private void enableRegetButton() {
		personal_validate_reget.setTextColor(getResources().getColor(R.color.xiu_red));
		personal_validate_reget.setClickable(true);
		personal_validate_reget.setEnabled(true);
		personal_validate_reget.setFocusable(true);
	}

	private void disableSubmitButton() {
		validate_pw_btn.setClickable(false);
		validate_pw_btn.setFocusable(false);
		// Alpha 51 of 255 is 20% opaque white, the disabled look. Only click and focus are turned
		// off; setEnabled is left alone.
		validate_pw_btn.setTextColor(Color.argb(51, 255, 255, 255));
	}

	private void enableSubmitButton() {
		validate_pw_btn.setClickable(true);
		validate_pw_btn.setFocusable(true);
		// Restores the full white text taken from resources.
		validate_pw_btn.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public boolean onFirstSmsChecked(String validateCode, String slideValidateStatus) {
		mValidateCode = validateCode;
		// Status "1" shows and resets mSeekBar, arms the flags and disables submit. Other statuses
		// only store the slide code, and the method returns true.
		if ("1".equals(slideValidateStatus)) {
			if (mSeekBar.getVisibility() == View.GONE || mSeekBar.getVisibility() == View.INVISIBLE) {
				mSeekBar.setVisibility(View.VISIBLE);//重新显示滑动按钮
				isChangePhone2RegetSMS = true;
				changePhone2RegetSMS = 1;
				resetSeekBar(mSeekBar);
			} else {
				isChangePhone2RegetSMS = true;
				changePhone2RegetSMS = 1;
				resetSeekBar(mSeekBar);
			}
			disableSubmitButton();
		}
		if ("2".equals(slideValidateStatus)) {
			if (mSeekBar.getVisibility() == View.VISIBLE) {
				mSeekBar.setVisibility(View.GONE);
			}
			enableSubmitButton();
			// isRequest false means a "2022" answer opens the already-bound dialog; forceBinding
			// is always N on this path.
			requestCodeIfNeeded("https://mportal.shop.example/user/sendSmsVerifyCodeBinding", false);
		}
		return true;
	}

	// 滑块复位
	private void resetSeekBar(MySeekBarUnlockView seekBar) {
		// Resets both the slider position and its label, so the user sees a fresh slider again.
		animateSeekBar(seekBar);
		seekBar.label.setText("按住滑块，拖动到最右边");
		seekBar.label.setTextColor(getResources().getColor(R.color.xiu_grey));
	}

	// 滑块回归动画
	private void animateSeekBar(MySeekBarUnlockView seekBar) {
		// ObjectAnimator drives the seekbar's setProgress through the "progress" property, moving
		// it to 7 over the platform's short animation time with ease-in-out.
		ObjectAnimator va = ObjectAnimator.ofInt(seekBar.seekbar, "progress", 7);
		AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
		va.setInterpolator(sInterpolator);
		int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
		va.setDuration(duration);
		va.start();
	}
}
