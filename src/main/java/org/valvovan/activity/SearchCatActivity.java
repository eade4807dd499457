/*
 * Two-pane category browser for search: the left ListView shows first-level categories and the
 * right one shows the second-level categories of the selected first-level entry.
 * GetSearchCat1ListTask fetches the left list; its result builds the left adapter and immediately
 * requests the second level for entry 0. Each later tap on another left entry requests that
 * entry's second level through GetSearchCat2ListTask. All task results come back through
 * doTaskComplete, which dispatches on the result type. Without a network connection the content
 * layout is swapped for a retry layout whose button repeats the startup requests.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.SearchCat2Adapter;
import org.valvovan.adapter.SearchFirstCatListAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandListInfo;
import org.valvovan.info.SearchCatSecondListInfo;
import org.valvovan.info.SearchCatSecondListInfo.SearchCatSecondInfo;
import org.valvovan.info.SearchFirstCatListInfo;
import org.valvovan.task.GetSearchCat1ListTask;
import org.valvovan.task.GetSearchCat2ListTask;
import org.valvovan.task.GetTopicListTask;
import org.valvovan.util.DBHelper;
import org.valvovan.util.Utils;

/*
 * 搜索分类
 */
public class SearchCatActivity extends BaseActivity implements OnClickListener, ITaskCallbackListener {

	// 分类ListView
	private ListView search_cat1_listview;
	ListView search_cat2_listview;

	// 第一个listView的适配器
	SearchFirstCatListAdapter firstCatAdapter;

	// 第二个listView的适配器
	private SearchCat2Adapter secondCatAdapter;

	// 装显示数据的LIST
	private List<SearchCatSecondInfo> catList;

	private Utils util;
	// 数据实例类
	SearchFirstCatListInfo searchFirstCatListInfo;
	private SearchCatSecondListInfo searchCatSecondListInfo;

	// 判断是否有网络连接
	private LinearLayout search_cat_layout, xiu_not_network_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_cat);
		util = Utils.getInstance();
		initView();
		// With a network the first-level list is requested, and the topic list is fetched only
		// when topic_table in the local database has no rows. The cursor and helper are closed
		// right after the count check.
		if (Utils.checkNetworkInfo(this)) {
			new GetSearchCat1ListTask(this, this).execute();
			// 主题表为空时获取主题列表
			DBHelper dbHelper = new DBHelper(this);
			Cursor topiclidCur = dbHelper.query("topic_table", 0);
			if (topiclidCur.getCount() <= 0) {
				new GetTopicListTask(this).execute();
			}
			topiclidCur.close();
			dbHelper.close();
		} else {
			// Offline start: the content is hidden and the retry layout shown; doTaskComplete
			// swaps them back when a first-level result arrives.
			search_cat_layout.setVisibility(View.GONE);
			xiu_not_network_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化
	 */
	private void initView() {
		search_cat_layout = (LinearLayout) findViewById(R.id.search_cat_layout);
		xiu_not_network_layout = (LinearLayout) findViewById(R.id.xiu_not_network_layout);
		Button xiu_not_network_btn = (Button) findViewById(R.id.xiu_not_network_btn);
		Button xiu_not_network_btn_set = (Button) findViewById(R.id.xiu_not_network_btn_set);
		xiu_not_network_btn.setOnClickListener(this);
		xiu_not_network_btn_set.setOnClickListener(this);

		TextView tabTxt = (TextView) findViewById(R.id.tab_title_txt);
		tabTxt.setText("搜索");
		ImageView motify_pwd_back_img = (ImageView) findViewById(R.id.tab_back_img);
		motify_pwd_back_img.setOnClickListener(this);

		LinearLayout search_layout = (LinearLayout) findViewById(R.id.search_layout);
		search_layout.setOnClickListener(this);

		search_cat1_listview = (ListView) findViewById(R.id.search_cat1_listview);
		search_cat1_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// The reset happens before the same-item check, so re-tapping the selected entry
				// still scrolls the right list to its top without a new request.
				if (search_cat2_listview != null)
					// 当大类点选切换时，二级列表回滑到最顶端。
					search_cat2_listview.setSelection(0);
				if (firstCatAdapter.getSelect() == position)
					return;
				firstCatAdapter.setSelect(position);
				firstCatAdapter.notifyDataSetChanged();
				// The position in the left list indexes searchFirstCatListInfo's list directly,
				// and that item's id selects the second-level categories to fetch.
				new GetSearchCat2ListTask(SearchCatActivity.this, SearchCatActivity.this)
						.execute(searchFirstCatListInfo.getList().get(position).getId());
			}
		});

		search_cat2_listview = (ListView) findViewById(R.id.search_cat2_listview);
		search_cat2_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_back_img:
			SearchCatActivity.this.finish();
			break;
		case R.id.search_layout:
			startActivity(new Intent(SearchCatActivity.this, SearchActivity.class));
			break;
		// Retry repeats the startup requests; if the network is still missing nothing happens and
		// the retry layout stays.
		case R.id.xiu_not_network_btn:
			if (Utils.checkNetworkInfo(this)) {
				new GetSearchCat1ListTask(this, this).execute();
				// 主题表为空时获取主题列表
				DBHelper dbHelper = new DBHelper(this);
				Cursor topiclidCur = dbHelper.query("topic_table", 0);
				if (topiclidCur.getCount() <= 0) {
					new GetTopicListTask(this).execute();
				}
				topiclidCur.close();
				dbHelper.close();
			}
			break;
		case R.id.xiu_not_network_btn_set:
			startActivity(new Intent(Settings.ACTION_SETTINGS));
			break;
		default:
			break;
		}
	}

	/**
	 * 装载第一个列表的数据
	 * 
	 */
	private void loadFirstCatData() {
		// The firstCatAdapter == null check makes the left list build only once, so a second
		// first-level result is ignored here.
		if (search_cat1_listview != null && firstCatAdapter == null && searchFirstCatListInfo != null
				&& searchFirstCatListInfo.getList() != null) {
			firstCatAdapter = new SearchFirstCatListAdapter(this, searchFirstCatListInfo.getList());
			search_cat1_listview.setAdapter(firstCatAdapter);
			// Loads the second level of the first entry so the right pane is filled without a tap;
			// an empty first-level list leaves it blank.
			if (searchFirstCatListInfo.getList().size() > 0) {
				new GetSearchCat2ListTask(this, this).execute(searchFirstCatListInfo.getList().get(0).getId());
			}
		}
	}

	/**
	 * 装载第二个列表的数据
	 * 
	 */
	private void loadSecondCatData() {
		// The first result creates the adapter around a new catList; later results clear and
		// refill catList in place and then notify the adapter.
		if (null == secondCatAdapter) {
			if (searchCatSecondListInfo != null && searchCatSecondListInfo.getList() != null) {
				catList = new ArrayList<SearchCatSecondInfo>();
				catList.addAll(searchCatSecondListInfo.getList());
				secondCatAdapter = new SearchCat2Adapter(this, catList);
				search_cat2_listview.setAdapter(secondCatAdapter);
			}
		} else {
			if (catList != null) {
				catList.clear();
				catList.addAll(searchCatSecondListInfo.getList());
			} else {
				catList = new ArrayList<SearchCatSecondListInfo.SearchCatSecondInfo>();
				catList.addAll(searchCatSecondListInfo.getList());
			}
			secondCatAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void doTaskComplete(Object result) {
		if (result != null) {
			if (result instanceof SearchFirstCatListInfo) {
				// A first-level result means the request got through, so a retry layout left over
				// from an offline start is replaced by the content layout.
				if (search_cat_layout.getVisibility() == View.GONE) {
					search_cat_layout.setVisibility(View.VISIBLE);
					xiu_not_network_layout.setVisibility(View.GONE);
				}
				searchFirstCatListInfo = (SearchFirstCatListInfo) result;
				if (searchFirstCatListInfo.isResult()) {
					loadFirstCatData();
				} else {
					Toast.makeText(this, searchFirstCatListInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			} else if (result instanceof SearchCatSecondListInfo) {
				searchCatSecondListInfo = (SearchCatSecondListInfo) result;
				if (searchCatSecondListInfo.isResult()) {
					loadSecondCatData();
				} else {
					Toast.makeText(this, searchCatSecondListInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			} else if (result instanceof BrandListInfo) {
				BrandListInfo brandListInfo = (BrandListInfo) result;
				if (!brandListInfo.getResponse().isResult()) {
					Toast.makeText(this, brandListInfo.getResponse().getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// References are dropped so that a late task callback finds null fields; loadFirstCatData
		// then skips its work because search_cat1_listview is null.
		search_cat1_listview = null;
		firstCatAdapter = null;
		searchFirstCatListInfo = null;
		searchCatSecondListInfo = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session and page tracking are paired: started in onResume and ended in onPause
		// under the same page name.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SearchCatActivity");
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("SearchCatActivity");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Google Analytics activity tracking runs from onStart to onStop.
		EasyTracker.getInstance(this).activityStart(this);
	};

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
