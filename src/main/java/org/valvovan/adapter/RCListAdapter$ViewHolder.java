/*
 * Caches the goods image and six text views of one RCListAdapter row, so binding a reused row
 * skips all findViewById lookups.
 */
package org.valvovan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class RCListAdapter$ViewHolder {
	public ImageView rc_item_goods_img;
	public TextView rc_item_goods_name;
	public TextView rc_item_order_number;
	public TextView rc_item_time;
	public TextView rc_item_price;
	public TextView rc_item_status;
	public TextView rc_item_desc;
	final RCListAdapter adapter;

	public RCListAdapter$ViewHolder(RCListAdapter adapter) {
		this.adapter = adapter;
	}
}
