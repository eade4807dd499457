/*
 * Feeds a staggered grid of shows: each cell shows the first picture's thumbnail at its
 * height-to-width ratio and a badge with the picture count when there are two or more. A tap on
 * the image opens SDetailActivity with the show id. Views are inflated once per cell and reused
 * through the ViewHolder stored as the tag. Every bind resets the image, the badge and the click
 * listener, so a reused cell carries nothing over from its last show.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.bean.SShowPictureInfo;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;

import java.util.List;

public class StaggeredGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<SShowInfo> sShowInfos;

	public StaggeredGridViewAdapter(Context context, List<SShowInfo> sShowInfos) {
		super();
		this.sShowInfos = sShowInfos;
		// context and mContext hold the same object; inflation uses context, while clicks and
		// image loading use mContext.
		this.mContext = context;
		this.context = context;
	}
	private Context mContext;
	@Override
	public int getCount() {
		// A null list counts as empty.
		return sShowInfos != null ? sShowInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return sShowInfos != null ? sShowInfos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			final ViewHolder holder = new ViewHolder();
			convertView = View.inflate(context,R.layout.module_show_s_xiu_image_item, null);
			holder.s_brand_list_multi = (TextView) convertView.findViewById(R.id.sXiuNum);
			holder.s_brand_scale_pic = (DynamicHeightImageView) convertView.findViewById(R.id.xiuImg);
			holder.sXiuNumOuter = (RelativeLayout) convertView.findViewById(R.id.sXiuNumOuter);
			convertView.setTag(holder);
		}
		final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final SShowInfo sShowInfo = sShowInfos.get(position);
		final List<SShowPictureInfo> pictureList = sShowInfo.getPictureList();
		// A new listener is set on each bind so it captures this position's show; the id is cast
		// to int and sent as the SHOW_ID extra.
		viewHolder.s_brand_scale_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, SDetailActivity.class)
				.putExtra("SHOW_ID", (int)sShowInfo.getId()));
			}
		});
		// The ratio and thumbnail are set only when there is a first picture and it has a URL.
		if (pictureList != null && !pictureList.isEmpty() && !TextUtils.isEmpty(pictureList.get(0).getOriEqualratioThumbnailUrl())) {
			viewHolder.s_brand_scale_pic.setHeightRatio(pictureList.get(0).getHWRatioValue());
			BaseImageLoaderUtils.getInstance().displayThumbnail(mContext, viewHolder.s_brand_scale_pic,
					pictureList.get(0).getOriEqualratioThumbnailUrl());
		} else {
			// Ratio 0 and a null drawable clear whatever a reused cell showed before.
			viewHolder.s_brand_scale_pic.setHeightRatio(0);
			viewHolder.s_brand_scale_pic.setImageDrawable(null);
		}
		// The count comes from the picture list size; e.g. 2 pictures show the badge with 2, while
		// 0 or 1 hides it.
		int picCount = pictureList != null ? pictureList.size() : 0;
		if (picCount > 1) {
			viewHolder.s_brand_list_multi.setText(picCount+"");
			viewHolder.sXiuNumOuter.setVisibility(View.VISIBLE);
		}else{
			viewHolder.sXiuNumOuter.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		DynamicHeightImageView s_brand_scale_pic;
		TextView s_brand_list_multi;
		RelativeLayout sXiuNumOuter;
	}

}
