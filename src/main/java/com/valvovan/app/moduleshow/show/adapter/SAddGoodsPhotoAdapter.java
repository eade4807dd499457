/*
 * Shows a grid of photos from one of two sources, picked by the constructor used. Local picture
 * infos are decoded to small bitmaps, each with a delete button that reports its position. A list
 * of addresses is loaded through the image loader, with no delete button. pics is checked first in
 * every method, so an adapter built from addresses always takes the second branch.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SPicInfo;
import com.valvovan.app.moduleshow.show.utils.NormalUtils;

import java.util.List;

/**
 * The photos of a buy request: picked on the phone (with a delete mark, on the apply page) or,
 * on the detail page, the addresses the server keeps.
 */
public class SAddGoodsPhotoAdapter extends BaseAdapter {

	public interface OnDeleteListener {
		void onDelete(int index);
	}

	private Activity activity;
	private List<SPicInfo> pics;
	private List urls;
	private OnDeleteListener onDeleteListener;

	public SAddGoodsPhotoAdapter(Activity activity, List<SPicInfo> pics) {
		this.activity = activity;
		this.pics = pics;
	}

	/**
	 * The argument order is reversed from the first constructor so the two overloads differ. urls
	 * is a raw List, and each entry is turned into text when bound.
	 */
	public SAddGoodsPhotoAdapter(List urls, Activity activity) {
		this.activity = activity;
		this.urls = urls;
	}

	public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
		this.onDeleteListener = onDeleteListener;
	}

	@Override
	public int getCount() {
		// pics is checked before urls; with neither list set the adapter is empty.
		return pics != null ? pics.size() : urls != null ? urls.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return pics != null ? pics.get(position) : urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.module_show_s_add_goods_photo_item, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.s_add_goods_photo_img);
		View delete = convertView.findViewById(R.id.s_add_goods_photo_delete);
		if (pics != null) {
			// The picture is decoded with sizes 100 and 100 on the calling thread, again each time
			// the row binds.
			img.setImageBitmap(NormalUtils.decodeBitmap(pics.get(position).getOriginalPicUrl(), 100, 100));
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onDeleteListener != null) {
						// Only the position is reported; removing the picture and refreshing the
						// grid is left to the listener.
						onDeleteListener.onDelete(position);
					}
				}
			});
		} else {
			// String.valueOf turns a null entry into the text "null" rather than throwing;
			// brand_choose_img is passed to the loader along with the address.
			BaseImageLoaderUtils.getInstance().displayImage(activity, img, String.valueOf(urls.get(position)), R.drawable.brand_choose_img);
			delete.setVisibility(View.GONE);
		}
		return convertView;
	}
}
