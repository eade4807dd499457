/*
 * Shows a fixed page with a back button and a "more" button that opens a three-item popup menu. A
 * MenuSelectReceiver is registered in onCreate and unregistered in onDestroy, so its lifetime
 * matches the activity's. Menu positions follow the order of the addAction calls: 0 and 2 send
 * broadcast actions, and 1 starts the search screen through an implicit intent action.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import unnamed.ActivityLauncher;

public class SForbidenUser extends SActivity {

	private Button btnMore;
	private MenuSelectReceiver sMenuSelectReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.module_show_s_usercenter_forbiden);
		sMenuSelectReceiver = new MenuSelectReceiver(this);
		sMenuSelectReceiver.register();
		findViewById(R.id.page_title_back_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnMore = (Button) findViewById(R.id.press_more_btn);
		btnMore.setVisibility(View.VISIBLE);
		btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetShareIndexes();
			}
		});
	}
	
	/**
	 * 弹出更多选项菜单
	 */
	protected void resetShareIndexes() {
		// A new popup is built on every press, so item positions always match the switch below.
		final CommPopupMenuWindow menuWindow = new CommPopupMenuWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		menuWindow.addAction(R.drawable.s_show_menu_xiuke_home_ic, "\u53d1\u73b0");
		menuWindow.addAction(R.drawable.s_show_menu_search_ic, "\u641c\u7d22");
		menuWindow.addAction(R.drawable.s_show_menu_home_ic, "\u9996\u9875");
		menuWindow.setMenuItemClickListener(new CommPopupMenuWindow.MenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(View parentTab, int position) {
				switch (position) {
				case 0:
					// 返回首页
					sendBroadcast(new Intent("S_MENU_GO_BACK_SHOW_HOME"));
					break;
				case 1:
					// 搜索
					Intent searchIn = new Intent();
					searchIn.setAction("com.valvovan.app.searchactivity");
					// The search screen is resolved by action name through ActivityLauncher rather
					// than by class.
					ActivityLauncher.launch(SForbidenUser.this, searchIn);
					break;
				case 2:
					// 返回Shop首页
					sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
					break;
				default:
					break;
				}
			}
		});
		// The popup is anchored to the "more" button.
		menuWindow.showMoreActions(btnMore);
	}

	@Override
	protected void onDestroy() {
		sMenuSelectReceiver.unregister();
		super.onDestroy();
	}
}
