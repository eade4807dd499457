/*
 * Binds a list of AddressInfo records to list rows and reuses each row's views through a
 * ViewHolder stored as the row's tag. Each row shows the receiver name, the mobile number
 * formatted by PriceFormatter, a one-line address and the postcode. The row whose index equals pos
 * is drawn as the default address, and every other row gets a clickable set-default button. Edit,
 * delete and set-default clicks are not handled here. They are sent to the Handler as Messages
 * carrying the row position, so whoever owns the Handler changes the list and refreshes the
 * adapter.
 */
package com.valvovan.app.modulemine.impl.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.modulemine.R;

import java.util.List;

import unnamed.PriceFormatter;

/**
 * 地址列表适配器
 *
 */
public class AddressListAdapter extends BaseAdapter {
    /**
     * Receives every row click as a Message, with what set to 0 for edit, 1 for delete and 2 for
     * set-default, and arg1 holding the row position.
     */
    private Handler handler;
    private Context context;
    private List<AddressInfo> list;
    private LayoutInflater layoutInflater;
    /**
     * Index of the row drawn as the default address. It starts at 0, so the first row is shown as
     * default until setPos is called. A new value shows only when rows are bound again.
     */
    private int pos;

    public void setPos(int pos) {
        this.pos = pos;
    }

    public AddressListAdapter(Context context, List<AddressInfo> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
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
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final AddressInfo addressInfo = list.get(position);
        // A view is inflated only when there is no recycled one, and its holder is attached as the
        // tag. Recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.module_mine_address_list_item_layout, null);
            holder.order_editaddressuser = (TextView) convertView.findViewById(R.id.address_editaddressuser);
            holder.order_editaddressphone = (TextView) convertView.findViewById(R.id.address_editaddressphone);
            holder.order_editdetailaddress = (TextView) convertView.findViewById(R.id.address_editdetailaddress_);
            holder.order_editaddresspostcode = (TextView) convertView.findViewById(R.id.address_editpostcode);
            holder.address_identity_card = (ImageView) convertView.findViewById(R.id.address_identity_card);
            holder.address_item_del = (ImageView) convertView.findViewById(R.id.address_item_del);
            holder.address_item_edit = (ImageView) convertView.findViewById(R.id.address_item_edit);
            holder.address_choose_btn = (Button) convertView.findViewById(R.id.address_choose_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String receiverName = addressInfo.getRcverName();
        String tel = addressInfo.getMobile();
        String postCode = addressInfo.getPostCode();
        String address = "";
        // With a province description, the address is built from province, region, city and detail
        // joined by single spaces, for example "P R C street". Otherwise it is the prefix and the
        // detail.
        if (addressInfo.getProvinceCodeDesc() != null) {
            address += addressInfo.getProvinceCodeDesc() + " " + addressInfo.getRegionCodeDesc() + " " + addressInfo.getCityCodeDesc() + " " + addressInfo.getAddressInfo();
        } else {
            address = addressInfo.getAddressPrefix() + " " + addressInfo.getAddressInfo();
        }

        holder.order_editaddressuser.setText(receiverName);
        holder.order_editaddressphone.setText(PriceFormatter.formatMobile(tel));
        holder.order_editdetailaddress.setText(address);
        holder.order_editaddresspostcode.setText(postCode);
        // With pos = 2, row 2 shows the black, non-clickable "默认地址" label on a transparent
        // background, and all other rows show the red "设为默认" button. Both branches set every
        // property because a recycled view keeps whatever state its previous row left.
        if (position == pos) {
            holder.address_choose_btn.setText("默认地址");
            ColorStateList color1 = context.getResources().getColorStateList(R.color.xiu_black);
            holder.address_choose_btn.setTextColor(color1);
            holder.address_choose_btn.setBackgroundColor(Color.TRANSPARENT);
            holder.address_choose_btn.setClickable(false);
        } else {
            holder.address_choose_btn.setText("设为默认");
            ColorStateList color = context.getResources().getColorStateList(R.color.xiu_red);
            holder.address_choose_btn.setTextColor(color);
            holder.address_choose_btn.setBackgroundResource(R.drawable.module_mine_find_item_like_sel);
            holder.address_choose_btn.setClickable(true);
        }


        // The identity-card icon is shown only for addresses flagged as ID-authorised and is
        // removed from layout otherwise.
        holder.address_identity_card.setVisibility(addressInfo.getIsIdAutorize() ? View.VISIBLE : View.GONE);


        // Listeners are set again on every bind so that a recycled row reports its current
        // position rather than the one it was first created for.
        holder.address_item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 0;
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });
        holder.address_item_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });

        holder.address_choose_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 2;
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });

        return convertView;

    }

    /**
     * Caches a row's child views so rebinding does not look them up again.
     */
    public class ViewHolder {
        TextView order_editaddressuser;
        TextView order_editaddressphone;
        TextView order_editdetailaddress;
        TextView order_editaddresspostcode;
        ImageView address_identity_card;
        ImageView address_item_del;
        ImageView address_item_edit;
        Button address_choose_btn;
    }

}
