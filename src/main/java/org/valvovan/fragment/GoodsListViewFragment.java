/*
 * Shows the goods as a paged ListView, opening DetailActivity for a tapped item and asking an
 * OnGoodsListScrollListener for the next page when the user reaches the footer. loadListData
 * appends each page the caller fetches and advances pageNum. onScrollStateChanged compares pageNum
 * with pageTotal, then either requests that page or shows the end-of-list text. The load_more flag
 * links the two: it is set when a page is asked for and cleared when data arrives, so only one
 * request is pending at a time. clearData resets paging for a fresh list.
 */
package org.valvovan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;
import org.valvovan.activity.DetailActivity;
import org.valvovan.adapter.GoodsListAdapter;
import org.valvovan.adapter.GoodsListAdapter.ViewHolder;
import org.valvovan.i.OnGoodsListScrollListener;
import org.valvovan.info.GoodsInfo;
import org.valvovan.util.ImgUtil;

/**
 * 描述 ：商品列表
 */
public class GoodsListViewFragment extends Fragment implements OnScrollListener {
	private GoodsListAdapter adapter;
	private ListView listview;
	/**
	 * Next page to request. It starts at 1 and grows by one on every loadListData call.
	 */
	private int pageNum = 1;
	/**
	 * Supplied by the caller through setPageTotal; requests stop once pageNum exceeds it.
	 */
	private int pageTotal;
	private View footerView;
	private LinearLayout foot_progress;
	private TextView foot_textview;
	/**
	 * True while a next-page request is outstanding.
	 */
	private boolean load_more = false;
	
	/**
	 * Passed to DetailActivity as the "goodsFrom" extra; setGoodsFrom replaces this default.
	 */
	String goodsFrom = "UC0000";
	List<GoodsInfo> goods_list;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/** 滚动加载更多监听器 */
	private OnGoodsListScrollListener loadMoreListener;
	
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
		if(listview != null){
			listview.setSelection(0);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.goodslist_lv_frag, container, false);
		 listview = (ListView)view.findViewById(R.id.goodslist_listview);
		 
		 // The footer is added after all goods rows, so its adapter position equals
		 // goods_list.size(). It starts hidden.
		 footerView = LayoutInflater.from(getActivity()).inflate(R.layout.search_result_list_foot, null);
		foot_progress = (LinearLayout) footerView.findViewById(R.id.searchresult_foot_progress);
		foot_textview = (TextView) footerView.findViewById(R.id.searchresult_foot_text);
		footerView.setVisibility(View.GONE);
		listview.addFooterView(footerView);
		
		//图片延迟加载
		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
		
		// Positions at or past goods_list.size() belong to the footer, so tapping the footer opens
		// nothing.
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//点击跳转到详情
				if(position < goods_list.size())
				startActivity(new Intent(getActivity(), DetailActivity.class)
				.putExtra("goods", (Serializable) goods_list.get(position))
				.putExtra("goodsFrom", goodsFrom));
			}
		});
		
		addRecycleHideHolderView();
		return view;
	}
		
	public void loadListData(List<GoodsInfo> list){
		if(list != null && list.size() > 0){
			// The first non-empty page copies the rows into a new list and builds the adapter on
			// it. Later pages append to that same list and refresh.
			if(adapter == null || goods_list == null){
				goods_list = new ArrayList<GoodsInfo>();
				goods_list.addAll(list);
				adapter = new GoodsListAdapter(getActivity(), goods_list, 1);
				listview.setAdapter(adapter);
			}else{
				goods_list.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}else{
			if(adapter != null)
				adapter.notifyDataSetChanged();
		}
		// pageNum grows even for an empty page, so if page 3 comes back empty the next request is
		// still for page 4.
		pageNum ++;
		if(load_more){
			load_more = false;
			footerView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		  
		if(loadMoreListener != null){
			// Reports true once the first visible row is index 3 or beyond, and false while row 0,
			// 1 or 2 is at the top. It is sent on every scroll callback.
			if(firstVisibleItem > 2){
				loadMoreListener.onScrollList(true);
			}else{
				loadMoreListener.onScrollList(false);
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(final AbsListView view, int scrollState) {
			// 显示出listview最后一个item时才加载下一页
			if(view.getLastVisiblePosition() == goods_list.size()){
				// Reached only when the footer is the last visible position. With pageTotal 3, the
				// first load makes pageNum 2, so page 2 is requested. After two more loads pageNum
				// is 4, and the footer shows the end text instead.
				if (pageTotal >= pageNum) {
					// load_more blocks a second request while the first is pending. The progress
					// row replaces the text.
					if(loadMoreListener != null && !load_more){
						footerView.setVisibility(View.VISIBLE);
						foot_progress.setVisibility(View.VISIBLE);
						foot_textview.setVisibility(View.GONE);
						load_more = true;
						loadMoreListener.onLoadmore(pageNum);
					}
				}else{
					footerView.setVisibility(View.VISIBLE);
					foot_textview.setVisibility(View.VISIBLE);
					foot_progress.setVisibility(View.GONE);
				}
			}
	}
	
	public void clearData(){
		listBackTop();
		// Sets paging back to page 1 and empties the shared list in place, so the existing adapter
		// shows nothing after notifyDataSetChanged.
		pageNum = 1;
		clearCacheBitmap();
		if(goods_list != null)
			goods_list.clear();
		if(adapter != null)
			adapter.notifyDataSetChanged();
		footerView.setVisibility(View.GONE);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/** 添加图片回收监听，回收不可见图片 */
	private void addRecycleHideHolderView() {
		listview.setRecyclerListener(new RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				// Adapter rows carry a GoodsListAdapter.ViewHolder as their tag. A scrapped row's
				// image view is handed to ImgUtil.gcImageView.
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				if (viewHolder != null) {
					ImgUtil.gcImageView(viewHolder.goods_list_item_img);
				}
			}
		});
	}

	/** 清除视图中的图片 */
	private void clearCacheBitmap() {
		if (null != listview && null != adapter && null != listview) {
			// getChildAt covers only the rows on screen, so indices beyond the visible children
			// return null and are skipped.
			for (int i = 0; i < adapter.getCount(); i++) {
				View view = listview.getChildAt(i);
				if (null != view) {
					ViewHolder viewHolder = (ViewHolder) view.getTag();
					if (null != viewHolder) {
						viewHolder.goods_list_item_img.setImageDrawable(null);
						ImgUtil.gcImageView(viewHolder.goods_list_item_img);
					}
				}
			}
		}
	}
	
}
