/*
 * Shows the profile page of the user whose id arrives in the "user_id" extra. onCreate builds two
 * controllers, one for base info and one for the show list, and both load data only once
 * validateAndLoad has passed its network, id and login checks. When the page is the signed-in
 * user's own and nobody is logged in, it asks for login with request code 100. A successful 100
 * result, or any 101 to 104 result, runs the checks again. Header buttons open the follow list,
 * the level description or a more-menu that differs for one's own page.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.app.moduleshow.show.view.activity.sUerCenter.SUserCenterBaseInfo;
import com.valvovan.app.moduleshow.show.view.activity.sUerCenter.SUserShowList;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import unnamed.ActivityLauncher;
import unnamed.HeadClickListener;
import unnamed.LoginNavigator;
import unnamed.PageTracker;

public class SUserCenterActivity extends SActivity{

	private ViewGroup labelOuter;
	private TextView txtUserLevel;
	private Context mCtx;
	private Button btnMore;
	private ImageView imgBack;
	private String userId;
	
	private BaseXiuApplication app;
	
	private SUserCenterBaseInfo userBaseController;
	private SUserShowList userShowListController;
	private MenuSelectReceiver sMenuSelectReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = BaseXiuApplication.getAppInstance();
		sMenuSelectReceiver = new MenuSelectReceiver(this);
		sMenuSelectReceiver.register();
		mCtx = this;
		setContentView(R.layout.module_show_s_user_home);
		// Must come before the controllers are built, because both receive userId.
		readUserId();
		initViews();
		bindListeners();
		// onClickHeadListener is a field initialised when the activity object is built, so it
		// already exists here.
		userBaseController = new SUserCenterBaseInfo(app, this, this, userId, onClickHeadListener);
		userShowListController = new SUserShowList(mCtx, this, userId);
		validateAndLoad();
	}

	/**
	 * 首先检查网络和登录情况， 满足条件的情况加载数据
	 */
	private void validateAndLoad() {
		// Each failed check shows a message or opens login, then returns without loading anything.
		// Only onActivityResult reruns the checks.
		if (!SUtil.isNetworkAvailable(this)) {
			WpToast.makeTextWithOffset(this, this.getString(R.string.net_work_error),
					Toast.LENGTH_SHORT, 150).show();
			return;
		}

		if (TextUtils.isEmpty(userId)) {
			WpToast.makeText(this, "用户信息为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// Only one's own page needs a login; other users' pages load without one.
		if (isOwnUser() && !BaseXiuApplication.getAppInstance().getIsLogin()) {
			Bundle bundle = new Bundle();
			bundle.putString("forward_tag", "show_user_center");
			LoginNavigator.toLogin(this, 100, bundle);
			return;
		}

		loadUserData();
	}

	/**
	 * 加载用户数据
	 */
	private void loadUserData() {
		userBaseController.loadData();
		userShowListController.loadData();
	}

	private void initViews() {
		imgBack = (ImageView) findViewById(R.id.page_title_back_img);
		btnMore = (Button) findViewById(R.id.press_more_btn);
		labelOuter = (ViewGroup) findViewById(R.id.labelOuter);
		txtUserLevel = (TextView) findViewById(R.id.user_classic);
		setPageTitle("隐藏");
	}

	private void bindListeners() {
		labelOuter.setOnClickListener(onLabelNumClick);
		imgBack.setOnClickListener(v -> finish());
		btnMore.setOnClickListener(onMoreClick);
		txtUserLevel.setOnClickListener(onUserLevelClick);
	}

	/**
	 * 从跳转的 Intent 中读取要展示的用户 id
	 */
	private void readUserId() {
		Intent i = getIntent();
		// A missing extra leaves userId null, which validateAndLoad rejects through its isEmpty
		// check.
		userId = i.getStringExtra("user_id");
	}

	private View.OnClickListener onLabelNumClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			userBaseController.openFollowList();
		}
	};

	private View.OnClickListener onMoreClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// On one's own page the base-info controller shows its menu, flagged by the app's
			// getIsFreind value. On other users' pages the three-entry menu below is shown.
			if(userBaseController.isSelf()){
				if(app.getIsFreind()){
					userBaseController.showMenu(btnMore,true);
				}else{
					userBaseController.showMenu(btnMore,false);
				}
			}else{
				showMoreMenu();
			}

		}
	};

	private View.OnClickListener onUserLevelClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (userBaseController != null)
				userBaseController.openLevelDescription();
		}
	};

	private void showMoreMenu() {
		CommPopupMenuWindow commPopupMenuWindow = new CommPopupMenuWindow(mCtx, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		commPopupMenuWindow.addAction(R.drawable.s_show_menu_xiuke_home_ic, "发现");
		commPopupMenuWindow.addAction(R.drawable.s_show_menu_search_ic, "搜索");
		commPopupMenuWindow.addAction(R.drawable.s_show_menu_home_ic, "首页");
		commPopupMenuWindow.setMenuItemClickListener(onMenuItemClick);
		commPopupMenuWindow.showMenu(btnMore);
	}

	CommPopupMenuWindow.MenuItemClickListener onMenuItemClick = new CommPopupMenuWindow.MenuItemClickListener() {
		@Override
		public void onMenuItemClick(View v, int position) {
			// Positions follow the addAction order in showMoreMenu: 0 broadcasts a return to the
			// show home, 1 starts the search action, and 2 broadcasts a return to the app home.
			// Any other position does nothing.
			switch (position) {
			case 0:
				sendBroadcast(new Intent("S_MENU_GO_BACK_SHOW_HOME"));
				break;
			case 1:
				ActivityLauncher.start(SUserCenterActivity.this,
						new Intent().setAction("com.valvovan.app.searchactivity"));
				break;
			case 2:
				sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
				break;
			}
		}
	};

	private boolean isOwnUser() {
		// The id comparison ignores case. A null or empty userId never counts as the user's own
		// page.
		if (!TextUtils.isEmpty(userId)) {
			return BaseXiuApplication.getAppInstance().getUid()
					.equalsIgnoreCase(userId);
		}
		return false;
	}

	private boolean isLoggedIn(){
		return BaseXiuApplication.getAppInstance().getIsLogin();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 100 reloads only on RESULT_OK. Codes 101 to 104 reload whatever the result, for
		// example after returning from the personal-data page opened with 101. Any other request
		// code is ignored.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			// OK 用户登录了
			validateAndLoad();
		} else if (requestCode == 101 || requestCode == 102 || requestCode == 103 || requestCode == 104) {
			validateAndLoad();
		}
	}

	@Override
	protected void onPauseHook() {
		// Forwards the base activity's pause hook to the list controller, guarded in case the
		// controller has not been built.
		if(userShowListController != null){
			userShowListController.pause();
		}
	}

	@Override
	protected void onResumeHook() {
		if(userShowListController != null){
			userShowListController.resume();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered, so each page instance adds and
		// removes exactly one.
		SUtil.clear();
		sMenuSelectReceiver.unregister();
		super.onDestroy();
	}
	HeadClickListener onClickHeadListener = () -> {
		// Opens the personal-data editor only for a logged-in user on their own page, with request
		// code 101, so returning from it reloads the page.
		if (isLoggedIn() && isOwnUser()){
			ActivityLauncher.startForResult(SUserCenterActivity.this, new Intent().setAction("com.valvovan.app.personaldataactivity")
					.putExtra("is_show_psersonal_center" , true),101);
		}
	};

}
