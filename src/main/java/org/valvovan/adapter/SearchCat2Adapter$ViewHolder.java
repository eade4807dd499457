/*
 * Caches a SearchCat2Adapter row's heading text view and its embedded NewGridview as the row
 * view's tag.
 */
package org.valvovan.adapter;

import android.widget.TextView;

import com.valvovan.commLib.widget.NewGridview;

class SearchCat2Adapter$ViewHolder {
	TextView search_cat2_item_text;
	NewGridview search_cat2_item_gridview;
	final SearchCat2Adapter adapter;

	SearchCat2Adapter$ViewHolder(SearchCat2Adapter adapter) {
		this.adapter = adapter;
	}
}
