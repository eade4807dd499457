/*
 * Builds the settings screen: two lists of setting rows, a logout button, cache clearing, an
 * update check and links to the about and app-recommendation pages. onCreate queues initViews on a
 * Handler, so the views and adapters are set up on a later main-looper pass. getSettingItems
 * builds each list's rows and also records the current cache-size text in cachByFile, which the
 * clear-cache click later reads. Work that changes the screen ends with a message to the shared
 * handler, which rebuilds the adapters. Logout clears the session and cart state before the
 * activity finishes, whatever the server reply was.
 */
package com.valvovan.app.moduleothers.other.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.glideConfig.ImageCatchUtil;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.basexiu.utils.cache.CacheUtil;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.html5.StanderHtml5PageActivity;
import com.valvovan.app.moduleothers.other.setting.adapter.SettingItemAdapter;
import com.valvovan.app.moduleothers.other.setting.bean.CheckAppUpdateInfo;
import com.valvovan.app.moduleothers.other.setting.bean.SetItemInfo;
import com.valvovan.app.moduleothers.other.setting.task.CheckAppUpdateTask;
import com.valvovan.app.moduleothers.other.setting.util.Util;
import com.valvovan.app.moduleothers.other.setting.view.NewDialog;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.commLib.widget.FlowListView;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;
import com.valvovan.umeng.sdk.annotation.StateType;

import framework.loader.ModuleOperator;

import org.valvovan.i.IDialogCancelListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickTracker;
import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.JsonParser;
import unnamed.ToastUtil;
import unnamed.ActionTrace;
import unnamed.PageTrace;
import unnamed.ModuleInject;
import unnamed.ShoppingModule;

@SuppressLint("HandlerLeak")
public class XiuSettingActivity extends BaseNewBaseActivity implements View.OnClickListener,ResultCallback {
	/**
	 * Hidden in initViews when nobody is logged in, and again by logout().
	 */
	private Button my_xiu_quit_btn;
	private FlowListView setting_listview1;
	private FlowListView setting_listview2;
	private SettingItemAdapter adapter1;
	private SettingItemAdapter adapter2;
	/**
	 * Kept in a field because the dialog's own click listener dismisses it through this reference.
	 */
	private CommButtonIOSDlg showDlg;
	/**
	 * Kept so the update dialog's listener can read the download URL after onResult returns.
	 */
	private CheckAppUpdateInfo checkInfo;//是否要升级
	@ModuleInject("Shopping")
	ShoppingModule shoppingModule;//购物模块

	/**
	 * Message 1 follows a cache clear: it hides the progress dialog, broadcasts the tab-update
	 * action and rebuilds list 1. Message 2 rebuilds both lists. Both run on the main thread and
	 * assume initViews has already filled the list fields.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					ProgressDialogManager.dismiss();
					sendBroadcast(new Intent("com.valvovan.app.action.update.main.tab"));
					ToastUtil.show(XiuSettingActivity.this, "清除完成");
					setting_listview1.invalidate();
					adapter1.notifyDataSetChanged();
					// A new adapter is needed because getSettingItems(1) reads the cache size
					// again, so the "清除缓存" row shows the size after clearing.
					adapter1 = new SettingItemAdapter(XiuSettingActivity.this, getSettingItems(1), 1);
					setting_listview1.setAdapter(adapter1);
					break;
				case 2:
					adapter1 = new SettingItemAdapter(XiuSettingActivity.this, getSettingItems(1), 1);
					adapter2 = new SettingItemAdapter(XiuSettingActivity.this, getSettingItems(2), 2);
					setting_listview1.setAdapter(adapter1);
					setting_listview2.setAdapter(adapter2);
					break;
			}
		}
	};
	private String cachByFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_other_xiu_setting_layout);
		// Injection must run before any use of shoppingModule. If nothing is injected, the field
		// stays null and logout() skips the cart reset.
		ModuleOperator.inject(this);
		// initViews runs only when this queued message is handled, after onCreate has returned.
		// Until then the view fields are null.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				initViews();
			}
		}.sendEmptyMessage(0);

	}

	public void initViews() {
		my_xiu_quit_btn = (Button) this.findViewById(R.id.my_xiu_quit_btn);
		my_xiu_quit_btn.setOnClickListener(this);
		// The quit button is set invisible rather than gone, so the layout keeps its space.
		if (!LoginNavigator.isLoggedIn(this)) {
			my_xiu_quit_btn.setVisibility(View.INVISIBLE);
		}
		TextView page_title_name_text = (TextView) this.findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("设置");
		ImageView page_title_back_img = (ImageView) this.findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(this);

		setting_listview1 = (FlowListView) this.findViewById(R.id.setting_listview1);
		setting_listview2 = (FlowListView) this.findViewById(R.id.setting_listview2);
		adapter1 = new SettingItemAdapter(this, getSettingItems(1), 1);
		adapter2 = new SettingItemAdapter(this, getSettingItems(2), 2);
		setting_listview1.setAdapter(adapter1);
		setting_listview2.setAdapter(adapter2);
		// List 1 only reacts to the clear-cache row. List 2 is routed by position in
		// toClickOtherList.
		setting_listview1.setOnItemClickListener(toClearCache);
		setting_listview2.setOnItemClickListener(toClickOtherList);
	}

	//通知缓存已经被清理，用来刷新视图
	private void notifyCacheCleared() {
		// The clear runs on the caller's thread. Sending a message lets the UI refresh happen on a
		// later looper pass.
		Message m = new Message();
		m.what = 1;
		handler.sendMessage(m);
	}
	private AdapterView.OnItemClickListener toClearCache = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 1 is the "清除缓存" row, the second item built by getSettingItems(1). Position
			// 0, "接收通知", does nothing here.
			if (position == 1) {
				XiuTrackerAPI.trackEvent(XiuSettingActivity.this, "dtype=sets|action=clear-cache|value="+ UserSharepreference.getInstance().getUserId(XiuSettingActivity.this) +"|label=清除缓存", "android_click");
				ClickTracker.trackClick(XiuSettingActivity.this, "setting_cacheclear");

				// cachByFile is the size text recorded by the last getSettingItems(1) call. When
				// it passes this length check, clearing waits for the user to confirm. Otherwise
				// the cache is cleared at once and the refresh is posted.
				if (cachByFile != null && cachByFile.length() > 10485760 * 5) {
					showClearCacheDialog();
				} else {
					CacheUtil.clearCache(getApplicationContext());
					notifyCacheCleared();
				}
			}
		}
	};

	//弹出确认清除缓存的框
	private void showClearCacheDialog() {
		showDlg = new CommButtonIOSDlg(this, "根据缓存文件大小，清理时间从几秒到几十秒不等，请耐心等待！",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDlg.dismiss();
						// Every button dismisses the dialog. Only the confirm button starts
						// clearing, and it shows the progress dialog that handler message 1 later
						// hides.
						if (v.getId() == R.id.bnConfirm) {
							ProgressDialogManager.show(XiuSettingActivity.this);
							CacheUtil.clearCache(getApplicationContext());
							notifyCacheCleared();
						}
					}
				}, true);
		showDlg.showAtLocation(setting_listview1, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.page_title_back_img) {
			finish();
		} else if (v.getId() == R.id.my_xiu_quit_btn) {
			XiuTrackerAPI.trackEvent(XiuSettingActivity.this, "dtype=sets|action=quit|value="+ UserSharepreference.getInstance().getUserId(XiuSettingActivity.this) +"|label=退出当前账号", "android_click");
			// A logged-in user first gets a remote logout request. Otherwise the local session is
			// cleared at once.
			if(Util.getInstance().isUserLogin(this)){
				requestLogout();
			}else{
				logout();
			}
		}
	}

	private void requestLogout() {
		// The network call runs inside the Observable, and RxLoadingWrapper wraps it. A null parse
		// result and any exception both become onError.
		new RxLoadingWrapper<BaseResponseInfo>(this).wrap(Observable.create((ObservableOnSubscribe<BaseResponseInfo>) e -> {
			try {
				String result = OkHttpUtil.get("https://mportal.shop.example/loginReg/logoutRemote.shtml");
				BaseResponseInfo baseReseponseInfo = JsonParser.fromJson(result, BaseResponseInfo.class);
				if (baseReseponseInfo != null) {
					e.onNext(baseReseponseInfo);
					e.onComplete();
				} else {
					e.onError(new Exception("logout reply could not be parsed"));
				}
			} catch (Exception er) {
				e.onError(er);
			}

		})).subscribe((Consumer<BaseResponseInfo>) baseResponseInfo -> {
			if(baseResponseInfo==null){
				logout();
			}else{
				if (baseResponseInfo.isResult()) {
					logout();
				} else {
					logout();
				}
			}
		}, (Consumer<Throwable>) throwable -> logout());
	}

	@ActionTrace("setting_loginout")
	private void logout() {
		LoginNavigator.logout();
		CookieUtil.getInstance().clearCookies(XiuSettingActivity.this);//退出网页登录
		//退出购物车登录
		if (shoppingModule != null) {
			shoppingModule.setOrderAmountInfo(this, null);
		}
		BaseXiuApplication.getAppInstance().setShoppingCartNum(0);
		my_xiu_quit_btn.setVisibility(View.INVISIBLE);
		onLogoutComplete();
		finish();
	}

	/**
	 * logout() calls this just before finish(). It is empty here, so a subclass override would run
	 * at that point.
	 */
	public void onLogoutComplete() {
	}


	@Override
	public void onResult(Object result) {
		if (result != null) {
			checkInfo = (CheckAppUpdateInfo) result;
			if (checkInfo.isResult()) {
				new NewDialog(XiuSettingActivity.this, "新版本提示", "发现新版本(" + checkInfo.getName() + ")", checkInfo.getContent(), true, false, true, 1, new IDialogCancelListener() {
					@Override
					public void onDialogCancel(int dialogType) {
						// Only dialog type 1 starts the install, and only while an SD card is
						// mounted. A failure to install shows a toast pointing to the app markets.
						if (dialogType == 1) {
							// 更新
							if (Util.getInstance().isSdCardMounted()) {
								try {
									Util.getInstance().installApk(XiuSettingActivity.this, checkInfo.getUrl());
								} catch (Exception e) {
									ToastUtil.show(XiuSettingActivity.this, "您的系统出现问题，建议您去各大市场下载app后再进行升级安装！");
								}
							} else {
								ToastUtil.showWarning(XiuSettingActivity.this, "未检测到sd卡");
							}
						}
					}
				}, R.style.xiu_dialog).show();
			} else {
				// When no update is flagged, the "已是最新版本" dialog appears only for this return
				// code. Any other code shows nothing.
				if ("10010".equals(checkInfo.getRetCode())) {
					new NewDialog(XiuSettingActivity.this, "新版本提示", "您已是最新版本了", "谢谢您的关注！", true, true, false, 1, new IDialogCancelListener() {
						@Override
						public void onDialogCancel(int dialogType) {
						}
					}, R.style.xiu_dialog).show();
				}
			}
		}
	}

	/**
	 * 整理设置项的数据
	 *
	 * @param settingGroup 1表示接收通知和清理缓存, 2其它
	 */
	private List<SetItemInfo> getSettingItems(int settingGroup) {
		// Group 1 returns two rows and group 2 returns three. Any other group returns null, which
		// the adapters would receive as is.
		List<SetItemInfo> setItems = new ArrayList<SetItemInfo>();
		switch (settingGroup) {
			case 1:
				SetItemInfo item1 = new SetItemInfo(0, "接收通知", "-1", R.drawable.module_other_xiu_set_item_checked_selector);
				// This is a side effect. It refreshes cachByFile each time group 1 is built, so
				// the clear-cache check uses the most recently shown size.
				cachByFile = ImageCatchUtil.getInstance().getCacheSize(this);
				SetItemInfo item2 = new SetItemInfo(0, "清除缓存", cachByFile, R.drawable.module_other_set_item_ic);
				setItems.add(item1);
				setItems.add(item2);
				break;
			case 2:
				// The version row shows "V" followed by the version name, for example "V4.2" when
				// the name is "4.2".
				SetItemInfo item3 = new SetItemInfo(0, "版本更新", "V" + Util.getInstance().getVersionName(this), R.drawable.module_other_set_item_ic);
				SetItemInfo item4 = new SetItemInfo(0, "关于", "1", R.drawable.module_other_set_item_ic);
				SetItemInfo item5 = new SetItemInfo(0, "应用推荐", "1", R.drawable.module_other_set_item_ic);
				setItems.add(item3);
				setItems.add(item4);
				setItems.add(item5);
				break;
			default:
				return null;
		}
		return setItems;
	}

	private AdapterView.OnItemClickListener toClickOtherList = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The positions follow the order in getSettingItems(2): 0 is 版本更新, 1 is 关于 and 2 is
			// 应用推荐.
			if (position == 0) {
				// 版本更新的点击事件
				new CheckAppUpdateTask(XiuSettingActivity.this, XiuSettingActivity.this, true).execute("" + Util.getInstance().getVersionCode(XiuSettingActivity.this));
			} else if (position == 1) {
				XiuTrackerAPI.trackEvent(XiuSettingActivity.this, "dtype=sets|action=module_other_about|value="+ UserSharepreference.getInstance().getUserId(XiuSettingActivity.this) +"|label=关于", "android_click");
				//关于页面
				Intent intent = new Intent(XiuSettingActivity.this, AttentionXiuActivity.class);
				startActivity(intent);
			} else if (position == 2) {
				//应用推荐
				XiuTrackerAPI.trackEvent(XiuSettingActivity.this, "dtype=sets|action=recommend-context|value="+ UserSharepreference.getInstance().getUserId(XiuSettingActivity.this) +"|label=应用推荐", "android_click");
				// The HTML5 page reads its title, a from_flag of -1 and the page URL from these
				// extras.
				Intent intent = new Intent(XiuSettingActivity.this, StanderHtml5PageActivity.class);
				intent.putExtra("title", "应用推荐");
				intent.putExtra("from_flag", -1);
				intent.putExtra("url", "http://m.shop.example/module_other_about/Recommend.html");
				startActivity(intent);
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// onPageStart is called on every start, not only on the first creation.
		onPageStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	@PageTrace(value = "XiuSettingActivity")
	public void onResume() {
		super.onResume();
		// The page view is reported on each resume. The PageTrace annotation tags the same
		// lifecycle point.
		XiuTrackerAPI.trackPage(this,"SettingPage");
	}

	@Override
	@PageTrace(value = "XiuSettingActivity", state = StateType.PAUSE)
	public void onPause() {
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fields are released only after super.onDestroy(), so messages still queued on the
		// handler would find the lists null.
		showDlg = null;
		my_xiu_quit_btn = null;
		checkInfo = null;
		adapter1 = null;
		adapter2 = null;
		setting_listview1 = null;
		setting_listview2 = null;
	}


}
