/*
 * Shows a grid of goods images for a selling entry, followed by one extra tile that is either an
 * "add goods" button or hidden. getView sends each real position through Utils to load the goods
 * image and shows its delete icon; the slot after the last goods entry gets a built-in drawable
 * instead. Each delete icon gets a fresh AddTagShoppingItemClickListener holding the adapter and
 * that position. The static accessors pass the activity, handler, dialog, selected position and
 * shared click listener to code that only holds the adapter instance.
 */
package org.brirovio.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import org.brirovio.bean.SGoodInfo;
import org.brirovio.ui.view.STagDlg;
import org.valvovan.util.Utils;

import unnamed.AddTagShoppingClickListener;
import unnamed.AddTagShoppingItemClickListener;
import unnamed.AddTagShoppingViewHolder;

/**
 * add a selling info
 */
public class SAddTagShoppingAdapter extends BaseAdapter {
	/**
	 * The caller's list reference is kept as is, so changes the caller makes to it appear on the
	 * next rebind.
	 */
	private List<SGoodInfo> goodsList;
	private Activity activity;
	private Handler handler;

	private Utils utils;
	/**
	 * Nothing in the adapter reads this itself; it is only stored and read back through
	 * setSelectedPosition and getSelectedPosition.
	 */
	private int selectedPosition;
	private STagDlg tagDlg;
	/**
	 * One listener instance is built with this adapter and shared through getClickListener;
	 * getView never attaches it.
	 */
	private View.OnClickListener clickListener = new AddTagShoppingClickListener(
			this);

	public SAddTagShoppingAdapter(Activity activity,
			List<SGoodInfo> goodsList, Handler handler) {
		this.goodsList = goodsList;
		this.activity = activity;
		this.handler = handler;
		utils = Utils.getInstance();
	}

	@Override
	public int getCount() {
		// The extra row is the trailing add tile; for example, three goods give four rows, and
		// position 3 is the add tile.
		return goodsList.size()+1;
	}

	@Override
	public Object getItem(int position) {

		// The position must be below goodsList.size(); the add tile's position has no backing
		// entry.
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(  int position,View convertView, ViewGroup parent) {

		 AddTagShoppingViewHolder viewHolder = null;
		// Holder pattern: views are looked up once per inflated row, and recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.addtag_adapter_item,
					null);
			viewHolder = new AddTagShoppingViewHolder(this);
			viewHolder.imageView = (ImageView) convertView .findViewById(R.id.imageView_photo);
			viewHolder.deleteImage = (ImageView) convertView
					.findViewById(R.id.imageView_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AddTagShoppingViewHolder) convertView.getTag();
		}
		if (position == goodsList.size()) {
			viewHolder.imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.show_add_goods));
			viewHolder.deleteImage.setVisibility(View.GONE);
			// With five goods the add tile sits at position 5 and its image is hidden, so no add
			// button appears once five entries exist.
			if(position==5){
				viewHolder.imageView.setVisibility(View.GONE);
			}
		} else {
			// A recycled row may have been the add tile with hidden or reduced views, so
			// visibility is restored before loading the image.
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.deleteImage.setVisibility(View.VISIBLE);
			utils.loadDeliveryImage(viewHolder.imageView
					, goodsList.get(position).getGoodsImg());
		}
	
		// The listener is replaced on every bind so that a recycled row's delete icon carries its
		// current position, not the one it was first built for.
		viewHolder.deleteImage
				.setOnClickListener(new AddTagShoppingItemClickListener(this,position));
		return convertView;
	}

	public static Activity getActivity(SAddTagShoppingAdapter bean) {
		
		return bean.activity;
	}

	public static Handler getHandler(SAddTagShoppingAdapter bean) {
		
		return bean.handler;
	}

	public static STagDlg getTagDlg(SAddTagShoppingAdapter bean) {
		
		return bean.tagDlg;
	}

	public static void setTagDlg(SAddTagShoppingAdapter bean, STagDlg dlg) {
		bean.tagDlg = dlg;
	}

	public static void setSelectedPosition(SAddTagShoppingAdapter bean, int x) {
		bean.selectedPosition = x;
	}

	public static int getSelectedPosition(SAddTagShoppingAdapter bean) {
		
		return bean.selectedPosition;
	}

	public static View.OnClickListener getClickListener(SAddTagShoppingAdapter bean) {
		
		return bean.clickListener;
	}

}
