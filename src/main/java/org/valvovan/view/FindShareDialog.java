/*
 * Shows a dialog pinned to the bottom of the window, holding a grid of share options built by
 * FindShareGridviewAdapter. Tapping a grid cell passes its position to the IDialogCancelListener
 * and then cancels the dialog. Mode 1 stops outside touches from closing the dialog. In mode 1,
 * the quit button also leaves the confirm-order screens for the order list.
 */
package org.valvovan.view;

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

import org.valvovan.R;
import org.valvovan.activity.ConfirmOrderActivity;
import org.valvovan.activity.OrderListActivity;
import org.valvovan.activity.ShoppingConfirmOrderActivity;
import org.valvovan.adapter.FindShareGridviewAdapter;
import org.valvovan.i.IDialogCancelListener;

public class FindShareDialog extends AlertDialog {
	Activity context;

	/**
	 * Called with the tapped grid position; it must be non-null before any cell is tapped.
	 */
	IDialogCancelListener dialogCancel;
	private GridView find_share_gridview;
	private FindShareGridviewAdapter adapter;

	/**
	 * 1 blocks cancel-on-outside-touch and turns on the order-list redirect on quit; any other
	 * value does neither.
	 */
	int mode;

	public FindShareDialog(Activity context,
			IDialogCancelListener dialogCancel, int mode) {
		super(context);
		this.context = context;
		this.dialogCancel = dialogCancel;
		this.mode = mode;
	}

	public FindShareDialog(Activity context,
			IDialogCancelListener dialogCancel, int theme, int mode) {
		super(context,theme);
		this.context = context;
		this.dialogCancel = dialogCancel;
		this.mode = mode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_share_dialog);
		Window window = getWindow();
		// The attributes are written back without changes; only the gravity set directly on the
		// window changes the position.
		WindowManager.LayoutParams lp = window.getAttributes();
		// 此处可以设置dialog显示的位置
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(lp);
		if (mode == 1) {
			this.setCanceledOnTouchOutside(false);
		} else {
			this.setCanceledOnTouchOutside(true);
		}
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.find_share_quit))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Cancels first, so the dialog is already closing before any new activity
						// starts.
						cancel();
						if (mode == 1) {
							// Only these two host activities are redirected. They open
							// OrderListActivity with order_type 1 and then finish themselves, so
							// back does not return to them.
							if (context instanceof ConfirmOrderActivity || context instanceof ShoppingConfirmOrderActivity) {
								context.startActivity(new Intent(context,
										OrderListActivity.class).putExtra(
										"order_type", 1));
								context.finish();
							}
						}
					}
				});
		find_share_gridview = (GridView) findViewById(R.id.find_share_gridview);
		find_share_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The listener runs before cancel, so it sees the dialog still showing.
				dialogCancel.onDialogCancel(arg2);
				cancel();
			}
		});
		// The adapter gets the same mode, so the grid contents can differ by mode.
		adapter = new FindShareGridviewAdapter(context, mode);
		find_share_gridview.setAdapter(adapter);
	}
}
