/*
 * Validates an order before submission. execute takes a String and an ArrayList, which
 * doInBackground passes to ConfimSubmitFactory.confimCheckCodeParse. onPostExecute delivers the
 * ResponseConfimOrderinfo to the listener and then closes the progress dialog. onPreExecute shows
 * that dialog, ignores outside touches and consumes every key, so the user cannot dismiss it while
 * the order is being checked.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import java.util.ArrayList;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseConfimOrderinfo;
import org.valvovan.parse.ConfimSubmitFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 验证订单
 */
public class GetConfimOrderTask extends AsyncTask<Object, Integer, ResponseConfimOrderinfo>{
	private Activity activity;
	private ITaskCallbackListener taskListener;
	private ConfimSubmitFactory confimsubmitfactory;
	private CustomProgressDialog dialog;
	private Utils util;
	
	public GetConfimOrderTask(Activity activity, ITaskCallbackListener taskListener){
		this.activity = activity;
		this.taskListener = taskListener;
		util = Utils.getInstance();
	}
	@Override
	protected ResponseConfimOrderinfo doInBackground(Object... params) {
		confimsubmitfactory = new ConfimSubmitFactory();
		// params[0] must be a String and params[1] an ArrayList. Other types throw
		// ClassCastException on the worker thread, and fewer than two arguments throw
		// ArrayIndexOutOfBoundsException.
		return confimsubmitfactory.confimCheckCodeParse((String)params[0], (ArrayList)params[1]);
	}
	
	@Override
	protected void onPostExecute(ResponseConfimOrderinfo result) {
		taskListener.doTaskComplete(result);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity,2130968611);				
		if (dialog != null) {
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// If the dialog is cancelled, cancel(true) makes AsyncTask run onCancelled
					// instead of onPostExecute, so the listener is not called.
					if (!isCancelled()) {
						cancel(true);
					}
				}
			});
			// Returning true marks every key event as handled, so BACK never reaches the dialog's
			// own cancel handling. The cancel listener above then runs only if the dialog is
			// cancelled in code.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					return true;
				}
			});
		}
		super.onPreExecute();
	}
	/**
	 * @param goodsSn	商品编码
	 * @param goodsSku	商品库存编码
	 * @param quantity	数量
	 * @param deliverTime	配送时间
	 * @param paymentMethod	支付方式
	 * @param addressId	地址Id
	 * @param invoice	发票
	 * @param payMedium
	 */
	private String getParam(String goodsSn,String goodsSku,String quantity,String deliverTime,
            String paymentMethod,String addressId,String invoice,String payMedium){
		StringBuffer sb = new StringBuffer();
		sb.append("goodsSn="+goodsSn);
		sb.append("&goodsSku="+goodsSku);
		sb.append("&quantity="+quantity);
		sb.append("&orderReqVO.deliverTime="+deliverTime);
		sb.append("&orderReqVO.paymentMethod="+paymentMethod);
		sb.append("&orderReqVO.addressId="+addressId);
		sb.append("&orderReqVO.invoice="+invoice);
		sb.append("&payMedium="+payMedium);
		return sb.toString();
	}
}
