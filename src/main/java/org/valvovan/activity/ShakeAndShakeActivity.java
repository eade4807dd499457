/*
 * Runs a daily shake-to-win lottery page. onCreate asks the server for the day's state; onResume
 * creates the sound players and registers an accelerometer listener. A shake stronger than
 * ROCKPOWER on any axis unregisters the listener, plays feedback, schedules a message two seconds
 * ahead and sends a shake request. doTaskComplete handles both kinds of response, telling them
 * apart by isShake: the first fills in the remaining count and the winner ticker, and a shake
 * result either opens the prize dialog or turns listening back on. Sound preference, player
 * lifetimes and the flags vibrator and handler_message are shared between the lifecycle methods,
 * the callbacks and the handler.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.ShakeAndShakeInfo;
import org.valvovan.info.ShakeOtherWinListInfo;
import org.valvovan.info.ShakeWinInfo;
import org.valvovan.task.GetShakeAndShakeTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;

public class ShakeAndShakeActivity extends Activity implements SensorEventListener,
		OnClickListener, ITaskCallbackListener {

	private SensorManager mSensorManager;
	private Vibrator mVibrator;
	/**
	 * Compared with the absolute acceleration on each axis in m/s²; gravity alone gives about 9.8,
	 * so a still phone never triggers, while a reading of 19 on x does.
	 */
	private final int ROCKPOWER = 18;//摇动座位的最小值
	/**
	 * Set to true by the first qualifying shake and never reset, so doTaskComplete treats every
	 * later response as a shake result.
	 */
	private boolean isShake = false; 
	private ShakeAndShakeInfo shakeAndShakeInfo;
	private ShakeWinInfo shakeWinInfo;
	private Button shake_back_btn;
	private Button shake_sing_btn;
	private ImageView shake_middle_img;
	private ImageView shake_middle_gif;
	private TextView shake_middle_hint;
	private TextView shake_num_txt;
	private TextView shake_bottom_txt;
	/**
	 * True between onResume and onPause; sound callbacks and re-registration check it so they do
	 * nothing once the page is paused.
	 */
	boolean isAlive;
	/**
	 * The three players are created in every onResume and released in every onPause, so they are
	 * usable only while the page is resumed.
	 */
	MediaPlayer player_false;
	MediaPlayer player_true;
	private MediaPlayer player;
	/**
	 * Loaded from preferences in onResume and written back on each toggle and in onPause.
	 */
	private boolean soundFlag ;
	/**
	 * On the failure path without sound, vibrator becomes 1 once the server has answered and
	 * handler_message becomes 1 once the 2-second delay has passed; whichever comes second turns
	 * listening back on.
	 */
	int vibrator = 0;
 	Dialog dialog ;
	int handler_message =0;
	private List<ShakeOtherWinListInfo> list = new ArrayList<ShakeOtherWinListInfo>();

	private Utils util;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_and_shake_layout);
		util = Utils.getInstance();
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		initView();
		// The response to this request reaches doTaskComplete while isShake is still false, so it
		// is handled as the initial page state.
		GetShakeAndShakeTask getShakeAndShakeTask = new GetShakeAndShakeTask(ShakeAndShakeActivity.this, ShakeAndShakeActivity.this,true);
		String shakeUrl = "http://mportal.example/shakeAndShake/goShakeAndShake.shtml";
		getShakeAndShakeTask.execute(shakeUrl,"");
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isAlive = true;
		player_false = MediaPlayer.create(ShakeAndShakeActivity.this,
				R.raw.shake_false);
		player_true = MediaPlayer.create(ShakeAndShakeActivity.this,
				R.raw.shake_true);
		player = MediaPlayer.create(ShakeAndShakeActivity.this,
				R.raw.btn_sound);
		soundFlag = getsoundFlag();
		if (soundFlag) {
			shake_sing_btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.sound_button_bg));
		} else {
			shake_sing_btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.sound_button_cancel_bg));
		}
		// If the prize dialog is still showing on resume, listening stays off until its cancel
		// button turns it back on.
		if (!dialog.isShowing()) {		
			turnOnSensorListener();
			mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		}
		
		//pv统计 start
    	XiuTrackerAPI.pvTrack(this, "ShakeAndShakePage");
    	//pv统计 end
		//统计代码
		MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ShakeAndShakeActivity"); 
	}

	private void initView() {
		// One dialog instance is made here and refilled by dialogView for every win.
		dialog = new Dialog(this,R.style.dialog);
		shake_back_btn = (Button) findViewById(R.id.shake_back_btn);
		shake_back_btn.setOnClickListener(this);
		shake_sing_btn = (Button) findViewById(R.id.shake_sing_btn);
		shake_sing_btn.setOnClickListener(this);
		shake_middle_img = (ImageView) findViewById(R.id.shake_middle_img);
		shake_middle_img.setVisibility(View.GONE);
		shake_middle_gif = (ImageView) findViewById(R.id.shake_middle_gif);
		shake_middle_gif.setVisibility(View.VISIBLE);
		shake_middle_hint = (TextView) findViewById(R.id.shake_middle_hint);
		shake_num_txt = (TextView) findViewById(R.id.shake_num_txt);
		shake_bottom_txt = (TextView) findViewById(R.id.shake_bottom_txt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isAlive = false;
		setsoundFlag(soundFlag);
		player.release();
		player_false.release();
		player_true.release();
		// Stops accelerometer delivery while the page is not in the foreground.
		turnOffSensorListener();
		mVibrator.cancel();
		
		//统计代码
		MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ShakeAndShakeActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	protected void onDestroy() {
		mSensorManager = null;
		mVibrator = null;
		shake_back_btn = null;
		shake_sing_btn = null;
		shake_middle_img = null;
		shake_middle_gif = null;
		shake_middle_hint = null;
		shake_num_txt = null;
		shake_bottom_txt = null;
		shakeAndShakeInfo = null;
		shakeWinInfo = null;
		list =null;
		player = null;
		player_false = null;
		player_true =null;
		dialog =null;
		super.onDestroy();
	}
	/**
	 * 中奖时显示的界面
	 */
	final Dialog dialogView() {
		// 自定义一个对话框
		View view = LayoutInflater.from(ShakeAndShakeActivity.this).inflate(
				R.layout.shake_coupon_layout, null);
		TextView shake_coupon_hint = (TextView) view
				.findViewById(R.id.shake_coupon_hint);
		TextView coupon_name = (TextView) view.findViewById(R.id.coupon_name);
		TextView prom_desc = (TextView) view.findViewById(R.id.prom_desc);
		TextView coupon_conditions = (TextView) view
				.findViewById(R.id.coupon_conditions);
		TextView coupon_deadline = (TextView) view
				.findViewById(R.id.coupon_deadline);
		Button positiveButton = (Button) view.findViewById(R.id.cancel_btn);
		Button chooseButton = (Button) view.findViewById(R.id.confirm_btn);
		// Fields come from the latest response; when it has no win info, the coupon text views
		// keep their layout defaults.
		if(shakeWinInfo!=null){
			coupon_name.setText(shakeWinInfo.getCardDesc());
			prom_desc.setText(shakeWinInfo.getCardType());
			coupon_conditions
			.setText(shakeWinInfo.getUseCondition());
			coupon_deadline.setText("到期时间："+shakeWinInfo.getValidityDate());
		}
		
		shake_coupon_hint.setText("恭喜你摇中");
		chooseButton.setText("马上去使用");
		chooseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// "Use now" simply closes this page.
				ShakeAndShakeActivity.this.finish();
			}
		});
		positiveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// setCancelable(false) blocks the back key, so this button is the only way to
				// close the dialog and resume shaking without leaving the page.
				dialog.cancel();
				turnOnSensorListener();
			}
		});
		dialog.setCancelable(false);
		// setContentView replaces the previous content, so reusing the single dialog shows only
		// the newest prize.
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shake_back_btn:
			finish();
			break;
		case R.id.shake_sing_btn: // 摇动音效开关
		 	 	// The toggled value is saved at once, not only in onPause.
		 	 	soundFlag = !soundFlag;
				setsoundFlag(soundFlag);
				
			if(soundFlag){
				shake_sing_btn.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.sound_button_bg));
			}else{
				shake_sing_btn.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.sound_button_cancel_bg));
			}	
			break;
		default:
			break;
		}
	}
	
	private void initData(List<ShakeOtherWinListInfo> otherWinList) {
		if(list!=null){
			list.clear();
			list.addAll(otherWinList);
		}else{
			list.addAll(otherWinList);
		}
		// Each user name is followed directly by its win description and two spaces, e.g.
		// ("u1","win") gives "u1win  ".
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			buffer.append(list.get(i).getUserName()+"");
			buffer.append(list.get(i).getWinDesc()+"  ");
		}
		if(buffer.length() >0){//如果有中奖信息
			// Drops only the last character, so "u1win  " is shown as "u1win ".
			shake_bottom_txt.setText(buffer.toString().substring(0, buffer.toString().length() - 1));
		}else{
			shake_bottom_txt.setText("");
		}
	}

	 
	@Override
	public void doTaskComplete(Object param) {
		if (param!=null && param instanceof ShakeAndShakeInfo) {
			shakeAndShakeInfo = (ShakeAndShakeInfo) param;
			ResponseInfo recode=shakeAndShakeInfo.getResponseInfo();
			shakeWinInfo = shakeAndShakeInfo.getShakeWinInfo();
			if (recode.isResult()) {
				 // isShake false means this answers the onCreate request, not a shake.
				 if(!isShake){//第一次进入页面
					 // The remaining count is compared as the string "0".
					 if(("0").equals(shakeAndShakeInfo.getRemainShakeTime())){//如果次数为0,说明今天摇过
						 shake_middle_gif.setVisibility(View.GONE);
						 shake_middle_img.setVisibility(View.VISIBLE);
						 shake_middle_hint.setText("今天已经木有机会了,明天再来吧!");
						 shake_middle_hint.setVisibility(View.VISIBLE);
						 mVibrator.cancel();
					 }else{
						 shake_middle_gif.setVisibility(View.VISIBLE);
						 shake_middle_img.setVisibility(View.GONE);
					 }
					 shake_num_txt.setText(Html.fromHtml("<html><body>今天还有" + "<span><font color=\"#FFDD55\" size=\"18\">" + shakeAndShakeInfo.getRemainShakeTime() +
						 		"</span>次摇奖机会</body></html>"));
					 initData(shakeAndShakeInfo.getOtherWinList());
				 }else{//摇动后返回的中奖结果
					 shake_middle_hint.setVisibility(View.VISIBLE);
					 shake_num_txt.setText(Html.fromHtml("<html><body>今天还有" + "<span><font color=\"#FFDD55\" size=\"18\">" + shakeAndShakeInfo.getRemainShakeTime() + 
				 		"</span>次摇奖机会</body></html>"));
					 // With sound on, the win sound and dialog wait for the shake sound: if it is
					 // still playing, they run from its completion listener, otherwise they run at
					 // once; if the page is paused, neither happens.
					 if (soundFlag) {
						 OnCompletionListener afterButton = new OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// Clearing the listener stops later plays of the shared button
								// sound from reopening the dialog.
								player.setOnCompletionListener(null);
								player_true.seekTo(0);
								player_true.start();
								turnOffSensorListener();
								dialogView().show();
							}
						 };
						 if (isAlive && player.isPlaying()) {
							 player.setOnCompletionListener(afterButton);
						 } else if (isAlive) {
							 afterButton.onCompletion(player);
						 }
					 }else{
						 // Without sound the dialog opens at once; setting vibrator to 0 keeps the
						 // pending delay message from turning listening back on behind the dialog.
						 turnOffSensorListener();
						 dialogView().show();
						 vibrator=0;
					 }
				 }
			} else {
				// For return code "4001" the login flag is cleared, the login page is started by
				// class name and cookies are cleared; listening is not turned back on.
				if("4001".equals(recode.getRetCode())){
					XiuApplication app = XiuApplication.getAppInstance();
					app.setIsLogin(false);
					Intent intent = new Intent().setClassName(ShakeAndShakeActivity.this,
							"com.valvovan.app.modulelogin.view.activity.LoginHomeActivity");
					startActivity(intent);
					CookieUtil.getInstance().clearCookies();
				}else if(isShake){
					if (soundFlag) {
						OnCompletionListener afterButton = new OnCompletionListener() {
	
							@Override
							public void onCompletion(MediaPlayer mp) {
								player.setOnCompletionListener(null);
								player_false.seekTo(0);
								player_false.start();
								// Listening resumes only after the failure sound has finished
								// playing.
								player_false.setOnCompletionListener(new OnCompletionListener() {
									
									@Override
									public void onCompletion(MediaPlayer mp) {
										turnOnSensorListener();
									}
								});
							}
						};
						if (isAlive && player.isPlaying()) {
							player.setOnCompletionListener(afterButton);
						} else if (isAlive) {
							afterButton.onCompletion(player);
						}
					} else {
						// The failure is recorded; if the 2-second message has already arrived,
						// listening resumes now, otherwise the handler does it when the message
						// arrives.
						vibrator = 1;
						if(handler_message==1 && isAlive){
							turnOnSensorListener();
						}
					}
					shake_num_txt.setText(Html.fromHtml("<html><body>今天还有" + "<span><font color=\"#FFDD55\" size=\"18\">" + shakeAndShakeInfo.getRemainShakeTime() + 
					 		"</span>次摇奖机会</body></html>"));
					// The server's message is shown only for return code "10030".
					if("10030".equals(recode.getRetCode())){
						shake_middle_hint.setText(recode.getErrorMsg());
					}
					if(("0").equals(shakeAndShakeInfo.getRemainShakeTime())){//如果客户次数为0
							shake_middle_gif.setVisibility(View.GONE);
							shake_middle_img.setVisibility(View.VISIBLE);
							shake_middle_hint.setText("今天已经木有机会了,明天再来吧!");
							shake_middle_hint.setVisibility(View.VISIBLE);
					}else{
						shake_middle_gif.setVisibility(View.VISIBLE);
						shake_middle_img.setVisibility(View.GONE);
					}	
				}
			}	
		} else {
			// A null or unexpected result counts as a server failure. The toast only appears while a
			// network connection exists, and listening resumes while the page is active.
			if(Utils.checkNetworkInfo(ShakeAndShakeActivity.this)){
				Toast toastError = Toast.makeText(ShakeAndShakeActivity.this,
						"摇的人太多了，休息一会儿再来", Toast.LENGTH_SHORT);
				toastError.setGravity(Gravity.CENTER, 0, 10);
				toastError.show();
			}
			if (isAlive) {
				turnOnSensorListener();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handler_message = 1;
			if(vibrator==1 && isAlive){
				turnOnSensorListener();
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// Any single axis over the threshold counts; for example, values (3, 20, 9) trigger on
			// y.
			if ((Math.abs(values[0]) > ROCKPOWER || Math.abs(values[1]) > ROCKPOWER || Math
					.abs(values[2]) > ROCKPOWER)) {
				boolean isConnected = Utils.checkNetworkInfo(ShakeAndShakeActivity.this);
				if (isConnected) {
					// Unregistering first means one shake sends a single request even though
					// sensor events keep arriving.
					turnOffSensorListener();
					isShake =true;
					if(soundFlag){
						player.seekTo(0);
						player.start();
					}
					mVibrator.vibrate(500); 
					handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
					// Resetting after sendMessageDelayed is harmless, because the message is
					// delivered 2000 ms later.
					handler_message= 0;
					vibrator = 0;
					GetShakeAndShakeTask getShakeAndShakeTask = new GetShakeAndShakeTask(ShakeAndShakeActivity.this, ShakeAndShakeActivity.this,false);
					String shakeUrl = "http://mportal.example/shakeAndShake/mobileShake.shtml";
					getShakeAndShakeTask.execute(shakeUrl,"");
				} else {
					// With no network the listener stays registered, so another shake simply tries
					// again.
					mVibrator.vibrate(500);
					if(soundFlag){
						player.seekTo(0);
						player.start();
					}
					Toast toastError = Toast.makeText(ShakeAndShakeActivity.this,
							"亲，网络不给力哦", Toast.LENGTH_SHORT);
					toastError.setGravity(Gravity.CENTER, 0, 10);
					toastError.show();
				}
			} 
		}
	}
	
	private boolean isSensorActive = true;
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	private boolean getsoundFlag() {
		SharedPreferences settings = getSharedPreferences("test", MODE_PRIVATE);
		 // The default is true, so sound is on until the user turns it off.
		 boolean soundFlag = settings.getBoolean("soundFlag", true);
		return soundFlag;
	}
	
	private void setsoundFlag(boolean soundFlag){
		SharedPreferences settings = getSharedPreferences("test", MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean("soundFlag", soundFlag);
		// commit writes the preference synchronously before returning.
		editor.commit();
	}

	final void turnOnSensorListener() {
		isSensorActive = true;
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	final void turnOffSensorListener() {
		isSensorActive = false;
		// Unregistering without a sensor argument removes this listener from every sensor it was
		// registered for.
		mSensorManager.unregisterListener(this);
	}
}
