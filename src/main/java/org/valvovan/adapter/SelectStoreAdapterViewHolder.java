/*
 * Holds one sale row's container, image and four text views, created by SelectStoreAdapter and
 * kept as the row's tag for reuse.
 */
package org.valvovan.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SelectStoreAdapterViewHolder {
	public LinearLayout home_list_item_layout;
	public ImageView home_sales_list_item_img;
	public TextView name;
	public TextView start_time;
	public TextView end_time;
	public TextView id;
	final SelectStoreAdapter adapter;
	public SelectStoreAdapterViewHolder(SelectStoreAdapter adapter){
		this.adapter = adapter;
	}
}
