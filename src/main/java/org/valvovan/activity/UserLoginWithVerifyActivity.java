/*
 * Lets a user log in with a phone number and an SMS verification code. Tapping the get-code button
 * checks the number, starts GetLoginVerifyCodeTask and a one-second countdown on that button. The
 * login button, or the Done key in the code field, runs VerifyAndLogin, which validates both
 * fields and starts UserLoginWithVerifyTask. Both tasks call back into doTaskComplete, which reads
 * the shared flag field to decide which request the ResponseInfo answers. The SmsObserver is
 * handed the code field and is registered only between onResume and onPause.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.valvovan.app.XiuApplication;

import java.util.Timer;
import java.util.TimerTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.receiver.SmsObserver;
import org.valvovan.task.GetLoginVerifyCodeTask;
import org.valvovan.task.UserLoginWithVerifyTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;

public class UserLoginWithVerifyActivity extends Activity implements View.OnClickListener,ITaskCallbackListener{

	private EditText et_phonenumber;
	private EditText et_verifycode;
	Button bt_getverifycode;
	private Button bt_loginwithverify;
	private TextView tv_pagetitle;
	private ImageView iv_back;
	private SmsObserver observer;
	private Utils util;
	private String phone;
	private String smsCode;
	private EasyTracker easyTracker;
	private XiuApplication app;
	
	/**
	 * flag holds the kind of the last request started, and doTaskComplete interprets every
	 * response through it, so each request path sets it alongside its execute call.
	 */
	private static final int FLAG_GETVERIFY=1;
	private static final int FLAG_LOGINWITHVERIFY=2;
	private int flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userloginwithverify);
		easyTracker = EasyTracker.getInstance(this);
		util=Utils.getInstance();
		app=XiuApplication.getAppInstance();
		initView();
	}

	private void initView() {
		tv_pagetitle=(TextView) findViewById(R.id.page_title_name_text);
		tv_pagetitle.setText("手机验证码登录");
		iv_back=(ImageView) findViewById(R.id.page_title_back_img);
		iv_back.setOnClickListener(this);
		et_verifycode=(EditText) findViewById(R.id.et_verify_code);
		et_verifycode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the Done action starts a login; any other action returns false so the
				// editor's default handling still runs.
				if(actionId==EditorInfo.IME_ACTION_DONE){
					flag=FLAG_LOGINWITHVERIFY;
					VerifyAndLogin();
					handled=true;
				}
				return handled;
			}
		});
		// The observer is built once here but only listens while it is registered in onResume.
		observer=new SmsObserver(new Handler(), this, "10690000000000000", et_verifycode);
		et_phonenumber=(EditText) findViewById(R.id.et_phone_number);
		bt_getverifycode=(Button) findViewById(R.id.bt_getverifycode);
		bt_getverifycode.setOnClickListener(this);
		bt_loginwithverify=(Button) findViewById(R.id.bt_loginwithverifycode);
		bt_loginwithverify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_title_back_img:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.bt_loginwithverifycode:
			flag=FLAG_LOGINWITHVERIFY;
			VerifyAndLogin();
			break;
		case R.id.bt_getverifycode:
			phone=et_phonenumber.getText().toString().trim();
			if(Utils.checkPhone(phone)){
				// sendTime is back at 60 only before the first request or after a reset, so taps
				// during a running countdown send nothing.
				if(sendTime==60){
					new GetLoginVerifyCodeTask(this, this).execute(phone,Utils.getDeviceId(this));
					startTimer();
					flag=FLAG_GETVERIFY;
				}
			}else{
				Toast.makeText(UserLoginWithVerifyActivity.this, "请输入正确的手机号码", 0).show();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Countdown state shared by onClick, the handler and doTaskComplete. The handler shows the
	 * value and then decrements, so from 60 the button reads 60 down to 0, and the tick after that
	 * (sendTime -1) re-enables it, about 61 seconds in all.
	 */
	int sendTime = 60;
	Timer timer;
	private void startTimer(){
		TimerTask task = new TimerTask() {
		    public void run() { 
		        Message message = new Message();
		        message.what = 1;
		        handler.sendMessage(message); 
		    } 
		};
		// A daemon Timer so its thread does not keep the process alive. Its task runs off the UI
		// thread and only posts a message to handler, which updates the button on the main thread.
		timer = new Timer(true); 
		
		timer.schedule(task,0,1000); //立即执行，之后每1000ms执行一次 
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// onDestroy nulls the button, so a tick arriving after destruction does nothing.
			if(bt_getverifycode == null){
				return;
			}
			// At the end of the countdown the button is re-enabled, the timer stopped and sendTime
			// reset to 60 so the next tap passes the check in onClick.
			if(sendTime < 0){
				bt_getverifycode.setBackgroundResource(R.drawable.general_red_btn);
				bt_getverifycode.setText("重新发送");
				bt_getverifycode.setEnabled(true);
				timer.cancel();
				sendTime=60;
			}else{
				bt_getverifycode.setText(sendTime+"秒后重新发送");
				bt_getverifycode.setEnabled(false);
				bt_getverifycode.setBackgroundResource(R.drawable.general_btn_gray);
				sendTime--;
			}
		};
	};

	/**
	 * Checks the network first, then in order: both fields present, phone format, and code length
	 * of at least 4. A code of "123" is rejected, while "12345" passes because only a minimum is
	 * checked.
	 */
	final void VerifyAndLogin(){
		if(Utils.checkNetworkInfo(this)){
			easyTracker.send(MapBuilder
				      .createEvent("商城登录","商城登录","商城登录", null)
				      .build()											
				     );
			phone=et_phonenumber.getText().toString().trim();
			smsCode=et_verifycode.getText().toString().trim();
			if(phone.equals("")||smsCode.equals("")){
				Toast.makeText(UserLoginWithVerifyActivity.this, "手机号或者验证码为空", 0).show();
			}else if(!Utils.checkPhone(phone)){
				Toast.makeText(UserLoginWithVerifyActivity.this, "请输入正确的手机号", 0).show();
			}else if(smsCode.length()<4){
				Toast.makeText(UserLoginWithVerifyActivity.this, "验证码应当为四位", 0).show();
			}else{
				// The login type is set to 0 before the login request starts.
				app.setLoginType(0);
				new UserLoginWithVerifyTask(this, this).execute(phone,smsCode);
			}
		}else{
			Toast.makeText(UserLoginWithVerifyActivity.this, "网络断开", 1).show();
		}
	}

	@Override
	public void doTaskComplete(Object object) {
		if(object!=null){
			ResponseInfo info=(ResponseInfo) object;
			switch (flag) {
			case FLAG_GETVERIFY:
				if(info.isResult()){
					Toast.makeText(UserLoginWithVerifyActivity.this, "验证码已发送", 0).show();
				}else{
					// For ret code "10065" a dialog asks the user not to request codes so often
					// and offers customer service. The countdown is cut short and sendTime reset
					// so a new request is allowed at once.
					if(info.getRetCode().equals("10065")){
						new AlertDialog.Builder(UserLoginWithVerifyActivity.this).setMessage("请不要频繁的提交验证码发送申请")
						.setNegativeButton("我知道了", null).setPositiveButton("找客服", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								startActivity(new Intent(UserLoginWithVerifyActivity.this,OnlineServiceActivity.class));									
							}
						}).setCancelable(false).show();
						bt_getverifycode.setBackgroundResource(R.drawable.general_red_btn);
						bt_getverifycode.setText("重新获取");
						bt_getverifycode.setEnabled(true);
						stopTimer();
						sendTime=60;
					}else{
						Toast.makeText(UserLoginWithVerifyActivity.this,info.getErrorMsg(), 0).show();
					}
				}
				break;
			case FLAG_LOGINWITHVERIFY:
				if(info.isResult()){
					// A successful login hands RESULT_OK back to the calling activity.
					setResult(RESULT_OK);
					finish();
				}else{
					// A failed login clears the stored cookies before showing the server's error
					// message.
					CookieUtil.getInstance().clearCookies();
					Toast.makeText(UserLoginWithVerifyActivity.this,info.getErrorMsg(), 0).show();
				}
			break;
			default:
				break;
			}
		}
	}
	private void stopTimer(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,observer);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getContentResolver().unregisterContentObserver(observer);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the view references makes the null check in the handler stop any later tick
		// from touching the UI.
		et_phonenumber=null;
		et_verifycode=null;
		bt_getverifycode=null;
		bt_loginwithverify=null;
		tv_pagetitle=null;
		iv_back=null;
		observer=null;
		util=null;
		phone=null;
		smsCode=null;
		easyTracker=null;
		app=null;
		stopTimer();
	}

}
