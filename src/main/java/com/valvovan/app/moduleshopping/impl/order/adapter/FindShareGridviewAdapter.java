/*
 * Supplies a GridView with share targets, each an icon plus a label. The constructor fixes the
 * entries once: openSource 0 adds five targets, 1 adds two, any other value adds none. SMS and
 * copy-link entries are then always appended, giving 7, 4 or 2 entries. getView reuses convertView
 * through a ViewHolder kept in the view's tag, so each row is inflated and looked up only once.
 */
package com.valvovan.app.moduleshopping.impl.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.moduleshopping.R;

import java.util.ArrayList;
import java.util.List;

public class FindShareGridviewAdapter extends BaseAdapter {
	private Activity activity;

	private List<ShareInfo> list;
	
	public FindShareGridviewAdapter(Activity activity,int openSource) {
		this.activity = activity;
		list = new ArrayList<ShareInfo>();
		if(openSource == 0){
			list.add(new ShareInfo(R.drawable.share_weibo_icon,"新浪微博"));
			list.add(new ShareInfo(R.drawable.share_wechat_icon,"微信"));
			list.add(new ShareInfo(R.drawable.share_wechat_line_icon,"朋友圈"));
			list.add(new ShareInfo(R.drawable.share_qq_icon,"QQ"));
			list.add(new ShareInfo(R.drawable.share_zone_icon, "QQ空间"));
		}else if(openSource == 1){
			list.add(new ShareInfo(R.drawable.share_wechat_icon,"微信好友"));
			list.add(new ShareInfo(R.drawable.share_qq_icon,"QQ好友"));
		}
		// These two entries are added for every openSource value and always come last.
		list.add(new ShareInfo(R.drawable.share_message_icon, "短信"));
		list.add(new ShareInfo(R.drawable.share_mark_link_icon, "复制链接"));
	} 

	@Override
	public int getCount() {
		if (null != list)
			return list.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (null != list)
			return list.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views cached in the tag. A reused row reads its holder
		// back from that tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.shopping_find_share_gridview_item_layout, null);
			holder.brand_gridview_item_img = (ImageView) convertView
					.findViewById(R.id.brand_gridview_item_img);
			holder.brand_gridview_item_txt = (TextView) convertView
					.findViewById(R.id.brand_gridview_item_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position outside the list throws here, because this call sits outside the try.
		final ShareInfo info = list.get(position);
		// If setting the icon or label fails, the stack trace is printed and the row is returned
		// with whatever it already showed.
		try {
			holder.brand_gridview_item_img.setImageResource(info.resourceId);
			holder.brand_gridview_item_txt.setText(info.text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	} 

	class ViewHolder {
		ImageView brand_gridview_item_img;
		TextView brand_gridview_item_txt;

	} 

	/**
	 * Pairs a drawable resource id with the label shown under it.
	 */
	class ShareInfo {
		int resourceId;
		String text;

		public ShareInfo(int resourceId, String text) {
			this.resourceId = resourceId;
			this.text = text;
		}

	}

}
