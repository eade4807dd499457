/*
 * Shows delivery addresses and passes each row's edit, delete and set-default taps to a Handler as
 * Messages whose arg1 is the row position. The row whose index equals pos, set through
 * setPosition, is drawn as the default address with a disabled button, and every other row offers
 * a clickable set-default button. A call to setPosition only shows once the list redraws its rows
 * through getView. The address text joins province, region and city descriptions when a province
 * description exists, and otherwise uses the address prefix.
 */
package org.valvovan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.info.AddressInfo;

public class AddressListAdapter extends BaseAdapter{
	private Context context;
	private List<AddressInfo> list;
	private LayoutInflater layoutInflater;
	/**
	 * Receives every row action, so it must be non-null before any button in a row is tapped.
	 */
	Handler handler;
	/**
	 * Starts at 0, so the first row is shown as the default until setPosition is called.
	 */
	private int pos;
	public AddressListAdapter(Context context,List<AddressInfo> list,Handler handler) {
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
		return position;
	}
	/**
	 * Only stores the index; rows pick it up the next time getView binds them.
	 */
	public void setPosition(int position){
		pos = position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The record is read before view reuse so the click listeners below can capture it and the
		// position as finals.
		final AddressInfo info = list.get(position);
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.order_currentaddressitem, null);
			holder.order_editaddressuser = (TextView) convertView.findViewById(R.id.order_editaddressuser);
			holder.order_editaddressphone = (TextView) convertView.findViewById(R.id.order_editaddressphone);
			holder.order_editdetailaddress = (TextView) convertView.findViewById(R.id.order_editdetailaddress);
			holder.order_editaddresspostcode = (TextView) convertView.findViewById(R.id.order_editaddresspostcode);
			holder.address_identity_card = (ImageView) convertView.findViewById(R.id.address_identity_card);
			holder.address_item_del = (ImageView) convertView.findViewById(R.id.address_item_del);
			holder.address_item_edit = (ImageView) convertView.findViewById(R.id.address_item_edit);
			holder.address_choose_btn = (Button) convertView.findViewById(R.id.address_choose_btn);
			convertView.setTag(holder);
		}else{			
			holder = (ViewHolder)convertView.getTag();
		}
		// Listeners are bound on every call so that recycled rows report their current position
		holder.address_item_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new Message is built for each tap. what is 0 for edit, 1 for delete and 2 for
				// the choose button, and arg1 is the row position, which the handler can use to
				// look up the entry in the same list.
				Message msg = new Message();
				msg.what =  0;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});
		holder.address_item_del.setOnClickListener(new OnClickListener() {
							
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what =  1;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});
		holder.address_choose_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what =  2;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});
		String name = info.getRcverName();// 收货人姓名
		String mobile = info.getMobile();// 收货人手机号
		String postCode = info.getPostCode();// 收货人邮编
		String address = "";
		// With a province description the text becomes four space-separated parts. For example,
		// "A", "B", "C" and "D" give "A B C D". Without one it becomes prefix plus detail.
		if (info.getProvinceCodeDesc() != null) {
			address = info.getProvinceCodeDesc() + " " + info.getRegionCodeDesc()+ " " + info.getCityCodeDesc() + " "+ info.getAddressInfo();
		} else {
			address = info.getAddressPrefix() + " " + info.getAddressInfo();
		}
		holder.order_editaddressuser.setText(name);
		holder.order_editaddressphone.setText(mobile);
		holder.order_editdetailaddress.setText(address);
		holder.order_editaddresspostcode.setText(postCode);

		// Both branches set the label, colour, background and clickability, so a recycled row
		// never keeps another row's default state. Background resource 0 removes the arrow
		// drawable.
		if(position==pos){
            holder.address_choose_btn.setText("默认地址");
            ColorStateList color = context.getResources().getColorStateList(R.color.order_address_text_choosedefault_color);
			holder.address_choose_btn.setTextColor(color);
            holder.address_choose_btn.setBackgroundResource(0);
			// Disabling clicks on the default row means its button sends no what-2 message.
			holder.address_choose_btn.setClickable(false);
		}else{
			holder.address_choose_btn.setText("设为默认");
            ColorStateList color = context.getResources().getColorStateList(R.color.order_address_text_notchoosedefault_color);
			holder.address_choose_btn.setTextColor(color);
			holder.address_choose_btn.setBackgroundResource(R.drawable.order_orange_arrowright_c);
			holder.address_choose_btn.setClickable(true);
		}
		// Only the exact string "true" shows the identity-card icon; null or any other value hides
		// it with GONE, so it takes no space.
		if ("true".equals(info.getIdAuthorize())) {
			holder.address_identity_card.setVisibility(View.VISIBLE);
		} else {
			holder.address_identity_card.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView address_identity_card,address_item_del,address_item_edit;
		Button address_choose_btn;
		TextView order_editaddressuser, order_editaddressphone,order_editdetailaddress,order_editaddresspostcode;
	}
}
