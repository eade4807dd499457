/*
 * Builds a settings screen from two lists, whose rows come from getSetItem, and routes taps on
 * them to cache clearing, update checks, the about page and app recommendations. The activity is
 * itself the callback for the update check, so results arrive in doTaskComplete. The handler
 * rebuilds adapters from fresh getSetItem data, so labels such as the cache size are recomputed
 * after a change. The quit button first fetches user info when online, so that an account with no
 * password can be offered a password setup before logout clears session state and closes the
 * screen.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.SettingItemAdapter;
import org.valvovan.i.IDialogCancelListener;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.CheckAppUpdateInfo;
import org.valvovan.info.SetItemInfo;
import org.valvovan.info.UserInfo;
import org.valvovan.task.CheckAppUpdateTask;
import org.valvovan.task.GetUserInfoTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;
import org.valvovan.util.cache.CacheUtil;
import com.valvovan.commLib.widget.FlowListView;
import org.valvovan.view.NewDialog;

/**
 * 设置页面
 * 
 */
@SuppressLint("HandlerLeak")
public class XiuSettingActivity extends Activity implements View.OnClickListener,ITaskCallbackListener{

	FlowListView setting_listview1;
    FlowListView setting_listview2;
	private Button my_xiu_quit_btn;
	CheckAppUpdateInfo checkInfo;
	SettingItemAdapter adapter1;
	SettingItemAdapter adapter2;
	private GetUserInfoTask getUserInfoTask;
	/**
	 * Message 1 replaces only the first list's adapter with fresh items, so the clear-cache row
	 * shows its new size. Message 2 rebuilds both lists.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				setting_listview1.invalidate();
				adapter1.notifyDataSetChanged();
				adapter1 = new SettingItemAdapter(XiuSettingActivity.this,
						getSetItem(1), 1);
				setting_listview1.setAdapter(adapter1);
				break;
			case 2:
				adapter1 = new SettingItemAdapter(XiuSettingActivity.this, getSetItem(1), 1);
				adapter2 = new SettingItemAdapter(XiuSettingActivity.this, getSetItem(2), 2);
				setting_listview1.setAdapter(adapter1);
				setting_listview2.setAdapter(adapter2);
				break;
			default:
				break;
			}
		}
	};
	
	/** 程序 */
	XiuApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (XiuApplication)getApplication();
		setContentView(R.layout.xiusetting);
		// Runs initView through a posted message on this thread's looper, so view setup happens
		// after onCreate has returned rather than inside it.
		new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				initView();
			}
		}.sendEmptyMessage(0);
	}

	public void initView() {
		my_xiu_quit_btn = (Button)findViewById(R.id.my_xiu_quit_btn);
		my_xiu_quit_btn.setOnClickListener(this);
		// A visibility of 4 hides the quit button for logged-out users but keeps its layout space.
		if(!app.getIsLogin()){
			my_xiu_quit_btn.setVisibility(4);
		}

		((android.widget.TextView) findViewById(R.id.topTextView))
				.setText("设置");
		((android.widget.ImageView) findViewById(R.id.backImageView))
				.setOnClickListener(this);

		setting_listview1 =  (FlowListView)findViewById(R.id.setting_listview1);
		setting_listview2 =  (FlowListView)findViewById(R.id.setting_listview2);
		
		// Row positions in the click listeners below depend on the item order getSetItem produces:
		// group 1 is notifications then clear cache, and group 2 is version, about, then
		// recommendations.
		adapter1 = new SettingItemAdapter(this, getSetItem(1), 1);
		adapter2 = new SettingItemAdapter(this, getSetItem(2), 2);

		setting_listview1.setAdapter(adapter1);
		setting_listview2.setAdapter(adapter2);

		
		setting_listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only position 1, clear cache, is handled here; taps on the notification
						// row at position 0 do nothing in this listener.
						switch (position) {
						case 1:
							
							XiuTrackerAPI.clickTrack(XiuSettingActivity.this,
									"dtype=sets|action=clear-cache|value="+app.getUid()+"|label=清除缓存", "android_click");
							
							NewDialog exitDialog = new NewDialog(
									XiuSettingActivity.this, "", "", "确认清除缓存？",
									false, false, true, 1, new IDialogCancelListener() {

										@Override
										public void onDialogCancel(int flag) {
											// A flag of 1 is the dialog's confirm path. It clears
											// both caches and then sends message 1, so the list is
											// rebuilt with the recomputed cache size before the
											// toast appears.
											if (flag == 1) {
												Utils.getInstance()
														.clearImageCache();
												CacheUtil.clearCache(XiuSettingActivity.this);
												Message msg = new Message();
												msg.what = 1;
												handler.sendMessage(msg);
												Toast.makeText(
														XiuSettingActivity.this,
														"清除完成",
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									}, R.style.Dialog_class_xiu);
							exitDialog.show();
							break;
						}

					}
				});
		
		setting_listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					  
						
						if (position == 0) {
							// The activity passes itself as the listener, so the update result is
							// delivered to doTaskComplete. The current version code is sent as the
							// task's single string argument.
							CheckAppUpdateTask checkAppUpdateTask = new CheckAppUpdateTask(
									XiuSettingActivity.this,
									XiuSettingActivity.this, true);
							int versionCode = Utils.getInstance()
									.getVersionCode(XiuSettingActivity.this);
							checkAppUpdateTask
									.execute(new String[] { versionCode + "" });
						}else if (position == 1) {// 关于
			                XiuTrackerAPI.clickTrack(XiuSettingActivity.this,
									"dtype=sets|action=about|value="+app.getUid()+"|label=关于", "android_click");
							Intent about = new Intent(XiuSettingActivity.this,
									AttentionXiuActivity.class);
							startActivity(about);
						}else if (position == 2) {// 应用推荐
			                XiuTrackerAPI.clickTrack(XiuSettingActivity.this,
									"dtype=sets|action=recommend-app|value="+app.getUid()+"|label=应用推荐", "android_click");
							Intent about = new Intent(XiuSettingActivity.this,
									Html5Activity.class);
							about.putExtra("title", "应用推荐");
							about.putExtra("from_flag", -1);
							about.putExtra("url","http://m.shop.example/about/Recommend.html");
							startActivity(about);
						}
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageView:
			// Cancels any pending user-info request before closing, so its callback is not left
			// running against a finished screen.
			if(getUserInfoTask != null){
				getUserInfoTask.cancel(true);
			}
			finish();
			break;
		case R.id.my_xiu_quit_btn:
			XiuTrackerAPI.clickTrack(XiuSettingActivity.this,"dtype=sets|action=quit|value="+app.getUid()+"|label=退出当前账号", "android_click");
			Utils.getInstance();
			// Offline users are logged out at once; online users first have their account state
			// fetched.
			if(Utils.checkNetworkInfo(this)) {
				getUserInfoTask = new GetUserInfoTask(this, new ITaskCallbackListener() {
					
					@Override
					public void doTaskComplete(Object data) {
						UserInfo userInfo = (UserInfo)data;
						// The prompt appears only when the request succeeded, the account has no
						// password, and login type is 0. "暂不设置" still logs out, but "去设置" opens
						// the password screen without logging out.
						if(userInfo.getResponseInfo().isResult() && userInfo.isEmptyPassword() && app.getLoginType() == 0) {
							new AlertDialog.Builder(XiuSettingActivity.this)
							.setTitle("该账号没有登录密码")
							.setMessage("成功设置登录密码后可用手机号+密码登录")
							.setPositiveButton("暂不设置", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									logout();
								}
							}).setNegativeButton("去设置", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(XiuSettingActivity.this, ChangeAccountPwdActivity.class).putExtra("isEmptyPassword", true);
									XiuSettingActivity.this.startActivity(intent);									
								}
							}).show();
						} else {
							logout();
						}
					}

				}, false, false, true);
				
				getUserInfoTask.execute();
			} else {
				logout();
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Clears the application session, cookies, cached order amount and cart count, hides the quit
	 * button, and then closes the screen.
	 */
	final void logout() {
		app.logout();
        CookieUtil.getInstance().clearCookies();
        app.setOrderAmountInfo(null);
        app.setShoppingCartCount(0);
        my_xiu_quit_btn.setVisibility(4);
        finish();
	}

	@Override
	public void doTaskComplete(Object data) {
		// Null results are ignored. Any return code other than a new version or 10010 shows no
		// dialog.
		if (data != null) {
			checkInfo = (CheckAppUpdateInfo) data;
			if (checkInfo.isResult()) {
				new NewDialog(XiuSettingActivity.this, "新版本提示",
						"发现新版本(" + checkInfo.getName() + ")", checkInfo
								.getContent(), true, false, true, 1,
						new IDialogCancelListener() {

							@Override
							public void onDialogCancel(int flag) {
								// Confirming starts the download only when an SD card is present;
								// otherwise it shows a toast instead.
								if (flag == 1) {
									if (Utils.getInstance().isSDCard()) {
										Utils.getInstance().download(
												XiuSettingActivity.this,
												checkInfo.getUrl());
									} else {
										Toast.makeText(
												XiuSettingActivity.this,
												"未检测到sd卡",
												Toast.LENGTH_SHORT).show();

									}
								}
							}
						}, R.style.Dialog_class_xiu).show();

			} else if ("10010".equals(checkInfo.getRetCode())) {
				new NewDialog(XiuSettingActivity.this, "新版本提示", "您已是最新版本了",
						"谢谢您的关注！", true, true, false, 1,
						new IDialogCancelListener() {

							@Override
							public void onDialogCancel(int flag) {

							}
						}, R.style.Dialog_class_xiu).show();
			}
		}
	}
	
	/**
	 * Returns a fresh list on each call, so the cache size and version name reflect their values
	 * at that moment. Any group other than 1 or 2 returns null.
	 */
	final List<SetItemInfo> getSetItem(int group) {
		List<SetItemInfo> infos = new ArrayList<SetItemInfo>();

		switch (group) {
		case 1:
			SetItemInfo notifyInfo = new SetItemInfo("接收通知", "-1", 2130838319);
			SetItemInfo clearCacheInfo = new SetItemInfo("清除缓存", Utils.getCachFile(this), R.drawable.ic_shop_appsetting_item_right_arrow);
			infos.add(notifyInfo);
			infos.add(clearCacheInfo);
			break;
		
		case 2:
			SetItemInfo checkVersionInfo = new SetItemInfo(
					"版本更新", "V"
							+ Utils.getInstance().getVersionName(this),
					R.drawable.ic_shop_appsetting_item_right_arrow);
			SetItemInfo about = new SetItemInfo(
					"关于", "1",
					R.drawable.ic_shop_appsetting_item_right_arrow);
			SetItemInfo apkAddInfo = new SetItemInfo(
					"应用推荐", "1",
					R.drawable.ic_shop_appsetting_item_right_arrow);

			
			
			
			infos.add(checkVersionInfo);
			infos.add(about);
			infos.add(apkAddInfo);
			break;

		default:
			infos = null;
			break;
		}
		return infos;
	}
	@Override
	public void onStart() {
		super.onStart();

		// Paired with activityStop in onStop, so analytics sees matching start and stop events for
		// each visible period.
		EasyTracker.getInstance(this).activityStart(this); 
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this); 
	}

	@Override
	public void onResume() {
		super.onResume();
		XiuTrackerAPI.pvTrack(XiuSettingActivity.this,"SettingPage");
		// The page start and end calls are paired across onResume and onPause, so each time the
		// page is in the foreground it counts as one page view.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("XiuSettingActivity"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("XiuSettingActivity");
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		my_xiu_quit_btn = null;
		checkInfo = null;
		adapter1 = null;
		// Cancelling here also covers leaving the screen by means other than the back icon while
		// the user-info request is still running.
		if(getUserInfoTask != null){
			getUserInfoTask.cancel(true);
		}
		adapter2 = null;
		setting_listview1 = null;
		setting_listview2 = null;
	}
}
