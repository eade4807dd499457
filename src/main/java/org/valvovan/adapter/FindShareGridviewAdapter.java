/*
 * Supplies a fixed set of share targets, each an icon and a label, to a grid of
 * brand_gridview_item cells. The constructor builds the whole list once from a type code, and
 * getView simply draws entries in list order.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;

public class FindShareGridviewAdapter extends BaseAdapter {

	private Activity activity;
	private List<ShareInfo> list;

	public FindShareGridviewAdapter(Activity activity, int type) {
		this.activity = activity;
		list = new ArrayList<ShareInfo>();
		// Type 0 adds five entries and type 1 adds two. Any other type adds none here, so the
		// totals are 7, 4 or 2 cells.
		if (type == 0) {
			list.add(new ShareInfo(R.drawable.share_xinlang, "新浪微博"));
			list.add(new ShareInfo(R.drawable.share_weixin, "微信"));
			list.add(new ShareInfo(R.drawable.share_friend, "朋友圈"));
			list.add(new ShareInfo(R.drawable.share_qq, "QQ"));
			list.add(new ShareInfo(R.drawable.share_qqzone, "QQ空间"));
		} else if (type == 1) {
			list.add(new ShareInfo(R.drawable.share_weixin, "微信好友"));
			list.add(new ShareInfo(R.drawable.share_qq, "QQ好友"));
		}
		// These two entries are appended for every type, so they are always the last two cells.
		list.add(new ShareInfo(R.drawable.share_message, "短信"));
		list.add(new ShareInfo(R.drawable.share_url, "复制链接"));

	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return list != null ? list.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int i, View itemView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (itemView == null) {
			holder = new ViewHolder();
			itemView = LayoutInflater.from(activity).inflate(
					R.layout.brand_gridview_item, null);
			holder.brand_gridview_item_img = (ImageView) itemView
					.findViewById(R.id.brand_gridview_item_img);
			holder.brand_gridview_item_txt = (TextView) itemView
					.findViewById(R.id.brand_gridview_item_txt);
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}
		ShareInfo info = list.get(i);
		// Any exception while setting the icon or text is printed and swallowed, so the cell is
		// still returned.
		try {
			holder.brand_gridview_item_img.setImageResource(info.resourceId);
			holder.brand_gridview_item_txt.setText(info.text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemView;
	}

	static class ViewHolder {
		ImageView brand_gridview_item_img;
		TextView brand_gridview_item_txt;
	}

	/**
	 * Pairs a drawable resource id with the label shown under it.
	 */
	static class ShareInfo {
		public ShareInfo(int resourceId, String text) {
			this.resourceId = resourceId;
			this.text = text;
		}

		int resourceId;
		String text;
	}

}
