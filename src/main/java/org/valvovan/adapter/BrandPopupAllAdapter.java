/*
 * Fills the rows of the "all" filter popup, one row per BrandAllInfo, showing its display name and
 * its selected name. getView inflates brand_popup_main_item only when there is no recycled view,
 * caches the two text views in a ViewHolder tag, and rebinds them for each position. getCount and
 * getItem treat a null list as empty.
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
import org.valvovan.info.BrandAllInfo;

/**
 * 全部筛选Adapter
 *
 */
public class BrandPopupAllAdapter extends BaseAdapter {
	private Context mContext;
	
	private List<BrandAllInfo> allList;
	
	/**
	 * This holder is shared across calls and only refers to the row currently being bound; each
	 * getView call overwrites it.
	 */
	ViewHolder viewHolder;
	
	public BrandPopupAllAdapter(Context context, List<BrandAllInfo> allList) {
		this.allList = allList;
		this.mContext = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {	
			convertView = LayoutInflater.from(mContext).inflate(R.layout.brand_popup_main_item, null);
			viewHolder = new ViewHolder();
			viewHolder.brand_popup_main_item_name = (TextView) convertView.findViewById(R.id.brand_popup_main_item_name);
			viewHolder.brand_popup_main_item_count = (TextView) convertView.findViewById(R.id.brand_popup_main_item_count);
			convertView.setTag(viewHolder);		
		} else {
			viewHolder = (ViewHolder) convertView.getTag(); 
		}		
		final BrandAllInfo info = allList.get(position);
		// The list is read here without the null check used by getCount, which is harmless because
		// a null list reports zero rows and getView is then never called.
		viewHolder.brand_popup_main_item_name.setText(info.getFacetDisplay());
		// The second text view, despite its id, shows the selected name rather than a number.
		viewHolder.brand_popup_main_item_count.setText(info.getSelectName());
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// A row's id is simply its position, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return allList != null ? allList.get(position) : null;
	}

	@Override
	public int getCount() {
		return allList != null ? allList.size() : 0;
	}

	/**
	 * 全部筛选ViewHolder
	 *
	 */
	class ViewHolder {
		public TextView brand_popup_main_item_name;
		
		public TextView brand_popup_main_item_count;
	}
}
