/*
 * Shows local picture files as thumbnails. Each row is inflated once, with a holder that caches
 * its image view, and every getView call decodes the file at that position again, sampled down
 * toward 100 by 100.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.utils.NormalUtils;

import java.util.ArrayList;

/**
 * The thumbnails (local files) of the pictures of the show being published.
 */
public class SSimpleThumbnailAdapter extends BaseAdapter {

	private final ArrayList<String> paths;
	private final Context context;

	public SSimpleThumbnailAdapter(ArrayList<String> paths, Context context) {
		this.paths = paths;
		this.context = context;
	}

	@Override
	public int getCount() {
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.module_show_s_simple_thumbnail_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.s_thumbnail_img);
			// The holder rides on the view's tag, so a recycled row skips findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Decoded on every bind, with no cache. decodeBitmap doubles the sample while both halved
		// sides stay at least 100, so a 1000x800 file is read at sample 8 as 125x100. An
		// unreadable path gives null, and the row shows no image.
		holder.img.setImageBitmap(NormalUtils.decodeBitmap(paths.get(position), 100, 100));
		return convertView;
	}

	public static class ViewHolder {
		public ImageView img;
	}
}
