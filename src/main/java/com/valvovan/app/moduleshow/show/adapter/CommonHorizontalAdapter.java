/*
 * Turns a list of shows into picture cells for a horizontal list, in one of two modes fixed by
 * type at construction. With type 2 each cell shows a goods picture, and a tap opens the brand
 * goods list using brandId and brandName. Any other type shows the show's thumbnail and opens the
 * show's detail page. Cells are recycled through a ViewHolder kept as the view's tag.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;

import java.util.List;

import unnamed.ActivityLauncher;

/**
 * A row of show pictures (a friend's shows in the friend list); a picture opens its show.
 */
public class CommonHorizontalAdapter extends BaseAdapter {


	private final Context context;
	private final List<SShowInfo> shows;
	private final int type;
	private String brandId, brandName;
	private int goodsCount, showCount;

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
			holder.goods_list_item_img = (ImageView) convertView.findViewById(R.id.goods_list_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SShowInfo show = shows.get(position);
		// type never changes after construction, so a recycled cell is always rebound in the mode
		// it was built for.
		if (type == 2) {
			// A brand's goods (brand page): the goods picture; a tap opens the brand's goods list.
			SHelper.gone(holder.s_recommened_show_iv);
			SHelper.visible(holder.goods_list_item_img);
			BaseImageLoaderUtils.getInstance().displayImage(context, holder.goods_list_item_img, show.getImgUrl());
			// brandId and brandName are read when the tap happens, so setBrandId and setBrandName
			// called after binding still take effect.
			convertView.setOnClickListener(v -> ActivityLauncher.start(context, new Intent().setAction("com.valvovan.app.BrandGoodsListActivity")
					.putExtra("brand_id", brandId).putExtra("brand_name", brandName).putExtra("page_from", "brand_home")));
			return convertView;
		}
		// When the show has no thumbnail, the first picture's thumbnail is written into the show
		// itself. Later binds then skip this step, and the list item stays changed.
		if (show.getOriginalThumbnailUrl() == null && show.getPictureList() != null && !show.getPictureList().isEmpty()) {
			show.setOriginalThumbnailUrl(show.getPictureList().get(0).getOriginalThumbnailUrl());
		}
		BaseImageLoaderUtils.getInstance().displayImage(context, holder.s_recommened_show_iv, show.getOriginalThumbnailUrl());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is narrowed to int, so the extra is stored as an int.
				context.startActivity(new Intent(context, SDetailActivity.class).putExtra("SHOW_ID", (int) show.getId()));
			}
		});
		return convertView;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	/**
	 * The views are found once per inflated cell and kept as its tag, so recycled cells skip
	 * findViewById.
	 */
	public static class ViewHolder {
		public ImageView s_recommened_show_iv;
		public ImageView goods_list_item_img;
	}
}
