/*
 * Steps the user through changing the verified phone number. First an SMS code is requested and
 * checked for the current number. Then a new number is entered, a code is sent to it, and the
 * change is submitted. Three panels are swapped by visibility, and back_flag records which step
 * the title back arrow returns to. Two Timer-driven countdowns post ticks to the handler, which
 * updates the resend buttons on the main thread. Every network task reports to doTaskComplete,
 * which reads validate_one, validate_two and x to pick the next panel or adopt the new number.
 * Leaving the activity returns the current phone in the result intent.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.receiver.SmsObserver;
import org.valvovan.task.OthersHelpByPostTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.task.RegisterCheckCodeTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.SPUtils;
import org.valvovan.util.Utils;
import org.valvovan.view.ShowWindow;

/**
 * 修改验证手机Activity
 * 
 */
public class ValidateUpdateMobileActivity extends Activity implements OnClickListener, ITaskCallbackListener{

	private Button valibate_update_mobile_submit_btn;// 验证码提交
	Button valibate_update_mobile_send_code_btn;// 获取验证码
	Button update_change_mobile_send_code_btn; // 获取验证码按钮
	private Button validate_update_pw_btn;
	private Button update_change_mobile_submit_btn; // 修改手机号码提交按钮
	private EditText validate_update_mobile;

	private TextView valibate_update_mobile_txt;//验证码短信已经发送
	private TextView valibate_update_mobile_error_txt;//验证码错误提示
	private EditText valibate_update_mobile_code_edit;// 输入验证码
	
	private TextView validate_update_phone_text_hint;// 填写手机
	private TextView validate_update_code_text_hint;// 填写验证码
	private TextView page_title_name_text;// title
	
	private TextView change_mobile_error_txt; // 更新获取验证码错误提示
	private TextView validate_toast; // Toast
	private TextView validate_iphone_code;
	private EditText change_mobile_code_edit; // 更新输入验证码
	private ImageView page_title_back_img; // 返回按钮

	/**
	 * Countdown seconds for the two resend buttons. The value 60 means no countdown is running,
	 * and the send handlers only start a request at 60. The handler shows each value before
	 * decrementing and resets to 60 once it drops below 0.
	 */
	int sendOneTime = 60, sendTwoTime = 60; // 获取验证码倒计时
	private LinearLayout validate_update_tab_layout,validate_update_code_layout; // 填写手机和填写验证码编辑面板
	private RelativeLayout validate_phone;
	/**
	 * Set to 0 by every code send or code check and to 1 only by the change-phone submit.
	 * doTaskComplete uses it to choose between showing a toast and adopting update_phone as phone.
	 */
	private int x = 0;// 0发送验证码，1修改手机
	/**
	 * Read from the intent only when from is 1. Otherwise it stays null, and the masking in
	 * initView is skipped.
	 */
	private String phone; // 原始手机号码
	private String update_phone; // 新手机号码
	private int from = 0;
	/**
	 * Set true when the current number's code is submitted, and reset to false when that code is
	 * sent again. A successful response then moves the screen to the new-number panel.
	 */
	private boolean validate_one = false; // 验证码流程
	/**
	 * Set true when a code is sent to the new number. Any later successful response then shows the
	 * code panel and stores update_phone in SPUtils.
	 */
	private boolean validate_two = false; // 修改手机流程
	/**
	 * Step marker with values "one", "two", "three" and "foure". The title back arrow walks it
	 * downward, and at "foure" it finishes the activity.
	 */
	private String back_flag = "foure";

	ShowWindow showWindow;
	/**
	 * Both observers filter the same sender, but each fills a different EditText: the
	 * current-number code box or the new-number code box.
	 */
	private SmsObserver observer; // 短信变化监听,抓取验证码
	private SmsObserver changeObserver; // 修改手机时抓取验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.validate_update_mobile_layout);
		initView();
	}

	/**
	 * Looks up all views before any listener or text is applied, so the onClick and handler code
	 * can assume non-null fields until onDestroy.
	 */
	private void initView() {
		validate_phone = (RelativeLayout) findViewById(R.id.validate_update_tab_phone);
		validate_update_tab_layout = (LinearLayout) findViewById(R.id.validate_update_tab_layout);
		validate_update_code_layout = (LinearLayout) findViewById(R.id.validate_update_tab_code);
		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		update_change_mobile_send_code_btn = (Button) findViewById(R.id.update_change_mobile_send_code_btn);
		valibate_update_mobile_submit_btn = (Button) findViewById(R.id.valibate_update_mobile_submit_btn);// 提交
		valibate_update_mobile_send_code_btn = (Button) findViewById(R.id.valibate_update_mobile_send_code_btn);// 重新获取
		validate_update_pw_btn = (Button) findViewById(R.id.validate_update_pw_btn);
		update_change_mobile_submit_btn = (Button) findViewById(R.id.update_change_mobile_submit_btn); // 修改手机号码提交按钮
		
		validate_update_mobile = (EditText) findViewById(R.id.validate_update_mobile); // 手机号码(验证)
		change_mobile_code_edit = (EditText) findViewById(R.id.change_mobile_code_edit);
		change_mobile_error_txt = (TextView) findViewById(R.id.change_mobile_error_txt);
		validate_iphone_code = (TextView) findViewById(R.id.validate_iphone_code);
		validate_toast = (TextView) findViewById(R.id.validate_toast);
		valibate_update_mobile_txt = (TextView) findViewById(R.id.valibate_update_mobile_txt);
		validate_update_phone_text_hint = (TextView) findViewById(R.id.validate_update_phone_text_hint);
		validate_update_code_text_hint = (TextView) findViewById(R.id.validate_update_code_text_hint);
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		
		valibate_update_mobile_submit_btn.setOnClickListener(this);
		valibate_update_mobile_send_code_btn.setOnClickListener(this);
		page_title_back_img.setOnClickListener(this);
		validate_update_pw_btn.setOnClickListener(this);
		update_change_mobile_submit_btn.setOnClickListener(this);
		update_change_mobile_send_code_btn.setOnClickListener(this);

		page_title_name_text.setText("修改验证手机");
		validate_update_phone_text_hint.setSelected(true);
		
		from = getIntent().getIntExtra("from", 0);
		if (from == 1) {
			phone = getIntent().getStringExtra("phone");
		}
		// Masks digits 4 to 7 of the number, e.g. "12345678901" becomes "123" + "****" + "8901".
		if (phone != null && !phone.isEmpty()) {
			valibate_update_mobile_txt.setText("已验证的手机号为"+ phone.substring(0, 3) + "****"+ phone.substring(7,phone.length()));
		}
		
		valibate_update_mobile_error_txt = (TextView) findViewById(R.id.valibate_update_mobile_error_txt);// 验证码错误提示
		valibate_update_mobile_code_edit = (EditText) findViewById(R.id.valibate_update_mobile_code_edit);// 输入验证码
		// The observers are only built here. They are registered on the SMS provider in onResume
		// and unregistered in onPause.
		observer = new SmsObserver(new Handler(),this,"10690000000000000",valibate_update_mobile_code_edit);
		changeObserver = new SmsObserver(new Handler(),this,"10690000000000000",change_mobile_code_edit);
	}

	@Override
	public void onClick(View v) {

		// Every button in the layout is routed through this switch by view id. Each case sets
		// back_flag so the title back arrow knows where the user stands.
		switch (v.getId()) {
		
		// "two" and "three" both show the validate_phone panel and differ only in which tab hint
		// is selected. "one" stops and resets both countdowns and returns to the first panel.
		// "foure" finishes with the current phone as the result.
		case R.id.page_title_back_img: //返回按钮
			if (back_flag.equals("two")) {
				validate_update_tab_layout.setVisibility(View.GONE);
				validate_phone.setVisibility(View.VISIBLE);
				validate_update_code_layout.setVisibility(View.GONE);
				
				ValidateUpdateMobileActivity.this.validate_update_code_text_hint.setSelected(false);
				validate_update_phone_text_hint.setSelected(true);
				back_flag = "one";
				
			} else if (back_flag.equals("three")) {
				
				valibate_update_mobile_send_code_btn.setVisibility(View.GONE);
				validate_update_tab_layout.setVisibility(View.GONE);
				validate_phone.setVisibility(View.VISIBLE);
				validate_update_code_layout.setVisibility(View.GONE);
				validate_update_code_text_hint.setSelected(true);
				validate_update_phone_text_hint.setSelected(false);
				back_flag = "two";
			} else if (back_flag.equals("one")) {
				valibate_update_mobile_send_code_btn.setBackgroundResource(R.drawable.btn_style);
				valibate_update_mobile_send_code_btn.setText("重新发送");
				valibate_update_mobile_send_code_btn.setEnabled(true);
				// Both timers stop before both counters go back to 60, so no late tick can count
				// down the restored value.
				stopTimerOne();
				stopTimerTwo();
				sendOneTime = 60;
				sendTwoTime = 60;
				valibate_update_mobile_send_code_btn.setVisibility(View.VISIBLE);
				validate_update_tab_layout.setVisibility(View.VISIBLE);
				validate_phone.setVisibility(View.GONE);
				validate_update_code_layout.setVisibility(View.GONE);
				ValidateUpdateMobileActivity.this.validate_update_code_text_hint.setSelected(false);
				validate_update_phone_text_hint.setSelected(true);
				back_flag = "foure";
			} else if (back_flag.equals("foure")) {
				Intent data = new Intent();
				data.putExtra("phone", phone);
				setResult(RESULT_OK, data);
				this.finish();
			}
			break;
		// 发送验证码
		case R.id.valibate_update_mobile_send_code_btn:
			// Sends a code to the current number only when no countdown is running, so taps during
			// the countdown do nothing. The button is disabled at once, before the first handler
			// tick arrives.
			back_flag = "foure";
			if (sendOneTime == 60) {
				validate_one = false;
				x = 0;
				valibate_update_mobile_error_txt.setVisibility(View.INVISIBLE);
				valibate_update_mobile_send_code_btn.setBackgroundResource(R.drawable.gray_btn_style);
				valibate_update_mobile_send_code_btn.setText(sendOneTime + "秒后重新发送");
				valibate_update_mobile_send_code_btn.setEnabled(false);
				new OthersHelpTask(this,this).execute("https://mportal.example/user/sendVerifyCode", "phone=" + phone+ "&deviceId="+Utils.getDeviceId(this));// 发送验证码
				// what 0 routes the ticks to the first countdown case in the handler.
				startTimerOne(0);
			}
			break;
		case R.id.valibate_update_mobile_submit_btn:
			// Only exactly four characters are accepted. Any other length shows the prompt and
			// keeps back_flag at "foure".
			if (!"".equals(valibate_update_mobile_code_edit.getText().toString())&& valibate_update_mobile_code_edit.getText().toString().length() == 4) {
				valibate_update_mobile_error_txt.setVisibility(View.INVISIBLE);
				back_flag = "one";
				validate_one = true;
				x = 0;
				// The result arrives in doTaskComplete. There, validate_one being true moves the
				// screen to the new-number panel.
				new RegisterCheckCodeTask(this,this).execute(phone,valibate_update_mobile_code_edit.getText().toString());
				Utils.inputMethod(this);
			} else {
				back_flag = "foure";
				valibate_update_mobile_error_txt.setVisibility(View.VISIBLE);
				valibate_update_mobile_error_txt.setText("请输入手机验证码");// 验证码为空提示信息
			}
			break;
			
		// 修改
		case R.id.validate_update_pw_btn:
			back_flag = "two";
			
			// The new number is validated before any request is made. On failure back_flag drops
			// to "one", so the back arrow resets to the first panel.
			update_phone = validate_update_mobile.getText().toString();
			if("".equals(update_phone) || !Utils.getInstance().checkPhone(update_phone)){
				validate_toast.setVisibility(View.VISIBLE);
				validate_toast.setText("请输入正确的手机号码");
				back_flag = "one";
			}else{
				String savePhone = SPUtils.get(this, "validate_Update_phone");
				// A new code is sent when no countdown is running or the number differs from the
				// last one a code reached. Otherwise the code panel is shown with the seconds
				// remaining. Example: a code sent to A, a back step, then A again within 60 s
				// sends nothing. Entering B instead restarts the countdown at 60.
				if(sendTwoTime == 60 || !update_phone.equals(savePhone)){
					validate_two = true;
					x = 0;
					new OthersHelpTask(this,this).execute("https://mportal.example/user/sendVerifyCode", "phone=" + update_phone+ "&deviceId="+Utils.getDeviceId(this));// 发送验证码
					// The old timer is cancelled before the counter is reset. Without this, two
					// timers would post what 1 ticks and the countdown would run twice as fast.
					stopTimerTwo();
					sendTwoTime = 60;
					startTimerTwo(1);
					Utils.inputMethod(this);
				}else{
				//不需要发验证码，直接跳界面
					this.validate_phone.setVisibility(View.GONE);
					validate_update_code_layout.setVisibility(View.VISIBLE);
					validate_update_code_text_hint.setSelected(true);
					validate_update_phone_text_hint.setSelected(false);
	
					update_change_mobile_send_code_btn.setText(sendTwoTime +"秒后重新发送");
				}
				
			}
		
			break;
		
		case R.id.update_change_mobile_send_code_btn: // 修改的时候重新获取验证码
			update_phone = validate_update_mobile.getText().toString();
			// Resending is only possible once the new-number countdown has finished and reset to
			// 60.
			back_flag = "three";
			if (sendTwoTime == 60) {
				change_mobile_error_txt.setVisibility(View.INVISIBLE);
				x = 0;

				update_change_mobile_send_code_btn.setBackgroundResource(R.drawable.gray_btn_style);
				update_change_mobile_send_code_btn.setText(sendTwoTime + "秒后重新发送");
				update_change_mobile_send_code_btn.setEnabled(false);

				new OthersHelpTask(this,this).execute("https://mportal.example/user/sendVerifyCode", "phone=" + update_phone+ "&deviceId="+Utils.getDeviceId(this));// 发送验证码
				startTimerTwo(1);
			}
			break;
			
		case R.id.update_change_mobile_submit_btn: // 修改的时候提交验证码
			back_flag = "three";
			update_phone = validate_update_mobile.getText().toString();
			// The number is checked again here because the user may have edited it after the code
			// was sent.
			if("".equals(update_phone) || !Utils.getInstance().checkPhone(update_phone)){
				change_mobile_error_txt.setVisibility(View.VISIBLE);
				change_mobile_error_txt.setText("请输入正确的手机号码");
				back_flag = "two";
			}else{
				if ("".equals(change_mobile_code_edit.getText().toString())|| change_mobile_code_edit.getText().toString().length() != 4) {
					change_mobile_error_txt.setVisibility(View.VISIBLE);
					change_mobile_error_txt.setText("请输入4位手机验证码");// 验证码为空提示信息
					back_flag = "two";
				} else {
					change_mobile_error_txt.setVisibility(View.INVISIBLE);
					// x = 1 marks this request as the actual change. A successful response then
					// stops both countdowns and makes update_phone the returned phone.
					x = 1;
					// Sent as form parameters in a POST, unlike the send-code requests, which pass
					// a query string.
					List<NameValuePair> nvps = new ArrayList<NameValuePair>();// 构造参数
					nvps.add(new BasicNameValuePair("phone", update_phone));
					nvps.add(new BasicNameValuePair("validateCode",change_mobile_code_edit.getText().toString()));
					new OthersHelpByPostTask(this,this).execute("https://mportal.example/user/changePhone", nvps);// 修改手机号
					Utils.inputMethod(this);
				}
			}
			
			
			break;
		}
	}

	//获取验证码
	private void startTimerOne(final int what) {
		// TimerTask runs on the Timer's daemon thread, so it only posts a message. The views are
		// changed by the handler on the main thread. The first tick fires immediately, then one
		// follows every 1000 ms. Each call replaces timerOne, so callers stop or check the
		// countdown first.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = what;
				handler.sendMessage(message);
			}
		};
		timerOne = new Timer(true);
		timerOne.schedule(task, 0, 1000);
	}
	//修改
	private void startTimerTwo(final int what) {
		// Same scheme as startTimerOne, for the new-number countdown held in timerTwo.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = what;
				handler.sendMessage(message);
			}
		};
		timerTwo = new Timer(true);
		timerTwo.schedule(task, 0, 1000);
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and may touch views. msg.what picks which countdown to advance.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 获取验证码
			case 0:
				// Trace: the first tick shows 60 and stores 59. The tick at about 60 s shows 0 and
				// stores -1. The next tick re-enables the button and resets to 60. cancel() here
				// leaves timerOne non-null, and the stop methods cancel again without harm.
				if (sendOneTime < 0) {
					valibate_update_mobile_send_code_btn.setBackgroundResource(R.drawable.btn_style);
					valibate_update_mobile_send_code_btn.setText("重新发送");
					valibate_update_mobile_send_code_btn.setEnabled(true);
					timerOne.cancel();
					sendOneTime = 60;
				} else {
					valibate_update_mobile_send_code_btn.setText(""+ sendOneTime + "秒后重新发送");
					valibate_update_mobile_send_code_btn.setEnabled(false);
					sendOneTime--;
				}

				break;
			// 修改
			case 1:
				// Mirrors case 0 for the new-number resend button and sendTwoTime.
				if (sendTwoTime < 0) {
					update_change_mobile_send_code_btn.setBackgroundResource(R.drawable.btn_style);
					update_change_mobile_send_code_btn.setText("重新发送");
					update_change_mobile_send_code_btn.setEnabled(true);
					timerTwo.cancel();
					sendTwoTime = 60;
				} else {
					update_change_mobile_send_code_btn.setText(""+ sendTwoTime + "秒后重新发送");
					update_change_mobile_send_code_btn.setEnabled(false);
					sendTwoTime--;
				}
				break;
			}
		}
	};

	/**
	 * Set by the start methods and nulled by the stop methods.
	 */
	Timer timerOne, timerTwo;

	/**
	 * 为弹出窗口popupwindow实现监听类
	 * */
	private OnClickListener itemsOnClick = new OnClickListener() {
		// Given to ShowWindow in doTaskComplete. The popup is dismissed before any button acts,
		// and only button2 does anything: it opens OnlineServiceActivity.
		@Override
		public void onClick(View v) {
			// 隐藏弹出窗口
			showWindow.dismiss();
			switch (v.getId()) {
				case R.id.button2:
					Intent intent = new Intent(ValidateUpdateMobileActivity.this,OnlineServiceActivity.class);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Shared callback for all four task types, so the flags set in onClick decide what a success
	 * means. Results that are null or not a ResponseInfo are ignored.
	 */
	@Override
	public void doTaskComplete(Object resultObj) {
		if(resultObj!=null && resultObj instanceof ResponseInfo){
			ResponseInfo responseInfo = (ResponseInfo) resultObj;
			if(responseInfo.isResult()){
				//发送验证码成功
				valibate_update_mobile_txt.setText("验证码短信已经发送到"+ phone.substring(0, 3) + "****"+ phone.substring(7,phone.length()));
				if(validate_one) {
					valibate_update_mobile_send_code_btn.setVisibility(View.GONE);
					validate_update_tab_layout.setVisibility(View.GONE);
					validate_phone.setVisibility(View.VISIBLE);
					validate_update_code_layout.setVisibility(View.GONE);
					validate_update_code_text_hint.setSelected(true);
					validate_update_phone_text_hint.setSelected(false);
					
				}
				// The number saved here is the one compared in the validate_update_pw_btn case to
				// skip resending a code.
				if(validate_two) {
					validate_update_code_layout.setVisibility(View.VISIBLE);
					validate_update_tab_layout.setVisibility(View.GONE);
					
					validate_phone.setVisibility(View.GONE);
					validate_update_code_text_hint.setSelected(true);
					validate_update_phone_text_hint.setSelected(false);
					SPUtils.put(this, "validate_Update_phone", update_phone);
					validate_iphone_code.setText("验证码短信已经发送到"+ update_phone.substring(0, 3) + "****"+ update_phone.substring(7,update_phone.length()));
				}
				
				// x is 0 after send and check requests. Only the change-phone submit sets it to 1.
				if (x == 0) {// 发送验证码
					Toast.makeText(this, "短信验证码已发送到您的手机",Toast.LENGTH_SHORT).show();
				} else { // 修改手机
					stopTimerOne();
					stopTimerTwo();
					// phone is the value put in the result intent on finish, so the caller
					// receives the new number.
					if (!update_phone.equals(phone)) {
						phone = update_phone;
					}
				}
			}else {
				// For return code "4001" the user is sent to UserLoginActivity, with the app's
				// login flag cleared and cookies cleared.
				if("4001".equals(responseInfo.getRetCode())) {
					Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this, UserLoginActivity.class);
					startActivity(intent);
					XiuApplication.getAppInstance().setIsLogin(false);
					CookieUtil.getInstance().clearCookies();
				}else if("10065".equals(responseInfo.getRetCode())) {
					// 实例化ShowWindow
					showWindow = new ShowWindow(this, itemsOnClick);
					// 显示窗口
					showWindow.showAtLocation(this.findViewById(R.id.validate_update_mobile_layout),Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
					// For return code "10065", both send buttons are re-enabled and both
					// countdowns stopped and reset to 60. The next tap can then request again.
					valibate_update_mobile_send_code_btn.setBackgroundResource(R.drawable.btn_style);
					valibate_update_mobile_send_code_btn.setText("重新获取");
					valibate_update_mobile_send_code_btn.setEnabled(true);
					update_change_mobile_send_code_btn.setBackgroundResource(R.drawable.btn_style);
					update_change_mobile_send_code_btn.setText("重新获取");
					update_change_mobile_send_code_btn.setEnabled(true);
					back_flag = "foure";
					stopTimerOne();
					stopTimerTwo();
					sendOneTime = 60;
					sendTwoTime = 60;
				}else{
					// Any other failure is shown in the first step's error text, whichever step
					// made the request.
					valibate_update_mobile_error_txt.setVisibility(View.VISIBLE);
					valibate_update_mobile_error_txt.setText(responseInfo.getErrorMsg());
					back_flag = "foure";
				}
				
			}
		}
	}

	/**
	 * Null-checked, so it can be called whether or not a countdown was started. Nulling the field
	 * lets the start methods create a fresh Timer.
	 */
	private void stopTimerOne() {
		if (timerOne != null) {
			timerOne.cancel();
			timerOne = null;
		}
	}
	private void stopTimerTwo() {
		if (timerTwo != null) {
			timerTwo.cancel();
			timerTwo = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both observers watch the whole SMS tree, including descendants. Pairing with onPause
		// limits listening to the time the activity is in the foreground.
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, changeObserver);
	}
	@Override
	public void onPause() {
		super.onPause();
		getContentResolver().unregisterContentObserver(observer);
		getContentResolver().unregisterContentObserver(changeObserver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key always finishes with the current phone, unlike the title arrow,
		// which first steps back through back_flag.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			data.putExtra("phone", phone);
			setResult(RESULT_OK, data);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		valibate_update_mobile_submit_btn = null;
		valibate_update_mobile_send_code_btn = null;
		valibate_update_mobile_submit_btn = null;
		valibate_update_mobile_send_code_btn = null;
		update_change_mobile_send_code_btn = null;
		validate_update_pw_btn = null;
		update_change_mobile_submit_btn = null;
		
		valibate_update_mobile_txt = null;
		valibate_update_mobile_error_txt = null;
		valibate_update_mobile_code_edit = null;
		valibate_update_mobile_txt = null;
		valibate_update_mobile_error_txt = null;
		validate_update_phone_text_hint = null;
		validate_update_code_text_hint = null;
		page_title_name_text = null;
		change_mobile_error_txt = null;
		validate_toast = null;
		validate_iphone_code = null;
		validate_update_mobile = null;
		change_mobile_code_edit= null;
		
		page_title_back_img = null;
		validate_update_tab_layout = null;
		validate_update_code_layout = null;
		validate_phone = null;
		
		// Timers are stopped before the handler is cleared and nulled, so no later tick posts to a
		// null handler. removeCallbacksAndMessages(null) drops ticks already queued.
		stopTimerOne();
		stopTimerTwo();
		
		handler.removeCallbacksAndMessages(null);
		handler = null;
		observer = null;
		phone = null;
	}

}
