/*
 * Lets the user bind a new mobile number in two steps: request an SMS code for the number typed
 * in, then submit that number with a 4-digit code. Both button clicks go through onClick, which
 * checks the input, sets x to mark the request kind and starts an async task whose result comes
 * back to doTaskComplete. Sending a code also starts a one-second Timer whose ticks are passed to
 * the handler, which runs the resend countdown on the button. A successful submit stops the
 * countdown and passes the number to the registered OnExecuteDoneListener.
 */
package org.valvovan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.activity.UserLoginActivity;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.OthersHelpByPostTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;

public class ValidateMobileFragment extends Fragment implements
		OnClickListener, ITaskCallbackListener {

	/**
	 * Called only after the change-phone request returns a successful ResponseInfo, with the
	 * number read from the field at submit time.
	 */
	public interface OnExecuteDoneListener {
		void onExecuteDone(String mobileNo);
	}

	private OnExecuteDoneListener onExecuteDoneListener;
	private Button change_mobile_send_code_btn;
	private Button change_mobile_submit_btn;
	private TextView change_mobile_error_txt;
	private EditText change_mobile_edit, change_mobile_code_edit;
	private Timer timer;
	/**
	 * Countdown in seconds; 60 means no countdown is running, and onClick only sends a code in
	 * that state.
	 */
	private int sendTime = 60;
	private String phone;
	/**
	 * doTaskComplete reads this to tell a send-code result from a submit result.
	 */
	private int x = 0;// 0：发送验证码，1：提交
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The first tick comes at once and shows 60, then 59 down to 0 one second apart; the
			// tick after that finds -1 and takes the else branch, so the button stays disabled for
			// about 61 seconds.
			if (sendTime >= 0) {
				change_mobile_send_code_btn.setText(sendTime + "秒后重新发送");
				change_mobile_send_code_btn.setEnabled(false);
				sendTime--;
			} else {
				change_mobile_send_code_btn
						.setBackgroundResource(R.drawable.user_find_sendcode_selector);
				change_mobile_send_code_btn.setText("重新发送");
				change_mobile_send_code_btn.setEnabled(true);
				// Stops the ticks and sets the count back to 60 so the next send-code click passes
				// the idle check.
				timer.cancel();
				sendTime = 60;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.validate_mobile_fragment_layout,
				container, false);
		initView(view);
		return view;
	}

	public void setOnExecuteDoneListener(OnExecuteDoneListener listener) {
		this.onExecuteDoneListener = listener;
	}

	private void initView(View v) {
		change_mobile_send_code_btn = (Button) v
				.findViewById(R.id.change_mobile_send_code_btn);
		change_mobile_submit_btn = (Button) v
				.findViewById(R.id.change_mobile_submit_btn);
		change_mobile_send_code_btn.setOnClickListener(this);
		change_mobile_submit_btn.setOnClickListener(this);
		change_mobile_error_txt = (TextView) v
				.findViewById(R.id.change_mobile_error_txt);
		change_mobile_edit = (EditText) v.findViewById(R.id.change_mobile_edit);
		change_mobile_code_edit = (EditText) v
				.findViewById(R.id.change_mobile_code_edit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 发送验证码
		case R.id.change_mobile_send_code_btn:
			phone = change_mobile_edit.getText().toString();
			// The empty check runs first, so checkPhone is never called with an empty string.
			if (!"".equals(phone) && Utils.getInstance().checkPhone(phone)) {
				// During a countdown the click does nothing, which keeps a second code request and
				// a second Timer from starting.
				if (sendTime == 60) {
					change_mobile_error_txt.setVisibility(View.INVISIBLE);
					x = 0;
					change_mobile_send_code_btn
							.setBackgroundResource(R.drawable.user_send_btn3);
					change_mobile_send_code_btn.setText(sendTime + "秒后重新发送");
					change_mobile_send_code_btn.setEnabled(false);
					// Sets x again before forwarding, because a later submit click may have
					// changed x while this request was running.
					new OthersHelpTask(getActivity(), new ITaskCallbackListener() {
						@Override
						public void doTaskComplete(Object result) {
							x = 0;
							ValidateMobileFragment.this.doTaskComplete(result);
						}
					})
							.execute(
									"http://api.shop.example:8083/user/sendVerifyCode",
									"phone="
											+ change_mobile_edit.getText()
													.toString());
					startTimer();
				}

			} else {
				change_mobile_error_txt.setVisibility(View.VISIBLE);
				change_mobile_error_txt.setText("请输入正确的手机号码");
			}
			break;
		// 提交
		case R.id.change_mobile_submit_btn:
			phone = change_mobile_edit.getText().toString();
			if (!"".equals(phone) && Utils.getInstance().checkPhone(phone)) {
				// Only a code of exactly 4 characters is sent; the length test already rejects an
				// empty field.
				if (!"".equals(change_mobile_code_edit.getText().toString())
						&& change_mobile_code_edit.getText().toString()
								.length() == 4) {
					change_mobile_error_txt.setVisibility(View.INVISIBLE);
					x = 1;
					ArrayList<NameValuePair> array = new ArrayList<NameValuePair>();
					array.add(new BasicNameValuePair("phone", phone));
					array.add(new BasicNameValuePair("validateCode",
							change_mobile_code_edit.getText().toString()));
					new OthersHelpByPostTask(getActivity(), new ITaskCallbackListener() {
						@Override
						public void doTaskComplete(Object result) {
							x = 1;
							ValidateMobileFragment.this.doTaskComplete(result);
						}
					}).execute(
							"http://api.shop.example:8083/user/changePhone", array);
				} else {
					change_mobile_error_txt.setVisibility(View.VISIBLE);
					change_mobile_error_txt.setText("请输入4位手机验证码");
				}
			} else {
				change_mobile_error_txt.setVisibility(View.VISIBLE);
				change_mobile_error_txt.setText("请输入正确的手机号码");
			}
			break;
		}

	}

	@Override
	public void doTaskComplete(Object result) {
		// A null result or any other type is ignored, so a failed task changes nothing on screen.
		if (result != null && result instanceof ResponseInfo) {
			ResponseInfo info = (ResponseInfo) result;
			if (info.isResult()) {
				if (x == 0) {
					Toast.makeText(getActivity(), "短信验证码已发送到您的手机", 1000)
							.show();
				} else {
					// 提交
					onExeStop();
					if (onExecuteDoneListener != null) {
						onExecuteDoneListener.onExecuteDone(phone);
					}
				}
			} else {
				// 4001：需要重新登录
				if ("4001".equals(info.getRetCode())) {
					Toast.makeText(getActivity(), info.getErrorMsg(), 1000)
							.show();
					// Opens the login screen, marks the app as logged out and clears the stored
					// cookies.
					Intent intent = new Intent(getActivity(),
							UserLoginActivity.class);
					startActivity(intent);
					XiuApplication.getAppInstance().setIsLogin(false);
					CookieUtil.getInstance().clearCookies();
				} else {
					// Any other failure shows the server's error text in the error line.
					change_mobile_error_txt.setVisibility(View.VISIBLE);
					change_mobile_error_txt.setText(info.getErrorMsg());
				}
			}

		}

	}

	/**
	 * The Timer is a daemon, its first run has no delay and it repeats every 1000 ms; each run
	 * posts what = 1, the code onDestroy removes.
	 */
	private void startTimer() {
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}

		};
		timer = new Timer(true);
		timer.schedule(task, 0, 1000);
	}

	/**
	 * Only cancels the timer; sendTime is not reset, so a countdown stopped here keeps its current
	 * value.
	 */
	public void onExeStop() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onDestroy() {
		onExeStop();
		// Drops any tick already queued, so handleMessage cannot run against the view fields
		// cleared below.
		handler.removeMessages(1);
		change_mobile_send_code_btn = null;
		change_mobile_submit_btn = null;
		change_mobile_error_txt = null;
		change_mobile_edit = null;
		change_mobile_code_edit = null;
		timer = null;
		onExecuteDoneListener = null;
		phone = null;
		super.onDestroy();
	}

}
