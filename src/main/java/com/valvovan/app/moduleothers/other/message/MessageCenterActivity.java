/*
 * Shows the message center. It lists the message categories from MessageCenterTask, and one extra
 * row after them opens community messages. A separate status task sets cNewMsg when service type
 * 203 appears, which shows a badge. Tapping a category opens MessageCategorylistActivity. Tapping
 * or long-pressing a category that has unread messages hides its badge and sends a mark-read
 * request, with the id passed through the categoryId field. Both loads run again after returning
 * from message settings. AddShowReceiver closes the screen when its broadcast arrives.
 */
package com.valvovan.app.moduleothers.other.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.message.adapter.MessageCenterAdapter;
import com.valvovan.app.moduleothers.other.message.bean.MessageCenterList;
import com.valvovan.app.moduleshow.show.bean.SMessageStatusBean;
import com.valvovan.app.moduleshow.show.bean.SMessageStatusInfo;
import com.valvovan.app.moduleothers.other.message.task.MessageCenterTask;
import com.valvovan.app.moduleothers.other.message.task.MessageUpdateReadTask;
import com.valvovan.app.moduleshow.show.task.SGetMessageStatusTask;
import com.valvovan.commLib.widget.EmptyInfoLayout;
import com.valvovan.commLib.widget.dialog.CommTextviewIOSDlg;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import framework.loader.ModuleOperator;

import java.util.List;

import unnamed.EventTracker;
import unnamed.JumpModule;
import unnamed.MenuTracker;
import unnamed.ModuleInject;
import unnamed.NumberParser;
import unnamed.PageTracker;
import unnamed.ShowModule;

public class MessageCenterActivity extends BaseNewBaseActivity implements RippleView.OnRippleCompleteListener {

	@BindView(R.id.message_center_list)
	ListView messageCenterListView;

	@BindView(R.id.page_title_text_1)
	TextView pageTitleText1;

	@BindView(R.id.right_button)
	Button rightButton;

	@BindView(R.id.list_back_top)
	Button listBackTop;

	@BindView(R.id.empty)
	EmptyInfoLayout empty;

	@BindView(R.id.page_title_back_rip)
	RippleView mBackButton;

	private CommPopupMenuWindow menuPopup;

	MessageCenterAdapter messageCenterAdapter;

	private MessageCenterAdapter.ViewHolder viewHolder = null;
	/**
	 * The click and long-click handlers set this just before calling markCategoryRead, which reads
	 * it to build the request.
	 */
	private int categoryId;
	private CommTextviewIOSDlg dialog;
	private List<MessageCenterList.MessageCenterEntity> messageCenterEntityList;
	private MenuSelectReceiver sMenuSelectReceiver;
	@ModuleInject(value = "show")
	ShowModule showModule;

	@ModuleInject(value = "Guiding")
	JumpModule shoppingGuideModule;

	/**
	 * Remembered so that an adapter created after the status result still gets the badge, because
	 * the two loads can finish in either order.
	 */
	private boolean cNewMsg = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_other_message_center_listview);
		ButterKnife.bind(this);
		// Runs after ButterKnife.bind and before initViews, so the @ModuleInject fields are
		// handled before any listener can reach them.
		ModuleOperator.inject(this);

		initViews();
		sMenuSelectReceiver = new MenuSelectReceiver(this);
		sMenuSelectReceiver.register();
		// This registration and the MenuSelectReceiver one are both undone in onDestroy.
		registerReceiver(addShowReceiver, new IntentFilter(AddShowReceiver.ACTION));

	}

	@Override
	protected void onStart() {
		super.onStart();
		onPageStart();
	}

	private void initViews() {
		pageTitleText1.setText("消息中心");

		loadMessageCenter();
		loadMessageStatus();

		mBackButton.setOnRippleCompleteListener(this);
		initItemClickListener();
		initItemLongClickListener();
		initMenuPopup();
	}


	@OnClick(R.id.right_button)
	public void btnPop(Button buttonRight) {
		menuPopup.showMenu(buttonRight);
	}

	private void initMenuPopup() {
		menuPopup = new CommPopupMenuWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.addAction(R.drawable.module_other_setting_message_menu_ic, "消息设置");
		menuPopup.addAction(R.drawable.s_show_menu_search_ic, "搜索");
		menuPopup.addAction(R.drawable.s_show_menu_home_ic, "首页");
		// The positions follow the order of addAction above: 0 is settings, 1 is search, 2 is
		// home.
		menuPopup.setMenuItemClickListener((parent, position) -> {
			switch (position) {
				case 0:
					MenuTracker.trackSetting(this);
					// Request code 10001 is matched in onActivityResult to reload both lists.
					startActivityForResult(new Intent(this, MessageSettingActivity.class), 10001);
					break;

				case 1:
					//搜索
					shoppingGuideModule.jump(MessageCenterActivity.this);
					break;
				case 2:
					sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
					break;
				default:
					break;
			}
		});
	}

	private void initItemClickListener() {
		messageCenterListView.setOnItemClickListener((parent, view, position, id) -> {
			// the row after the categories is the community message entry
			if (messageCenterEntityList.size() == position) {
				// With three categories, positions 0 to 2 are categories and position 3 reaches
				// this branch.
				showModule.show(MessageCenterActivity.this);
				// The badge on the community row is hidden only if the status load flagged new
				// community messages.
				if (cNewMsg) {
					hideUnreadBadge(view);
				}
				EventTracker.recordEvent("社区消息");
				PageTracker.trackCategory(this, "社区消息");
			} else {
				categoryId = messageCenterEntityList.get(position).getCategoryId();
				startActivity(new Intent(MessageCenterActivity.this, MessageCategorylistActivity.class)
					.putExtra("cateGoryName", messageCenterEntityList.get(position).getCategoryName())
					.putExtra("categoryId", messageCenterEntityList.get(position).getCategoryId()));
				// Only a parsed unread count above zero hides the badge and sends the mark-read
				// request.
				if (NumberParser.parseInt(messageCenterEntityList.get(position).getUnread()) > 0) {
					hideUnreadBadge(view);
					markCategoryRead();
				}
				EventTracker.recordEvent(messageCenterEntityList.get(position).getCategoryName());
				PageTracker.trackCategory(this, messageCenterEntityList.get(position).getCategoryName());
			}


		});
	}

	private void initItemLongClickListener() {
		messageCenterListView.setOnItemLongClickListener((parent, view, i, l) -> {
			// Long-pressing the community row does nothing, but returning true still consumes the
			// press, so no click follows it.
			if (messageCenterEntityList.size() != i) {
				categoryId = messageCenterEntityList.get(i).getCategoryId();
				// The dialog appears for any category; the mark-read request goes out only when
				// there are unread messages.
				showReadDialog();
				if (NumberParser.parseInt(messageCenterEntityList.get(i).getUnread()) > 0) {
					markCategoryRead();
					hideUnreadBadge(view);
				}
			}
			return true;
		});
	}

	private void hideUnreadBadge(View view) {
		// The row's tag is read as a ViewHolder, and findViewWithTag finds the row, or the child
		// of it, that carries the same holder before its badge image is hidden; rows without a
		// holder are left unchanged.
		viewHolder = (MessageCenterAdapter.ViewHolder) view.getTag();
		if(viewHolder!=null){
		View child = view.findViewWithTag(viewHolder);
		View imageView = child.findViewById(R.id.main_message_update_img);
		SHelper.gone(imageView);
		}
	}

	private void showReadDialog() {
		// A new dialog is built on each long press; 100 ms later the activity window is dimmed to
		// alpha 0.4.
		dialog = new CommTextviewIOSDlg(this, "已读", false);

		new Handler().postDelayed(() -> {
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.alpha = 0.4F;
			getWindow().setAttributes(attributes);
		}, 100L);

		dialog.showAtLocation(pageTitleText1, Gravity.CENTER, 0, 0);
	}

	private void markCategoryRead() {
		// The callback changes nothing, so after a successful request only the badge hidden
		// beforehand shows the change; the list is not reloaded.
		MessageUpdateReadTask updateReadTask = new MessageUpdateReadTask(this, result -> {
			if (result != null && (result instanceof SBean) && ((SBean) result).isResult()) {
				return;
			}
		}, true);
		updateReadTask.startTask(categoryId + "", "");
	}

	private void loadMessageCenter() {
		MessageCenterTask messageCenterTask = new MessageCenterTask(this, result -> {
			// Results that arrive after the screen is finishing are dropped, so no views are
			// touched.
			if (isFinishing()) {
				return;
			}
			if (result != null) {
				if (result != null) {
					if (result instanceof MessageCenterList) {
						MessageCenterList centerList = (MessageCenterList) result;
						// Replaces the list that the click handlers index into; its size is also
						// the position of the community row.
						messageCenterEntityList = centerList.getMessageCenter();
						if (messageCenterEntityList != null && messageCenterEntityList.size() > 0) {
							SHelper.gone(empty);
							SHelper.visible(messageCenterListView);

							showMessageCenterList(messageCenterEntityList);
						} else {
							SHelper.visible(empty);
							SHelper.gone(messageCenterListView);
						}
					}
				}
			} else {
				SHelper.visible(empty);
				SHelper.gone(messageCenterListView);
			}

		}, false);
		messageCenterTask.startTask();
	}

	private void loadMessageStatus() {
		SGetMessageStatusTask messageStatusTask = new SGetMessageStatusTask(this, result -> {
			if (isFinishing()) {
				return;
			}
			if (result != null) {
				SMessageStatusBean sMessageStatusBean = (SMessageStatusBean) result;
				if (sMessageStatusBean.isResult()) {
					// Each status item of type 203 sets cNewMsg; if the adapter already exists the
					// badge is turned on at once, otherwise showMessageCenterList applies it when
					// it creates the adapter.
					for (SMessageStatusInfo item : sMessageStatusBean.getStatusInfos()) {
						// 203: new community message
						if (item.getServiceType() == 203) {
							cNewMsg = true;
							if (messageCenterAdapter != null) {
								messageCenterAdapter.setSHowRefreshBadge(true);
								messageCenterAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
		});
		messageStatusTask.startTask();
	}

	private void showMessageCenterList(List<MessageCenterList.MessageCenterEntity> messageCenterEntityList) {
		// The first result creates and attaches the adapter; later results, for example after
		// returning from settings, swap its list and refresh it.
		if (messageCenterAdapter == null) {
			messageCenterAdapter = new MessageCenterAdapter(this, messageCenterEntityList);
			if (cNewMsg) {
				messageCenterAdapter.setSHowRefreshBadge(true);
			}
			messageCenterListView.setAdapter(messageCenterAdapter);
		} else {
			messageCenterAdapter.setMessageCenterList(messageCenterEntityList);
			messageCenterAdapter.notifyDataSetChanged();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both loads run again whatever resultCode the settings screen returned.
		if (requestCode == 10001) {
			loadMessageCenter();
			loadMessageStatus();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		sMenuSelectReceiver.unregister();
		unregisterReceiver(addShowReceiver);


	}

	@Override
	public void onComplete(RippleView rippleView) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.trackPageView(this);
	}

	/**
	 * Finishes the activity whenever a broadcast with ACTION is received.
	 */
	class AddShowReceiver extends BroadcastReceiver {
		static final String ACTION = "ADD_UPDATE_SHOW_BROADCAST";

		@Override
		public void onReceive(Context context, Intent intent) {
			MessageCenterActivity.this.finish();

		}
	}

	/**
	 * Built when the activity is constructed, so it already exists when onCreate registers it and
	 * when onDestroy unregisters it.
	 */
	private AddShowReceiver addShowReceiver = new AddShowReceiver();
}
