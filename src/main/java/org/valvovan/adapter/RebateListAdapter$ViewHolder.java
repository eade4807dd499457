/*
 * Caches the four text views of one RebateListAdapter row (order number, amount, time, status) so
 * reuse skips findViewById.
 */
package org.valvovan.adapter;

import android.widget.TextView;

public class RebateListAdapter$ViewHolder {
	public TextView rebate_list_item_order_num;
	public TextView rebate_list_item_money;
	public TextView rebate_list_item_time;
	public TextView rebate_list_item_status;
	final RebateListAdapter adapter;

	public RebateListAdapter$ViewHolder(RebateListAdapter adapter) {
		this.adapter = adapter;
	}
}
