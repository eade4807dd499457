/*
 * Lists bank accounts and forwards row actions. Set-default and delete taps call the
 * BankAccountExecuteListener with action code 1 or 2 and the row position. The edit tap opens
 * AddOrEditBankActivity for a result, passing the tapped account, so the hosting Activity receives
 * the outcome in its onActivityResult. The same position-based row reuse pattern as the other list
 * adapters applies.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.activity.AddOrEditBankActivity;
import org.valvovan.i.BankAccountExecuteListener;
import org.valvovan.info.BankAccountInfo;

public class BankAccountManageAdapter extends BaseAdapter {

	/**
	 * May be null, in which case set-default and delete taps do nothing.
	 */
	BankAccountExecuteListener executeListener;

	private List<BankAccountInfo> list;
	private LayoutInflater layoutInflater;
	
	/**
	 * Typed as Activity rather than Context because the edit button needs startActivityForResult.
	 */
	Activity context;
	public BankAccountManageAdapter(Activity context,List<BankAccountInfo> list,BankAccountExecuteListener executeListener){
		this.list=list;
		this.context=context;
		this.executeListener=executeListener;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list never asks getView to bind anything.
		return null!=list?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null!=list?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.bank_manage_item,null);
			holder.bank_account_txt = (TextView) convertView
					.findViewById(R.id.bank_account_txt);
			holder.bank_account_txt1 = (TextView) convertView
					.findViewById(R.id.bank_account_txt1);
			holder.bank_account_name_txt = (TextView) convertView
					.findViewById(R.id.bank_account_name_txt);
			holder.bank_account_phone_txt = (TextView) convertView
					.findViewById(R.id.bank_account_phone_txt);
			holder.bank_account_setdefault = (Button) convertView
					.findViewById(R.id.bank_account_setdefault);
			holder.bank_account_del=(Button)convertView.findViewById(R.id.bank_account_del);
			holder.bank_account_edit=(Button)convertView.findViewById(R.id.bank_account_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Fetched as a final so the edit listener sends the account belonging to this exact row.
		final BankAccountInfo info = list.get(position);
		holder.bank_account_txt.setText("开户行："+info.getBankNameBranch());
		holder.bank_account_txt1.setText("银行账户："+info.getBankAcctNo());
		holder.bank_account_name_txt.setText("开户名："+info.getBankAcctName());
		holder.bank_account_phone_txt.setText("联系电话："+info.getMobile());
		
		holder.bank_account_setdefault.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null!=executeListener){
					// Code 1 requests making this account the default; the listener gets the
					// position, not the record, and must index the same list.
					executeListener.execute(1, position);
				}
			}
		});
		holder.bank_account_del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null!=executeListener){
					executeListener.execute(2, position);
				}
			}
		});
		
		holder.bank_account_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Extras carry the account under "bankAccountInfo" and flag 1. The request code is
				// also 1, which the Activity uses to recognise this result.
				context.startActivityForResult(new Intent(context, AddOrEditBankActivity.class).putExtra("bankAccountInfo", info).putExtra("flag", 1), 1);
			}
		});
		
		return convertView;
	}

	public class ViewHolder {
		TextView bank_account_txt,bank_account_txt1,bank_account_name_txt,bank_account_phone_txt;
		Button bank_account_del,bank_account_edit,bank_account_setdefault;
	}
	
}
