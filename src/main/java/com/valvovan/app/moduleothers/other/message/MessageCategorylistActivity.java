/*
 * Shows the messages of one category in a pull-to-refresh list, one page at a time. The category
 * name and id arrive as intent extras. loadMessages sends the id and pageNum to a task, and its
 * callback hands the page to showMessages. showMessages either replaces the list, for page 1, or
 * appends to it, and then advances pageNum. Pulling down resets pageNum to 1. Pulling up goes
 * through loadMore, which is guarded by the in-flight flag and totalPage. Tapping a row opens the
 * detail screen or follows the message's link.
 */
package com.valvovan.app.moduleothers.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RippleEffect.RippleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.message.adapter.MessageCategoryListAdapter;
import com.valvovan.app.moduleothers.other.message.bean.MessageCenterList;
import com.valvovan.app.moduleothers.other.message.task.MessageCategorylistTask;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.EmptyInfoLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.EventTracker;
import unnamed.ResultCallback;

public class MessageCategorylistActivity extends BaseNewBaseActivity implements RippleView.OnRippleCompleteListener {

	@BindView(R.id.page_title_text_1)
	TextView pageTitleText1;

	@BindView(R.id.right_button)
	Button rightButton;

	@BindView(R.id.message_category_list)
	PullToRefreshListView messageCategoryList;

	@BindView(R.id.list_back_top)
	Button listBackTop;

	@BindView(R.id.empty)
	EmptyInfoLayout empty;

	@BindView(R.id.page_title_back_rip)
	RippleView mBackButton;

	/**
	 * True while a next-page request is in flight, so that loadMore does not send overlapping
	 * requests. It is cleared whenever a request returns.
	 */
	private boolean message_load_more_flag = false;
	/**
	 * pageNum is the next page to request: it starts at 1, is reset to 1 by pull-down, and rises
	 * by one after each non-empty page; totalPage comes from the latest response; categoryId comes
	 * from the intent and is 0 when the extra is absent.
	 */
	private int pageNum = 1, totalPage, categoryId;
	private MessageCategoryListAdapter messageCenterAdapter;

	/**
	 * This list is shared with the adapter: later pages are appended to it in place, so the
	 * adapter shows them after notifyDataSetChanged.
	 */
	private List<MessageCenterList.MessageCateGoryEntity> messageCateGoryEntityList;

	private String cateGoryName;

	private ArrayList<String> lastSid;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_other_message_categorylist_listview);
		ButterKnife.bind(this);
		// The session ids are captured once here and restored in every onResume.
		lastSid = SidManager.getInstance().getSids();
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		onPageStart();
	}

	private void initViews() {
		SHelper.invisible(rightButton);
		Intent intentExtra = getIntent();
		cateGoryName = intentExtra.getStringExtra("cateGoryName");
		if (!TextUtils.isEmpty(cateGoryName)) {
			pageTitleText1.setText(cateGoryName);
		}
		categoryId = intentExtra.getIntExtra("categoryId", 0);
		mBackButton.setOnRippleCompleteListener(this);
		// The first load passes false for isFromPullRefresh; both pull gestures pass true.
		loadMessages(false);
		initRefreshListeners();
		initItemClickListener();
	}

	private void initItemClickListener() {
		messageCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list counts a header row at position 0, so the data index is
				// one less: tapping the first message gives position 1 and index 0. The size check
				// then skips any position at or past the end of the data.
				position -= 1;// position for pulltorefreshlistview
				if (position < messageCateGoryEntityList.size()) {
					// TextUtils.isEmpty treats null as empty, so a null or empty link opens
					// MessageDetailActivity with the message and category ids.
					if (TextUtils.isEmpty(messageCateGoryEntityList.get(position).getMsgLinkUrl())) {
						startActivity(new Intent(MessageCategorylistActivity.this, MessageDetailActivity.class)
							.putExtra("msgId", messageCateGoryEntityList.get(position).getMsgId())
							.putExtra("categoryId", messageCateGoryEntityList.get(position).getCategoryId()));
					} else if (messageCateGoryEntityList.get(position).getMsgLinkUrl().equals(" ")) {
						// a single space also means the message has no link
						startActivity(new Intent(MessageCategorylistActivity.this, MessageDetailActivity.class)
							.putExtra("msgId", messageCateGoryEntityList.get(position).getMsgId())
							.putExtra("categoryId", messageCateGoryEntityList.get(position).getCategoryId()));
					} else if (!TextUtils.isEmpty(messageCateGoryEntityList.get(position).getMsgLinkUrl())) {
						// Any other link is recorded, the click is tracked by message id, and
						// JumpActionReflectUtils opens the page that the link string names.
						String msgId1 = messageCateGoryEntityList.get(position).getMsgLinkUrl();

						EventTracker.recordLink(msgId1);

						ActivityTracker.trackClick(MessageCategorylistActivity.this, messageCateGoryEntityList.get(position).getMsgId()+"");
						JumpActionReflectUtils.jumpPage(MessageCategorylistActivity.this, msgId1);
					}
				}

			}
		});
	}

	private void loadMessages(boolean isFromPullRefresh) {
		MessageCategorylistTask task = new MessageCategorylistTask(this, new ResultCallback() {
			@Override
			public void onResult(Object result) {
				// The flag is cleared and the spinner stopped before the result is checked, so a
				// null or empty response still ends the pull gesture and lets loadMore run again.
				message_load_more_flag = false;
				if(messageCategoryList != null){
					messageCategoryList.onRefreshComplete();
				}
				// A null result shows the empty view and hides the list, even if earlier pages
				// were on screen; a result of another type leaves the views as they are.
				if (result != null) {
					if (result instanceof MessageCenterList) {
						MessageCenterList centerList = (MessageCenterList) result;
						totalPage = centerList.getTotalPage();
						showMessages(centerList.getMsgCategoryList());
					}
				} else {
					SHelper.visible(empty);
					SHelper.gone(messageCategoryList);
				}
			}

		}, isFromPullRefresh);
		task.startTask(categoryId + "", pageNum + "");
	}

	private void showMessages(List<MessageCenterList.MessageCateGoryEntity> msgCategoryList) {
		if (msgCategoryList != null && msgCategoryList.size() > 0) {
			SHelper.gone(empty);
			SHelper.visible(messageCategoryList);

			// Rows are appended only when a list and adapter already exist and this is not page 1;
			// page 1 (the first load or a pull-down) builds a new list and adapter, which drops
			// the old rows.
			if (messageCenterAdapter != null && messageCateGoryEntityList != null && pageNum != 1) {
				message_load_more_flag = false;
				messageCateGoryEntityList.addAll(msgCategoryList);
				messageCenterAdapter.notifyDataSetChanged();
			} else {
				messageCateGoryEntityList = new ArrayList<>();
				messageCateGoryEntityList.addAll(msgCategoryList);
				messageCenterAdapter = new MessageCategoryListAdapter(this, messageCateGoryEntityList);
				messageCategoryList.setAdapter(messageCenterAdapter);
			}
			// For example, after page 1 is shown pageNum is 2, so the next loadMore asks for page
			// 2 as long as totalPage is at least 2.
			pageNum++;

		} else {
			SHelper.visible(empty);
			SHelper.gone(messageCategoryList);
		}
	}

	private void initRefreshListeners() {
		messageCategoryList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {}
		});

		messageCategoryList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes showMessages replace the rows instead of appending.
				pageNum = 1;
				updateRefreshTime(messageCategoryList);
				loadMessages(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadMore();
			}
		});
	}

	public void loadMore() {
		// Nothing is loaded while a request is pending or while there are no rows yet. When all
		// pages are loaded, for example totalPage 3 and pageNum 4, only the spinner is stopped.
		if (!message_load_more_flag && messageCateGoryEntityList != null
			&& messageCateGoryEntityList.size() > 0) {
			if (totalPage >= pageNum) {
				message_load_more_flag = true;
				loadMessages(true);
			}else {
				// onRefreshComplete is posted to the current thread's queue, so it runs after the
				// pull-up callback that called loadMore has returned.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						if(messageCategoryList != null){
							messageCategoryList.onRefreshComplete();
						}
					}
				});
			}
		}
	}

	/**
	 * Sets the list's last-updated label to the current date and time, in abbreviated form.
	 */
	private void updateRefreshTime(PullToRefreshBase messageTabList) {
		// 更新时间
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
			DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// 设置上次刷新的标签
		messageTabList.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + label);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onComplete(RippleView rippleView) {
		finish();
	}

	protected void onResume() {
		super.onResume();
		// A page view is tracked only for the one category whose name matches this fixed string,
		// ignoring case.
		if(cateGoryName != null  && cateGoryName.equalsIgnoreCase("促销活动")){
			ActivityTracker.trackPageView(this);
		}

		// Restores the session ids captured in onCreate each time the screen comes back to the
		// front.
		SidManager.getInstance().setSids(lastSid, null);
	}
}
