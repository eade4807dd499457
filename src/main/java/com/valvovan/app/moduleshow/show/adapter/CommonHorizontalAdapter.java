package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;

import java.util.List;

/**
 * A row of show pictures (a friend's shows in the friend list); a picture opens its show.
 */
public class CommonHorizontalAdapter extends BaseAdapter {


	private final Context context;
	private final List<SShowInfo> shows;
	private final int type;

	public CommonHorizontalAdapter(Context context, List<SShowInfo> shows, int type) {
		this.context = context;
		this.shows = shows;
		this.type = type;
	}

	@Override
	public int getCount() {
		return shows == null ? 0 : shows.size();
	}

	@Override
	public Object getItem(int position) {
		return shows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.module_show_common_horizontal_item, null);
			holder = new ViewHolder();
			holder.s_recommened_show_iv = (ImageView) convertView.findViewById(R.id.s_recommened_show_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SShowInfo show = shows.get(position);
		BaseImageLoaderUtils.getInstance().displayImage(context, holder.s_recommened_show_iv, show.getOriginalThumbnailUrl());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, SDetailActivity.class).putExtra("SHOW_ID", (int) show.getId()));
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		public ImageView s_recommened_show_iv;
	}
}
