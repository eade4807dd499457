package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SBrandInfo;

import java.util.List;

/**
 * 显示查询品牌: the brands matching what the user typed, by English or (useCnName) Chinese name.
 */
public class SBrandLikeQueryAdapter extends BaseAdapter {
	private List<SBrandInfo> brands;
	private final Context context;
	private boolean useCnName = false;

	public SBrandLikeQueryAdapter(Context context, List<SBrandInfo> brands) {
		this.brands = brands;
		this.context = context;
	}

	/** Replaces the list; callers call notifyDataSetChanged afterwards. */
	public void setData(List<SBrandInfo> brands, boolean useCnName) {
		this.brands = brands;
		this.useCnName = useCnName;
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.module_show_s_brand_like_query_item, null);
		}
		SBrandInfo brand = brands.get(position);
		((TextView) convertView.findViewById(R.id.s_brand_item_name)).setText(useCnName ? brand.getCnName() : brand.getBrandName());
		return convertView;
	}
}
