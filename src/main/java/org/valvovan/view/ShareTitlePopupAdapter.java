/*
 * Grid adapter for ShareTitlePopup that reads the popup's shareItems list directly and draws each
 * cell from an ActionItem's drawable and title. Because the count and cells come from that list on
 * every call, items added to the popup appear on the next layout pass. Recycled cells keep a
 * ViewHolder in their tag.
 */
package org.valvovan.view;

import org.valvovan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class ShareTitlePopupAdapter extends BaseAdapter {
	/**
	 * Holds the holder of the most recently bound cell and is overwritten on every getView call.
	 */
	ViewHolder viewHolder;
	ShareTitlePopupAdapter(ShareTitlePopup share_Popup) {
		this.popup = share_Popup;
	}

	final ShareTitlePopup popup;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // A recycled cell carries its holder in its tag, while a new cell is inflated and tagged.
		 // The image and text views are still looked up on every call.
		 if(convertView==null) {
				LayoutInflater inflater = LayoutInflater.from(popup.context);
				convertView = inflater.inflate(2130903294,
						null);
				viewHolder = new ViewHolder(this);
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder) convertView.getTag();
			}
			viewHolder.linear_share_image = (ImageView) convertView.findViewById(R.id.linear_share_image);
			viewHolder.linear_share_text = (TextView) convertView.findViewById(R.id.linear_share_text);
			
			viewHolder.linear_share_image.setImageDrawable(popup.shareItems.get(position).mDrawable);
			viewHolder.linear_share_text.setText(popup.shareItems.get(position).mTitle);
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Item ids are plain positions, so they are not stable across changes to shareItems.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return popup.shareItems.get(position);
	}

	@Override
	public int getCount() {
		return popup.shareItems.size();
	}
	
	
	static class ViewHolder {
		final ShareTitlePopupAdapter adapter;

		ImageView linear_share_image;
		TextView linear_share_text;
		
		ViewHolder(ShareTitlePopupAdapter apa){
			adapter=apa;
		}
	}
}
