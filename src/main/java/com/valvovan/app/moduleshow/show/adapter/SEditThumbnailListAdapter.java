package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SPicInfo;
import com.valvovan.app.moduleshow.show.utils.NormalUtils;
import com.valvovan.app.moduleshow.show.view.SHorizontalListView;

import java.util.List;

/**
 * The thumbnail strip of the show editor: one cell per picture (the one edited marked, each with a
 * delete button), then a cell that adds pictures while there are fewer than MAX_PICTURES.
 */
public class SEditThumbnailListAdapter extends BaseAdapter {

	public static final int MAX_PICTURES = 5;

	private final Context context;
	private final List<SPicInfo> pictures;
	private int selectedPosition;
	private OnThumbnailListener listener;

	public interface OnThumbnailListener {
		/** The picture at position is to be deleted. */
		void onDelete(int position);

		/** The last picture was deleted: nothing is left to edit. */
		void onExit();
	}

	public SEditThumbnailListAdapter(Context context, List<SPicInfo> pictures) {
		this.context = context;
		this.pictures = pictures;
	}

	public void setOnThumbnailListener(OnThumbnailListener listener) {
		this.listener = listener;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/** Marks the cell of the selected picture in the strip showing this adapter. */
	public void refreshSelection(SHorizontalListView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			list.getChildAt(i).setSelected(i == selectedPosition);
		}
	}

	private int pictureCount() {
		return pictures == null ? 0 : pictures.size();
	}

	@Override
	public int getCount() {
		return pictureCount() < MAX_PICTURES ? pictureCount() + 1 : pictureCount();
	}

	@Override
	public Object getItem(int position) {
		return position < pictureCount() ? pictures.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.module_show_s_edit_thumbnail_item, null);
			holder = new ViewHolder();
			holder.s_add_tag_shopping = (ImageView) convertView.findViewById(R.id.s_add_tag_shopping);
			holder.delete = (ImageView) convertView.findViewById(R.id.s_thumbnail_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position < pictureCount()) {
			holder.s_add_tag_shopping.setImageBitmap(NormalUtils.decodeBitmap(pictures.get(position).getOriginalThumbnailUrl(), 100, 100));
			holder.delete.setVisibility(View.VISIBLE);
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener == null) {
						return;
					}
					if (pictureCount() == 1) {
						listener.onExit();
					} else {
						listener.onDelete(position);
					}
				}
			});
		} else {
			holder.s_add_tag_shopping.setImageResource(R.drawable.module_show_add_picture);
			holder.delete.setVisibility(View.GONE);
		}
		convertView.setSelected(position == selectedPosition);
		return convertView;
	}

	public static class ViewHolder {
		public ImageView s_add_tag_shopping;
		ImageView delete;
	}
}
