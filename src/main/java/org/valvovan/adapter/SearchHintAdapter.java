/*
 * Shows search suggestions as rows of an icon, a main label and an optional second line, choosing
 * the layout by each suggestion's numeric type. Recycled rows reuse a holder kept as the view tag,
 * and every branch sets all three views, so a row never keeps state left from another type. A null
 * list reports zero rows.
 */
package org.valvovan.adapter;

import org.valvovan.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.valvovan.info.SearchHintListInfo.SearchHintInfo;

// 搜索提示
public class SearchHintAdapter extends BaseAdapter {
	private Context mContext;
	

	/**
	 * Holder of the row most recently bound; getView assigns it before each use.
	 */
	SearchHintAdapterViewHolder viewHolder;

	private List<SearchHintInfo> allList;

	public SearchHintAdapter(Context context,
			List<SearchHintInfo> relatePeopleSimpleList) {
		allList = relatePeopleSimpleList;
		mContext = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.search_hint_item, null);
			viewHolder = new SearchHintAdapterViewHolder(this);

			viewHolder.search_hint_item_name = (TextView) convertView
					.findViewById(R.id.search_hint_item_name);

			viewHolder.search_hint_item_msg = (TextView) convertView
					.findViewById(R.id.search_hint_item_msg);

			viewHolder.search_hint_item_img = (ImageView) convertView
					.findViewById(R.id.search_hint_item_img);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (SearchHintAdapterViewHolder) convertView.getTag();
		}
		
		SearchHintInfo mSearchHintInfo = allList.get(position);

		// Type 3 shows the topic icon with the topic name, type 2 the product icon with the
		// display text, type 1 the display text plus a category line, and any other value the
		// display text alone.
		if (mSearchHintInfo.getType() == 3) {
			viewHolder.search_hint_item_img
					.setImageResource(R.drawable.hintsearchtopic);
			viewHolder.search_hint_item_img.setVisibility(View.VISIBLE);
			viewHolder.search_hint_item_name.setText(mSearchHintInfo.getTopicName());
			viewHolder.search_hint_item_msg.setVisibility(View.GONE);
		} else if (mSearchHintInfo.getType() == 2) {
			viewHolder.search_hint_item_img
					.setImageResource(R.drawable.hintsearchproduct);
			viewHolder.search_hint_item_img.setVisibility(View.VISIBLE);
			viewHolder.search_hint_item_name.setText(mSearchHintInfo.getDisplay());
			viewHolder.search_hint_item_msg.setVisibility(View.GONE);
		} else if (mSearchHintInfo.getType() == 1) {
			viewHolder.search_hint_item_img.setVisibility(View.GONE);
			viewHolder.search_hint_item_name.setText(mSearchHintInfo.getDisplay());
			viewHolder.search_hint_item_msg.setVisibility(View.VISIBLE);
			// The category name is wrapped in a fixed phrase; a null name would appear as the text
			// null.
			viewHolder.search_hint_item_msg.setText("在"+mSearchHintInfo.getOclassName()+"分类下搜索");
		}else{
			viewHolder.search_hint_item_img.setVisibility(View.GONE);
			viewHolder.search_hint_item_name.setText(mSearchHintInfo.getDisplay());
			viewHolder.search_hint_item_msg.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return allList != null ? allList.get(position) : null;
	}

	@Override
	public int getCount() {
		// Both getItem and getCount treat a null list as empty.
		return allList != null ? allList.size() : 0;
	}
}
