/*
 * Feeds a staggered grid of shows. Each cell shows the first picture at that picture's height
 * ratio. A picture-count badge appears when a show reports more than one picture. More shows can
 * be appended, and the backing list is created if it was null.
 */
package org.brirovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovan.app.XiuApplication;

import java.util.ArrayList;
import java.util.List;

import org.brirovio.bean.SShowInfo;
import org.brirovio.bean.SShowPictureInfo;
import org.valvovan.util.Utils;

public class SUserShowWaterfallAdapter extends BaseAdapter   {

	private List<SShowInfo> showList;

	private Context context;

	public SUserShowWaterfallAdapter(Context context,List<SShowInfo> showList) {
		this.context = context;
		this.showList = showList;
	}

	/**
	 * If the list was null, a new one is created before appending. This method does not notify the
	 * view. moreShowList must be non-null, because ArrayList.addAll throws NullPointerException on
	 * null.
	 */
	public void addShowList(List<SShowInfo> moreShowList) {
		if(showList == null){
			showList = new ArrayList<SShowInfo>();
	    }
		showList.addAll(moreShowList);
	}

	@Override
	public int getCount() {
		return showList == null ? 0 : showList.size();
	}

	@Override
	public Object getItem(int position) {
	   return showList != null ? showList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SUserShowWaterfallAdapter.ViewHolder holder;
		if(convertView == null){
			holder = new SUserShowWaterfallAdapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.s_fragment_me_show_grid_item, null);
			holder.imgXiu = (com.etsy.android.grid.util.DynamicHeightImageView) convertView.findViewById(R.id.img_showpic);
			holder.txtXiuNum = (TextView) convertView.findViewById(R.id.txt_xiu_num);
			holder.groupXiuNum = (ViewGroup) convertView.findViewById(R.id.group_img_xiu_num);
			convertView.setTag(holder);
		}else{
			holder = (SUserShowWaterfallAdapter.ViewHolder)convertView.getTag();
		}
		if(showList != null){
			// The badge uses getPicNum: a value of 3 shows "3", while 1 or 0 hides the badge
			// group.
			if(showList.get(position).getPicNum() > 1){
				holder.groupXiuNum.setVisibility(View.VISIBLE);
				holder.txtXiuNum.setText(String.valueOf(showList.get(position).getPicNum()));
			}else{
				holder.groupXiuNum.setVisibility(View.GONE);
			}
			List<SShowPictureInfo> pictures = showList.get(position).getPictureList();
			if(pictures != null && pictures.size() > 0){
				// The height ratio comes from the first picture, so the DynamicHeightImageView can
				// size the cell before the image arrives.
				holder.imgXiu.setHeightRatio(pictures.get(0).getHWRatioValue());
				// The image is loaded through the application's base context, not the context
				// given to this adapter.
				Utils.getInstance().loadGoodsImage(XiuApplication.getAppInstance().getBaseContext(), holder.imgXiu, pictures.get(0).getOriEqualratioThumbnailUrl());
			}
		}
		return convertView;
	}

	/**
	 * This is an inner, non-static class, so each holder keeps a reference to its adapter.
	 */
	public class ViewHolder {
		   public com.etsy.android.grid.util.DynamicHeightImageView imgXiu;

		   public TextView txtXiuNum;

		   public ViewGroup groupXiuNum;
	}
}
