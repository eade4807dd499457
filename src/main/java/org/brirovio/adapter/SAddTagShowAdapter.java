/*
 * Shows the photos picked for a selling entry as tiles, plus a trailing tile that is either an
 * "add photo" button with an "n/5" counter or hidden. Real positions load the stored local path as
 * a file URI through Utils and show a delete icon; the slot after the last photo shows a built-in
 * drawable and the counter. Each delete icon gets a fresh AddTagShowItemClickListener holding the
 * adapter and its position. The static accessors pass the activity, handler, dialog, selected
 * position and shared click listener to code that only holds the adapter.
 */
package org.brirovio.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.brirovio.bean.SPicInfo;
import org.brirovio.ui.view.STagDlg;
import org.valvovan.util.Utils;

import unnamed.AddTagShowClickListener;
import unnamed.AddTagShowItemClickListener;
import unnamed.AddTagShowViewHolder;

/**
 * add photo for a selling info
 */
public class SAddTagShowAdapter extends BaseAdapter {
	private List<SPicInfo> picList;
	private Activity activity;
	private Handler handler;
	/**
	 * Obtained once from the Utils singleton and used only for image loading.
	 */
	private Utils utils;
	private int selectedPosition;
	private STagDlg tagDlg;
	/**
	 * A single listener instance is shared through getClickListener and is not attached anywhere
	 * in getView.
	 */
	private View.OnClickListener clickListener = new AddTagShowClickListener(
			this);

	public SAddTagShowAdapter(Activity activity, List<SPicInfo> picList,
			Handler handler) {
		this.activity = activity;
		this.picList = picList;
		this.handler = handler;
		utils = Utils.getInstance();
	}

	@Override
	public int getCount() {
		// The extra row is the add tile; for example, two photos give three rows, with the add
		// tile at position 2.
		return picList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions below picList.size(); the add tile has no entry.
		return picList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddTagShowViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.addtag_adapter_item,
					null);
			viewHolder = new AddTagShowViewHolder(this);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView_photo);
			viewHolder.deleteImage = (ImageView) convertView
					.findViewById(R.id.imageView_delete);
			viewHolder.countText = (TextView) convertView
					.findViewById(R.id.textView_photocount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AddTagShowViewHolder) convertView.getTag();
		}
		if (position == picList.size()) {
			viewHolder.imageView.setImageBitmap(BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.show_add_pic));

			// Java evaluates left to right, so size + 1 is added as integers before joining the
			// strings; two photos give "3/5", the number the next photo would get.
			viewHolder.countText.setText(picList.size() + 1 + "/" + 5);
			viewHolder.deleteImage.setVisibility(View.GONE);
			// These are set explicitly because a recycled row may have been a photo tile with the
			// counter hidden.
			viewHolder.countText.setVisibility(View.VISIBLE);
			viewHolder.imageView.setVisibility(View.VISIBLE);
			if(picList.size()==0)
				viewHolder.countText.setText(1+"/"+5);
			// With five photos the add tile is at position 5, and both its image and counter are
			// hidden, so no sixth photo can be offered.
			if(position==5){
				viewHolder.imageView.setVisibility(View.GONE);
				viewHolder.countText.setVisibility(View.GONE);
			}
		} else {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.deleteImage.setVisibility(View.VISIBLE);
			// The counter belongs only to the add tile, so photo tiles hide it even when they
			// reuse an add tile's view.
			viewHolder.countText.setVisibility(View.GONE);
			utils .loadDeliveryImage(viewHolder.imageView,"file://"
							+ picList.get(position).getNewPicUrl());
		}

		// A new listener on every bind keeps a recycled delete icon tied to its current position.
		viewHolder.deleteImage .setOnClickListener(new AddTagShowItemClickListener( this,position));
		return convertView;
	}

	public static Activity getActivity(SAddTagShowAdapter bean) {
		return bean.activity;
	}

	public static Handler getHandler(SAddTagShowAdapter bean) {
		return bean.handler;
	}

	public static STagDlg getTagDlg(SAddTagShowAdapter bean) {
		return bean.tagDlg;
	}

	public static void setTagDlg(SAddTagShowAdapter bean, STagDlg dlg) {
		bean.tagDlg = dlg;
	}

	public static void setSelectedPosition(SAddTagShowAdapter bean, int x) {
		bean.selectedPosition = x;
	}

	public static int getSelectedPosition(SAddTagShowAdapter bean) {
		return bean.selectedPosition;
	}

	public static View.OnClickListener getClickListener(SAddTagShowAdapter bean) {
		return bean.clickListener;
	}

}
