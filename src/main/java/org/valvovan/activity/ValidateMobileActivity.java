/*
 * Implements a two-step screen for verifying and changing the account's phone number. Step one
 * takes the number, and the next button requests a code through OthersHelpTask unless a countdown
 * is still running for the same number saved in SPUtils. Step two re-sends codes and submits the
 * phone with a 4-digit code through OthersHelpByPostTask. Every response reaches doTaskComplete,
 * which uses x (0 code request, 1 submit) and validate_one to choose between switching layouts,
 * starting the countdown, or recording the new number. The back arrow goes from step two to step
 * one, or finishes with setPhone as the result when on step one.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import org.valvovan.task.OthersHelpByPostTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.SPUtils;
import org.valvovan.util.Utils;
import org.valvovan.view.ShowWindow;

public class ValidateMobileActivity extends Activity implements View.OnClickListener,ITaskCallbackListener {

	/** 修改手机发送验证码按钮 */
	Button change_mobile_send_code_btn;
	/**  下一步 按钮 */
	private Button validate_pw_btn;
	/**  提交 按钮  */
	private Button change_mobile_submit_btn;
	/** 点击提交 错误提示 */
	private TextView change_mobile_error_txt;
	/** 手机提示语 */
	private TextView validate_mobile_phone_text_hint;
	/** 验证码提示语 */
	private TextView validate_mobile_code_text_hint;
	/** 验证码 */
	private TextView validate_iphone_code;
	/** 手机号码错误提示*/
	private TextView validate_toast;
	/** 验证码输入框 */
	private EditText change_mobile_code_edit;
	/** 手机号码输入框  */
	private EditText validate_mobile;
	/** 验证手机第一步布局 */
	private RelativeLayout validate_phone; 
	/** 验证手机第二步布局 */
	private LinearLayout validate_phone_layout;
	/** 返回给上一页面的手机号码 */
	private String setPhone;
	/** 页面回退按钮 */
	private ImageView page_title_back_img;
	/** 标题 */
	private TextView page_title_name_text;
	/** 找客服弹窗  */
	ShowWindow showWindow;
	/** 手机号码 */
	private String phone;
	/** 等待一分钟 重新发送验证码 */
	int sendTime = 60;
	/** 定时器 */
	Timer timer;
	/** 0为请求验证码，1为提交修改手机 */
	private int x=0;
	/** 从哪个页面过来的 */
	private int from=0;
	/** 为true时请求成功后切换到输入验证码的布局 */
	private boolean validate_one=false;
	/** 为true时回退按钮回到第一步布局 */
	private boolean back_flag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_mobile_validate_layout);
		initView();
	}
	
	/** 监听获取验证码发送时间  */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		// Same countdown as the send button's label: it shows sendTime and decrements, and when it
		// drops below 0 it restores the button's background, re-enables it, stops the timer and
		// resets sendTime to 60.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(change_mobile_send_code_btn==null){
				return;
			}
			if(sendTime < 0){
				change_mobile_send_code_btn.setBackgroundResource(2130838260);
				change_mobile_send_code_btn.setText("重新发送");
				change_mobile_send_code_btn.setEnabled(true);
				timer.cancel();
				sendTime=60;
			}else{
				change_mobile_send_code_btn.setText(sendTime+"秒后重新发送");
				change_mobile_send_code_btn.setEnabled(false);
				sendTime--;
			}
		};
	};
	/** 
	 * 初始化控件
	 */
	private void initView() {
		// from defaults to 0. Only then is the starting phone taken from the "phone" extra;
		// otherwise setPhone stays null until a submit succeeds.
		from=getIntent().getIntExtra("from", 0);
		if(from==0){
			setPhone=getIntent().getStringExtra("phone");
		}
		change_mobile_send_code_btn=(Button) findViewById(R.id.change_mobile_send_code_btn);
		validate_pw_btn=(Button) findViewById(R.id.validate_pw_btn);	
		change_mobile_submit_btn=(Button) findViewById(R.id.change_mobile_submit_btn);	
		change_mobile_error_txt=(TextView) findViewById(R.id.change_mobile_error_txt);	
		validate_mobile_phone_text_hint=(TextView) findViewById(R.id.validate_mobile_phone_text_hint);	
		validate_mobile_code_text_hint=(TextView) findViewById(R.id.validate_mobile_code_text_hint);	
		validate_iphone_code=(TextView) findViewById(R.id.validate_iphone_code);	
		validate_toast=(TextView) findViewById(R.id.validate_toast);	
		change_mobile_code_edit=(EditText) findViewById(R.id.change_mobile_code_edit);	
		validate_mobile=(EditText) findViewById(R.id.validate_mobile);	
		validate_phone=(RelativeLayout) findViewById(R.id.validate_phone);
		validate_phone_layout=(LinearLayout) findViewById(R.id.validate_phone_layout);
		page_title_back_img=(ImageView) findViewById(R.id.page_title_back_img);
		page_title_name_text=(TextView) findViewById(R.id.page_title_name_text);
		change_mobile_send_code_btn.setOnClickListener(this);
		change_mobile_submit_btn.setOnClickListener(this);
		validate_pw_btn.setOnClickListener(this);
		page_title_back_img.setOnClickListener(this);
		// The selected hint marks which step is active; the layout switches below move the
		// selection between the two hints.
		validate_mobile_phone_text_hint.setSelected(true);
		page_title_name_text.setText("验证手机");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_mobile_send_code_btn:
			phone=validate_mobile.getText().toString();
			back_flag=true;
			// The resend button acts only when no countdown is running. It sets x to 0 and
			// validate_one to false so a success only shows a toast, and it starts the timer right
			// away rather than waiting for the response.
			if(sendTime == 60){
				validate_one=false;
				x=0;
				change_mobile_error_txt.setVisibility(View.INVISIBLE);
				change_mobile_send_code_btn.setBackgroundResource(R.drawable.general_btn_gray);
				change_mobile_send_code_btn.setText(sendTime+"秒后重新发送");
				change_mobile_send_code_btn.setEnabled(false);
				new OthersHelpTask(this, this).execute("http://mportal.shop.example/user/sendVerifyCode","phone="+phone+"&deviceId="+Utils.getDeviceId(this));
				startTimer();
			}
			break;
		case R.id.change_mobile_submit_btn:
			back_flag=true;
			phone=validate_mobile.getText().toString();
			if("".equals(phone)){
				change_mobile_error_txt.setVisibility(View.VISIBLE);
				change_mobile_error_txt.setText("请输入正确的手机号码");
				back_flag=true;
			}else{
				if(Utils.getInstance().checkPhone(phone)){
					// The code must be exactly 4 characters, so "123" and "12345" both show the
					// error.
					if("".equals(change_mobile_code_edit.getText().toString()) || change_mobile_code_edit.getText().toString().length()!=4){
						change_mobile_error_txt.setVisibility(View.VISIBLE);
						change_mobile_error_txt.setText("请输入4位手机验证码");
						back_flag=true;
					}else{
						change_mobile_error_txt.setVisibility(View.INVISIBLE);
						// x = 1 makes doTaskComplete treat a success as a completed phone change.
						x=1;
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("phone", phone));
						params.add(new BasicNameValuePair("validateCode", change_mobile_code_edit.getText().toString()));
						new OthersHelpByPostTask(this, this).execute("http://mportal.shop.example/user/changePhone",params);
					}
				}else{
					change_mobile_error_txt.setVisibility(View.VISIBLE);
					change_mobile_error_txt.setText("请输入正确的手机号码");
					back_flag=true;
				}
			}
			break;
		case R.id.validate_pw_btn:
			back_flag=true;
			phone=validate_mobile.getText().toString();
			// On an invalid number back_flag is set to false, so the back arrow will finish the
			// activity instead of switching layouts.
			if("".equals(phone) || !Utils.getInstance().checkPhone(phone) ){
				validate_toast.setVisibility(View.VISIBLE);
				validate_toast.setText("请输入正确的手机号码");
				back_flag=false;
			}else{
				validate_one=true;
				String validate_phone_txt = SPUtils.get(this, "validate_phone");
				// A new code is requested when no countdown is running or the number differs from
				// the last one that got a code. Otherwise step two is shown again with the
				// remaining seconds. For example, after requesting for a number, going back and
				// tapping next again with 40 seconds left, no request is sent and the button reads
				// 40 seconds.
				if(sendTime == 60 || !phone.equals(validate_phone_txt)){
					x=0;
					new OthersHelpTask(this, this).execute("http://mportal.shop.example/user/sendVerifyCode","phone="+phone+"&deviceId="+Utils.getDeviceId(this));
					Utils.inputMethod(this);
				}else{
					validate_phone.setVisibility(View.GONE);
					validate_phone_layout.setVisibility(View.VISIBLE);
					validate_iphone_code.setVisibility(View.VISIBLE);
					change_mobile_send_code_btn.setVisibility(View.VISIBLE);
					change_mobile_send_code_btn.setText(sendTime+"秒后重新发送");
					validate_mobile_code_text_hint.setSelected(true);
					validate_mobile_phone_text_hint.setSelected(false);
					
				}
			}
			break;
		case R.id.page_title_back_img:
			// back_flag false means step one is showing, so the activity finishes and returns
			// setPhone with result code -1, the value of RESULT_OK. When it is true, step two is
			// swapped back for step one.
			if(!back_flag){
				setResult(-1, new Intent().putExtra("phone", setPhone));
				finish();
			}else if(back_flag){
				validate_phone.setVisibility(View.VISIBLE);
				validate_phone_layout.setVisibility(View.GONE);
				validate_iphone_code.setVisibility(View.GONE);
				change_mobile_send_code_btn.setVisibility(View.GONE);
				validate_mobile_code_text_hint.setSelected(false);
				validate_mobile_phone_text_hint.setSelected(true);
				back_flag=false;
			}
			break;
		default:
			break;
		}
	}
	private void startTimer(){
		// Any previous timer is cancelled first, so two timers never decrement the same sendTime.
		onExeStop();
		TimerTask task = new TimerTask() {
		    public void run() { 
		        Message message = new Message();
		        message.what = 1;
		        handler.sendMessage(message); 
		    } 
		};
		timer = new Timer(true); 
		
		timer.schedule(task,0,1000); //立即执行，之后每1000ms执行一次 
	}
	@Override
	public void doTaskComplete(Object object) {
		// The button is nulled in onDestroy, so a response arriving after destruction is ignored.
		if(change_mobile_send_code_btn==null){
			return;
		}
		if(object!=null && object instanceof ResponseInfo){
			ResponseInfo result=(ResponseInfo) object;
			if(result.isResult()){
				// validate_one is true only on the next-button path, after checkPhone accepted the
				// number. Only that path switches to step two and starts the countdown when the
				// response succeeds.
				if(validate_one){
					validate_phone.setVisibility(View.GONE);
					validate_phone_layout.setVisibility(View.VISIBLE);
					validate_iphone_code.setVisibility(View.VISIBLE);
					change_mobile_send_code_btn.setVisibility(View.VISIBLE);
					validate_mobile_code_text_hint.setSelected(true);
					validate_mobile_phone_text_hint.setSelected(false);
					// Masks the middle digits: 13812345678 becomes 138****5678, because the
					// characters at indexes 3 to 6 are dropped.
					validate_iphone_code.setText("验证码短信已经发送到"+phone.substring(0, 3)+"****"+phone.substring(7, phone.length()));
					// Saving the number lets the next-button path reuse a running countdown for
					// it.
					SPUtils.put(ValidateMobileActivity.this, "validate_phone", phone);
					startTimer();
					change_mobile_send_code_btn.setBackgroundResource(R.drawable.general_btn_gray);
				}
				
				if(x==0){
					Toast.makeText(this, "短信验证码已发送到您的手机", Toast.LENGTH_SHORT).show();
				}else{
					//修改手机号码
					onExeStop();
					// After a successful change the new number becomes setPhone, which the back
					// arrow and back key return to the caller.
					if (!phone.equals(setPhone)) {
						setPhone = phone;
					}
				}
			}else{
				// Ret code "4001" sends the user to UserLoginActivity, marks the app as logged out
				// and clears cookies.
				if("4001".equals(result.getRetCode())){
					Toast.makeText(this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
					startActivity(new Intent(this,UserLoginActivity.class));
					XiuApplication.getAppInstance().setIsLogin(false);
					CookieUtil.getInstance().clearCookies();
				}else if("10065".equals(result.getRetCode())){
					//弹出找客服
					showWindow = new ShowWindow(ValidateMobileActivity.this,itemsOnClick);
					showWindow.showAtLocation(findViewById(R.id.validate_phone),Gravity.CENTER, 0, 0);
					// 设置按钮可用
					change_mobile_send_code_btn.setBackgroundResource(2130838260);
					change_mobile_send_code_btn.setText("重新获取");
					change_mobile_send_code_btn.setEnabled(true);
					onExeStop();
					sendTime = 60;
				}else{
					// Any other failure shows the server message inline and clears back_flag, so
					// the back arrow will finish the activity.
					back_flag=false;
					change_mobile_error_txt.setVisibility(View.VISIBLE);
					change_mobile_error_txt.setText(result.getErrorMsg());
					
				}
			}
		}
		
	}
	/**
	 * 当验证码去请求时返回10065时弹出对话框，改方法实现 对话给中的点击事件
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed for every click; only the look_to_service item goes on to
			// open OnlineServiceActivity.
			showWindow.dismiss();
			switch (v.getId()) {
			case R.id.look_to_service:
				startActivity(new Intent(ValidateMobileActivity.this, OnlineServiceActivity.class));
				break;
			default:
				break;
			}
		}
	};
	public interface OnExecuteDoneListener{
		public void onExecuteDone(String result);
	}
	/**
	 * The timer reference is kept after cancel. This is harmless because later cancel calls on a
	 * java.util.Timer have no effect.
	 */
	public void onExeStop(){
		if(timer!= null){
			timer.cancel();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always finishes with setPhone, whichever step is showing, and still passes
		// the event to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(-1, new Intent().putExtra("phone", setPhone));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onDestroy() {
		// Nulling the send button is what makes both the handler and doTaskComplete return early
		// after destruction.
		change_mobile_send_code_btn=null;
		change_mobile_submit_btn=null;
		change_mobile_error_txt =null;
		change_mobile_code_edit =null;
		onExeStop();
		phone=null;
		super.onDestroy();
	}
}
