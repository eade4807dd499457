/*
 * Caches the goods image and four text views (name, paid amount, rebate amount, reason) of one
 * RebateGoodsListAdapter row so reuse skips findViewById.
 */
package org.valvovan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class RebateGoodsListAdapter$ViewHolder {
	public ImageView rebate_detail_goods_img;
	public TextView rebate_detail_goods_name;
	public TextView rebate_detail_order_money;
	public TextView rebate_detail_rebate_money;
	public TextView rebate_detail_because;
	final RebateGoodsListAdapter adapter;

	public RebateGoodsListAdapter$ViewHolder(RebateGoodsListAdapter adapter) {
		this.adapter = adapter;
	}
}
