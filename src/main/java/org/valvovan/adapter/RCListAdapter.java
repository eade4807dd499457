/*
 * Binds a caller-supplied list of RCInfo records to list rows, one row per record in list order.
 * getView reuses or inflates a row and caches its views in a RCListAdapter$ViewHolder tag. It
 * writes the goods name, order number, apply date, total price and status description, each with a
 * fixed Chinese prefix. It loads the goods image through the shared Utils instance, then picks the
 * description colour and text from the order and handle status codes.
 */
package org.valvovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.info.RCInfo;
import org.valvovan.util.Utils;

public class RCListAdapter extends BaseAdapter {
	private Context context;
	private List<RCInfo> list;
	private Utils util = Utils.getInstance();
	private LayoutInflater layoutInflater;

	public RCListAdapter(Context context, List<RCInfo> list) {
		this.context = context;
		// The list is kept by reference, not copied, so a caller that changes it must call
		// notifyDataSetChanged before the widget sees the new count.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RCListAdapter$ViewHolder rcListViewHolder;
		// A row is inflated only when there is none to recycle; the holder stored as the tag lets
		// the else branch skip seven findViewById lookups.
		if (convertView == null) {
			rcListViewHolder = new RCListAdapter$ViewHolder(this);
			layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(2130903180, null);
			rcListViewHolder.rc_item_goods_img = (ImageView) convertView
					.findViewById(R.id.rc_item_goods_img);
			rcListViewHolder.rc_item_goods_name = (TextView) convertView
					.findViewById(R.id.rc_item_goods_name);
			rcListViewHolder.rc_item_order_number = (TextView) convertView
					.findViewById(R.id.rc_item_order_number);
			rcListViewHolder.rc_item_time = (TextView) convertView
					.findViewById(R.id.rc_item_time);
			rcListViewHolder.rc_item_price = (TextView) convertView
					.findViewById(R.id.rc_item_price);
			rcListViewHolder.rc_item_status = (TextView) convertView
					.findViewById(R.id.rc_item_status);
			rcListViewHolder.rc_item_desc = (TextView) convertView
					.findViewById(R.id.rc_item_desc);
			convertView.setTag(rcListViewHolder);
		} else {
			rcListViewHolder = (RCListAdapter$ViewHolder) convertView.getTag();
		}
		RCInfo rcInfo = list.get(position);

		// The goods name and the image URL both come from getRcGoodsInfo(), so each record is
		// expected to carry that nested goods object.
		rcListViewHolder.rc_item_goods_name.setText(rcInfo.getRcGoodsInfo()
				.getGoodsName());
		rcListViewHolder.rc_item_order_number.setText("订单:"
				+ rcInfo.getOrderNo());
		rcListViewHolder.rc_item_time
				.setText("申请时间:" + rcInfo.getApplyDate());
		rcListViewHolder.rc_item_price.setText("退回商品总金额:¥"
				+ rcInfo.getTotalPrice());
		rcListViewHolder.rc_item_status.setText("单据状态:"
				+ rcInfo.getOrderStatusDesc());
		// Image loading is handed to Utils.loadGoodsImage with the context, target view and URL;
		// when and how the image appears is decided there.
		util.loadGoodsImage(context, rcListViewHolder.rc_item_goods_img,
				rcInfo.getRcGoodsInfo().getGoodsImgUrl());

		// Colour is set on every bind from one of two colour resources. The first applies only
		// when both order status and handle status are 1: (1,1) gets it, while (1,2) or (0,1) get
		// the second. Setting it in both branches stops a recycled row from keeping an earlier
		// colour.
		if (rcInfo.getOrderStatus() == 1 && rcInfo.getHandleStatus() == 1) {
			rcListViewHolder.rc_item_desc.setTextColor(context.getResources()
					.getColor(2131427348));
		} else {
			rcListViewHolder.rc_item_desc.setTextColor(context.getResources()
					.getColor(2131427343));
		}
		// Every branch that shows text in rc_item_desc shows getHandleProgress(). The branches only
		// decide whether it is shown or the text is cleared.
		switch (rcInfo.getOrderStatus()) {
		case 0:
			rcListViewHolder.rc_item_desc.setText(rcInfo.getHandleProgress());
			break;
		case 1:
			// The text is set before the inner switch, so a handle status outside 0 to 9 reaches
			// the inner default and still shows the progress.
			rcListViewHolder.rc_item_desc.setText(rcInfo.getHandleProgress());
			switch (rcInfo.getHandleStatus()) {
			case 0:
				rcListViewHolder.rc_item_desc.setText(rcInfo.getHandleProgress());
				break;
			case 1:
				if (rcInfo.getLogisticsStatus() == 0) {
					rcListViewHolder.rc_item_desc.setText(rcInfo
							.getHandleProgress());
				} else {
					rcListViewHolder.rc_item_desc.setText(rcInfo
							.getHandleProgress());
				}
				break;
			case 2:
				rcListViewHolder.rc_item_desc.setText(rcInfo.getHandleProgress());
				break;
			case 3:
			case 5:
				rcListViewHolder.rc_item_desc.setText(rcInfo.getHandleProgress());
				break;
			case 4:
			case 6:
				rcListViewHolder.rc_item_desc.setText(rcInfo.getHandleProgress());
				break;
			case 7:
				rcListViewHolder.rc_item_desc.setText(rcInfo.getHandleProgress());
				break;
			case 8:
				rcListViewHolder.rc_item_desc.setText(rcInfo.getHandleProgress());
				break;
			case 9:
				rcListViewHolder.rc_item_desc.setText(rcInfo.getHandleProgress());
				break;
			default:
				break;
			}
			break;
		// Outside order statuses 0 and 1, the progress is shown only for order status 2, order
		// status 4, or handle status 9; otherwise the text is cleared.
		default:
			if (rcInfo.getOrderStatus() == 2) {
				rcListViewHolder.rc_item_desc.setText(rcInfo.getHandleProgress());
			} else if (rcInfo.getOrderStatus() == 4) {
				rcListViewHolder.rc_item_desc.setText(rcInfo.getHandleProgress());
			} else if (rcInfo.getHandleStatus() == 9) {
				rcListViewHolder.rc_item_desc.setText(rcInfo.getHandleProgress());
			} else {
				// Order status 3 with handle status 5 lands here and blanks the text a recycled
				// row might still hold. Order status 3 with handle status 9 shows the progress
				// instead.
				rcListViewHolder.rc_item_desc.setText("");
			}
			break;
		}
		return convertView;
	}
}
