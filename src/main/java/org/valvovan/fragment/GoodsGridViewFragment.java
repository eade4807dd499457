/*
 * Shows a pull-to-refresh grid of goods whose pages come from an outside caller. A pull-up asks
 * the registered OnGoodsListScrollListener for page pageNum, and the caller returns results
 * through loadListData, which appends them, advances pageNum and clears the load_more guard.
 * Scrolling reports to the same listener whether the first visible item is past
 * SHOULD_SHOW_TOP_SIZE, and a tap opens DetailActivity with the goods item and goodsFrom.
 * clearData resets paging and empties the list in place; both it and the recycler hook release
 * item images.
 */
package org.valvovan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvovan.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.valvovan.activity.DetailActivity;
import org.valvovan.adapter.GoodsListAdapter;
import org.valvovan.i.OnGoodsListScrollListener;
import org.valvovan.info.GoodsInfo;
import org.valvovan.util.ImgUtil;

public class GoodsGridViewFragment extends Fragment {
	private static final String TAG = GoodsGridViewFragment.class.getSimpleName();
	
	PullToRefreshGridView gridview;
	List<GoodsInfo> goods_list;
	private GoodsListAdapter adapter;
	String goodsFrom = "UC0000";
	/**
	 * This is the next page to request. It starts at 1 and grows by one on every loadListData
	 * call, even one with no data.
	 */
	int pageNum = 1;
	/**
	 * Stays 0 until setPageTotal is called, and 0 >= 1 is false, so until then a pull-up only ends
	 * the refresh.
	 */
	int pageTotal;
	/**
	 * True while a page request is pending, so further pull-ups neither request again nor end the
	 * refresh early.
	 */
	boolean load_more = false;
	OnGoodsListScrollListener loadMoreListener;
	private final int SHOULD_SHOW_TOP_SIZE = 6;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	public void setOnGoodsListLoadMoreListener(OnGoodsListScrollListener loadMoreListener){
		this.loadMoreListener = loadMoreListener;
	}
	
	public void setGoodsFrom(String goodsFrom){
		this.goodsFrom = goodsFrom;
	}
	
	public void setPageTotal(int pageTotal){
		this.pageTotal = pageTotal;
	}
	
	public void listBackTop(){
		if(null != gridview){
			gridview.getRefreshableView().setSelection(0);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragment_hot_sale_goods_gridview = inflater.inflate(R.layout.fragment_index_goods_gridview, container, false);
		gridview = (PullToRefreshGridView) fragment_hot_sale_goods_gridview.findViewById(R.id.gridview);
		// Pauses the image loader during touch scrolling and flinging, and forwards scroll events
		// to onShowTipScrollListener.
		gridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, onShowTipScrollListener));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions past the end of goods_list are ignored.
				if(position < goods_list.size()){
					startActivity(new Intent(getActivity(), DetailActivity.class)
					.putExtra("goods", (Serializable)goods_list.get(position))
					.putExtra("goodsFrom", goodsFrom));
				}
			}
		});
		addRecycleHideHolderView();
		gridview.setOnRefreshListener(refreshListener);
		return fragment_hot_sale_goods_gridview;
	}

	/**
	 * Ends the pull indicator first. A non-empty batch is appended to the shared list, or on the
	 * first batch a new list and adapter are created; an empty or null batch only refreshes the
	 * adapter.
	 */
	public void loadListData(List<GoodsInfo> data_list) {
		gridview.onRefreshComplete();
		if(data_list != null && data_list.size() > 0){
			if(adapter != null && goods_list != null){
				goods_list.addAll(data_list);
				adapter.notifyDataSetChanged();
			}else{
				goods_list = new ArrayList<GoodsInfo>();
				goods_list.addAll(data_list);
				adapter = new GoodsListAdapter(getActivity(), goods_list, 0);
				gridview.setAdapter(adapter);
			}
		}else{
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
		pageNum++;
		if(load_more){
			load_more = false;
		}
	}

	private PullToRefreshBase.OnRefreshListener2<GridView> refreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>(){
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			// For example, with pageTotal 3 after page 1 was loaded: pageNum 2 requests page 2,
			// then 3, then pageNum 4 fails 3 >= 4 and the indicator just completes.
			if(pageTotal >= pageNum && !load_more){
				if(loadMoreListener != null){
					load_more = true;
					loadMoreListener.onLoadmore(pageNum);
				}
			}else if(!load_more){
				gridview.onRefreshComplete();
			}
		}
	};
	
	AbsListView.OnScrollListener onShowTipScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if(loadMoreListener != null){
				// Runs on every scroll callback, so the listener gets true whenever the first
				// visible position is 7 or more.
				if(firstVisibleItem > SHOULD_SHOW_TOP_SIZE){
					loadMoreListener.onScrollList(true);
				}else{
					loadMoreListener.onScrollList(false);
				}
			}
			
		}
	};

	public void clearData() {
		listBackTop();
		// pageTotal and load_more are left as they are. The list is cleared in place because the
		// adapter holds that same list.
		pageNum = 1;
		clearCacheBitmap();
		if(goods_list != null){
			goods_list.clear();
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * 当convertView被移出屏幕时解除辅助View与bitmap的关联，gc掉viewholder
	 */
	private void addRecycleHideHolderView() {
		if (gridview != null) {
			// When a row view goes to the scrap heap, the image in its ViewHolder tag is released
			// through ImgUtil.gcImageView.
			gridview.getRefreshableView().setRecyclerListener(new AbsListView.RecyclerListener() {
						@Override
						public void onMovedToScrapHeap(View view) {
							GoodsListAdapter.ViewHolder vh = (GoodsListAdapter.ViewHolder) view.getTag();
							if (null != vh) {
								ImgUtil.gcImageView(vh.goods_list_item_img);
							}
						}
					});
		}
	}
	
	private void clearCacheBitmap(){
		if(null != gridview && adapter != null){
			GridView lv = gridview.getRefreshableView();
			if(lv != null){
				// getChildAt indexes only attached child views. For example, with 40 items and 8
				// children, indices 8 to 39 return null and are skipped.
				for (int i = 0; i < adapter.getCount(); i++) {
					View v = lv.getChildAt(i);
					if(null != v){
						GoodsListAdapter.ViewHolder holder = (GoodsListAdapter.ViewHolder) v.getTag();
						if(holder != null){
							holder.goods_list_item_img.setImageDrawable(null);
							ImgUtil.gcImageView(holder.goods_list_item_img);
						}
					}
				}
			}
		}
	}
}
