/*
 * Binds a list of return addresses to a RecyclerView, one row each, showing receiver, phone,
 * address and postal code after their Chinese labels. The list is kept as the same reference
 * passed to the constructor and may be null, which shows no rows. There is no setter, so changes
 * to that list appear only after the caller notifies the adapter.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCBackAddressInfo;

import java.util.List;

/**
 * The addresses returned goods may be sent to: receiver, phone, address, postal code.
 */
public class ReturnChangeBackAddressAdapter extends RecyclerView.Adapter<ReturnChangeBackAddressAdapter.AddressHolder> {

    private Context context;
    private List<RCBackAddressInfo.BackAddress> addresses;

    public ReturnChangeBackAddressAdapter(Context context, List<RCBackAddressInfo.BackAddress> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressHolder(LayoutInflater.from(context).inflate(R.layout.shopping_rc_back_address_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressHolder holder, int position) {
        RCBackAddressInfo.BackAddress address = addresses.get(position);
        // A null field shows as the text "null" after its label, because string concatenation does
        // not skip nulls.
        holder.receiver.setText("收件人：" + address.getReceiver());
        holder.phone.setText("电话：" + address.getPhone());
        holder.address.setText("地址：" + address.getAddress());
        holder.postalCode.setText("邮编：" + address.getPostalCode());
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    static class AddressHolder extends RecyclerView.ViewHolder {
        TextView receiver;
        TextView phone;
        TextView address;
        TextView postalCode;

        AddressHolder(View itemView) {
            super(itemView);
            receiver = (TextView) itemView.findViewById(R.id.rc_back_address_receiver_tv);
            phone = (TextView) itemView.findViewById(R.id.rc_back_address_phone_tv);
            address = (TextView) itemView.findViewById(R.id.rc_back_address_address_tv);
            postalCode = (TextView) itemView.findViewById(R.id.rc_back_address_postcode_tv);
        }
    }
}
