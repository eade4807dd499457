/*
 * Runs a three-step phone registration wizard inside a ScrollLayout with swiping turned off: page
 * 0 takes a phone number, page 1 an SMS code, and page 2 a password pair. Taps in onClick start
 * RegisterGetCodeTask, RegisterCheckCodeTask or RegisterSubmitPwdTask. Every task reports back
 * through doTaskComplete, which uses currentPage to decide which reply arrived and moves the
 * layout forward. A Timer on its own thread posts a message each second to handler, which updates
 * the resend button on the main thread, and sendTime equal to 60 is read everywhere as "no
 * countdown running". The SMS observer is registered in onResume and removed in onPause, and
 * onDestroy stops the timer and clears the session.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.i.OnViewChangeListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.receiver.SmsObserver;
import org.valvovan.task.RegisterCheckCodeTask;
import org.valvovan.task.RegisterGetCodeTask;
import org.valvovan.task.RegisterSubmitPwdTask;
import org.valvovan.util.SPUtils;
import org.valvovan.util.SessionUtil;
import org.valvovan.util.Utils;
import org.valvovan.util.ViewUtils;
import org.valvovan.view.ScrollLayout;
import org.valvovan.view.ShowWindow;

/**
 * Registration screen
 */
public class RegisterActivity extends BaseActivity implements OnClickListener, ITaskCallbackListener {
	int currentPage = 0;// The current page
	private ImageView page_title_back_img;// Return the button
	private ScrollLayout scrollLayout;// A receiving ScrollLayout custom view
	private View tab1_view, tab2_view, tab3_view;// The three registration steps
	private LayoutInflater inflater;// Obtain the layout pointer
	private EditText register_tab1_edit, register_tab2_edit, register_tab3_edit, register_tab4_edit;// Input control
	private Button register_tab1_btn, register_tab2_btn, register_tab3_btn;// Action control
	private TextView page_title_name_text, register_protocol_ok_text1, register_protocol_text1, register_text2, register_phone_text_hint, register_code_text_hint, register_pwd_text_hint;
	private LinearLayout register_login;// Link to the login screen
	private TextView register_iphone_code;// Mobile phone number,
	/**
	 * Set when the resend button asks for a new code, so that doTaskComplete on page 1 treats the
	 * next success as the resend reply and stays on the page instead of moving to the password
	 * step.
	 */
	private boolean echoSendCode = false;// SendCode authentication site button
	/**
	 * When true, the title back button returns to page 0; when false it closes the screen.
	 */
	private boolean back_flag = false;// Back button shooting point
	/**
	 * Set by failed replies that the return-code popup branches do not handle; nothing in this
	 * class resets it, so once set, every later valid phone submit requests a new code even while
	 * a countdown runs.
	 */
	private boolean register_flag = false;// Registered fail to escape code interval
	/**
	 * Holds 60 when idle; handler counts it down to -1 and then puts it back to 60.
	 */
	int sendTime = 60;// Countdown timer
	Timer timer;// Countdown timer
	private SmsObserver observer; // SMS listening concrete implementation class
	/** The interface response entity **/
	private ResponseInfo responseInfo;
	/** Time callback **/
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each tick shows the current value before decrementing, so starting from 60 the
			// button reads 60 down to 0 and is re-enabled on the tick that finds -1, about 61
			// seconds after startTimer.
			if (sendTime < 0) {
				register_send_code.setBackgroundResource(R.drawable.logo);// Registered
																			// button
																			// background
																			// application
				register_send_code.setText("重新发送");
				register_send_code.setEnabled(true);
				// Only cancels the Timer; the timer field keeps referencing it until stopTimer or
				// the next startTimer replaces it.
				timer.cancel();
				sendTime = 60;
			} else {
				register_send_code.setText(sendTime + "秒后重新发送");
				register_send_code.setEnabled(false);
				sendTime--;
			}
		}
	};
	Button register_send_code;// Countdown button
	ShowWindow menuWindow;

	/** Initialize the activity **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);

		// initView must run first because initTab1 to initTab3 look up widgets inside the pages it
		// inflates.
		initView();
		initTab1();
		initTab2();
		initTab3();

		// Highlights the first step indicator; each page change swaps which of the three hints is
		// selected.
		register_phone_text_hint.setSelected(true);
	}

	/** Initialize the views **/
	private void initView() {
		// Back button
		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		register_login = (LinearLayout) findViewById(R.id.register_login);
		page_title_back_img.setOnClickListener(this);

		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText(R.string.register_btn);
		register_phone_text_hint = (TextView) findViewById(R.id.register_phone_text_hint);
		register_code_text_hint = (TextView) findViewById(R.id.register_code_text_hint);
		register_pwd_text_hint = (TextView) findViewById(R.id.register_pwd_text_hint);
		inflater = getLayoutInflater();
		// Get ScrollLayout custom view
		scrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayoutTest);
		// With swiping off, pages change only through the snapToScreen calls in this class.
		scrollLayout.setIsScroll(false);
		register_login.setVisibility(View.VISIBLE);
		register_login.setOnClickListener(this);
		scrollLayout.SetOnViewChangeListener(new OnViewChangeListener() {
			@Override
			public void OnViewChange(int viewIndex) {
				// doTaskComplete reads currentPage to tell which task replied.
				currentPage = viewIndex;
				if (viewIndex == 1) {
					String register_phone = SPUtils.get(RegisterActivity.this, "register_phone");
					// Idle countdown: start one on arrival at the code page.
					if (sendTime == 60) {
						register_phone_text_hint.setSelected(false);
						register_code_text_hint.setSelected(true);
						startTimer();
						register_send_code.setBackgroundResource(R.drawable.disabled_send_code_bg);// Registered
																									// button
																									// background
																									// application
					} else if (!phone.equals(register_phone)) {
						// Reached when a countdown is running and phone differs from the cached
						// number from the previous submit. Forcing sendTime to 0 and restarting
						// makes the next tick show 0 and the one after re-enable the button about
						// a second later.
						register_phone_text_hint.setSelected(false);
						register_code_text_hint.setSelected(true);
						sendTime = 0;
						stopTimer();
						startTimer();
						register_send_code.setBackgroundResource(R.drawable.disabled_send_code_bg);// Registered
																									// button
																									// background
																									// application
					} else {
						// Same number with a countdown running: keep it and only show the
						// remaining seconds.
						register_phone_text_hint.setSelected(false);
						register_code_text_hint.setSelected(true);
						register_send_code.setText(sendTime + "秒后重新发送");
						register_send_code.setEnabled(false);
					}
				}
			}
		});
		// Get three custom view
		tab1_view = inflater.inflate(R.layout.tab1, null);
		tab2_view = inflater.inflate(R.layout.tab2, null);
		tab3_view = inflater.inflate(R.layout.tab3, null);
		// Add to ScrollLayout
		scrollLayout.addView(tab1_view, 0);
		scrollLayout.addView(tab2_view, 1);
		scrollLayout.addView(tab3_view, 2);
	}

	/** Phone the number of individual views **/
	private void initTab1() {
		register_tab1_edit = (EditText) tab1_view.findViewById(R.id.register_tab1_edit);
		register_tab1_edit.setHint(R.string.register_tab1_edit);
		// setMaxEms bounds the width in ems, not the character count; the number itself is checked
		// by Utils.checkPhone when the button is tapped.
		register_tab1_edit.setMaxEms(11);
		register_tab1_edit.setInputType(InputType.TYPE_CLASS_PHONE);
		register_tab1_btn = (Button) tab1_view.findViewById(R.id.register_tab1_btn);
		register_tab1_btn.setText(R.string.register_tab1_btn);
		register_protocol_text1 = (TextView) tab1_view.findViewById(R.id.register_protocol_text1);
		register_protocol_ok_text1 = (TextView) tab1_view.findViewById(R.id.register_protocol_ok_text1);
		register_protocol_text1.setText(R.string.register_protocol_text);
		register_protocol_text1.setOnClickListener(this);
		register_protocol_ok_text1.setText(R.string.register_protocol_ok_text);
		TextPaint tp = register_protocol_text1.getPaint();
		tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		register_tab1_btn.setOnClickListener(this);
	}

	/** Check individual views code **/
	private void initTab2() {
		register_send_code = (Button) tab2_view.findViewById(R.id.register_send_code);
		register_tab2_edit = (EditText) tab2_view.findViewById(R.id.register_tab2_edit);
		// Initializing auth codes SMS listener
		observer = new SmsObserver(new Handler(), this, "10600000000000000", register_tab2_edit);

		register_tab2_edit.setHint(R.string.register_tab2_edit);
		// The 4-character length is enforced on submit in onClick.
		register_tab2_edit.setMaxEms(4);
		register_tab2_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		register_tab2_btn = (Button) tab2_view.findViewById(R.id.register_tab2_btn);
		register_tab2_btn.setText(R.string.register_tab2_btn);
		register_text2 = (TextView) tab2_view.findViewById(R.id.register_text2);
		register_iphone_code = (TextView) tab2_view.findViewById(R.id.register_iphone_code);
		register_text2.setText("");
		register_tab2_btn.setOnClickListener(this);
		register_send_code.setOnClickListener(this);
	}

	/** Registration and password input boxes **/
	private void initTab3() {
		register_tab3_edit = (EditText) tab3_view.findViewById(R.id.register_tab3_edit);
		register_tab4_edit = (EditText) tab3_view.findViewById(R.id.register_tab4_edit);
		register_tab3_edit.setHint(R.string.register_tab3_edit);
		register_tab4_edit.setHint(R.string.register_tab4_edit);
		register_tab3_btn = (Button) tab3_view.findViewById(R.id.register_tab3_btn);
		register_tab3_btn.setText(R.string.register_tab3_btn);
		register_tab3_btn.setOnClickListener(this);
	}

	String phone;

	/**
	 * Custom registration click action
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_login:
			// Starts the login screen by its class name and closes this one, so going back from
			// login does not return here.
			startActivity(new Intent().setClassName(this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity"));
			finish();
			break;
		case R.id.page_title_back_img:
			if (!back_flag) {
				ViewUtils.hideSoftInput(RegisterActivity.this);
				finish();
			} else if (back_flag) {
				// From page 1 or 2, back always jumps to page 0 rather than one page back, and it
				// resets the step hints.
				back_flag = false;
				scrollLayout.snapToScreen(0);
				register_phone_text_hint.setSelected(true);
				register_code_text_hint.setSelected(false);
				register_pwd_text_hint.setSelected(false);
			}
			break;
		case R.id.register_tab1_btn:
			setEasyTracker("RegisterStepOne");
			// Cached phone number
			SPUtils.put(RegisterActivity.this, "register_phone", phone);
			phone = register_tab1_edit.getText().toString().trim();
			// Check phone number
			String register_phone = SPUtils.get(RegisterActivity.this, "register_phone");
			Utils utils = Utils.getInstance();
			if (utils.checkPhone(phone)) {
				// Request a code whenever no countdown is running. While a countdown runs, the
				// else branch just shows page 1 and keeps the current countdown.
				if (sendTime == 60) {
					// No countdown running: request a code directly
					back_flag = true;
					// On success, doTaskComplete runs with currentPage still 0, shows the masked
					// number and moves to page 1.
					new RegisterGetCodeTask(RegisterActivity.this, this).execute(phone, Utils.getDeviceId(RegisterActivity.this));
				} else if (register_flag) {// Registered failed to jump to
											// SendCode interval
					back_flag = true;
					new RegisterGetCodeTask(RegisterActivity.this, this).execute(phone, Utils.getDeviceId(RegisterActivity.this));
				} else {
					back_flag = true;
					// No new request is sent; the running countdown keeps going and OnViewChange
					// refreshes the button text.
					scrollLayout.snapToScreen(1);
				}
			} else {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				back_flag = false;
			}
			break;
		case R.id.register_tab2_btn:
			back_flag = true;
			setEasyTracker("RegisterStepTwo");
			String msgCode = register_tab2_edit.getText().toString().trim();
			// Any length other than 4, including empty, clears the field and stays on the page.
			if (msgCode.equals("") || msgCode.length() != 4) {
				register_tab2_edit.setText("");
				Toast.makeText(this, "请输入4位短信验证码验证码", Toast.LENGTH_SHORT).show();
				back_flag = true;
			} else {
				// Sends the phone saved by the page 0 flow; a success on page 1 with echoSendCode
				// false moves to the password page.
				new RegisterCheckCodeTask(RegisterActivity.this, this).execute(phone, msgCode);
			}
			break;
		case R.id.register_tab3_btn:
			back_flag = true;
			setEasyTracker("RegisterStepThree");
			String password = register_tab3_edit.getText().toString().trim();
			String passwords = register_tab4_edit.getText().toString().trim();

			// Accepts 6 to 16 characters after trimming: 5 characters is rejected and 16 accepted.
			// The field is cleared on rejection.
			if (password.equals("") || password.length() >= 17 || password.length() <= 5) {
				register_tab3_edit.setText("");
				Toast.makeText(this, "请输入6-16位字符密码", Toast.LENGTH_SHORT).show();
				back_flag = true;
			} else {
				if (password.equals(passwords)) {
					ViewUtils.hideSoftInput(RegisterActivity.this);
					// A success for this request arrives with currentPage 2 and ends the activity.
					new RegisterSubmitPwdTask(this, this).execute(phone, password, "02");
				} else {
					Toast.makeText(this, "输入两次的秘密不正确，请重新输入", Toast.LENGTH_SHORT).show();
				}
				back_flag = true;
			}
			break;
		case R.id.register_send_code:// Authentication site button
			// Does nothing while a countdown runs.
			if (sendTime == 60) {
				// Marks the coming reply as a resend so that doTaskComplete keeps page 1.
				echoSendCode = true;
				register_send_code.setBackgroundResource(R.drawable.disabled_send_code_bg);
				register_send_code.setText(sendTime + "秒后重新发送");
				register_send_code.setEnabled(false);
				new RegisterGetCodeTask(this, this).execute(phone, Utils.getDeviceId(RegisterActivity.this));
				startTimer();
			}
			break;
		case R.id.register_protocol_text1:
			// Opens the agreement page through an implicit intent action, passing its title and
			// URL as extras.
			startActivity(new Intent("moduleothers.other.html5.StanderHtml5PageActivity")
			.putExtra("title", "商城用户协议")
			.putExtra("url", "http://m.shop.example/fopageApp/xieyi.html")
			.putExtra("from_flag", -1));
			break;
		}
	}

	/** Open the timer **/
	final void startTimer() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				// The task only posts a message; all view changes happen in handleMessage on the
				// main thread, since the TimerTask runs on the timer's own thread.
				handler.sendMessage(message);
			}
		};
		// A daemon Timer does not keep the process alive. A new Timer is created on each call, so
		// any earlier one must already be cancelled, or its ticks would also decrement sendTime.
		timer = new Timer(true);
		// Start immediately, then post the task every 1000 ms.
		timer.schedule(task, 0, 1000);
	}

	@Override
	public void doTaskComplete(Object result) {
		// A null result is treated as a network failure.
		if (result != null) {
			responseInfo = (ResponseInfo) result;
			if (responseInfo.isResult()) {
				// All three tasks share this callback, so the current page decides which reply
				// this is: 0 is get-code, 1 is check-code or resend, and 2 is the password submit.
				if (currentPage == 0) {
					phone = register_tab1_edit.getText().toString().trim();
					// Masks the middle digits, so 13812345678 becomes 138****5678; this needs at
					// least 7 characters in the number.
					register_iphone_code.setText("验证码短信已经发送到" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
					scrollLayout.snapToScreen(1);
					register_phone_text_hint.setSelected(false);
					register_code_text_hint.setSelected(true);
				} else if (currentPage == 1) {
					setEasyTracker("RegisterStepTwo");
					// With echoSendCode set, this success is the resend reply, so the flag is
					// cleared and the page stays.
					if (!echoSendCode) {
						scrollLayout.snapToScreen(2);
						register_code_text_hint.setSelected(false);
						register_pwd_text_hint.setSelected(true);
					} else
						echoSendCode = false;
				} else {
					back_flag = false;
					setEasyTracker("RegisterStepSuccess");
					Toast.makeText(this, "注册成功！", Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				echoSendCode = false;
				// On page 0 this return code clears the session and shows the ShowWindow popup,
				// whose buttons are handled by itemsOnClick.
				if (currentPage == 0 && "10065".equals(responseInfo.getRetCode())) {
					back_flag = false;
					SessionUtil.getInstance().clearSession();
					menuWindow = new ShowWindow(RegisterActivity.this, itemsOnClick);
					menuWindow.showAtLocation((View) findViewById(R.id.register_layout), Gravity.CENTER, 0, 0);
				} else if (currentPage == 1 && "10065".equals(responseInfo.getRetCode())) {
					back_flag = true;
					menuWindow = new ShowWindow(RegisterActivity.this, itemsOnClick);
					menuWindow.showAtLocation((View) findViewById(R.id.register_layout), Gravity.CENTER, 0, 0);
					// Also ends the countdown at once, so a new code can be requested right away.
					register_send_code.setBackgroundResource(R.drawable.logo);
					register_send_code.setText("重新获取");
					register_send_code.setEnabled(true);
					stopTimer();
					sendTime = 60;
				} else {
					// Other failures show the server message and set register_flag.
					register_flag = true;
					Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			echoSendCode = false;
			// A null result is reported only on page 0; on other pages it only clears
			// echoSendCode.
			if (currentPage == 0) {
				SessionUtil.getInstance().clearSession();
				Toast.makeText(this, "网络出错", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void stopTimer() {
		// The null check lets this run when no countdown was started; nulling the field drops the
		// cancelled Timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/** Empty some resources **/
	@Override
	protected void onDestroy() {
		SessionUtil.getInstance().clearSession();
		super.onDestroy();
		page_title_back_img = null;
		scrollLayout = null;
		tab1_view = null;
		tab2_view = null;
		tab3_view = null;
		inflater = null;
		// Input control
		register_tab1_edit = null;
		register_tab2_edit = null;
		register_tab3_edit = null;
		// Action control
		register_tab1_btn = null;
		register_tab2_btn = null;
		register_tab3_btn = null;

		page_title_name_text = null;
		register_protocol_ok_text1 = null;
		register_protocol_text1 = null;
		register_text2 = null;

		register_phone_text_hint = null;
		register_code_text_hint = null;
		register_pwd_text_hint = null;
		phone = null;

		// Stopping the timer first prevents new ticks. Pending messages are then removed before
		// handler is nulled.
		stopTimer();
		handler.removeCallbacksAndMessages(null);
		handler = null;
		observer = null;

	}

	/** Set up googleAnalytics tracker **/
	private void setEasyTracker(String viewName) {
		// Sets the screen name parameter on the shared tracker, then sends an app view hit that
		// carries it.
		Tracker tracker = EasyTracker.getInstance(this);
		tracker.set("&cd", viewName);
		tracker.send(MapBuilder.createAppView().build());
	}
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed for every button; only the customer service button opens
			// another screen.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_customer_service:
				startActivity(new Intent("moduleothers.other.customerService.CustomerServiceActivity"));
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("RegisterScreen");
		// Observes the whole SMS provider tree, since notifyForDescendants is true.
		Uri SMS_INBOX = Uri.parse("content://sms/");
		getContentResolver().registerContentObserver(SMS_INBOX, true, observer);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("RegisterScreen");
		// Unregisters the observer added in onResume, so messages are watched only while the
		// screen is in the foreground.
		getContentResolver().unregisterContentObserver(observer);
	}
}
