/*
 * Holds one goods row's image, sold-out marker and text views, created by SearchGoodsListAdapter
 * and stored as the row's tag so recycled rows skip repeated view lookups.
 */
package org.valvovan.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SearchGoodsListAdapterViewHolder{
	public ImageView goods_list_item_img;
	
	public ImageView goods_list_item_out_img;
	
	public TextView goods_list_item_title; 
	
	public TextView goods_list_item_now_price;
	
	public TextView goods_list_item_old_price;
	
	public TextView goods_list_item_agio;
	
	public TextView goods_list_item_summary;
	
	public Button goods_list_item_buy;
	final SearchGoodsListAdapter adapter;
	public SearchGoodsListAdapterViewHolder(SearchGoodsListAdapter adapter){
		this.adapter = adapter;
	}
}
