/*
 * Fetches carrier information for one order item on a worker thread and hands the parsed object to
 * the listener on the UI thread. The request is a query string of the form
 * orderId=...&skuCode=..., passed to GetOrderCarryInfoFactory. A progress dialog covers the call
 * only when showDialog is true.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.parse.GetOrderCarryInfoFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetOrderCarryInfoTask extends AsyncTask<String, Integer, Object> {
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private CustomProgressDialog dialog;
	private GetOrderCarryInfoFactory getOrderCarryInfoFactory;
	private boolean showDialog;
	private Utils util;
	public GetOrderCarryInfoTask(Activity context, ITaskCallbackListener taskLCL, boolean showDialog) {
		this.activity = context;
		this.userLoginListener = taskLCL;
		this.showDialog = showDialog;
		util = Utils.getInstance();
	}
	@Override
	protected Object doInBackground(String... arg0) {
		getOrderCarryInfoFactory = new GetOrderCarryInfoFactory();
		// Expects the order id in the first argument and the SKU code in the second.
		Object object = getOrderCarryInfoFactory.getOrderCarryInfoParse(getParam(arg0[0], arg0[1]));
		return object;
	}

	@Override
	protected void onPostExecute(Object result) {
		userLoginListener.doTaskComplete(result);
		if (dialog != null)
			dialog.dismiss();
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// With showDialog false the dialog stays null, so the dismiss in onPostExecute is skipped
		// by its null check.
		if (showDialog) {
			dialog = new CustomProgressDialog(activity, 2130968611);
			if (dialog != null) {
				dialog.show();
			}
		}
		super.onPreExecute();
	}
	/**
	 * Values are appended as-is, without escaping. For example, o = "123" and sku = "A1" give
	 * "orderId=123&skuCode=A1".
	 */
	private String getParam(String o, String sku) {
		StringBuffer param = new StringBuffer();
		param.append("orderId=" + o);
		param.append("&skuCode=" + sku);

		return param.toString();
	}




}
