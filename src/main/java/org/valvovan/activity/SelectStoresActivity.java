/*
 * Lists the stores of one brand, given by the brand_name and brand_id extras, and loads further
 * pages as the user scrolls to the bottom. GetSelectBrandStroeListTask fetches a page;
 * doTaskComplete hides the loading footer and passes a successful page to getDate, which appends
 * it and advances pageNum. onScrollStateChanged requests the next page when the last row is
 * visible and the server's page total exceeds pageNum, with selectstore_more_bool keeping one such
 * request in flight at a time. Tapping a store opens the goods list screen by action name, passing
 * the store's activity id, name, picture and the goodsFrom value.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.SelectStoreAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.SelectBrandStoreInfo;
import org.valvovan.info.SelectBrandStoreListInfo;
import org.valvovan.task.GetSelectBrandStroeListTask;
import org.valvovan.util.Utils;

/**
 * 按品牌查找选中品牌的跳转页面显示
 * */
public class SelectStoresActivity extends BaseActivity implements OnClickListener, OnScrollListener,
		ITaskCallbackListener {
	// 标题
	private TextView tab_brand_txt;
	private ListView selectstore_List;
	// 返回按钮
	private ImageView tab_back_img;
	private View selectstore_FootView;
	private LinearLayout selectstore_foot_layout;
	private TextView selectstore_foot_text;
	// 再加载
	private boolean selectstore_more_bool = false;
	// 页号
	private int pageNum = 0;
	// 接受值
	private String brandName;
	private int brandId;
	private Utils util = Utils.getInstance();
	// 数据集初始化
	SelectBrandStoreListInfo selectBrandStoreListInfo;

	private List<SelectBrandStoreInfo> brandList;

	private SelectStoreAdapter selectStoreAdapter;

	/**
	 * Default source tag, replaced by the goodsFrom extra when the caller supplies one and
	 * forwarded unchanged to the goods list.
	 */
	String goodsFrom = "UC0030";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_store);
		Intent intent = getIntent();
		if (intent.hasExtra("goodsFrom")) {
			goodsFrom = intent.getStringExtra("goodsFrom");
		}
		brandName = (String) intent.getSerializableExtra("brand_name");
		// The extra is unboxed to int, so the caller must supply brand_id as an Integer.
		brandId = (Integer) intent.getSerializableExtra("brand_id");
		initView();
		new GetSelectBrandStroeListTask(this, this, false).execute(brandId + "", (pageNum + 1) + "");
	}

	/**
	 * 初始化
	 */
	private void initView() {
		tab_brand_txt = (TextView) findViewById(R.id.tab_title_txt);
		tab_brand_txt.setText(brandName);
		selectstore_List = (ListView) findViewById(R.id.selectstore_listview);
		tab_back_img = (ImageView) findViewById(R.id.tab_back_img);
		tab_back_img.setOnClickListener(this);
		selectstore_List.setOnScrollListener(this);
		selectstore_List.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// 点击item具体内容执行区，点击出传递相关参数跳转到商品列表显示
				if (position < brandList.size())
					startActivity(new Intent("com.valvovan.app.moduleshoppingguide.goodsList.ui.GoodsListActivity")
							.putExtra("activity_id",
									brandList.get(position).getActivityId())
							.putExtra("activity_name", brandList.get(position)
									.getName())
							.putExtra("activity_img", brandList.get(position)
									.getMobilePic()).putExtra("goodsFrom", goodsFrom));

			}
		});
		// The footer is inflated once and added hidden; onScrollStateChanged shows either its
		// loading layout or its text row.
		selectstore_FootView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		selectstore_foot_layout = (LinearLayout) selectstore_FootView.findViewById(R.id.footview_linearlayout);
		selectstore_foot_text = (TextView) selectstore_FootView.findViewById(R.id.footview_text);
		selectstore_FootView.setVisibility(View.GONE);
		selectstore_List.addFooterView(selectstore_FootView);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tab_back_img: {
			this.finish();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 填充数据
	 * 
	 */
	private void getDate(List<SelectBrandStoreInfo> list) {
		// A null or empty page changes nothing, so pageNum only advances when rows actually
		// arrive; after pages 1 and 2 it is 2, and the next request asks for 3.
		if (list != null && list.size() > 0) {
			if (null == selectStoreAdapter) {
				brandList = new ArrayList<SelectBrandStoreInfo>();
				brandList.addAll(list);
				selectStoreAdapter = new SelectStoreAdapter(this, brandList);
				selectstore_List.setAdapter(selectStoreAdapter);
			} else {
				brandList.addAll(list);
				selectStoreAdapter.notifyDataSetChanged();
			}
			pageNum++;
		}
	}

	@Override
	public void doTaskComplete(Object result) {
		// The loading flag is cleared whenever a request completes, and the loading
		// footer is hidden at the same time.
		if (selectstore_more_bool) {
			selectstore_foot_layout.setVisibility(View.GONE);
			selectstore_FootView.setVisibility(View.GONE);
			selectstore_more_bool = false;
		}
		if (result != null && result instanceof SelectBrandStoreListInfo) {
			selectBrandStoreListInfo = (SelectBrandStoreListInfo) result;
			if (selectBrandStoreListInfo.isResult()) {
				getDate(selectBrandStoreListInfo.getSelectBrandStoreList());
			} else {
				Toast.makeText(this, selectBrandStoreListInfo.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The try also covers scrolling before any page has arrived, while
		// selectBrandStoreListInfo is still null.
		try {
			// Example: with 3 pages in total and pageNum 2, reaching the last row starts the
			// request for page 3; once pageNum reaches 3 the else branch shows the footer text
			// instead.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)
					&& selectBrandStoreListInfo.getPageTotal() > pageNum) {
				// Offline, or while a page is already loading, the scroll is ignored.
				if (Utils.checkNetworkInfo(this) && !selectstore_more_bool) {
					selectstore_more_bool = true;
					selectstore_FootView.setVisibility(View.VISIBLE);
					selectstore_foot_layout.setVisibility(View.VISIBLE);
					selectstore_foot_text.setVisibility(View.GONE);
					new GetSelectBrandStroeListTask(this, this, false).execute(brandId + "", (pageNum + 1) + "");
				}
			} else {
				// Reached whenever the last row is not visible or no pages remain: the footer
				// shows its text and hides the loading layout.
				selectstore_FootView.setVisibility(View.VISIBLE);
				selectstore_foot_text.setVisibility(View.VISIBLE);
				selectstore_foot_layout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	};

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SelectStorActivity");
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("SelectStorActivity");
	}

	@Override
	protected void onDestroy() {
		// Views, data and adapter references are dropped before the base class teardown.
		tab_brand_txt = null;
		selectstore_List = null;
		tab_back_img = null;
		selectstore_FootView = null;
		selectstore_foot_layout = null;
		selectstore_foot_text = null;
		selectBrandStoreListInfo = null;
		brandList = null;
		selectStoreAdapter = null;
		brandName = null;
		super.onDestroy();
	}

}
