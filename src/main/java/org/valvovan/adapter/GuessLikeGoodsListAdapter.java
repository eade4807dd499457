/*
 * Binds a list of GoodsInfo to goods_list_item rows and reuses each inflated row through a
 * ViewHolder kept in the view's tag. getView rewrites each item's image URL to a larger size, then
 * loads it through the shared Utils instance. It also sets the name and a "¥"-prefixed formatted
 * price, and hides the old-price view. The list reference is kept as passed, and getCount and
 * getItem treat a null list as empty.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.valvovan.R;
import org.valvovan.info.GoodsInfo;
import org.valvovan.util.Utils;

public class GuessLikeGoodsListAdapter  extends BaseAdapter {
	
	private List<GoodsInfo> goodsList;
	private Activity activity;
	private Utils util;
	private Map<String, ImageView> imageMap = new HashMap<String, ImageView>();
	private int scrollState = 1;
	
	public GuessLikeGoodsListAdapter(Activity activity, List<GoodsInfo> goodsList){
		this.activity = activity;
		this.goodsList = goodsList;
		util = Utils.getInstance();
	}
	
	public void pageImgLoad(int startIndex,int endIndex){

	}

	public void setScrollState(int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list shows nothing instead of throwing on size().
		return null != goodsList  ?  goodsList.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list was given; otherwise list.get throws for a position outside
		// 0..size-1.
		return null != goodsList  ?  goodsList.get(position) : null ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		
		ViewHolder holder  ;
		// A null convertView means there is no row to recycle, so the layout is inflated once and
		// its child views are looked up once into the holder.
		if( null == convertView ){
			convertView = inflater.inflate(R.layout.goods_list_item, null);
			
			holder = new ViewHolder();
			
			holder.goods_list_item_img = (ImageView)convertView.findViewById(R.id.goods_list_item_img);
			holder.goods_list_item_title = (TextView)convertView.findViewById(R.id.goods_list_item_title);
			holder.goods_list_item_now_price = (TextView)convertView.findViewById(R.id.goods_list_item_now_price);
			holder.goods_list_item_old_price = (TextView)convertView.findViewById(R.id.goods_list_item_old_price);
			holder.goods_list_item_agio = (TextView)convertView.findViewById(R.id.goods_list_item_agio);	
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// String.replace swaps every "_80_80" for "_234_312", so "a_80_80.jpg" becomes
		// "a_234_312.jpg"; a URL without that text is loaded unchanged.
		util.loadGoodsListImage(activity, holder.goods_list_item_img, goodsList.get(position).getGoodsImg().replace("_80_80", "_234_312"));
		holder.goods_list_item_title.setText(goodsList.get(position).getGoodsName());
		holder.goods_list_item_now_price.setText("¥"+util.formatPrice(goodsList.get(position).getZsPrice()));
		// Set on every bind, so a recycled row never shows an old price left over from another
		// item.
		holder.goods_list_item_old_price.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * getView fills only the first five fields; the other three stay null in this adapter.
	 */
	public class ViewHolder {
		
		public 	ImageView goods_list_item_img;//商品图片
		public 	TextView goods_list_item_title;//商品名称
		public 	TextView goods_list_item_now_price;//现价
		public 	TextView goods_list_item_old_price;//原价
		public 	TextView goods_list_item_agio;//折扣
		public 	ImageView goods_list_item_out_img;
		public 	TextView goods_list_item_summary;//商品摘要信息
		public 	Button goods_list_item_buy;//购买

	}

}
