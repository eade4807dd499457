/*
 * Supplies a list widget with four fixed payment options that the constructor builds once. Each
 * row is inflated from one layout. Its image and text views are cached in a
 * PayMethodListAdapter$ViewHolder stored as the view's tag. The row is then filled from the
 * PayMethodListAdapter$PayMethodInfo at the same position.
 */
package org.valvovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;

/**
 * 支付方式
 */
public class PayMethodListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<PayMethodListAdapter$PayMethodInfo> list;

	public PayMethodListAdapter(Context context) {
		this.context = context;
		initData();
	}

	private void initData() {
		// initData is private and is called only from the constructor, while list is still null,
		// so it always builds the four entries.
		if (list == null || list.size() < 1) {
			list = new ArrayList<PayMethodListAdapter$PayMethodInfo>();
			PayMethodListAdapter$PayMethodInfo payMethodInfo1 = new PayMethodListAdapter$PayMethodInfo(this);
			payMethodInfo1.img = 2130837905;
			payMethodInfo1.name = "支付宝钱包支付";
			list.add(payMethodInfo1);

			// Rows follow insertion order, not the variable numbering: positions 0 to 3 hold
			// payMethodInfo1, payMethodInfo3, payMethodInfo2 and payMethodInfo4.
			PayMethodListAdapter$PayMethodInfo payMethodInfo3 = new PayMethodListAdapter$PayMethodInfo(this);
			payMethodInfo3.img = 2130838195;
			payMethodInfo3.name = "微信支付";
			list.add(payMethodInfo3);

			PayMethodListAdapter$PayMethodInfo payMethodInfo2 = new PayMethodListAdapter$PayMethodInfo(this);
			payMethodInfo2.img = 2130837957;
			payMethodInfo2.name = "银联支付";
			list.add(payMethodInfo2);

			PayMethodListAdapter$PayMethodInfo payMethodInfo4 = new PayMethodListAdapter$PayMethodInfo(this);
			payMethodInfo4.img = 2130837939;
			payMethodInfo4.name = "找朋友代付";
			list.add(payMethodInfo4);
		}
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
		PayMethodListAdapter$ViewHolder payMethodViewHolder;
		// A null convertView means there is no row to reuse. A new one is inflated and its views
		// are cached in a holder set as the tag, which the else branch reads back when the row is
		// recycled.
		if (convertView == null) {
			payMethodViewHolder = new PayMethodListAdapter$ViewHolder(this);
			layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(2130903165,
					null);
			payMethodViewHolder.pay_type_img = (ImageView) convertView
					.findViewById(R.id.pay_type_img);
			payMethodViewHolder.pay_type_name = (TextView) convertView
					.findViewById(R.id.pay_type_name);
			convertView.setTag(payMethodViewHolder);
		} else {
			payMethodViewHolder = (PayMethodListAdapter$ViewHolder) convertView.getTag();
		}

		// Binding runs for new and reused rows alike, so both views are overwritten each time and
		// a recycled row never keeps an earlier position's image or name.
		PayMethodListAdapter$PayMethodInfo payMethodInfo = list.get(position);
		payMethodViewHolder.pay_type_img.setImageResource(payMethodInfo.img);
		payMethodViewHolder.pay_type_name.setText(payMethodInfo.name);

		return convertView;
	}
}
