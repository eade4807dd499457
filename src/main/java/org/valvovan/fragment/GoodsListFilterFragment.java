/*
 * Shows the filters the user has picked as a row of removable chips above the goods list, and
 * reports removals to an OnGoodsListFilterListener. Callers add FilterInfo entries with
 * addFilterItem, then call updateView to rebuild the chips from filterList. The layouts are looked
 * up in onCreateView, so that must run first. Tapping a chip or the clear button changes
 * filterList and the chips together, so the two stay in step, and hides the whole bar once nothing
 * is left.
 */
package org.valvovan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;
import org.valvovan.i.OnGoodsListFilterListener;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterInfo;
import org.valvovan.util.XiuLog;

/**
 * 描述 ：选择的筛选条件，顶部展示view
 */
public class GoodsListFilterFragment extends Fragment{
	LinearLayout goods_list_filter_layout;
	LinearLayout goods_list_filter_item_layout;
	private Button goods_list_clear_btn;
	/**
	 * Selected filters in display order. addFilterItem creates the list lazily, so it stays null
	 * until the first filter is added.
	 */
	List<FilterInfo> filterList;
	
	public GoodsListFilterFragment(){
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.goodslist_filter_frag, container, false);
		goods_list_filter_layout = (LinearLayout) view.findViewById(R.id.goods_list_filter_layout);
		goods_list_filter_item_layout = (LinearLayout) view.findViewById(R.id.goods_list_filter_item_layout);
		goods_list_clear_btn = (Button) view.findViewById(R.id.goods_list_clear_btn);
		// The clear button empties both the list and the chips. It then sends type 0 with a null
		// id and level -2 to the listener.
		goods_list_clear_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(filterList != null)
					filterList.clear();
				goods_list_filter_item_layout.removeAllViews();
				goods_list_filter_layout.setVisibility(View.GONE);
				if(filterListener != null){
					filterListener.onFilterExcute(0, null, -2);
				}
			}
		});
		return view;
	}

	public void updateView(){
		// Every call rebuilds the chips from scratch, so calling it twice after one addFilterItem
		// still shows that entry once.
		goods_list_filter_item_layout.removeAllViews();
		
		if(filterList != null && filterList.size() > 0){
			
			goods_list_filter_layout.setVisibility(View.VISIBLE);
			for(int i = 0;i < filterList.size();i ++){
				final FilterInfo info = filterList.get(i);
				// Each chip is a horizontal LinearLayout holding the filter name and a delete
				// icon. The whole chip takes the tap, not only the icon.
				final LinearLayout layout = new LinearLayout(getActivity());
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setBackgroundResource(R.drawable.bg_goodslist_filter_item);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
				// LayoutParams margins are in pixels, while setTextSize(16) below is in scaled
				// pixels.
				layoutParams.leftMargin = 10;
				
				TextView textView = new TextView(getActivity());
				// A '|' in the name is shown as a comma, so "Red|Blue" reads "Red,Blue".
				textView.setText(info.name.replace('|', ','));
				textView.setTextSize(16);
				LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				
				ImageView imageView = new ImageView(getActivity());
				layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(filterListener != null){
							// A type 0 chip clears every filter and passes its own level. Any
							// other type removes only this chip and passes level -1. With no
							// listener set, the tap changes nothing.
							if(info.type == 0){
								filterList.clear();
								goods_list_filter_item_layout.removeAllViews();
								goods_list_filter_layout.setVisibility(View.GONE);
								filterListener.onFilterExcute(info.type, info.id, info.level);
							}else{
								filterListener.onFilterExcute(info.type, info.id, -1);
								// Only this entry leaves the list, and the chip is removed by
								// reference so the others keep their order. The bar is hidden when
								// the last one goes.
								filterList.remove(info);
								goods_list_filter_item_layout.removeView(layout);
								if(filterList.size() == 0){
									goods_list_filter_layout.setVisibility(View.GONE);
								}
							}
						}
					}
				});
				imageView.setImageResource(R.drawable.goodslist_filter_del);
				LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				imgLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				imgLayoutParams.leftMargin = 10;

				layout.addView(textView, textLayoutParams);
				layout.addView(imageView, imgLayoutParams);
				goods_list_filter_item_layout.addView(layout, layoutParams);
			}
			XiuLog.e("有几个筛选条件：" + goods_list_filter_layout.getChildCount());
		
			if(filterList.size() == 0){
				goods_list_filter_layout.setVisibility(View.GONE);
			}
		}else{
			if(filterList == null || (filterList != null && filterList.size() == 0)){
				goods_list_filter_layout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Set by setGoodsListFilterListener. Both click handlers check it for null before use.
	 */
	OnGoodsListFilterListener filterListener;
	public void setGoodsListFilterListener(OnGoodsListFilterListener filterListener){
		this.filterListener = filterListener;
	}
	
	/**
	 * 添加筛选条件列
	 */
	public void addFilterItem(FilterInfo info){
		// Only appends; nothing shows until updateView is called. Adding the same info twice
		// yields two chips.
		if(filterList == null)
			filterList = new ArrayList<FilterInfo>();
		filterList.add(info);
	}
	
	/**
	 * 清除筛选列表
	 */
	public void clearFilterList(){
		// Leaves the chips on screen; pair it with clearFilterItemView to clear both.
		if(filterList != null)
			filterList.clear();
	}
	
	/**
	 * 清除筛选条件视图
	 */
	public void clearFilterItemView(){
		// Needs onCreateView to have run, since that is where both layouts are assigned.
		goods_list_filter_item_layout.removeAllViews();
		goods_list_filter_layout.setVisibility(View.GONE);
	}
	
	
	
	@Override
	public void onDestroy() {
		// Releases the views, the list and the listener, so the destroyed fragment holds no
		// references to them.
		this.goods_list_filter_layout = null;
		this.goods_list_filter_item_layout = null;
		this.goods_list_clear_btn = null;
		this.filterList = null;
		this.filterListener = null;
		super.onDestroy();
	}
	
}
