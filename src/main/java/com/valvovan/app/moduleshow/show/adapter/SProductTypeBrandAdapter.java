/*
 * Feeds a list view from a list of brand names. Each row is inflated once and then reused when a
 * recycled view comes back, and its text is set again from the name at that position.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovan.app.moduleshow.R;

import java.util.List;

/**
 * The brands of one product type, by name, on the buy request's brand page.
 */
public class SProductTypeBrandAdapter extends BaseAdapter {

	private Context context;
	private List<String> brands;

	public SProductTypeBrandAdapter(Context context, List<String> brands) {
		this.context = context;
		this.brands = brands;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows. getItem and getView still index brands directly, so they
		// rely on being asked only for positions below this count.
		return brands == null ? 0 : brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position itself, so it changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is given. The text is set after this branch, so a
			// reused row never keeps the previous brand.
			convertView = View.inflate(context, R.layout.module_show_s_producttype_brand_item, null);
		}
		((TextView) convertView.findViewById(R.id.s_producttype_brand_name)).setText(brands.get(position));
		return convertView;
	}
}
