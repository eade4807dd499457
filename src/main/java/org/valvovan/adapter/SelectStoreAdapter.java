/*
 * Lists brand stores as sale rows with a name, formatted start and end times and a picture. Each
 * row reuses a holder stored as its view tag; binding reads the store at that position, parses its
 * time strings as longs, formats them through the shared Utils instance and hands the picture
 * address to Utils for loading.
 */
package org.valvovan.adapter;

import org.valvovan.R;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.valvovan.info.SelectBrandStoreInfo;
import org.valvovan.util.Utils;

public class SelectStoreAdapter extends BaseAdapter {
	private Activity activity;
	private List<SelectBrandStoreInfo> brandList;
	/**
	 * Set on the first inflation and reused for later rows.
	 */
	private LayoutInflater layoutInflater;
	private Utils util = Utils.getInstance();
	
	public SelectStoreAdapter(Activity activity,
			List<SelectBrandStoreInfo> brandList) {
		this.activity = activity;
		this.brandList = brandList;
	}

	@Override
	public int getCount() {
		// The list must not be null, since size is called on it directly.
		return brandList.size();
	}

	@Override
	public Object getItem(int position) {
		return brandList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SelectStoreAdapterViewHolder holder;
		if (convertView == null) {
			holder = new SelectStoreAdapterViewHolder(this);
			layoutInflater = LayoutInflater.from(activity);
			convertView = layoutInflater.inflate(R.layout.home_sales_list_item, null);
			holder.home_list_item_layout = (LinearLayout) convertView.findViewById(R.id.home_list_item_layout);
			holder.home_sales_list_item_img = (ImageView) convertView.findViewById(R.id.home_sales_list_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.sales_list_item_name);
			holder.start_time = (TextView) convertView.findViewById(R.id.sales_list_item_start_time);
			holder.end_time = (TextView) convertView.findViewById(R.id.sales_list_item_end_time);
			holder.id = (TextView) convertView.findViewById(R.id.sales_list_item_id);
			
			convertView.setTag(holder);
		} else {
			holder = (SelectStoreAdapterViewHolder) convertView.getTag();
		}

		final SelectBrandStoreInfo mSelectBrandStoreInfo = brandList.get(position);
		String brandStoreName = mSelectBrandStoreInfo.getName();
		// Start and end times arrive as strings that must hold decimal long values; a null or
		// non-numeric one makes Long.parseLong throw NumberFormatException and the row fails to
		// bind.
		String startTime = util.formatDateForDayAndM(Long.parseLong(mSelectBrandStoreInfo.getStartTime()));
		String endTime = util.formatDateForDayAndM(Long.parseLong(mSelectBrandStoreInfo.getEndTime()));
		String mobilePic = mSelectBrandStoreInfo.getMobilePic();

		holder.name.setText(brandStoreName);
		holder.start_time.setText(startTime);
		holder.end_time.setText(endTime);
		util.loadSalesImage(activity, holder.home_sales_list_item_img, mobilePic);
		
		return convertView;
	}

}
