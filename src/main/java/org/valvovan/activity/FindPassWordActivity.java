/*
 * Drives a four-step password recovery screen: enter a phone number, request an SMS code, check
 * the code, then submit a new password. Four RelativeLayout panels are shown one at a time. Clicks
 * in onClick set step flags and start background tasks with this activity as the callback.
 * doTaskComplete then reads those flags to choose the panel for each result. A 60-second
 * countdown, run by a Timer posting to a Handler, limits resending, and an SmsObserver tied to the
 * code field is registered on the SMS content URI only between onResume and onPause.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.receiver.SmsObserver;
import org.valvovan.task.GetChangePassword;
import org.valvovan.task.GetValidateCodeImgTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.task.RegisterCheckCodeTask;
import org.valvovan.util.SPUtils;
import org.valvovan.util.SessionUtil;
import org.valvovan.util.Utils;
import org.valvovan.view.ShowWindow;

/**
 * <p>Title:找回密码页获取验证码<／p>
 * <p>Description:找回密码页获取验证码<／p>
 */
public class FindPassWordActivity extends BaseActivity implements OnClickListener,ITaskCallbackListener{
	private TextView user_toast,page_title_txt,user_find_email_prompt,find_iphone_code;
	private Button  user_find_pw_btn,user_find_send_submit,user_find_change_pwd_btn,user_change_seccess_btn,user_find_email_btn;
	Button user_find_send_btn;
	private EditText user_iphone_edit,user_find_send_edit,user_change_pwd_edit,again_user_change_pwd_edit;
	private ImageView page_title_back,user_find_encryption_img;
	private GetValidateCodeImgTask getValidateCodeImgTask;
	/**
	 * Step flags tell doTaskComplete which request a result belongs to; user_find_one,
	 * echoSendCode, user_find_two and user_find_three are tested in that order and the first true
	 * one wins. back_flag true makes the title back button return to the phone panel instead of
	 * closing the screen. check_Expressly true means the new password is currently hidden.
	 */
	private boolean user_find_one=false,user_find_two=false,echoSendCode=false,user_find_three=false,check_Expressly=true,back_flag=false;
	private RelativeLayout user_ipone1,user_ipone2,user_ipone3,user_ipone4;
	private TextView user_find_onlineservice,find_phone_text_hint,find_code_text_hint;
	ShowWindow showWindow;
	/**
	 * Passed unchanged to SmsObserver together with the code field.
	 */
	private String USER_MESSAGE="10650000000000000";
	private SmsObserver observer;
	/**
	 * Number the code was sent to; it is reused by the resend, code check and password change
	 * requests.
	 */
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_find_code);
		initView();
	}
	/*****
	 * 初始化界面
	 */
	private void initView() {
		user_find_email_prompt=(TextView) findViewById(R.id.user_find_email_prompt);
		find_phone_text_hint=(TextView) findViewById(R.id.find_phone_text_hint);
		find_code_text_hint=(TextView) findViewById(R.id.find_code_text_hint);
		user_find_email_btn=(Button) findViewById(R.id.user_find_email_btn);
		user_find_email_btn.setOnClickListener(this);
		user_find_send_btn=(Button) findViewById(R.id.user_find_send_btn);
		user_find_send_btn.setOnClickListener(this);
		user_find_send_submit=(Button) findViewById(R.id.user_find_send_submit);
		user_find_send_submit.setOnClickListener(this);
		user_find_change_pwd_btn=(Button) findViewById(R.id.user_find_change_pwd_btn);
		user_find_change_pwd_btn.setOnClickListener(this);
		user_change_seccess_btn=(Button) findViewById(R.id.user_change_seccess_btn);
		user_change_seccess_btn.setOnClickListener(this);
		find_phone_text_hint.setSelected(true);
		user_find_send_edit=(EditText) findViewById(R.id.user_find_send_edit);
		// The observer is built here but only listens while it is registered in onResume.
		observer = new SmsObserver(new Handler(), this,USER_MESSAGE,
				user_find_send_edit);
		user_change_pwd_edit=(EditText) findViewById(R.id.user_change_pwd_edit);
		again_user_change_pwd_edit=(EditText) findViewById(R.id.again_user_change_pwd_edit);
		user_find_onlineservice=(TextView) findViewById(R.id.user_find_onlineservice);
		user_find_onlineservice.setOnClickListener(this);
		user_find_onlineservice.setText(Html.fromHtml("<u>联系客服</u>"));
		
		user_ipone1=(RelativeLayout) findViewById(R.id.user_ipone1);
		user_ipone2=(RelativeLayout) findViewById(R.id.user_ipone2);
		user_ipone3=(RelativeLayout) findViewById(R.id.user_ipone3);
		user_ipone4=(RelativeLayout) findViewById(R.id.user_ipone4);
		user_toast=(TextView) findViewById(R.id.user_toast);
		page_title_txt=(TextView) findViewById(R.id.page_title_txt);
		find_iphone_code=(TextView) findViewById(R.id.find_iphone_code);
		page_title_txt.setText("找回密码");
		user_find_pw_btn=(Button) findViewById(R.id.user_find_pw_btn);
		user_find_pw_btn.setOnClickListener(this);
		user_iphone_edit=(EditText) findViewById(R.id.user_iphone_edit);
		page_title_back=(ImageView) findViewById(R.id.page_title_back);
		page_title_back.setOnClickListener(this);
		user_find_encryption_img=(ImageView) findViewById(R.id.user_find_encryption_img);
		user_find_encryption_img.setOnClickListener(this);
		// Runs during onCreate, before phone is ever assigned, so the prompt holds whatever phone
		// is at that moment.
		user_find_email_prompt.setText("我们已经把验证邮件发送至("+phone+"),请在24小时内通过邮件内的链接设置新密码。");
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.page_title_back:
			// With back_flag false the screen closes; otherwise the first panel and the first
			// button are restored and back_flag is cleared.
			if(!back_flag){
				finish();
			}
			if(back_flag){
				find_phone_text_hint.setSelected(true);
				find_code_text_hint.setSelected(false);
				user_ipone1.setVisibility(View.VISIBLE);
				user_ipone2.setVisibility(View.GONE);
				user_ipone3.setVisibility(View.GONE);
				user_find_send_btn.setVisibility(View.GONE);
				user_find_pw_btn.setVisibility(View.VISIBLE);
				back_flag=false;
			}
			break;
		case R.id.user_find_pw_btn://验证码确认获取
			back_flag=true;
			// An empty field and a value that is neither a phone number nor an email each show a
			// message and clear back_flag, so back closes the screen again.
			if(!user_iphone_edit.getText().toString().equals("")){
				if(Utils.checkPhone(user_iphone_edit.getText().toString())||Utils.getInstance().checkEmail(user_iphone_edit.getText().toString())){
					user_toast.setVisibility(View.GONE);
					// Only a value that passes checkPhone goes on to the request.
					if(Utils.checkPhone(user_iphone_edit.getText().toString())){
						user_find_one=true;
						//验证手机注册
							String find_phone=SPUtils.get(this, "find_phone");
							// sendTime differs from 60 only while a countdown runs. If the same
							// number was saved by an earlier successful send, no new request is
							// made and the code panel shows the seconds left.
							if (sendTime != 60 && user_iphone_edit.getText().toString().equals(find_phone)) {
								user_ipone1.setVisibility(View.GONE);
								user_ipone2.setVisibility(View.VISIBLE);
								user_find_send_btn.setVisibility(View.VISIBLE);
								find_code_text_hint.setSelected(true);
								find_phone_text_hint.setSelected(false);
								user_find_send_btn.setText(sendTime+ "秒后重新发送");
								user_find_send_btn.setEnabled(false);
								return;
							}
						phone = user_iphone_edit.getText().toString();
						// The result comes back through doTaskComplete, where user_find_one
						// selects the branch that opens the code panel.
						new OthersHelpTask(this, this).execute(new String[] {"https://mportal.shop.example/changePassword/sendVerifyCode","memberVo.telphone="+user_iphone_edit.getText().toString()+"&deviceId="+Utils.getDeviceId(this)});
						Utils.inputMethod(this);
					}
				}else{//输入的手机格式有误
					user_toast.setVisibility(View.VISIBLE);
					user_toast.setText("输入的手机格式有误");
					back_flag=false;
				}
			}else{//请输入手机号
				user_toast.setVisibility(View.VISIBLE);
				user_toast.setText("您输入您注册手机号");
				back_flag=false;
			}
			break;
		case R.id.user_find_onlineservice://联系客服
			Intent onlineservice=new Intent(this,OnlineServiceActivity.class);
			startActivity(onlineservice);
			break;
		case R.id.user_find_email_btn:
			finish();
			break;
		case R.id.user_find_send_btn://重新发送短信验证码
			// Resend is accepted only when no countdown is running. echoSendCode is set and
			// user_find_one cleared so the result takes the resend branch instead of reopening the
			// panel.
			if(sendTime == 60){
				echoSendCode=true;
				user_find_one=false;
				user_find_send_btn.setBackgroundResource(R.drawable.code_button_send);
				user_find_send_btn.setText(sendTime + "秒后重新发送");
				phone = user_iphone_edit.getText().toString();
				user_find_send_btn.setEnabled(false);
				new OthersHelpTask(this, this).execute(new String[] {"https://mportal.shop.example/changePassword/sendVerifyCode","memberVo.telphone="+phone+"&deviceId="+Utils.getDeviceId(this)});
				startTimer();
			}
			break;
		case R.id.user_find_send_submit://短信验证码确认提交
			back_flag=true;
			user_find_one=false;
			user_find_two=true;
			String runmber=user_find_send_edit.getText().toString();
			phone = user_iphone_edit.getText().toString();
			// An empty code shows a toast and sends no request, but the step flags have already
			// moved to step two.
			if(runmber!=null&&!"".equals(runmber)){
				new RegisterCheckCodeTask(this, this).execute(phone,runmber);
			Utils.inputMethod(this);
			}else{
				Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.user_find_encryption_img://是否是加密
			if(check_Expressly){
				user_find_encryption_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_re_ico_pwd_show));
				// Each tap flips the input type and check_Expressly, so taps alternate between the
				// two states.
				user_change_pwd_edit.setInputType(144);//显示密码
				check_Expressly=false;
			}else{
				user_find_encryption_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_re_ico_pwd_hidden));
				user_change_pwd_edit.setInputType(129);//隐藏密码
				check_Expressly=true;
			}
			
			
			break;
			
		case R.id.user_find_change_pwd_btn://输入新密码点击修改
			user_find_two=false;
			user_find_three=true;
			String pwd=user_change_pwd_edit.getText().toString();
			String pwd_1=again_user_change_pwd_edit.getText().toString();
			// Accepts 6 to 16 characters (length > 5 and < 17): a 5-character password is
			// rejected, while 6 and 16 pass. The keyboard is hidden only for a password of valid
			// length.
			if(!"".equals(pwd)&&pwd.length()>5&&pwd.length()<17){
				InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				// The confirmation field must match exactly; only then is the change request sent,
				// with the stored phone.
				if(pwd.equals(pwd_1)){
					new GetChangePassword(this, this).execute(phone,pwd);
				}else{
					Toast.makeText(this, "输入两次的秘密不正确，请重新输入", Toast.LENGTH_SHORT).show();
				}
				back_flag=true;
			}else{
				Toast.makeText(this, "请输入6-16位字符新密码", Toast.LENGTH_SHORT).show();
			}
			back_flag=true;
			break;
		case R.id.user_change_seccess_btn://修改密码成功返回
			finish();
			break;
	}
	
}
	/**************
	 * 复用timer 
	 */
	Timer timer;
	/**
	 * Countdown value. It is 60 when idle and counts down once per tick while the timer runs.
	 */
	int sendTime = 60;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Runs on the main thread, so the timer thread never touches views. Starting from 60,
		// ticks show 60 down to 0 (61 ticks). sendTime then becomes -1, and the next tick
		// re-enables the button, cancels the timer and resets to 60.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (sendTime < 0) {
				user_find_send_btn.setBackgroundResource(R.drawable.user_code_btn);
				user_find_send_btn.setText("重新发送");
				user_find_send_btn.setEnabled(true);
				timer.cancel();
				sendTime = 60;
			} else {
				user_find_send_btn.setText(sendTime + "秒后重新发送");
				user_find_send_btn.setEnabled(false);
				sendTime--;
			}
		};
	};

	// 开启计时器　
	private void startTimer() {
		// Cancels any running timer first, so two countdowns never decrement sendTime together.
		stopTimer();
		TimerTask task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// A daemon timer firing at once and then every 1000 ms; each tick only posts a message to
		// handler.
		timer = new Timer(true);
		timer.schedule(task, 0, 1000);
	}
	@Override
	public void doTaskComplete(Object result) {
		if(result!=null && result instanceof ResponseInfo){
			ResponseInfo responseInfo=(ResponseInfo) result;
			if(responseInfo.isResult()){
				if(user_find_one){
					String phone=this.phone;
					user_ipone1.setVisibility(View.GONE);
					user_ipone2.setVisibility(View.VISIBLE);
					// Masks the middle digits by keeping the first 3 characters and everything
					// from index 7, e.g. "12345678901" becomes "123****8901". This assumes the
					// number has at least 7 characters.
					find_iphone_code.setText("验证码短信已经发送到"+phone.substring(0, 3)+"****"+phone.substring(7, phone.length()));
					// Saved so a later tap on the first button with the same number can skip a new
					// request while the countdown runs.
					SPUtils.put(this, "find_phone", phone);
					find_phone_text_hint.setSelected(false);
					find_code_text_hint.setSelected(true);
					startTimer();
					user_find_send_btn.setBackgroundResource(R.drawable.code_button_send);
				}else if(echoSendCode){
					user_find_send_btn.setSelected(false);
					user_find_send_btn.setSelected(true);	
					echoSendCode=false;
				}else if(user_find_two){
					user_ipone2.setVisibility(View.GONE);
					user_find_send_btn.setVisibility(View.GONE);
					user_find_pw_btn.setVisibility(View.GONE);
					user_ipone3.setVisibility(View.VISIBLE);
				}else if(user_find_three){
					back_flag=false;
					user_ipone3.setVisibility(View.GONE);
					user_ipone4.setVisibility(View.VISIBLE);
					Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
				}
			}else{
				// A failed code check returns the flags to step one and clears the session before
				// the error toast.
				if(user_find_two){
					user_find_one=true;
					user_find_two=false;
					clearUserInfo();
				}else if("10065".equals(responseInfo.getRetCode())){
					showWindow=new ShowWindow(this,itemsOnClick);
					showWindow.showAtLocation(this.findViewById(R.id.user_shadow), Gravity.CENTER, 0, 0);
					user_find_send_btn.setBackgroundResource(R.drawable.user_code_btn);
					user_find_send_btn.setText("重新获取");
					stopTimer();
					sendTime=60;
					return;
				}
				back_flag=false;
				Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private OnClickListener itemsOnClick=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The popup is dismissed on any click; only the item with id find_user_forname also
			// opens online service.
			showWindow.dismiss();
			switch(v.getId()){
			case R.id.find_user_forname://客服提示框
				Intent onlineservice=new Intent(FindPassWordActivity.this,OnlineServiceActivity.class);
				startActivity(onlineservice);
				break;
			}
		}
	};
	
	 /** 停止timer*/
    private void stopTimer(){
    	if(timer != null){
    		timer.cancel();
    		timer = null;
    	}
    }
	public void onResume() {
		super.onResume();
		// Registered with notifyForDescendants true, so changes anywhere under the SMS URI reach
		// the observer. onPause unregisters it, which keeps the pair balanced.
		getContentResolver()
				.registerContentObserver(
						Uri.parse("content://sms/"),
						true, observer);
	}
	@Override
	public void onPause() {
		super.onPause();
		getContentResolver().unregisterContentObserver(observer);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(getValidateCodeImgTask != null && !getValidateCodeImgTask.isCancelled()){
			getValidateCodeImgTask.cancel(true);
		}
		// Clears the session, stops the countdown so no tick reaches the handler after teardown,
		// and drops the view references.
		clearUserInfo();
		user_toast=null;page_title_txt=null;user_find_email_prompt=null;
		user_find_pw_btn=null;user_find_send_submit=null;user_find_change_pwd_btn=null;
		user_change_seccess_btn=null;user_find_email_btn=null;user_iphone_edit=null;
		user_find_send_edit=null;user_change_pwd_edit=null;page_title_back=null;user_find_encryption_img=null;
		user_ipone1=null;user_ipone2=null;user_ipone3=null;user_ipone4=null;phone=null;
		stopTimer();
		observer=null;
		
	}
	private void clearUserInfo() {
		SessionUtil.getInstance().clearSession();
	}
	
}
