/*
 * Shows a list of found goods as rows and turns taps on a row into either a message to the
 * caller's Handler, a network request or a new screen. getView binds each row from its FindInfo:
 * the product image loaded through Utils, the liked state, a sold-out badge, the title, the
 * content, the price and the like count. Tapping the like area first dispatches a message whose
 * what is the row position, then sends an OthersHelpTask to either the remove-like or the add-like
 * address, chosen by the current liked flag. The share button dispatches what = -2 with the
 * position in arg1, and the comment button opens BrandReviewActivity.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.valvovan.R;
import org.valvovan.activity.BrandReviewActivity;
import org.valvovan.activity.FindRecommendActivity;
import org.valvovan.info.FindListInfo;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.Utils;

public class FindAdapter extends BaseAdapter {

	Activity activity;
	private List<FindListInfo.FindInfo> list;
	private Map<String, ImageView> imageMap = new HashMap<String, ImageView>();
	private Utils util;

	Handler handler;

	private int scrollState;

	public void setScrollState(int state) {
		scrollState = state;
	}

	/**
	 * The list is stored by reference, not copied, so getCount and getView see later changes the
	 * caller makes to it.
	 */
	public FindAdapter(Activity activity,
			List<FindListInfo.FindInfo> list, Handler handler) {
		this.activity = activity;
		this.list = list;
		util = Utils.getInstance();
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void pageImgLoad(int fvis, int vcount) {
	}
	
	/**
	 * Kept as a field but reassigned on every getView call; the click listeners capture info and
	 * i, not this holder.
	 */
	ViewHolder holder = null;

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		// A new row is inflated only when no recycled view is passed in; recycled rows get their
		// holder back from the view's tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(activity).inflate(
					R.layout.find_item, null);
			holder.find_goods_img = (ImageView) view
					.findViewById(R.id.find_goods_img);
			holder.find_like_img = (ImageView) view
					.findViewById(R.id.find_like_img);
			holder.find_sell_outimg = (ImageView) view
					.findViewById(R.id.find_sell_outimg);
			holder.find_name_txt = (TextView) view
					.findViewById(R.id.find_name_txt);
			holder.find_sum_txt = (TextView) view
					.findViewById(R.id.find_sum_txt);
			holder.find_spice_txt = (TextView) view
					.findViewById(R.id.find_spice_txt);
			holder.find_like_txt = (TextView) view
					.findViewById(R.id.find_like_txt);
			holder.find_like_layout = (RelativeLayout) view.findViewById(R.id.find_like_layout);
			holder.find_item_comm_btn = (Button) view.findViewById(R.id.find_item_comm_btn);
			holder.find_item_share_btn = (Button) view.findViewById(R.id.find_item_share_btn);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		// Final so the anonymous listeners below can capture this row's item.
		final FindListInfo.FindInfo info = list.get(i);
			util.loadGoodsListImage(activity,holder.find_goods_img,info.getGoodsImg());

		// The constant is on the left, so a null flag, like any value other than "Y", is drawn as
		// not liked.
		if ("Y".equals(info.getIsLove())) {
			holder.find_like_img.setImageResource(R.drawable.find_like);
			holder.find_like_txt.setTextColor(activity.getResources().getColor(2131427364));
		} else {
			holder.find_like_img.setImageResource(R.drawable.find_like_not);
			holder.find_like_txt.setTextColor(activity.getResources().getColor(2131427365));
		}
		// A stock of zero or less shows the sold-out badge; the else branch hides it again on
		// recycled rows.
		if (info.getStock() < 1) {
			holder.find_sell_outimg.setVisibility(View.VISIBLE);
		} else {
			holder.find_sell_outimg.setVisibility(View.GONE);
		}

		holder.find_name_txt.setText(info.getTitle());
		holder.find_sum_txt.setText(info.getContent());
		holder.find_spice_txt.setText("¥" + util.formatPrice((info.getGoodsPrice())));
		holder.find_like_txt.setText(info.getLoveGoodsCnt() + "");
		// The listener is replaced on every bind so that a recycled row always acts on its current
		// position and item.
		holder.find_like_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("Y".equals(info.getIsLove())) {
					// Handler.dispatchMessage runs the handler on this thread right away, before
					// the request starts. Both branches send the same message, so the handler can
					// only tell them apart by reading the item's state.
					Message msg = new Message();
					msg.what = i;
					handler.dispatchMessage(msg);
					// The cast requires the hosting activity to be a FindRecommendActivity; any
					// other activity throws ClassCastException here.
					new OthersHelpTask(activity,(FindRecommendActivity)activity,true)
					.execute("http://mportal.example/findGoods/delLovedTheGoods.shtml"
							,"goodsSn="+info.getGoodsSn()+"&deviceId="+Utils.getDeviceId(activity));
				} else {
					Message msg = new Message();
					msg.what = i;
					handler.dispatchMessage(msg);
					new OthersHelpTask(activity,(FindRecommendActivity)activity,true)
					.execute("http://mportal.example/findGoods/addLovedTheGoods.shtml"
							,"goodsSn="+info.getGoodsSn()+"&terminal=4&deviceId="+Utils.getDeviceId(activity));
				}
			}
		});
		holder.find_item_share_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// Row positions are never negative, so -2 in what marks a share tap, and arg1
				// carries the position.
				msg.what = -2;
				msg.arg1 = i;
				handler.dispatchMessage(msg);
			}
		});
		
		holder.find_item_comm_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the goodsSn is passed to the review screen.
				activity.startActivity(new Intent(activity,BrandReviewActivity.class).putExtra("goodsSn", info.getGoodsSn()));
			}
		});
		return view;
	}

	static class ViewHolder {

		ImageView find_like_img;
		ImageView find_goods_img;
		ImageView find_sell_outimg;

		TextView find_name_txt;
		TextView find_sum_txt;
		TextView find_spice_txt;
		TextView find_like_txt;
		RelativeLayout find_like_layout;
		Button find_item_comm_btn;
		Button find_item_share_btn;
	}
}
