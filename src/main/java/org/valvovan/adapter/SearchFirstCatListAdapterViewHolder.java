/*
 * Caches a category row's name text and marker icon, stored as the row's tag.
 */
package org.valvovan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchFirstCatListAdapterViewHolder{
	TextView text ;
	ImageView image;
	final SearchFirstCatListAdapter adapter;
	SearchFirstCatListAdapterViewHolder(SearchFirstCatListAdapter adapter){
		this.adapter = adapter;
	}
}
