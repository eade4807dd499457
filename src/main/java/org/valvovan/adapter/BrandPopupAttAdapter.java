/*
 * Fills the rows of the attribute filter popup, each showing an attribute name and its item count,
 * except the first row, which shows only a name. It uses the same inflate-once, holder-in-tag
 * pattern as the other popup adapter. Here getCount and getItem use the list directly, so the list
 * passed to the constructor must not be null.
 */
package org.valvovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.info.AttributesInfo;

public class BrandPopupAttAdapter extends BaseAdapter {
	private Context mContext;
	
	private List<AttributesInfo> attList;
	
	/**
	 * The holder field is overwritten on every getView call and is meaningful only during that
	 * call.
	 */
	ViewHolder viewHolder;
	
	public BrandPopupAttAdapter(Context context, List<AttributesInfo> attList) {
		this.attList = attList;
		this.mContext = context;	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.brand_popup_att_item, null);
			viewHolder = new ViewHolder();
			viewHolder.brand_popup_att_item_name = (TextView) convertView.findViewById(R.id.brand_popup_att_item_name);
			viewHolder.brand_popup_att_item_count = (TextView) convertView.findViewById(R.id.brand_popup_att_item_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final AttributesInfo attributesInfo = attList.get(position);
		viewHolder.brand_popup_att_item_name.setText(attributesInfo.getName());
		// 第一项不显示数量
		if(position == 0) {
			viewHolder.brand_popup_att_item_count.setVisibility(View.GONE);
		} else {
			// The count is made visible again for every position after 0, because a recycled view
			// that last showed row 0 arrives with the count hidden.
			viewHolder.brand_popup_att_item_count.setVisibility(View.VISIBLE);
			// The count is turned into text by appending "" before it is displayed.
			viewHolder.brand_popup_att_item_count.setText(attributesInfo.getItemCount() + "");
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// There is no null guard here or in getCount; both rely on the constructor receiving a
		// real list.
		return attList.get(position);
	}

	@Override
	public int getCount() {
		return attList.size();
	}

	class ViewHolder {
		public TextView brand_popup_att_item_name;
		
		public TextView brand_popup_att_item_count;
	}
}
