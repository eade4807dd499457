/*
 * Bottom-anchored dialog that offers share targets in a grid supplied by FindShareGridviewAdapter.
 * Tapping an item forwards its position to the host activity when that activity implements
 * ShareItemListener, then closes the dialog. In mode 1 the dialog ignores outside touches, and its
 * close button, when the host is one of the two order-confirm screens, opens the order list and
 * finishes the host.
 */
package com.valvovan.app.moduleshopping.impl.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.adapter.FindShareGridviewAdapter;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ConfirmOrderActivity;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ShoppingConfirmOrderActivity;
import com.valvovan.app.moduleshopping.impl.order.orderList.view.OrderListActivity;

import unnamed.ShareItemListener;

public class FindShareDialog extends AlertDialog {
	private Activity context;
	private GridView find_share_gridview;
	private FindShareGridviewAdapter adapter;
	private ShareItemListener dialogCancel;
	private int mode;
	/**
	 * 
	 * @param context
	 * @param mode
	 *            1是带确认订单页面 0是订单列表页面
	 */
	public FindShareDialog(Activity context, boolean cancelable, int mode) {
		super(context);
		this.mode = mode;
		this.context = context;
		if (context instanceof ShareItemListener) {
			this.dialogCancel = (ShareItemListener) context;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_find_share_dialog_layout);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
		// Mode 1 keeps the dialog open on outside touches; any other mode lets an outside touch
		// cancel it.
		if (mode == 1) {
			setCanceledOnTouchOutside(false);
		} else {
			setCanceledOnTouchOutside(true);
		}
		bindViews();
	}

	private void bindViews() {
		TextView title_close = (TextView) this
				.findViewById(R.id.find_dialog_title_close);
		title_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
				if (mode == 1) {
					if (context instanceof ConfirmOrderActivity
							|| context instanceof ShoppingConfirmOrderActivity) {
						// Opens the order list with "order_type" 0x01 and then finishes the
						// confirm screen, so that screen is not left behind the list.
						context.startActivity(new Intent(context,
								OrderListActivity.class).putExtra("order_type",
								0x01));
						context.finish();
					}
				}
			}
		});

		find_share_gridview = (GridView) this
				.findViewById(R.id.find_share_gridview);
		find_share_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				if (dialogCancel != null) {
					dialogCancel.onShareItemClick(index);
				}

				// Cancels after forwarding, so the listener runs while the dialog is still
				// showing.
				cancel();
			}
		});
		adapter = new FindShareGridviewAdapter(context, mode);
		find_share_gridview.setAdapter(adapter);

	}

}
