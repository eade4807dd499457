/*
 * Shows a pull-to-refresh grid of recommended goods loaded by GetGuessLikeGoodsListTask, whose
 * result reaches loadGoodsListData through doTaskComplete. The first result creates goodsList and
 * the adapter; later results from a pull refresh (all_refresh) or the refresh button (btn_refresh)
 * replace the shared list's contents in place, and a result with neither flag set is appended.
 * Scroll callbacks show or hide a back-to-top button, and tapping an item opens a detail screen
 * for that goods id. Each reload stores a new task in getGoodsListTask, so back navigation, the
 * refresh button and onDestroy cancel only the latest one.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.huewu.pla.lib.internal.PLA_AbsListView.OnScrollListener;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.huewu.pla.lib.internal.PLA_AdapterView.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;
import org.valvovan.adapter.GuessLikeGoodsListAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.GoodsInfo;
import org.valvovan.task.GetGuessLikeGoodsListTask;
import org.valvovan.util.Utils;
import org.valvovan.view.PullToRefreshGridView;
import org.valvovan.view.PullToRefreshGridView.IXListViewListener;

public class GuessLikeGoodsListActivity extends BaseActivity implements
		OnClickListener, ITaskCallbackListener, IXListViewListener {
	static final String TAG = GuessLikeGoodsListActivity.class
			.getSimpleName();
	private GuessLikeGoodsListAdapter listAdapter;
	PullToRefreshGridView goods_gridview;
	Button like_goods_list_back_top;
	List<GoodsInfo> goodsList;
	private GetGuessLikeGoodsListTask getGoodsListTask;
	private boolean all_refresh = false;
	private boolean btn_refresh = false;
	private Button refresh_btn;
	private Utils util;
	boolean scrollFlag = false;
	int lastVisibleItemPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guess_like_goods_list_layout);
		util = Utils.getInstance();
		initViews();
		// Loading starts as soon as the views exist; the list and adapter are built only when the
		// first non-null result arrives.
		getGoodsListTask = new GetGuessLikeGoodsListTask(this, this, true);
		getGoodsListTask.execute();
	}

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.top_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView titleTxt = (TextView) findViewById(R.id.title);
		titleTxt.setText("猜你喜欢");
		like_goods_list_back_top = (Button)findViewById(R.id.like_goods_list_back_top);
		goods_gridview = (PullToRefreshGridView) findViewById(R.id.goods_gridview);
		refresh_btn = (Button) findViewById(R.id.refresh_btn);
		refresh_btn.setOnClickListener(this);
		like_goods_list_back_top.setOnClickListener(this);
		goods_gridview.setXListViewListener(this);
		goods_gridview.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(PLA_AbsListView view, int firstItem, int visibleCount,
					int totalCount) {
				// scrollFlag is true only while a finger drags the grid, so flings and
				// smoothScrollToPosition never toggle the button here. For example, dragging from
				// first item 4 to 6 shows it, and dragging back to 3 hides it. An unchanged first
				// item returns early, which also skips the log line.
				if (scrollFlag) {
					if (firstItem > lastVisibleItemPosition) {
						like_goods_list_back_top.setVisibility(View.VISIBLE);
					} else if (firstItem < lastVisibleItemPosition) {
						like_goods_list_back_top.setVisibility(View.GONE);
					} else {
						return;
					}
					lastVisibleItemPosition = firstItem;
				}
				Log.d(TAG, " fistItem" + firstItem + " visibleCount" + visibleCount + " totalCount" + totalCount + " Height" + view.getHeight());
			}

			@Override
			public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					scrollFlag = false;
					// When idle on the last item the button is shown, and when idle at the top it
					// is hidden. If every item fits on screen, both checks match and the second
					// one wins, so the button stays hidden.
					if (goods_gridview.getLastVisiblePosition() == (goods_gridview
							.getCount() - 1)) {
						like_goods_list_back_top.setVisibility(View.VISIBLE);
					}
					if (goods_gridview.getFirstVisiblePosition() == 0) {
						like_goods_list_back_top.setVisibility(View.GONE);
					}
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrollFlag = true;
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					scrollFlag = false;
					break;
				}
			}
		});
		goods_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
					long id) {
				// Grid positions are one ahead of goodsList indexes, so position 0 is ignored and
				// position 3 maps to goodsList.get(2). The size check keeps the index in range:
				// with two goods, position 3 is rejected.
				if (position != 0 && goodsList != null && goodsList.size() >= position) {
					//UC3010.猜你喜欢clickstream统计
					XiuTrackerAPI.clickTrack(GuessLikeGoodsListActivity.this, "dtype=guess-recommend|action=to-product|result=" + goodsList.get(position - 1).getGoodsId() + "|label=猜你喜欢", "android_click");
					SimpleGoodsVO goods = new SimpleGoodsVO();
					goods.setGoodsId(goodsList.get(position - 1).getGoodsId());
					// The detail screen is opened by an action string rather than a class, and it
					// gets a SimpleGoodsVO that carries only the goods id. goodsFrom repeats the
					// UC3010 tag used in the click track above.
					startActivity(new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra("goods",
							goods).putExtra("getGoodsBy", 2).putExtra("goodsFrom", "UC3010"));
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// all_refresh blocks a second pull refresh until loadGoodsListData clears it. It is set
		// only when the network is available.
		if (!all_refresh) {
			if (Utils.checkNetworkInfo(this)) {
				all_refresh = true;
				getGoodsListTask = new GetGuessLikeGoodsListTask(this, this, false);
				getGoodsListTask.execute();
			} else {
				// With no network, the refresh header is closed straight away, so it does not keep
				// spinning while nothing loads.
				goods_gridview.stopRefresh();
			}
		}
	}

	@Override
	public void onLoadMore() {
	}

	private void loadGoodsListData(List<GoodsInfo> data) {
		if ((listAdapter != null) && (goodsList != null)) {
			// all_refresh is checked before btn_refresh. If both are set, the pull-refresh branch
			// handles this result and btn_refresh stays set for the next one.
			if (all_refresh) {
				goodsList.clear();
				onLoad();
				all_refresh = false;
				goodsList.addAll(data);
				listAdapter.notifyDataSetChanged();
			} else if (btn_refresh) {
				goodsList.clear();
				btn_refresh = false;
				goodsList.addAll(data);
				listAdapter.notifyDataSetChanged();
			} else {
				// With neither flag set, the result is appended to what is already shown.
				goodsList.addAll(data);
				listAdapter.getCount();
				listAdapter.notifyDataSetChanged();
			}
		} else {
			// The adapter is handed this same list object, so later clear/addAll calls on
			// goodsList followed by notifyDataSetChanged update the grid without a new adapter.
			// The refresh button becomes visible only after the first data arrives.
			goodsList = new ArrayList<GoodsInfo>();
			goodsList.addAll(data);
			listAdapter = new GuessLikeGoodsListAdapter(this, goodsList);
			goods_gridview.setAdapter(listAdapter);
			refresh_btn.setVisibility(View.VISIBLE);
			refresh_btn.setBackgroundResource(R.drawable.refresh_tip);
			if (all_refresh) {
				onLoad();
				all_refresh = false;
			} else {
				goods_gridview.setRefreshTime("刚刚");
			}
		}
	}

	private void onLoad() {
		goods_gridview.stopRefresh();
		goods_gridview.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			// Any pending load is cancelled before the screen closes, so its result is not
			// delivered to a finished activity.
			if (getGoodsListTask != null && !getGoodsListTask.isCancelled()) {
				getGoodsListTask.cancel(true);
			}
			finish();
			break;
		case R.id.refresh_btn:
			// The running task is cancelled and btn_refresh is set, so the new task's result
			// replaces the list instead of being appended.
			if (!getGoodsListTask.isCancelled()) {
				getGoodsListTask.cancel(true);
			}
			btn_refresh = true;
			getGoodsListTask = new GetGuessLikeGoodsListTask(this, this, false);
			getGoodsListTask.execute();
			break;
		case R.id.like_goods_list_back_top:
			goods_gridview.smoothScrollToPosition(0); // 滚动到头部
			// The button is hidden here directly, because the scroll listener only reacts to touch
			// scrolling.
			like_goods_list_back_top.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void doTaskComplete(Object result) {
		// A null result is ignored and leaves the current list untouched; a non-null result must
		// be a List of GoodsInfo, or the cast fails.
		if (result != null) {
			@SuppressWarnings("unchecked")
			List<GoodsInfo> data = (ArrayList<GoodsInfo>) result;
			loadGoodsListData(data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page timing is opened here and closed in onPause under the same page name, so the
		// two names must stay identical.
		XiuTrackerAPI.pvTrack(this, "GuessLikeGoodsListPage");
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("GuessLikeGoodsListActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("GuessLikeGoodsListActivity");
	}

	@Override
	public void onStart() {
		super.onStart();
		// EasyTracker activityStart here pairs with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		goods_gridview = null;
		like_goods_list_back_top = null;
		goodsList = null;
		listAdapter = null;
		if (!getGoodsListTask.isCancelled()) {
			getGoodsListTask.cancel(true);
		}
		getGoodsListTask = null;
		super.onDestroy();
	}
}
