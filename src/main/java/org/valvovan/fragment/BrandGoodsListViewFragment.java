/*
 * Shows brand goods in a list with a hidden loading footer and opens the detail screen for a
 * tapped item. loadListData creates the list and adapter from the first non-empty batch and
 * appends later ones; clearData empties the list and hides the footer. A recycler listener clears
 * the image of each row moved to the scrap heap, and a logging scroll listener is wrapped by the
 * image loader's pause listener. onCreateView must run first, since the other methods use the
 * footer and list view it creates.
 */
package org.valvovan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvovan.app.R;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.activity.DetailActivity;
import org.valvovan.adapter.BrandGoodsListAdapter;
import org.valvovan.adapter.BrandGoodsListAdapter.ViewHolder;
import org.valvovan.info.BrandGoodsInfo;
import org.valvovan.info.GoodsInfo;
import com.valvovan.commLib.widget.FlowListView;

public class BrandGoodsListViewFragment extends Fragment {

	List<BrandGoodsInfo> goods_list;
	private boolean load_more = false;
	/**
	 * Loading footer; this class only ever sets it to GONE.
	 */
	private View footerView;

	private FlowListView listview;
	private BrandGoodsListAdapter adapter;
	String goodsFrom = "UC0000";
	static final String TAG = BrandGoodsListViewFragment.class.getSimpleName();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void setGoodsFrom(String goodsFrom) {
		this.goodsFrom = goodsFrom;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.brand_goods_list_fragment, container,
				false);
		listview = (FlowListView) view
				.findViewById(R.id.brand_goods_listFragment);
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_list_load_footview, null);
		footerView.setVisibility(View.GONE);
		// The footer is added before setAdapter, which older ListView versions require.
		listview.addFooterView(footerView);
		// 当不滚动时
		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true, onPageindexListener));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions at or beyond the data size, such as the footer row, are ignored; with
				// 10 items the footer is position 10.
				if (position < goods_list.size()) {
					GoodsInfo goodsInfo = new GoodsInfo();
					goodsInfo.setGoodsId(goods_list.get(position).getId());
					// Unlike the grid fragment, this starts DetailActivity by class, passing a
					// GoodsInfo that holds the id.
					Intent intent = new Intent(getActivity(),
							DetailActivity.class);
					intent.putExtra("goods", goodsInfo);
					intent.putExtra("goodsFrom", goodsFrom);
					intent.putExtra("getGoodsBy", 2);
					startActivity(intent);
				}
			}
		});

		addRecycleHideHolderView();
		return view;
	}

	public void loadListData(List<BrandGoodsInfo> goodslist) {
		// 品牌商品信息
		if (goodslist != null && goodslist.size() > 0) {
			// Both set means an earlier page exists, so the batch is appended; otherwise a new
			// list and adapter are made with mode 1. A null or empty batch changes nothing.
			if (adapter != null && goods_list != null) { // 下拉加载
				goods_list.addAll(goodslist);
				adapter.notifyDataSetChanged();
			} else {
				goods_list = new ArrayList<BrandGoodsInfo>();
				goods_list.addAll(goodslist);
				adapter = new BrandGoodsListAdapter(getActivity(), goods_list,
						1);
				listview.setAdapter(adapter);
			}
		}
		// When a load-more was pending, the flag is reset and the footer hidden again.
		if (load_more) {
			load_more = false;
			footerView.setVisibility(View.GONE);
		}
	}

	public void clearData() {
		if (goods_list != null)
			goods_list.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		// Hides the footer even when there was no data, so it needs the footer made in
		// onCreateView.
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Clearing the image when a row goes to the scrap heap keeps a reused row from showing the
	 * previous item's picture until its new image loads.
	 */
	private void addRecycleHideHolderView() {
		listview.setRecyclerListener(new AbsListView.RecyclerListener() {

			@Override
			public void onMovedToScrapHeap(View view) {
				// Rows whose tag is null are skipped.
				ViewHolder holder = (ViewHolder) view.getTag();
				if (holder != null) {
					holder.goods_list_item_img.setImageDrawable(null);
				}
			}
		});
	}

	/**
	 * Only logs; the pause listener forwards its scroll callbacks here.
	 */
	AbsListView.OnScrollListener onPageindexListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView arg0, int scrollState) {

			String scrollS = "";
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				scrollS = "SCROLL_STATE_IDLE";
				break;
			// Touch scrolling shares its label with any unknown state through the default case.
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			default:
				scrollS = "SCROLL_STATE_TOUCH_SCROLL";
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				scrollS = "SCROLL_STATE_FLING";
				break;
			}

			Log.d(TAG, "scrollState" + scrollS);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			Log.d(TAG, "firstVisibleItem" + firstVisibleItem
					+ "visibleItemCount" + visibleItemCount + "totalItemCount"
					+ totalItemCount);
		}
	};

}
