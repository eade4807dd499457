/*
 * Lists rebate records, one row per RebateInfo in list order. getView inflates or reuses a row
 * whose four text views sit in a RebateListAdapter$ViewHolder tag. It writes the order code,
 * rebate amount and order time. It then maps the rebate status code to a label and a colour for
 * the amount.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.info.RebateInfo;

public class RebateListAdapter extends BaseAdapter{
	private Activity activity;
	private List<RebateInfo> rebateList;

	public RebateListAdapter(Activity activity, List<RebateInfo> rebateList){
		this.activity = activity;
		this.rebateList = rebateList;
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, so a list widget never calls getView, which reads the
		// list without a check.
		return rebateList != null ? rebateList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return rebateList != null ? rebateList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		RebateListAdapter$ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(2130903185, null);
			holder = new RebateListAdapter$ViewHolder(this);
			holder.rebate_list_item_order_num = (TextView) convertView.findViewById(R.id.rebate_list_item_order_num);
			holder.rebate_list_item_money = (TextView) convertView.findViewById(R.id.rebate_list_item_money);
			holder.rebate_list_item_time = (TextView) convertView.findViewById(R.id.rebate_list_item_time);
			holder.rebate_list_item_status = (TextView) convertView.findViewById(R.id.rebate_list_item_status);
			convertView.setTag(holder);
		}else{
			holder = (RebateListAdapter$ViewHolder) convertView.getTag();
		}
		
		RebateInfo ri = rebateList.get(position);
		// The order code and amount get fixed prefixes; the time is shown as getOrderTime returns
		// it, with no formatting.
		holder.rebate_list_item_order_num.setText("订单号:" + ri.getOrderCode());
		holder.rebate_list_item_money.setText("返利:¥" + ri.getRebateMoney());
		holder.rebate_list_item_time.setText(ri.getOrderTime());
		
		// Statuses 1, 2 and 3 each set their own fixed label and colour resource on the money
		// view; any other code changes neither.
		switch (ri.getRebateStatus()) {
		case 1:
			holder.rebate_list_item_status.setText("待返利");
			holder.rebate_list_item_money.setTextColor(activity.getResources().getColor(2131427351));
			break;
		case 2:
			holder.rebate_list_item_status.setText("已返利");
			holder.rebate_list_item_money.setTextColor(activity.getResources().getColor(2131427342));
			break;
		case 3:
			holder.rebate_list_item_status.setText("无返利");
			holder.rebate_list_item_money.setTextColor(activity.getResources().getColor(2131427360));
			break;
		default:
			break;
		}
		return convertView;
	}

}
