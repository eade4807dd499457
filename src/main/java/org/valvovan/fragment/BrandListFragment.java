/*
 * Shows the brand list with a side index bar and pull-to-refresh, and keeps an optional
 * followed-brands entry at position 0. loadbrandData sets up or extends the list, while
 * loadAttentionBrandData and doTaskComplete insert, replace or remove the entry at index 0.
 * Pull-to-refresh starts GetBrandAttentionListTask only for a logged-in user; that task reports
 * back through doTaskComplete, which also ends the refresh. onDestroy drops the views and data,
 * and doTaskComplete returns early once the list view is gone.
 */
package org.valvovan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.BrandAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandListInfo.BrandItemInfo;
import org.valvovan.task.GetBrandAttentionListTask;
import org.valvovan.util.XiuLog;
import org.valvovan.view.MainXListView;
import org.valvovan.view.MainXListView.IXListViewListener;
import org.valvovan.view.SideBar;

import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;

public class BrandListFragment extends Fragment implements
		ITaskCallbackListener {

	MainXListView brand_listview;
	private SideBar brandIndexBar;
	private TextView dialog;
	private BrandAdapter brandAdapter;
	private List<BrandItemInfo> brand_list;
	/**
	 * True only while index 0 of brand_list holds the followed-brands entry; every insert, replace
	 * or removal at index 0 depends on it.
	 */
	private boolean isAtnInfoAdded = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.brandmain, container, false);
		brand_listview = (MainXListView) view
				.findViewById(R.id.brand_listFragment);
		dialog = (TextView) view.findViewById(R.id.dialog);
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_list_load_footview, null);
		footerView.setVisibility(View.GONE);
        brand_listview.addFooterView(footerView);
		brandIndexBar = (SideBar) view.findViewById(R.id.sideBar);
		initBrandView();
		return view;
	}

	/*
	 * 品牌初始化
	 */
	private void initBrandView() {
		brandIndexBar.setTextView(dialog);
		// 滑动时暂停加载图片
		brand_listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, null));

		// 设置下拉刷新
		brand_listview.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				// Records that a pull started the task; doTaskComplete resets it.
				all_refresh = true;
				if (XiuApplication.getAppInstance().getIsLogin()) {
					new GetBrandAttentionListTask(getActivity(),
							BrandListFragment.this).execute();
				} else {
					// Not logged in: no task is started and the refresh is ended at once.
					brand_listview.stopRefresh();
					brand_listview.setRefreshTime("刚刚");
				}
			}

			@Override
			public void onLoadMore() {
			}
		});

	}

	@Override
	public void doTaskComplete(Object info) {
		BrandItemInfo atnInfo = (BrandItemInfo) info;
		// The fragment may be destroyed before the task returns, leaving no view to update.
		if (brand_listview == null) {
			return;
		}
		// Only a successful response changes the list, and only once the list and adapter exist.
		if (brand_list != null && brandAdapter != null
				&& atnInfo.getResponseInfo() != null && atnInfo.getResponseInfo().isResult()) {
			// Example: not yet added with 3 followed brands puts the entry in at 0; already added
			// with 0 brands removes the old entry and clears the flag; not added with 0 brands
			// changes nothing.
			if (!isAtnInfoAdded) {
				if (atnInfo.getBrandList().size() > 0) {
					brand_list.add(0, atnInfo);
					isAtnInfoAdded = true;
				}
			} else {
				if (atnInfo.getBrandList().size() > 0) {
					brand_list.remove(0);
					brand_list.add(0, atnInfo);
				} else {
					brand_list.remove(0);
					isAtnInfoAdded = false;
				}
			}
			brandAdapter.notifyDataSetChanged();
		}
		// Both branches set the refresh time label and stop the refresh.
		if (all_refresh) {
			onLoad();
			all_refresh = false;
		} else {
			brand_listview.setRefreshTime("刚刚");
		}
		brand_listview.stopRefresh();
	}

	boolean all_refresh = false;

	public void loadbrandData(List<BrandItemInfo> brandlist) {
		// A null list means reset: every row, the followed entry included, is dropped, and this
		// path needs the list and adapter to exist; bool records whether data is loaded.
		if (brandlist == null) {
			brand_list.clear();
			isAtnInfoAdded = false;
			brand_listview.invalidate();
			brandAdapter.notifyDataSetChanged();
			bool = false;
		} else {
			// Later batches are appended after any followed entry at index 0.
			if (brandAdapter != null && brand_list != null) { // 下拉加载
				brand_list.addAll(brandlist);
				brandAdapter.notifyDataSetChanged();
				bool = true;
			} else {
				brand_list = new ArrayList<BrandItemInfo>();
				brand_list.addAll(brandlist);
				brandAdapter = new BrandAdapter(getActivity(), brand_list,
						"UC0030");
				brand_listview.setAdapter(brandAdapter);
				// The index bar is linked to the list view when the adapter is first created.
				brandIndexBar.setListView(brand_listview);
				brandIndexBar.setVisibility(View.VISIBLE);
				bool = true;
			}
		}
	}

	public void loadAttentionBrandData(BrandItemInfo brandAttentionInfo) {
		// Same rule for index 0 as doTaskComplete, without checking a response.
		if (brandAdapter != null && brand_list != null) {
			if (brandAttentionInfo.getBrandList().size() > 0) {
				if (!isAtnInfoAdded) { // 添加
					brand_list.add(0, brandAttentionInfo);
				} else { // 替换
					brand_list.remove(0);
					brand_list.add(0, brandAttentionInfo);
				}
				isAtnInfoAdded = true;
			} else {// 删除关注品牌选项
				removeAttentionBrand();
			}
			brandAdapter.notifyDataSetChanged();
		} else {
			brand_list = new ArrayList<BrandItemInfo>();
			if (brandAttentionInfo.getBrandList().size() > 0) {
				if (!isAtnInfoAdded) { // 添加
					brand_list.add(0, brandAttentionInfo);
				} else { // 替换
					brand_list.remove(0);
					brand_list.add(0, brandAttentionInfo);
				}
				isAtnInfoAdded = true;
			} else {// 删除关注品牌选项
				removeAttentionBrand();
			}
			brandAdapter = new BrandAdapter(getActivity(), brand_list, "UC0030");
			brand_listview.setAdapter(brandAdapter);
			brandIndexBar.setVisibility(View.VISIBLE);
		}
	}

	public boolean bool = false;

	private void onLoad() {
		brand_listview.stopRefresh();
		brand_listview.setRefreshTime("刚刚");
	}

	public void removeAttentionBrand() {
		// Index 0 is removed only when it holds the followed entry, so plain brand rows are not
		// dropped.
		if (isAtnInfoAdded) {
			brand_list.remove(0);
			brandAdapter.notifyDataSetChanged();
		}
		isAtnInfoAdded = false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the references lets the views and data be collected even if the fragment object
		// stays around.
		dialog = null;
		brand_listview = null;
		brandIndexBar = null;
		brandAdapter = null;
		brand_list = null;
		XiuLog.v("BrandListFragment onDestroy");
	}

}
