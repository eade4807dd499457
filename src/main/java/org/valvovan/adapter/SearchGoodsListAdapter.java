/*
 * Binds search-result goods to rows showing image, name, current price, a struck-through market
 * price, a discount label and a sold-out marker. getView inflates only when no row is recycled,
 * keeps the views in a holder stored as the tag, then fills every field from the item at that
 * position through the shared Utils instance.
 */
package org.valvovan.adapter;

import org.valvovan.R;
import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.valvovan.info.SearchGoodsListInfo.SearchGoodsInfo;
import org.valvovan.util.Utils;

public class SearchGoodsListAdapter extends BaseAdapter {
	private Activity activity;
	private List<SearchGoodsInfo> goodsList;
	private Utils util;
	
	public SearchGoodsListAdapter(Activity activity, List<SearchGoodsInfo> goodsList){
		this.activity = activity;
		this.goodsList = goodsList;
		util = Utils.getInstance();
	}

	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested and getView never reads it.
		return goodsList != null ? goodsList.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return goodsList != null ? goodsList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(activity);  
		SearchGoodsListAdapterViewHolder vViewHolder;
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.goods_list_item, null);
			
			vViewHolder = new SearchGoodsListAdapterViewHolder(this);
			vViewHolder.goods_list_item_img = (ImageView) convertView.findViewById(R.id.goods_list_item_img);
			vViewHolder.goods_list_item_out_img = (ImageView) convertView.findViewById(R.id.goods_list_item_out_img);
			vViewHolder.goods_list_item_title = (TextView) convertView.findViewById(R.id.goods_list_item_title);
			vViewHolder.goods_list_item_now_price = (TextView) convertView.findViewById(R.id.goods_list_item_now_price);
			vViewHolder.goods_list_item_old_price = (TextView) convertView.findViewById(R.id.goods_list_item_old_price);
			vViewHolder.goods_list_item_agio = (TextView) convertView.findViewById(R.id.goods_list_item_agio);
			
			convertView.setTag(vViewHolder);
		}else{
			vViewHolder = (SearchGoodsListAdapterViewHolder) convertView.getTag();
		}
		
		SearchGoodsInfo mSearchGoodsInfo = goodsList.get(position);
		util.loadGoodsListImage(activity, vViewHolder.goods_list_item_img, mSearchGoodsInfo.getImgUrl());
		vViewHolder.goods_list_item_title.setText(mSearchGoodsInfo.getName());
		// The price becomes a string by concatenation before formatting, and the yen sign is added
		// here, not by formatPrice.
		vViewHolder.goods_list_item_now_price.setText("¥" + util.formatPrice(mSearchGoodsInfo.getShowPrice() + ""));
		
		
		// Equal shown and market prices mean no markdown, so the old price is removed from layout;
		// setting visibility in both branches resets recycled rows.
		if (mSearchGoodsInfo.getShowPrice() == mSearchGoodsInfo.getMktPrice()) {
			vViewHolder.goods_list_item_old_price.setVisibility(View.GONE);
		}else{
			vViewHolder.goods_list_item_old_price.setVisibility(View.VISIBLE);
			vViewHolder.goods_list_item_old_price.setText("¥" + util.formatPrice(mSearchGoodsInfo.getMktPrice() + ""));
			// setFlags replaces every paint flag, so anti-aliasing is set again along with
			// strike-through.
			vViewHolder.goods_list_item_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
		
		// The discount value is shown as returned, followed by the 折 suffix.
		vViewHolder.goods_list_item_agio.setText(mSearchGoodsInfo.getDisCount() + "折");
		
		// Set both ways so a recycled row from a sold-out item drops the marker.
		if(mSearchGoodsInfo.isSoldOut()){
			vViewHolder.goods_list_item_out_img.setVisibility(View.VISIBLE);
		}else{
			vViewHolder.goods_list_item_out_img.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
