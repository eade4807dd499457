/*
 * Shows brand goods in a grid and opens a detail screen when one is tapped. loadListData builds
 * the backing list and adapter from the first non-empty batch, then appends later batches to that
 * same list. clearData blanks the attached images and empties the list but keeps the adapter. The
 * goodsFrom value is sent along with the tapped goods id. onCreateView must run before
 * loadListData, because the grid it creates is where the adapter is set.
 */
package org.valvovan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvovan.app.R;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.BrandGoodsListAdapter;
import org.valvovan.adapter.BrandGoodsListAdapter.ViewHolder;
import org.valvovan.info.BrandGoodsInfo;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.commLib.widget.NewGridview;

public class BrandGoodsGridViewFragment extends Fragment {

	/**
	 * Shared with the adapter, which reads it on each redraw; null until the first non-empty batch
	 * arrives.
	 */
	List<BrandGoodsInfo> goods_list;
	private boolean load_more = false;

	private NewGridview gridview;
	private BrandGoodsListAdapter adapter;
	/**
	 * Source code sent with each tapped item; setGoodsFrom replaces the default.
	 */
	String goodsFrom = "UC0000";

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
		View view = inflater.inflate(R.layout.brand_goods_grid_fragment, container,
				false);
		gridview = (NewGridview) view
				.findViewById(R.id.brand_goods_gridFragment);
		// Image loading pauses while the grid is dragged or flung.
		gridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, null));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps at or past the end of the data are ignored.
				if (position < goods_list.size()) {
					SimpleGoodsVO goodsInfo = new SimpleGoodsVO();
					goodsInfo.setGoodsId(goods_list.get(position).getId());
					// The detail screen is started by action string, with the goods id wrapped in
					// a SimpleGoodsVO, the source code and a fixed lookup mode of 2.
					Intent intent = new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity");
					intent.putExtra("goods", goodsInfo);
					intent.putExtra("goodsFrom", goodsFrom);
					intent.putExtra("getGoodsBy",2);
					startActivity(intent);
				}
			}
		});

		return view;
	}

	public void loadListData(List<BrandGoodsInfo> goodslist) {
		// 品牌商品信息
		if (goodslist != null && goodslist.size() > 0) {
			// Both set means a page was loaded before, so the batch is appended; otherwise a new
			// list and adapter are made with mode 0. A null or empty batch changes nothing.
			if (adapter != null && goods_list != null) { // 下拉加载
				goods_list.addAll(goodslist);
				adapter.notifyDataSetChanged();
			} else {
				goods_list = new ArrayList<BrandGoodsInfo>();
				goods_list.addAll(goodslist);
				adapter = new BrandGoodsListAdapter(getActivity(), goods_list,
						0);
				gridview.setAdapter(adapter);
			}
		}
		if (load_more) {
			load_more = false;
		}
	}

	public void clearData() {
		// Images are released before the list is cleared, while the attached rows still carry
		// their holders.
		clearCacheBitmap();
		if (goods_list != null)
			goods_list.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns the image of the i-th child currently attached to the grid, or null when there is no
	 * such child or its tag holds no holder.
	 */
	ImageView getCurItemImageView(int i) {
		ImageView goods_image = null;
		if (gridview != null && adapter != null) {
			/** 获得每一个item view */
			View item = gridview.getChildAt(i);

			if (item != null) {
				/** Object对象只需要强制转化为对应的Holder类型成员即可 */
				ViewHolder holder = (ViewHolder) item.getTag();
				if (holder != null) {
					goods_image = holder.goods_list_item_img;
				}
			}

		}
		return goods_image;
	}

	/**
	 * 清空缓存图片
	 */
	private void clearCacheBitmap() {
		if (gridview != null && adapter != null) {
			// Loops over every adapter item, but only indexes with an attached child give a view;
			// the rest return null and are skipped.
			for (int i = 0; i < adapter.getCount(); i++) {
				if (getCurItemImageView(i) != null) {
					getCurItemImageView(i).setImageDrawable(null);
				}
			}
		}
	}
}
