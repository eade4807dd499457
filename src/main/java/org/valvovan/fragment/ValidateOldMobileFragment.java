/*
 * Asks the user to confirm the number already on the account by entering an SMS code sent to it.
 * The number comes from setPhone and is shown in a label when the view is built, so setPhone has
 * to be called before onCreateView. Clicks go through onClick, which sets x to mark the request
 * kind and starts an async task. Results come back to doTaskComplete. A send-code click also
 * starts a one-second Timer that drives the resend countdown through the handler. After the code
 * is verified, the countdown stops and the same number goes to the OnExecuteDoneListener.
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

import java.util.Timer;
import java.util.TimerTask;

import org.valvovan.activity.UserLoginActivity;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.task.RegisterCheckCodeTask;
import org.valvovan.util.CookieUtil;

public class ValidateOldMobileFragment extends Fragment implements
		OnClickListener, ITaskCallbackListener {

	/**
	 * Called only after the code check succeeds, with the number given to setPhone.
	 */
	public interface OnExecuteDoneListener {
		void onExecuteDone(String mobileNo);
	}

	private OnExecuteDoneListener onExecuteDoneListener;
	private Button valibate_old_mobile_submit_btn, valibate_old_mobile_send_code_btn;
	private EditText valibate_old_mobile_code_edit;
	private TextView valibate_old_mobile_txt, valibate_old_mobile_error_txt;

	/**
	 * Countdown in seconds; 60 means idle, and only then will a send-code click send a request.
	 */
	private int sendTime = 60;
	private Timer timer;
	private String phone;
	/**
	 * Tells doTaskComplete whether the last reply belongs to a code request (0) or a code check
	 * (1).
	 */
	private int x = 0;// 0：发送短信，1：提交
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Starting at 60, the ticks show 60 down to 0 a second apart; the next tick sees -1,
			// enables the button again, cancels the timer and sets the count back to 60.
			if (sendTime >= 0) {
				valibate_old_mobile_send_code_btn.setText(sendTime + "秒后重新发送");
				valibate_old_mobile_send_code_btn.setEnabled(false);
				sendTime--;
			} else {
				valibate_old_mobile_send_code_btn
						.setBackgroundResource(R.drawable.user_find_sendcode_selector);
				valibate_old_mobile_send_code_btn.setText("重新发送");
				valibate_old_mobile_send_code_btn.setEnabled(true);
				timer.cancel();
				sendTime = 60;
			}
		}
	};

	/**
	 * The number set here is used for the label, the code request, the check and the listener; if
	 * it is not set, the label reads "null" through string concatenation.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setOnExecuteDoneListener(OnExecuteDoneListener listener) {
		this.onExecuteDoneListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.validate_old_mobile_fragment_layout, container, false);
		initView(view);
		return view;
	}

	private void initView(View v) {
		valibate_old_mobile_submit_btn = (Button) v
				.findViewById(R.id.valibate_old_mobile_submit_btn);
		valibate_old_mobile_submit_btn.setOnClickListener(this);
		valibate_old_mobile_send_code_btn = (Button) v
				.findViewById(R.id.valibate_old_mobile_send_code_btn);
		valibate_old_mobile_send_code_btn.setOnClickListener(this);
		valibate_old_mobile_txt = (TextView) v
				.findViewById(R.id.valibate_old_mobile_txt);
		// Reads phone once, when the view is built, so a later setPhone call does not change the
		// label.
		valibate_old_mobile_txt.setText("已验证的手机：" + phone);
		valibate_old_mobile_error_txt = (TextView) v
				.findViewById(R.id.valibate_old_mobile_error_txt);
		valibate_old_mobile_code_edit = (EditText) v
				.findViewById(R.id.valibate_old_mobile_code_edit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 重新发送短信
		case R.id.valibate_old_mobile_send_code_btn:
			// The number is not checked here, because it was set by the caller and not typed in.
			if (sendTime == 60) {
				valibate_old_mobile_error_txt.setVisibility(View.INVISIBLE);
				x = 0;
				valibate_old_mobile_send_code_btn
						.setBackgroundResource(R.drawable.user_send_btn3);
				valibate_old_mobile_send_code_btn.setText(sendTime + "秒后重新发送");
				valibate_old_mobile_send_code_btn.setEnabled(false);
				new OthersHelpTask(getActivity(), new ITaskCallbackListener() {
					@Override
					public void doTaskComplete(Object result) {
						// Sets x again before forwarding, since a submit click may have set it to
						// 1 while this request was running.
						x = 0;
						ValidateOldMobileFragment.this.doTaskComplete(result);
					}
				})
						.execute("http://api.shop.example:8083/user/sendVerifyCode",
								"phone=" + phone);
				startTimer();
			}
			break;
		// 提交
		case R.id.valibate_old_mobile_submit_btn:
			// Passes only a code of exactly 4 characters; anything else shows the error line.
			if (!"".equals(valibate_old_mobile_code_edit.getText().toString())
					&& valibate_old_mobile_code_edit.getText().toString()
							.length() == 4) {
				valibate_old_mobile_error_txt.setVisibility(View.INVISIBLE);
				// 校验手机验证码
				x = 1;
				// The task gets the stored number and the typed code as its two arguments.
				new RegisterCheckCodeTask(getActivity(), new ITaskCallbackListener() {
					@Override
					public void doTaskComplete(Object result) {
						x = 1;
						ValidateOldMobileFragment.this.doTaskComplete(result);
					}
				}).execute(phone,
						valibate_old_mobile_code_edit.getText().toString());
			} else {
				valibate_old_mobile_error_txt.setVisibility(View.VISIBLE);
				valibate_old_mobile_error_txt.setText("请输入手机验证码");
			}
			break;
		}

	}

	@Override
	public void doTaskComplete(Object result) {
		// A null result or any other type is ignored.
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
					// A 4001 reply opens login, marks the app as logged out and clears cookies
					// instead of showing the error inline.
					Intent intent = new Intent(getActivity(),
							UserLoginActivity.class);
					startActivity(intent);
					XiuApplication.getAppInstance().setIsLogin(false);
					CookieUtil.getInstance().clearCookies();
				} else {
					valibate_old_mobile_error_txt.setVisibility(View.VISIBLE);
					valibate_old_mobile_error_txt.setText(info.getErrorMsg());
				}
			}

		}
	}

	/**
	 * Daemon Timer, first run with no delay, then every second; each run only posts message 1 to
	 * the handler.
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
	 * Public so the host can stop the countdown; it does not reset sendTime.
	 */
	public void onExeStop() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		onExeStop();
		// Removes queued ticks before the view fields are set to null, so none of them reaches
		// handleMessage afterwards.
		handler.removeMessages(1);
		valibate_old_mobile_submit_btn = null;
		valibate_old_mobile_send_code_btn = null;
		valibate_old_mobile_txt = null;
		valibate_old_mobile_error_txt = null;
		valibate_old_mobile_code_edit = null;
		timer = null;
		phone = null;
		onExecuteDoneListener = null;
	}

}
