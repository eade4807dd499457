/*
 * Builds item views for a list of GoodsInfo with the getCount, getItem, getItemId and getView
 * methods of an Android adapter. It declares no superclass or interface, so callers invoke these
 * methods themselves. Each view caches its name, price and image in a holder tag.
 */
package org.valvovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.info.GoodsInfo;
import org.valvovan.util.Utils;

public class RecommendGalleryAdapter{
	private Context context;
	private List<GoodsInfo> list;
	private Utils util;
	private LayoutInflater mInflater;

	public RecommendGalleryAdapter(Context c, List<GoodsInfo> list) {
		mInflater = LayoutInflater.from(c);
		this.context = c;
		this.list = list;
		util = Utils.getInstance();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendGalleryAdapter$ViewHolder holder;
		if (convertView == null) {
			holder = new RecommendGalleryAdapter$ViewHolder(this);
			// Passing parent with false takes layout parameters from the parent without attaching
			// the view; the caller attaches the returned view.
			convertView = mInflater.inflate(2130903091,
					parent, false);
			holder.recommend_name = (TextView) convertView.findViewById(R.id.recommend_name);
			holder.recommend_price = (TextView) convertView.findViewById(R.id.recommend_price);
			holder.recommend_img = (ImageView) convertView.findViewById(R.id.recommend_img);
			convertView.setTag(holder);
		} else {
			holder = (RecommendGalleryAdapter$ViewHolder) convertView.getTag();
		}

		GoodsInfo gi = list.get(position);
		// Every "_80_80" in the image URL becomes "_234_312" before loading: p_80_80.jpg turns
		// into p_234_312.jpg, and a URL without that token is used unchanged.
		util.loadBrandCollectImage(context, holder.recommend_img,
				gi.getGoodsImgUrl().replace("_80_80", "_234_312"));
		holder.recommend_name.setText(gi.getGoodsName());
		holder.recommend_price.setText("¥" + gi.getPrice());
		return convertView;
	}
}
