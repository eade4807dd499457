/*
 * Shows a paged list of account balance changes that can be filtered by a date range and by an
 * all, income or expense tab. onCreate fetches page 1 at once. Every later fetch goes through
 * getList, which starts a GetAccountChangeListTask with the shared pageNum, startTime, endTime and
 * rebateStatus. The task reports back through doTaskComplete, which passes a successful page to
 * loadAccountChangeList to append it and advance pageNum. Scrolling the BorderScrollView to its
 * bottom asks for the next page, guarded by the loadingMore flag.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.app.AlertDialog;

import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.AccountChangeAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.AccountChangeInfo;
import org.valvovan.info.AccountChangeTotalInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetAccountChangeListTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.BorderScrollView.OnBorderListener;
import org.valvovan.view.DatePickerDialog;
import org.valvovan.view.DatePickerDialog.OnDateTimeSetListener;
import com.valvovan.commLib.widget.FlowListView;

public class RemainDetailListActivity extends BaseActivity implements
		OnClickListener, ITaskCallbackListener {
	private XiuApplication app;
	private GetAccountChangeListTask getTask;

	private LinearLayout remainder_list_layout;
	LinearLayout get_money_list_default_layout,
			listview_footer_progressbar;
	FlowListView remainder_list;
	List<AccountChangeInfo> accountChangeList;
	AccountChangeTotalInfo accountChangeTotalInfo;
	private AccountChangeAdapter accountChangeAdapter;
	View listFooterView;
	private BorderScrollView remainder_scrollview;
	TextView listview_footer_hint_textview;

	boolean loadingMore = false;
	/**
	 * Chooses which field the date picker fills: 1 for the start time, any other value for the end
	 * time.
	 */
	int datetimeTag = 1;
	TextView remainder_start_time_txt, remainder_end_time_txt;
	Utils util;

	private Button remainder_find_btn, remainder_tab_all_btn,
			remainder_tab_in_btn, remainder_tab_out_btn;
	/**
	 * Selected tab: 1 is all, 2 is income and 3 is expense, paired with rebateStatus "0", "1" and
	 * "2".
	 */
	private int tabTag = 1;
	/**
	 * Millisecond values from the date picker, 0 until a date is picked; the find button compares
	 * these rather than the displayed text.
	 */
	long startDateTime, endDateTime;

	/**
	 * Next page to request: it starts at 1, rises by one after each loaded page and returns to 1
	 * in clearCurrAtt.
	 */
	int pageNum = 1;
	private String rebateStatus = "0";
	private String startTime = "";
	private String endTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (XiuApplication) getApplication();
		setContentView(R.layout.remainder_detail_list);
		util = Utils.getInstance();
		initView();
		getTask = new GetAccountChangeListTask(this, this);
		// The first request uses empty dates and status "0", the same values the fields hold, so
		// it matches the default all tab.
		getTask.execute(new String[] { String.valueOf(pageNum), "", "", "0" });
	}

	private void initView() {
		findViewById(R.id.common_top_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
		((TextView) findViewById(R.id.common_top_title)).setText("余额明细列表");
		remainder_list_layout = (LinearLayout) findViewById(R.id.remainder_list_layout);
		get_money_list_default_layout = (LinearLayout) findViewById(R.id.get_money_list_default_layout);

		remainder_start_time_txt = (TextView) findViewById(R.id.remainder_start_time_txt);
		remainder_end_time_txt = (TextView) findViewById(R.id.remainder_end_time_txt);
		remainder_start_time_txt.setOnClickListener(this);
		remainder_end_time_txt.setOnClickListener(this);

		remainder_find_btn = (Button) findViewById(R.id.remainder_find_btn);
		remainder_tab_all_btn = (Button) findViewById(R.id.remainder_tab_all_btn);
		// Marks the all tab as selected to match the initial tabTag of 1.
		remainder_tab_all_btn.setPressed(true);
		remainder_tab_all_btn.setSelected(true);
		remainder_tab_in_btn = (Button) findViewById(R.id.remainder_tab_in_btn);
		remainder_tab_out_btn = (Button) findViewById(R.id.remainder_tab_out_btn);

		remainder_find_btn.setOnClickListener(this);
		remainder_tab_all_btn.setOnClickListener(this);
		remainder_tab_in_btn.setOnClickListener(this);
		remainder_tab_out_btn.setOnClickListener(this);

		// 初始化listView footer
		listFooterView = LayoutInflater.from(this).inflate(
				R.layout.selfstore_listview_footer, null);
		listview_footer_progressbar = (LinearLayout) listFooterView
				.findViewById(R.id.listview_footer_progressbar);
		listview_footer_hint_textview = (TextView) listFooterView
				.findViewById(R.id.listview_footer_hint_textview);
		// The footer stays hidden until a scroll reaches the bottom.
		listview_footer_progressbar.setVisibility(View.GONE);
		listview_footer_hint_textview.setVisibility(View.GONE);

		remainder_list = (FlowListView) findViewById(R.id.remainder_list);
		remainder_list.addFooterView(listFooterView);
		remainder_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer row sits at index size(), so this check keeps a tap on it from
				// reading past the list.
				if (position < accountChangeList.size()) {
					startActivity(new Intent(RemainDetailListActivity.this,
							AccountMoneyDetailActivity.class)
							.putExtra("accountChangdId",
									accountChangeList.get(position)
											.getAccountChangeId()));
				}
			}
		});

		// scrollView滑到底部时加载下一页
		remainder_scrollview = (BorderScrollView) findViewById(R.id.remainder_scrollview);
		remainder_scrollview.setOnBorderListener(new OnBorderListener() {
			@Override
			public void onTop() {
			}

			@Override
			public void onBottom() {
				// pageNum is already one past the last loaded page, so this tests for a remaining
				// page: with 3 pages in total, loading page 3 sets pageNum to 4, the test fails
				// and the end-of-list hint shows.
				if (accountChangeTotalInfo.getTotalPage() >= pageNum
						&& accountChangeList != null
						&& accountChangeList.size() > 0) {
					// loadingMore stops repeated bottom events from starting a second request
					// while one is pending.
					if (!loadingMore
							&& Utils.checkNetworkInfo(RemainDetailListActivity.this)) {
						listFooterView.setVisibility(View.VISIBLE);
						listview_footer_hint_textview.setVisibility(View.GONE);
						listview_footer_progressbar
								.setVisibility(View.VISIBLE);
						// Set before the request starts and cleared when the request completes.
						loadingMore = true;
						getList();
					}
				} else {
					// An empty result shows the default layout in place of the list; otherwise the
					// footer shows its hint with the progress bar hidden.
					if (accountChangeList != null
							&& accountChangeList.size() == 0) {
						get_money_list_default_layout
								.setVisibility(View.VISIBLE);
						remainder_list.setVisibility(View.GONE);
					} else {
						listview_footer_hint_textview
								.setVisibility(View.VISIBLE);
						listview_footer_progressbar.setVisibility(View.GONE);
						listFooterView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	private void loadAccountChangeList(List<AccountChangeInfo> addList) {
		remainder_list_layout.setVisibility(View.VISIBLE);
		// The adapter is built on first load; after that, pages are appended to the same list
		// object, which clearCurrAtt empties in place, so the adapter keeps its reference.
		if (accountChangeAdapter == null || accountChangeList == null) {
			accountChangeList = new ArrayList<AccountChangeInfo>();
			if (addList != null) {
				accountChangeList.addAll(addList);
			}
			accountChangeAdapter = new AccountChangeAdapter(
					RemainDetailListActivity.this, accountChangeList);
			remainder_list.setAdapter(accountChangeAdapter);
			// After loading page n, pageNum becomes n + 1 in either branch.
			pageNum++;
		} else {
			if (addList != null) {
				accountChangeList.addAll(addList);
			}
			accountChangeAdapter.notifyDataSetChanged();
			pageNum++;
		}
		// A page has arrived, so the flag is cleared and the loading footer hidden, letting the
		// next scroll request another page.
		if (loadingMore) {
			loadingMore = false;
			listFooterView.setVisibility(View.GONE);
		}
		if (accountChangeList.size() < 1) {
			get_money_list_default_layout.setVisibility(View.VISIBLE);
			remainder_list.setVisibility(View.GONE);
		} else {
			remainder_list.setVisibility(View.VISIBLE);
			get_money_list_default_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取时间按钮监听
		case R.id.remainder_start_time_txt:
			datetimeTag = 1;
			this.showDialog();
			break;
		case R.id.remainder_end_time_txt:
			datetimeTag = 2;
			this.showDialog();
			break;
		// 余额明细列表页头部监听
		case R.id.common_top_back:
			if (getTask != null) {
				getTask.cancel(true);
			}
			finish();
			break;
		// 查询监听
		case R.id.remainder_find_btn:
			startTime = remainder_start_time_txt.getText().toString();
			endTime = remainder_end_time_txt.getText().toString();
			// Checks run in order: start set, end set, then start strictly before end, so equal
			// times get the same toast as a reversed range.
			if (startTime != null && !"".equals(startTime)) {
				if (endTime != null && !"".equals(endTime)) {
					if (startDateTime < endDateTime) {
						// Resets to page 1 and empties the list before querying with the new
						// dates.
						clearCurrAtt();
						getList();
					} else {
						Toast.makeText(RemainDetailListActivity.this, "起始时间大于结束时间",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(RemainDetailListActivity.this, "请选择结束时间",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(RemainDetailListActivity.this, "请选择起始时间",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// 获取全部记录列表
		case R.id.remainder_tab_all_btn:
			// Tapping the current tab does nothing; switching restyles the buttons, sets the
			// status and reloads from page 1, keeping the dates from the last query.
			if (tabTag != 1) {
				switchChangeTagStyle(1, tabTag);
				tabTag = 1;
				rebateStatus = "0";
				clearCurrAtt();
				getList();
			}

			break;
		// 获取收入记录列表
		case R.id.remainder_tab_in_btn:
			if (tabTag != 2) {
				switchChangeTagStyle(2, tabTag);
				tabTag = 2;
				rebateStatus = "1";
				clearCurrAtt();
				getList();
			}
			break;
		// 获取支出记录列表
		case R.id.remainder_tab_out_btn:
			if (tabTag != 3) {
				switchChangeTagStyle(3, tabTag);
				tabTag = 3;
				rebateStatus = "2";
				clearCurrAtt();
				getList();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 执行Get AccountChange
	 */
	final void getList() {
		// Cancels any request still running before starting a new one, so two requests do not run
		// at once against the shared pageNum.
		if (getTask != null) {
			getTask.cancel(true);
		}
		getTask = new GetAccountChangeListTask(this, this);
		// Arguments go in the order page, start time, end time, status.
		getTask.execute(new String[] { String.valueOf(pageNum), startTime,
				endTime, rebateStatus });
	}

	@Override
	public void doTaskComplete(Object result) {
		// Results of any other type only clear loadingMore.
		if (result != null && result instanceof AccountChangeTotalInfo) {
			accountChangeTotalInfo = (AccountChangeTotalInfo) result;
			ResponseInfo responseInfo = accountChangeTotalInfo
					.getResponseInfo();
			// On success the page's items are appended through loadAccountChangeList.
			if (responseInfo.isResult()) {
				loadAccountChangeList(accountChangeTotalInfo
						.getAccountChangeList());
			} else if ("4001".equals(responseInfo.getRetCode())) {
				Toast.makeText(RemainDetailListActivity.this,
						responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				startActivity(new Intent(RemainDetailListActivity.this,
						UserLoginActivity.class));
				app.setIsLogin(false);
				CookieUtil.getInstance().clearCookies();
				finish();
			} else {
				// On any other failure the flag is cleared so a later scroll can retry, and the
				// server's message is shown.
				loadingMore = false;
				Toast.makeText(RemainDetailListActivity.this,
						responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
			}

		} else {
			loadingMore = false;
		}

	}

	/**
	 * 清除数据
	 */
	private void clearCurrAtt() {
		// Clears the list in place and does not recreate the adapter, so the next page is appended
		// to the same list the adapter shows.
		pageNum = 1;
		loadingMore = false;
		if (accountChangeList != null) {
			accountChangeList.clear();
		}
	}

	/**
	 * 切换选中和非选中状态
	 */
	private void switchChangeTagStyle(int newTag, int oldTag) {
		// Selects the new tab, then deselects the old one; the callers only call this when the two
		// tags differ.
		switch (newTag) {
		case 1:
			remainder_tab_all_btn.setPressed(true);
			remainder_tab_all_btn.setSelected(true);
			break;
		case 2:
			remainder_tab_in_btn.setPressed(true);
			remainder_tab_in_btn.setSelected(true);
			break;
		case 3:
			remainder_tab_out_btn.setPressed(true);
			remainder_tab_out_btn.setSelected(true);
			break;
		default:
			break;
		}
		switch (oldTag) {
		case 1:
			remainder_tab_all_btn.setPressed(false);
			remainder_tab_all_btn.setSelected(false);
			break;
		case 2:
			remainder_tab_in_btn.setPressed(false);
			remainder_tab_in_btn.setSelected(false);
			break;
		case 3:
			remainder_tab_out_btn.setPressed(false);
			remainder_tab_out_btn.setSelected(false);
			break;
		default:
			break;
		}
	}

	private void showDialog() {
		// The picker opens at the current time each time; datetimeTag, set before the call,
		// decides which field gets the result.
		DatePickerDialog dialog = new DatePickerDialog(this,
				System.currentTimeMillis());
		dialog.setOnDateTimeSetListener(new OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				if (datetimeTag == 1) {
					startDateTime = date;
					remainder_start_time_txt.setText(util.formatDate(date));
				} else {
					endDateTime = date;
					remainder_end_time_txt.setText(util.formatDate(date));
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records a page view under a fixed page name each time the screen resumes.
		XiuTrackerAPI.pvTrack(this, "RemainDetailListPage");
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending request before the view and data fields are set to null.
		if (getTask != null) {
			getTask.cancel(true);
		}
		listview_footer_progressbar = null;
		remainder_list_layout = null;
		get_money_list_default_layout = null;
		remainder_find_btn = null;
		remainder_tab_all_btn = null;
		remainder_tab_in_btn = null;
		remainder_tab_out_btn = null;
		remainder_end_time_txt = null;
		remainder_start_time_txt = null;
		listview_footer_hint_textview = null;
		remainder_list = null;
		remainder_scrollview = null;
		listFooterView = null;
		accountChangeTotalInfo = null;
		accountChangeList = null;
		accountChangeAdapter = null;
		rebateStatus = null;
		startTime = null;
		endTime = null;
		getTask = null;
		super.onDestroy();
	}
}
