/*
 * Binds a list of account change records to the rows of a list widget; each row shows the amount,
 * the business type text, the balance after the change and the time. Rows are recycled through the
 * ViewHolder kept in the row's tag, so findViewById runs only when a new row is inflated. The
 * adapter reads the very list it was given, with no copy made here, so changes to that list show
 * only after the widget is told to refresh.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.bean.AccountChangeInfo;

import java.util.List;

import unnamed.PriceFormatter;

/**
 * 账户变动记录(列表)
 *
 */
public class AccountChangeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<AccountChangeInfo> list;

    /**
     * Context supplies the inflater and the colour resources; list must not be null, since
     * getCount reads its size.
     */
    public AccountChangeAdapter(Context context, List<AccountChangeInfo> list) {
        this.context = context;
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
        // Position serves as the id, so ids move when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.module_mine_get_account_change_list_item_layout, null);
            holder.account_change_price = (TextView) convertView.findViewById(R.id.account_change_price);
            holder.account_change_busitypedesc = (TextView) convertView.findViewById(R.id.account_change_busitypedesc);
            holder.account_change_lastioamount = (TextView) convertView.findViewById(R.id.account_change_lastioamount);
            holder.account_change_time = (TextView) convertView.findViewById(R.id.account_change_time);
            convertView.setTag(holder);
        } else {
            // A recycled row still carries the holder set when it was inflated; every field below
            // is rewritten, so no text or colour from the row's old item survives.
            holder = (ViewHolder) convertView.getTag();
        }
        AccountChangeInfo info = list.get(position);
        holder.account_change_price.setText("\u00a5" + PriceFormatter.format(info.getIoAmount()));
        holder.account_change_busitypedesc.setText(info.getBusiTypeDesc()); //业务类型描述
        // Appending an empty string turns the balance into text before it is formatted.
        holder.account_change_lastioamount.setText("总额:\u00a5" + PriceFormatter.format(info.getLastIoAmount() + "")); //变动后金额
        holder.account_change_time.setText(info.getCreateTime());//账户变动时间
        // The io type picks sign and colour: "01" gives a green amount with a plus, "02" a red one
        // with a minus, and any other value, null included, a black amount with no sign.
        if ("01".equals(info.getIoType())) { //流入
            holder.account_change_price.setTextColor(context.getResources().getColor(R.color.xiu_green));
            holder.account_change_price.setText("+\u00a5" + PriceFormatter.format(info.getIoAmount())); //发生额
        } else if ("02".equals(info.getIoType())) { //支出
            holder.account_change_price.setTextColor(context.getResources().getColor(R.color.xiu_red));
            holder.account_change_price.setText("-\u00a5" + PriceFormatter.format(info.getIoAmount())); //发生额
        } else { //未知
            holder.account_change_price.setTextColor(context.getResources().getColor(R.color.xiu_black));
            holder.account_change_price.setText("\u00a5" + PriceFormatter.format(info.getIoAmount())); //发生额
        }
        return convertView;
    }

    /**
     * Holds the four text views of one row, so a recycled row skips the view lookups.
     */
    public class ViewHolder {
        TextView account_change_price;
        TextView account_change_busitypedesc;
        TextView account_change_lastioamount;
        TextView account_change_time;
    }
}
