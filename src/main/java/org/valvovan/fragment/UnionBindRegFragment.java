/*
 * Lets a user who arrived through a third-party login register a phone account and bind it to that
 * identity. The user requests an SMS code; on success a 60-second countdown locks the code button.
 * The user then submits phone, password and code, together with the source and open id read from
 * the host UnionBindActivity. Both tasks report to doTaskComplete, which tells the replies apart
 * by type and shows an error hint under the matching field; MyWatcher hides the hint again once
 * that field is edited. An SMS content observer is registered in onResume and unregistered in
 * onPause.
 */
package org.valvovan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import com.valvovan.app.R;

import org.valvovan.activity.UnionBindActivity;
import org.valvovan.activity.UserLoginActivity;
import org.valvovan.activity.ZouXiuProtocol;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserInfo;
import org.valvovan.receiver.SmsObserver;
import org.valvovan.task.RegisterGetCodeTask;
import org.valvovan.task.UserUnionRegistAndBindTask;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;

public class UnionBindRegFragment extends Fragment implements View.OnClickListener, ITaskCallbackListener{
	
	/**
	 * taskFlag holds whichever button was pressed last. doTaskComplete goes by the type of its
	 * result instead, since a reply can come after the other button was pressed.
	 */
	private static final int TASKFLAG_GETCODE = 1;
	private static final int TASKFLAG_REGIST = 2;
	
	private View view;
	
	private static UnionBindRegFragment instance;
	
	private UnionBindActivity activity;
	/*提示信息*/
	TextView tv_phonenumber_unavailable,tv_authcode_unavailable;
	private TextView tv_xiu_protocol;	
	/*编辑框*/
	private EditText et_reg_name, et_reg_pwd, et_authcode;
	/*按钮*/
	Button bt_getcode ;
	private Button bt_regist;
	private ImageView iv_pwd_style;
	
	private boolean pwdIsHide = true;
	
	private String phoneNumber;//电话号码
	
	private String userSource,weChatOpenId;
	
	private int taskFlag;
	
	//倒计时计时器
	Timer timer;
	// 发送的时间:
	int sendTime = 60;
	// 处理的消息：
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Runs once per timer tick. Each tick shows sendTime and then decrements it, so the ticks
		// show 60 down to 0. The tick that finds -1 re-enables the button, cancels the timer and
		// resets the count. With the first tick at once and one per second, the button unlocks
		// about 61 seconds after the code was sent.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (sendTime < 0) {
				// 倒计时完毕
				bt_getcode.setBackgroundResource(R.drawable.xiu_checkcode_checked);
				bt_getcode.setText("重新发送");
				//变为可以点击状态
				bt_getcode.setEnabled(true);
				timer.cancel();
				// Restoring 60 is what lets doTaskComplete start a new countdown on the next
				// successful request.
				sendTime = 60;
			} else {
				//还是进行中：
				bt_getcode.setText(sendTime+ "秒后重新发送");
				bt_getcode.setEnabled(false);//不可以点击状态
				sendTime--;
			}

		};
	};
	
	private SmsObserver observer;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.xiu_bind_regist, null);
		
		initView();
		
		initData();
		
		return view;
	}
	
	private void initView(){
		/*提示信息*/
		tv_phonenumber_unavailable = (TextView) view.findViewById(R.id.tv_phonenumber_unavailable);
		tv_authcode_unavailable = (TextView) view.findViewById(R.id.tv_authcode_unavailable);
		tv_xiu_protocol = (TextView) view.findViewById(R.id.tv_xiu_protocol);
		tv_xiu_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //下划线 
		tv_xiu_protocol.setOnClickListener(this);
		/*编辑框*/
		et_reg_name = (EditText) view.findViewById(R.id.et_reg_name);
		et_reg_pwd = (EditText) view.findViewById(R.id.et_reg_pwd);
		et_authcode = (EditText) view.findViewById(R.id.et_authcode);
		
		et_reg_name.addTextChangedListener(new MyWatcher(et_reg_name));
		et_authcode.addTextChangedListener(new MyWatcher(et_authcode));
		/*按钮*/
		bt_getcode = (Button) view.findViewById(R.id.bt_getcode);
		bt_getcode.setOnClickListener(this);
		bt_regist = (Button) view.findViewById(R.id.bt_regist);
		bt_regist.setOnClickListener(this);
		iv_pwd_style = (ImageView) view.findViewById(R.id.iv_pwd_style);
		iv_pwd_style.setOnClickListener(this);
	}
	
	private void initData(){
		activity = (UnionBindActivity) getActivity();
		// The observer gets the code field and its own Handler; it receives SMS changes only while
		// onResume has it registered.
		observer = new SmsObserver(new Handler(), activity, "10650000000000000", et_authcode);
		
		// The host must be a UnionBindActivity; the source and open id are sent unchanged with the
		// registration request.
		userSource = activity.getUserSource();
		weChatOpenId = activity.getWeChatOpenId();
		
	}
	
	/**
	 * Creates one shared fragment on demand; onDestroy sets instance back to null, so a call after
	 * destruction returns a new fragment.
	 */
	public static UnionBindRegFragment getInstance() {
		if (instance == null) {
			instance = new UnionBindRegFragment();
		}
		return instance;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_pwd_style:
			// Flips the mode and sets the matching input type and icon, then moves the cursor back
			// to the end of the text.
			pwdIsHide = pwdIsHide?false:true;
			XiuLog.e(pwdIsHide+"");
			if(pwdIsHide){
				et_reg_pwd.setInputType(129);//隐藏密码
				iv_pwd_style.setImageResource(R.drawable.xiu_pwd_hide);
			}else{
				et_reg_pwd.setInputType(144);//显示密码
				iv_pwd_style.setImageResource(R.drawable.xiu_pwd_show);
			}
			
			Editable etable = et_reg_pwd.getText();
			Selection.setSelection(etable, etable.length());
			
			break;
		case R.id.bt_getcode://获取验证码
			taskFlag = 1;
			phoneNumber = et_reg_name.getText().toString().trim();
			// The code is requested only for a number that passes Utils.checkPhone, with an empty
			// second argument.
			if(Utils.getInstance().checkPhone(phoneNumber)){
				new RegisterGetCodeTask(getActivity(), this).execute(phoneNumber,"");//注册获取短信验证码
			}else{
				Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}			
			break;
		case R.id.bt_regist://绑定
			taskFlag = 2;
			phoneNumber = et_reg_name.getText().toString().trim();
			String pwd = et_reg_pwd.getText().toString().trim();
			String authCode = et_authcode.getText().toString().trim();
			
			// Only lengths are checked here: at least 4 characters of code and 6 of password. The
			// server judges the values, and doTaskComplete maps its errors.
			if(authCode.length() < 4){
				Toast.makeText(activity, "请输入正确的验证码",Toast.LENGTH_SHORT).show();
				return ;
			}
			if(pwd.length() < 6){
				Toast.makeText(activity, "密码必须为6-16位",Toast.LENGTH_SHORT).show();
				return ;
			}
			
			ProgressDialog pd = new ProgressDialog(getActivity());
			//传输第三方来源和第三方id以及数据（手机号，密码，验证码），注册并绑定
			new UserUnionRegistAndBindTask(getActivity(), this,pd).execute(userSource,weChatOpenId,phoneNumber,pwd,authCode);
			
			break;
		case R.id.tv_xiu_protocol:
			//使用协议
			Intent intent = new Intent(getActivity(),ZouXiuProtocol.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Hides the error hint of the field it watches as soon as that field's text changes.
	 */
	class MyWatcher implements TextWatcher{

		EditText et;
		
		MyWatcher(EditText et){
			this.et = et;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			switch (et.getId()) {
			case R.id.et_reg_name:
				tv_phonenumber_unavailable.setVisibility(View.INVISIBLE);
				break;
			case R.id.et_authcode:
				tv_authcode_unavailable.setVisibility(View.INVISIBLE);
				break;
			}
		}
		
	}
	
	/**
	 * The TimerTask runs on the Timer's daemon thread, so each tick is passed through handler
	 * instead of changing the button directly.
	 */
	private void startTimer(){
		
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		
		timer = new Timer(true);
		timer.schedule(task, 0, 1000);//每隔1s发送一次消息
	}

	@Override
	public void doTaskComplete(Object object) {
		// view is null once onDestroy has run, and a reply that comes later has no screen to update.
		if (object != null && view != null) {
			// A UserInfo is the registration reply; any other non-null result is treated as the
			// ResponseInfo of the code request.
			switch (object instanceof UserInfo ? TASKFLAG_REGIST : TASKFLAG_GETCODE) {
			case TASKFLAG_GETCODE:
				ResponseInfo responseInfo = (ResponseInfo)object;//返回basic实体
				
				if(responseInfo.isResult()){
					// 发送验证码成功，开始倒计时
					if (sendTime == 60) {
						bt_getcode.setBackgroundResource(R.drawable.xiu_check_code);
						bt_getcode.setText(sendTime+ "秒后重新发送");
						bt_getcode.setEnabled(false);//不可以点击状态
						startTimer();
					}
				}else{
					if("2007".equals(responseInfo.getRetCode())){//手机号不可用
						tv_phonenumber_unavailable.setVisibility(View.VISIBLE);
					}else{
						// Other failure codes show the server's message as a toast.
						Toast.makeText(getActivity(), responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}
				
				break;

			case TASKFLAG_REGIST:
				UserInfo userInfo = (UserInfo)object;
				ResponseInfo userResponseInfo = userInfo.getResponseInfo();
				if(userResponseInfo.isResult()){
					Intent intent = new Intent(getActivity(), UserLoginActivity.class);
					// On success the host receives RESULT_OK with an intent naming
					// UserLoginActivity, and is then finished.
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}else{
					// Failures are sorted by exact message text. The already-registered message
					// marks the phone field, the expired-code and failed-code messages mark the
					// code field, and anything else becomes a toast. A null message shows nothing.
					String errorstr = userResponseInfo.getErrorMsg();
					
					if(errorstr != null){
						if(errorstr != null && errorstr.equals("用户登录名已被注册过")){//手机号已经被注册
							tv_phonenumber_unavailable.setVisibility(View.VISIBLE);
						}else if(errorstr != null && errorstr.equals("短信验证码失效") || errorstr.equals("校验短信验证码失败")){//验证码失效或者校验失败
							tv_authcode_unavailable.setVisibility(View.VISIBLE);
						}else{
							Toast.makeText(activity, userResponseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				
				

				break;

			}
		}
	}
	
	public void onResume() {
		super.onResume();
		activity.getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, observer);
	}
	
	public void onPause() {
		super.onPause();
		activity.getContentResolver().unregisterContentObserver(observer);
	}
	
	
	public void onDestroy() {
		super.onDestroy();
		
		instance = null;
		view = null;

		/*提示信息*/
		tv_phonenumber_unavailable = null;
		tv_authcode_unavailable = null;
		tv_xiu_protocol = null;
		/*编辑框*/
		et_reg_name = null;
		et_reg_pwd = null;
		et_authcode = null;
		/*按钮*/
		bt_getcode = null;
		bt_regist = null;
		iv_pwd_style = null;
		
		phoneNumber = null;
		userSource = null;
		weChatOpenId = null;
		
		// The timer is cancelled and queued messages are removed before handler is cleared,
		// because a pending tick would otherwise run against the nulled button.
		if(timer !=null){
			timer.cancel();
		}
		timer = null;
		
		handler.removeCallbacksAndMessages(null);
		handler = null;
		
		observer = null;
	}
	
	
	
}
