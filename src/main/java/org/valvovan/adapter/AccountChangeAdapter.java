/*
 * Fills each row of a list of account balance changes from an AccountChangeInfo, reusing row views
 * through a ViewHolder kept in the view tag. Each row shows an amount, a description, a running
 * total and a creation time. The amount's sign and colour depend on the record's io type code.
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
import org.valvovan.info.AccountChangeInfo;
import org.valvovan.util.Utils;

public class AccountChangeAdapter extends BaseAdapter {
	private Context context;
	private List<AccountChangeInfo> list;
	/**
	 * Obtained once in the constructor and used to format both the change amount and the total.
	 */
	private Utils util;
	private LayoutInflater layoutInflater;

	public AccountChangeAdapter(Context context, List<AccountChangeInfo> list) {
		this.context = context;
		this.list = list;
		util = Utils.getInstance();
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
		// The row id is just the position, so ids follow list order rather than record identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A new row is inflated only when the list has no recycled view; later calls read the
		// cached TextViews from the tag instead of searching the layout again.
		if (convertView == null) {
			holder = new ViewHolder();
			layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.account_amount_items,
					null);
			holder.account_change_price = (TextView) convertView
					.findViewById(R.id.account_change_price);
			holder.account_change_busitypedesc = (TextView) convertView
					.findViewById(R.id.account_change_busitypedesc);
			holder.account_change_lastioamount = (TextView) convertView
					.findViewById(R.id.account_change_lastioamount);
			holder.account_change_time = (TextView) convertView
					.findViewById(R.id.account_change_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AccountChangeInfo info = list.get(position);

		// This unformatted text is replaced in each of the three branches below. Parsing the
		// amount throws NumberFormatException for non-numeric text and NullPointerException for
		// null.
		holder.account_change_price.setText("¥"
				+ Double.parseDouble(info.getIoAmount()));
		holder.account_change_busitypedesc.setText(info.getBusiTypeDesc());
		holder.account_change_lastioamount.setText("总额:¥"
				+ util.DecimalFormat(info.getLastIoAmount()));
		holder.account_change_time.setText(info.getCreateTime());
		// Type "01" gets a "+¥" prefix in red, "02" gets "-¥", and any other value, including
		// null, gets a plain "¥" in black. For example, amount "12.5" with type "02" shows "-¥"
		// followed by Utils' formatting of 12.5. Each branch sets the colour as well, so a
		// recycled row never keeps the previous row's colour.
		if ("01".equals(info.getIoType())) {
			holder.account_change_price.setTextColor(context.getResources()
					.getColor(R.color.red_color));
			holder.account_change_price
					.setText("+¥"
							+ util.DecimalFormat(Double.parseDouble(info
									.getIoAmount())));
		} else if ("02".equals(info.getIoType())) {
			holder.account_change_price.setTextColor(context.getResources()
					.getColor(R.color.platformorder_text_color));
			holder.account_change_price
					.setText("-¥"
							+ util.DecimalFormat(Double.parseDouble(info
									.getIoAmount())));
		} else {
			holder.account_change_price.setTextColor(context.getResources()
					.getColor(R.color.text_black));
			holder.account_change_price
					.setText("¥"
							+ util.DecimalFormat(Double.parseDouble(info
									.getIoAmount())));
		}

		return convertView;
	}

	public class ViewHolder {
		TextView account_change_price,account_change_busitypedesc,account_change_lastioamount,account_change_time;
	}

}
