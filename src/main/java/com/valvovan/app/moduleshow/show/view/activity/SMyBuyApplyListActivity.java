/*
 * The user's buy-request list, loaded one page at a time through SGetMyBuyApplyListTask. It
 * reloads page 1 on creation and on a new intent, and appends the next page when the list scrolls
 * to its end. Each successful result updates the add button's visibility and the empty view. On
 * resume, the static IS_DELITEM and DEL_ORDERID fields remove one deleted request without a
 * reload. A server code of 4001 clears the login and opens the login page.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SMyBuyApplyListAdapter;
import com.valvovan.app.moduleshow.show.bean.SMyBuyApplyInfo;
import com.valvovan.app.moduleshow.show.bean.SMyBuyApplyListBean;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.SGetMyBuyApplyListTask;

import java.util.ArrayList;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 我的求购: the user's buy requests, a page at a time, with the button to make a new one. A row
 * opens its detail; a request deleted there is dropped from the list (IS_DELITEM, DEL_ORDERID).
 */
public class SMyBuyApplyListActivity extends SActivity {

	/**
	 * Static fields shared across instances. onResume reads and then resets both.
	 */
	public static boolean IS_DELITEM = false;
	public static String DEL_ORDERID = null;

	private ListView listView;
	private TextView emptyView;
	private Button addButton;
	private SMyBuyApplyListAdapter adapter;
	private ArrayList<SMyBuyApplyInfo> applyInfos = new ArrayList<SMyBuyApplyInfo>();
	/**
	 * The last page loaded successfully. It changes only when a page succeeds, so a failed page is
	 * requested again on the next scroll.
	 */
	private int pageNum = 1;
	private int totalPage = 1;
	/**
	 * onScroll fires many times per scroll, so this flag blocks a second request while one is
	 * running.
	 */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_show_s_mybuyapply_list_layout);
		((TextView) findViewById(R.id.page_title_text_1)).setText("我的求购");
		((ImageView) findViewById(R.id.page_title_back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.s_mybuyapply_listview);
		emptyView = (TextView) findViewById(R.id.s_mybuyapply_empty_tv);
		addButton = (Button) findViewById(R.id.s_mybuyapply_add_btn);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SMyBuyApplyListActivity.this, SBuyApplyActivity.class));
			}
		});
		adapter = new SMyBuyApplyListAdapter(this, applyInfos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SMyBuyApplyInfo info = applyInfos.get(position);
				startActivity(new Intent(SMyBuyApplyListActivity.this, SBuyApplyDetailActivity.class)
						.putExtra(SBuyApplyDetailActivity.DETAIL_ORDERID, info.getOrderId())
						.putExtra(SBuyApplyDetailActivity.DETAIL_ORDERSTATUS, info.getOrderStatus()));
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The next page loads when the last row comes into sight.
				if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& pageNum < totalPage) {
					// For example, 20 rows with rows 12 to 19 visible give 12 + 8 = 20 ≥ 20. If
					// page 1 of 3 is loaded, page 2 is requested.
					loadPage(pageNum + 1, true);
				}
			}
		});
		loadPage(1, false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Coming back with a new intent refetches from the first page, replacing the list.
		loadPage(1, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (IS_DELITEM) {
			IS_DELITEM = false;
			for (int i = 0; i < applyInfos.size(); i++) {
				// Only the first match is removed. A null DEL_ORDERID matches nothing.
				if (applyInfos.get(i).getOrderId().equals(DEL_ORDERID)) {
					applyInfos.remove(i);
					break;
				}
			}
			DEL_ORDERID = null;
			showList();
		}
	}

	private void loadPage(final int page, boolean more) {
		// Set before the task starts. The callback clears it for every result, including a failure
		// or a non-bean result.
		loading = true;
		new SGetMyBuyApplyListTask(this, new ResultCallback() {
			@Override
			public void onResult(Object o) {
				loading = false;
				if (!(o instanceof SMyBuyApplyListBean)) {
					return;
				}
				SMyBuyApplyListBean bean = (SMyBuyApplyListBean) o;
				if (bean.isResult()) {
					pageNum = page;
					totalPage = bean.getTotalPage();
					if (page == 1) {
						// Page 1 replaces the list, and later pages append to it.
						applyInfos.clear();
					}
					applyInfos.addAll(bean.getApplyInfos());
					if (bean.isShowAddButton()) {
						SHelper.show(new View[]{addButton});
					} else {
						SHelper.hide(addButton);
					}
					showList();
				} else if ("4001".equals(bean.getErrorCode())) {
					// Signed out on the server: the login state goes and the login page opens.
					LoginNavigator.setLoginState(false);
					// Cookies are cleared along with the login state, so the next requests go out
					// signed out.
					CookieUtil.getInstance().clearCookies(SMyBuyApplyListActivity.this);
					LoginNavigator.goLogin(SMyBuyApplyListActivity.this);
					finish();
				} else {
					ToastUtil.showToast(SMyBuyApplyListActivity.this, bean.getErrorMsg());
				}
			}
		}, more).executeTask(String.valueOf(page));
	}

	/**
	 * Refreshes the adapter and shows the empty text only when no request is left.
	 */
	private void showList() {
		adapter.notifyDataSetChanged();
		if (applyInfos.isEmpty()) {
			SHelper.show(new View[]{emptyView});
		} else {
			SHelper.hide(emptyView);
		}
	}
}
