/*
 * Feeds a grid of shows, each cell showing the first picture's thumbnail at that picture's
 * height-to-width ratio and, when a show has more than one picture, a badge with the count. Cells
 * are inflated once and then reused, with their views cached in a ViewHolder kept as the view's
 * tag.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.bean.SShowPictureInfo;

import java.util.List;

public class SUserShowWaterfallAdapter extends BaseAdapter {
	private Context mCtx;
	private List<SShowInfo> mShowList;

	public SUserShowWaterfallAdapter(Context con, List<SShowInfo> list) {
		mCtx = con;
		mShowList = list;
	}

	public int getCount() {
		// A null list counts as empty.
		return mShowList == null ? 0 : mShowList.size();
	}

	public Object getItem(int position) {
		return mShowList == null ? null : mShowList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			LayoutInflater inflater = LayoutInflater.from(mCtx);
			convertView = inflater.inflate(R.layout.module_show_s_xiu_image_item, null);

			viewHolder.imgXiu = (DynamicHeightImageView) convertView.findViewById(R.id.xiuImg);
			viewHolder.txtXiuNum = (TextView) convertView.findViewById(R.id.sXiuNum);
			viewHolder.groupXiuNum = (ViewGroup) convertView.findViewById(R.id.sXiuNumOuter);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mShowList != null) {
			int picNum = mShowList.get(position).getPicNum();
			// The badge uses getPicNum, not the picture list size; e.g. 3 shows the badge with 3,
			// while 1 or 0 hides it.
			if(picNum > 1){
				viewHolder.groupXiuNum.setVisibility(View.VISIBLE);
				viewHolder.txtXiuNum.setText(String.valueOf(mShowList.get(position).getPicNum()));
			}else{
				viewHolder.groupXiuNum.setVisibility(View.GONE);
			}
			List<SShowPictureInfo> picList = mShowList.get(position).getPictureList();
			// With a null or empty picture list the image view and its ratio are left as they
			// were, so a reused cell keeps what it showed before.
			if (picList != null && picList.size() > 0) {
				viewHolder.imgXiu.setHeightRatio(picList.get(0).getHWRatioValue());
				BaseImageLoaderUtils.getInstance().displayThumbnail(mCtx, viewHolder.imgXiu,
						picList.get(0).getOriEqualratioThumbnailUrl());
			}
		}
		return convertView;
	}

	/**
	 * Cached per cell so getView looks the three views up only when it inflates a new cell.
	 */
	public class ViewHolder {
		public ViewGroup groupXiuNum;
		public DynamicHeightImageView imgXiu;
		public TextView txtXiuNum;
	}
}
