/*
 * Caches a suggestion row's label, second line and icon, stored as the tag by SearchHintAdapter.
 */
package org.valvovan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchHintAdapterViewHolder {
	public TextView search_hint_item_name;
	public TextView search_hint_item_msg;
	public ImageView search_hint_item_img;
	final SearchHintAdapter adapter;
	SearchHintAdapterViewHolder(SearchHintAdapter adapter){
		this.adapter = adapter;
	}
}
