/*
 * Holds the five tab view ids as constants with the same values as GoodsListTabView's, for
 * comparison against a clicked view's getId().
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view;

import com.valvovan.app.moduleshoppingguide.R;

/**
 * 商品列表tab控件id
 */
public class GoodsListTabViewGroup {
	
	public static final int RECOMMEND_ID= R.id.goods_list_recommend_tv;
	public static final int PRICE_ID= R.id.goods_list_tab_price_tv;
	public static final int AGIO_ID= R.id.goods_list_tab_agio_tv;
	public static final int NEW_ID= R.id.goods_list_new_tv;
	public static final int FILTER_ID= R.id.goods_list_filter_tv;
}
