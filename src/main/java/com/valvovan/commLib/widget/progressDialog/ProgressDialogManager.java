/*
 * Keeps at most one loading dialog in a static field: each show first dismisses the current
 * dialog, then builds a fresh one for the given activity. Every overload and both older-named
 * aliases lead to the synchronized show or dismiss.
 */
package com.valvovan.commLib.widget.progressDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.valvovan.commLib.R;

/**
 * 全局唯一的加载中对话框
 */
public class ProgressDialogManager {

	/**
	 * Holds the dialog, and through it its activity, until dismiss runs.
	 */
	private static CustomProgressDialog dialog;

	public static void show(Context context) {
		show(context, false, null);
	}

	public static void show(Context context, boolean canceledOnTouchOutside) {
		show(context, canceledOnTouchOutside, null);
	}

	public static void show(Context context, DialogInterface.OnCancelListener cancelListener) {
		show(context, false, cancelListener);
	}

	/**
	 * @param cancelListener 按返回键取消时调用
	 */
	public static synchronized void show(Context context, boolean canceledOnTouchOutside,
										 DialogInterface.OnCancelListener cancelListener) {
		// A dialog needs the window of a running activity.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			// Returns without touching any dialog already showing.
			return;
		}
		dismiss();
		dialog = new CustomProgressDialog(context, R.drawable.xiu_dialog_frame);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setOnCancelListener(cancelListener);
		try {
			dialog.show();
		} catch (Exception e) {
			// A failed show, for example on a window that is already gone, leaves no dialog
			// recorded, so isShowing reports false.
			dialog = null;
		}
	}

	public static void showDialog(Context context) { show(context); }
	public static void showProgressDialog(Context context) { show(context); }

	public static synchronized void dismiss() {
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				// the window of a finished activity is gone already
			}
			// Cleared even when dismissing threw, so the next show starts afresh.
			dialog = null;
		}
	}

	public static void dismissDialog() { dismiss(); }
	public static void dismissProgressDialog() { dismiss(); }

	public static boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
