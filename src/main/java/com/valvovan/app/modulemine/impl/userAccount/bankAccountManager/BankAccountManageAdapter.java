package com.valvovan.app.modulemine.impl.userAccount.bankAccountManager;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.info.BankAccountInfo;

import java.util.List;

import unnamed.ExecuteListener;

/**
 * List adapter for saved bank accounts: each row shows branch, account number, holder name and
 * phone, and has three buttons. The set-default and delete buttons report action codes 1 and 2
 * with the row position to the ExecuteListener. The edit button opens AddOrEditBankActivity in
 * edit mode for the result.
 */
public class BankAccountManageAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Activity context;
	private List<BankAccountInfo> list;
	private ExecuteListener executeListener;

	public BankAccountManageAdapter(Activity context,
			List<BankAccountInfo> list, ExecuteListener l) {
		super();
		this.list = list;
		this.context = context;
		this.executeListener = l;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled through a ViewHolder stored in the view's tag, so each view is looked up
	 * only once. Listeners are reattached on every bind, so a recycled row reports its current
	 * position and account, not those of the row it showed before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(
					R.layout.module_mine_bank_account_manage_list_items, null);
			viewHolder.bank_account_txt = (TextView) convertView
					.findViewById(R.id.bank_account_txt);
			viewHolder.bank_account_txt1 = (TextView) convertView
					.findViewById(R.id.bank_account_txt1);
			viewHolder.bank_account_name_txt = (TextView) convertView
					.findViewById(R.id.bank_account_name_txt);
			viewHolder.bank_account_phone_txt = (TextView) convertView
					.findViewById(R.id.bank_account_phone_txt);

			viewHolder.bank_account_setdefault = (Button) convertView
					.findViewById(R.id.bank_account_setdefault);
			viewHolder.bank_account_del = (Button) convertView
					.findViewById(R.id.bank_account_del);
			viewHolder.bank_account_edit = (Button) convertView
					.findViewById(R.id.bank_account_edit);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BankAccountInfo bankAccountInfo = list.get(position);
		viewHolder.bank_account_txt.setText("开户行："
				+ bankAccountInfo.getBankNameBranch());
		viewHolder.bank_account_txt1.setText("银行账户："
				+ bankAccountInfo.getBankAcctNo());
		viewHolder.bank_account_name_txt.setText("开户名："
				+ bankAccountInfo.getBankAcctName());
		viewHolder.bank_account_phone_txt.setText("联系电话："
				+ bankAccountInfo.getMobile());

		viewHolder.bank_account_setdefault
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 执行设为默认
						if (executeListener != null) {
							// Action code 1 goes with the set-default button and 2 with delete;
							// the listener decides what each code does, and with no listener both
							// taps do nothing.
							executeListener.execute(1, position);
						}
					}
				});
		viewHolder.bank_account_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (executeListener != null) {
					executeListener.execute(2, position);
				}
			}
		});
		viewHolder.bank_account_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the edit screen for result with request code 1 and flag 1, which makes it
				// prefill from the passed account. That screen always finishes with RESULT_OK, so
				// the hosting activity's onActivityResult runs after back as well as after a save.
				context.startActivityForResult(new Intent(context,
						AddOrEditBankActivity.class).putExtra("bankAccountInfo", bankAccountInfo).putExtra("flag", 1), 1);
			}

		});

		return convertView;

	}

	/**
	 * Caches the row's views so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView bank_account_txt;
		TextView bank_account_txt1;
		TextView bank_account_name_txt;
		TextView bank_account_phone_txt;

		Button bank_account_setdefault;
		Button bank_account_del;
		Button bank_account_edit;

	}
}
