/*
 * Renders withdrawal records as rows showing the bank, time, amount and a colored status. getView
 * inflates a row only when no recycled view is given and reuses the cached holder otherwise.
 */
package org.valvovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.info.GetMoneyDetailInfo;

public class GetMoneyAdapter extends BaseAdapter{

	private List<GetMoneyDetailInfo> list;
	private Context context;
	/**
	 * Set on each inflate in getView rather than in the constructor.
	 */
	private LayoutInflater layoutInflater;
	
	public GetMoneyAdapter(Context context, List<GetMoneyDetailInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Unlike the null-checked adapters, this one needs a non-null list and throws here
		// otherwise.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.my_inf_get_money_item, null);
			viewHolder.withdrawals_bank = (TextView) convertView.findViewById(R.id.withdrawals_bank);//提现银行
			viewHolder.withdrawals_time = (TextView) convertView.findViewById(R.id.withdrawals_time);//提现时间
			viewHolder.withdrawals_price = (TextView) convertView.findViewById(R.id.withdrawals_price);//提现金额
			viewHolder.withdrawals_state = (TextView) convertView.findViewById(R.id.withdrawals_state);//提现状态
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GetMoneyDetailInfo info = list.get(position);
		viewHolder.withdrawals_bank.setText(info.getBankName());
		// The amount is shown as returned, with only the ¥ prefix added and no price formatting.
		viewHolder.withdrawals_price.setText("¥"+info.getApplyAmount());
		// Bill statuses 3 and 6 are drawn in red and every other status in main_color. The shown
		// text comes separately from getBillStatusDesc.
		if (3 == info.getBillStatus() || 6 == info.getBillStatus()) {
			viewHolder.withdrawals_state.setTextColor(context.getResources().getColor(R.color.red));
		}else {
			viewHolder.withdrawals_state.setTextColor(context.getResources().getColor(R.color.main_color));
		}
		viewHolder.withdrawals_state.setText(info.getBillStatusDesc());
		viewHolder.withdrawals_time.setText(info.getGmtCreate());
		return convertView;
	}
	
	public static class ViewHolder{
		TextView withdrawals_bank;
		TextView withdrawals_time;
		TextView withdrawals_price;
		TextView withdrawals_state;
	}
	

}
