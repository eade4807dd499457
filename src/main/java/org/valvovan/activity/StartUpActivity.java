/*
 * Runs the splash screen: it shows a cached or bundled welcome image, starts background jobs,
 * checks for an update and, for a logged-in user, checks the login again before leaving for the
 * guide or main screen. Task results come back to doTaskComplete. An update result may show a
 * dialog whose listeners call defaultLogin, and defaultLogin may start CheckLoginTask. That task's
 * result calls option(), which schedules StartUpTimerTask to call startActivity() after 2500 ms.
 * The listeners and image callbacks read updateInfo and startWelcomeImage directly.
 */
package org.valvovan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.valvovan.app.XiuApplication;

import java.util.Timer;
import java.util.TimerTask;

import org.brirovio.modle.task.SGetBrandTagListTask;
import org.brirovio.modle.task.SGetNewShowStatusTask;
import org.brirovio.util.SSPUtil;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.CheckAppUpdateInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.BindXiuUserToBaiduPushDeviceTask;
import org.valvovan.task.CheckAppUpdateTask;
import org.valvovan.task.CheckLoginTask;
import org.valvovan.task.FirstLoginAndStartTask;
import org.valvovan.task.GetOrderListTask;
import org.valvovan.task.GetShoppingNumTask;
import org.valvovan.util.PushUtils;
import org.valvovan.util.SPUtils;
import org.valvovan.util.StartUpAsyncImage;
import org.valvovan.util.Utils;

/**
 * 加载启动页
 */
public class StartUpActivity extends Activity implements ITaskCallbackListener {
	/** 启动图片 */
	ImageView startWelcomeImage;
	/**
	 * The launch intent, kept so its data URI can be passed on to the next screen.
	 */
	private Intent data;
	/**
	 * Single task made with the activity; option() schedules it and onDestroy cancels it.
	 */
	TimerTask task = new StartUpTimerTask(this);
	private Timer timer;
	private Utils util;
	private XiuApplication app;
	private StartUpAsyncImage loader;
	private String startOldImage;
	private AlertDialog dialog;
	/**
	 * Latest update result; the update dialog listeners read its URL from here.
	 */
	CheckAppUpdateInfo updateInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (XiuApplication) getApplication();
		setContentView(R.layout.startup);
		this.startWelcomeImage = (ImageView) this.findViewById(R.id.startWelcomeImage);
		data = getIntent();
		util = Utils.getInstance();
		loader = new StartUpAsyncImage(this);
		startOldImage = SPUtils.getStartUp(this);
		// 注册百度push
		if (!app.getPushUploadDeviceBoolean() && PushUtils.hasBind(this)) {
			new BindXiuUserToBaiduPushDeviceTask(this, 0).execute();
		}
		// 超过15天则重新获取品牌标签列表
		if ((System.currentTimeMillis() - SSPUtil.getBrandTagDbUpdateTime(this)) > 15 * 86400000) {
			// Example: a list stored 16 days ago gives 1,382,400,000 ms, which is more than 15 ×
			// 86,400,000 = 1,296,000,000 ms (still within int range), so the list is fetched
			// again.
			new SGetBrandTagListTask(new BrandTagListCallback(this)).execute();
		}

		// This download only swaps in the picture; WelcomeImageCallback does not move the flow
		// forward.
		if (!startOldImage.isEmpty()) {
			loader.setCacheFile(true);
			loader.setCachedDir(getCacheDir().getAbsolutePath());
			loader.downloadImages(startOldImage, new WelcomeImageCallback(this));
		} else {
			this.startWelcomeImage.setImageResource(R.drawable.start_pic);
		}

		if (app.getFirstStart()) {
			new FirstLoginAndStartTask().execute("http://mportal.example/app/reportFirstOpenApp",
					Utils.getDeviceId(this), "android", Utils.getChannelCode(this, true), Utils.getVersionNames(this));
		}

		// Online, the update result reaches doTaskComplete, which drives the rest of the flow.
		// Offline, the update and login checks are skipped and the countdown starts from the image
		// callback or the else branch.
		if (Utils.checkNetworkInfo(this)) {
			new CheckAppUpdateTask(this, this, false).execute(Utils.getInstance().getVersionCode(this) + "");
		} else {
			if (!startOldImage.isEmpty()) {
				loader.setCacheFile(true);
				loader.setCachedDir(getCacheDir().getAbsolutePath());
				loader.downloadImage(startOldImage, new CachedImageCallback(this));
			} else {
				startWelcomeImage.setImageResource(R.drawable.start_pic);
				option();
			}
		}

	}

	/**
	 * 判断是否自动登陆情况
	 */
	final void defaultLogin() {
		// When the logged-in flag is set, CheckLoginTask runs and its result reaches
		// doTaskComplete, which later calls option(); otherwise the countdown starts now.
		if (app.getIsLogin()) {
			new CheckLoginTask(this).execute();
		} else {
			option();
		}
	}

	/**
	 * 预留启动页展示时间
	 */
	final void option() {
		// The timer runs the task 2500 ms later on its own thread.
		timer = new Timer();
		timer.schedule(task, 2500);
	}

	@Override
	public void doTaskComplete(Object obj) {
		// A null result from any task skips the dialogs, login check and delay, and navigates at
		// once.
		if (obj != null) {
			if (obj instanceof CheckAppUpdateInfo) {
				CheckAppUpdateInfo checkInfo = (CheckAppUpdateInfo) obj;
				updateInfo = checkInfo;
				if (checkInfo.isResult()) {
					app.isUpdate = true;
					// A value of 1 shows a dialog whose button and dismissal both finish the
					// activity, so defaultLogin is never reached.
					if (checkInfo.getForcetUpdate() == 1) {
						// 强制升级
						dialog = new AlertDialog.Builder(this).setMessage("有新版本，立即更新！\n" + checkInfo.getContent())
								.setPositiveButton("确定", new ForceUpdateClickListener(this)).show();
						dialog.setCanceledOnTouchOutside(false);
						dialog.setOnDismissListener(new ForceUpdateDismissListener(this));
					} else {
						SharedPreferences update_preferences = getSharedPreferences("xiu_msg", 0);
						String last_show_update_version = update_preferences.getString("update_version", "0");
						// The prompt appears once per version, and only for a version above the
						// last one prompted. Example: stored "3", server "5" and no "5" flag, so
						// the dialog shows and both values are saved; the next launch compares 5 <
						// 5 and goes to defaultLogin.
						if (Integer.parseInt(last_show_update_version) < Integer.parseInt(checkInfo.getVersion())
								&& !update_preferences.getBoolean(checkInfo.getVersion(), false)) {
							update_preferences = getSharedPreferences("xiu_msg", 0);
							SharedPreferences.Editor edit = update_preferences.edit();
							edit.putBoolean(checkInfo.getVersion(), true);
							edit.putString("update_version", checkInfo.getVersion());
							edit.commit();

							showDialog(checkInfo.getContent());
						} else {
							defaultLogin();
						}
					}
				} else {
					defaultLogin();
				}
			} else if (obj instanceof ResponseInfo) {
				ResponseInfo responseInfo = (ResponseInfo) obj;
				// A valid login starts refreshes of status, orders and cart count, and the
				// countdown does not wait for them.
				if (responseInfo.isResult()) {
					app.setIsLogin(true);
					// 登录成功，获取最新状态
					new SGetNewShowStatusTask().execute();
					// 有登陆状态时，获取订单列表
					new GetOrderListTask(this, null, 0, true).execute(0);
					// 获取购物车商品数
					new GetShoppingNumTask(this).execute();
				} else {
					app.setIsLogin(false);
					app.logout();
				}
				// Both branches reach this call, so the countdown starts whether the login check
				// passed or not.
				option();
			}
		} else {
			startActivity();
		}
	}

	/**
	 * 进入引导页或主界面
	 */
	final void startActivity() {
		// The key joins version name and code, for example "2.1" and 21 give "2.1_21"; if that key
		// is absent or false, the guide screen opens instead of the main one.
		SharedPreferences update_preferences = getSharedPreferences("xiu_msg", 0);
		boolean is_new_start = update_preferences.getBoolean(
				Utils.getInstance().getVersionName(this) + "_" + Utils.getInstance().getVersionCode(this), false);
		if (!is_new_start) {
			Intent intent = new Intent(this, GuideActivity.class);
			// Both targets get the launch URI, if there is one, as the "para" extra, and finishing
			// keeps Back from returning to the splash.
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					Bundle bundle = new Bundle();
					bundle.putParcelable("para", uri);
					intent.putExtras(bundle);
				}
			}
			startActivity(intent);
			finish();
		} else {

			Intent intent = new Intent(this, MainActivity.class);
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					Bundle bundle = new Bundle();
					bundle.putParcelable("para", uri);
					intent.putExtras(bundle);
				}
			}
			startActivity(intent);
			finish();
		}

	}

	private void showDialog(String errorMsg) {
		dialog = new AlertDialog.Builder(this).setTitle("有新版本，立即更新！").setMessage(errorMsg)
				.setPositiveButton("确定", new UpdateConfirmListener(this))
				.setNegativeButton("取消", new UpdateCancelListener(this)).show();
		// Unlike the forced dialog, this one can be cancelled, and cancelling it also continues
		// with defaultLogin.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(new UpdateDialogCancelListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cancelling both stops a pending countdown from calling startActivity() after the
		// activity is destroyed.
		if (this.task != null) {
			this.task.cancel();
		}
		if (this.timer != null) {
			this.timer.cancel();
		}
		super.onDestroy();
	}

}
