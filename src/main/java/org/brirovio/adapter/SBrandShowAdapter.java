/*
 * Supplies an Android grid with one cell per show: the cell holds the first picture's thumbnail, a
 * count badge shown only when the show has more than one picture, and a click listener built from
 * the cell's position. getView inflates a cell and caches its views in a holder stored as the
 * view's tag, or takes the holder back from a recycled cell, then hands both to bindView. Static
 * accessors return a given adapter's context and show list.
 */
package org.brirovio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.brirovio.bean.SShowInfo;
import org.brirovio.bean.SShowPictureInfo;
import org.valvovan.util.Utils;

import unnamed.PictureClickListener2;
import unnamed.ViewHolder;

/**
 * 品牌街晒客适配器
 * 
 */
public class SBrandShowAdapter extends BaseAdapter {
	private Context context; 
	/**
	 * Overwritten on every bind, so these two fields hold the cell bound last, not the cell a
	 * later click belongs to.
	 */
	private SShowInfo currentShow;//晒客
	private List<SShowPictureInfo> currentPictures;//当前晒客 晒图 列表
	private List<SShowInfo> shows;

	private Utils utils;

	public SBrandShowAdapter(Context context, List<SShowInfo> shows) {
		this.context = context;
		utils = Utils.getInstance();
		this.shows = shows;
	}

	@Override
	public int getCount() {
		return shows.size();
	}

	@Override
	public Object getItem(int position) {
		return shows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes if shows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_gridview,
					null);
			viewHolder = new ViewHolder(this);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.tv_num);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_num);

			// Keeping the holder as the tag lets a recycled cell skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindView(convertView, viewHolder, position);
		return convertView;
	}

	/**
	 * Every field of the holder is reset here, because a recycled cell still carries the previous
	 * show's badge, image and listener.
	 */
	private View bindView(View convertView, ViewHolder viewHolder, int position) {
	    this.currentShow = shows.get(position);
	    this.currentPictures = currentShow.getPictureList();
		// A picNum of 3 shows badge text "3"; 1 or 0 hides the badge.
		if (currentShow.getPicNum() > 1) {
			viewHolder.textView.setText(currentShow.getPicNum() + "");
			// 复用的条目可能已被隐藏
			viewHolder.layout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.layout.setVisibility(View.GONE);
		}

		// Only the first picture's thumbnail is loaded; a show without pictures clears the image a
		// recycled row may still show.
		if (currentPictures != null && !currentPictures.isEmpty()) {
			utils.loadDeliveryImage(viewHolder.imageView, currentPictures
					.get(0).getOriEqualratioThumbnailUrl());
		} else {
			viewHolder.imageView.setImageDrawable(null);
		}

		// 图片点击事件
		viewHolder.imageView.setOnClickListener(new PictureClickListener2(this,
				position));
		return convertView;

	}
	public static Context getContext(SBrandShowAdapter adapter) {
		return adapter.context;
	}
	
	/**
	 * Returns a raw List, so callers must cast each element to SShowInfo.
	 */
	public static List getShows(SBrandShowAdapter adapter) {
		return adapter.shows;
	}


}
