/*
 * Validates a card or gift coupon on a worker thread. doInBackground joins the card code, goods
 * serial string and number into a query string via getParam, then sends it through
 * OthersHelpFactory.fetchResponseInfo. onPostExecute hands the ResponseInfo to the ResultCallback
 * on the UI thread and closes the progress dialog that onPreExecute opened. execute needs at least
 * three strings, in the order cardCode, goodsSnStr, number.
 */
package com.valvovan.app.modulemine.impl.userCoupons.task;

import android.app.Activity;
import android.content.DialogInterface;

import com.valvovan.app.basexiu.task.RxTask;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

import modules.shopping.task.OthersHelpFactory;
import unnamed.ResultCallback;

/**礼品券、代金券的验证
 */
public class GetCardCouponTask extends RxTask<String , Integer, ResponseInfo>{
	private Activity activity;
	private OthersHelpFactory helpFactory;
	private ResultCallback taskListener;
	private CustomProgressDialog dialog;
	private Utils util;

	public GetCardCouponTask(Activity activity, ResultCallback taskListener){
		super(activity);
		this.activity = activity;
		this.taskListener = taskListener;
		util = Utils.getInstance();
	}
	@Override
	protected ResponseInfo doInBackground(String... params) {
		helpFactory = new OthersHelpFactory();
		return helpFactory.fetchResponseInfo("http://mportal.shop.example/coupon/validateCardCoupon", getParam(params[0],params[1],params[2]),false);
	}
	
	@Override
	protected void onPostExecute(ResponseInfo result) {
		taskListener.onResult(result);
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
					// The guard avoids a second cancel(true). After a cancel, AsyncTask calls
					// onCancelled instead of onPostExecute, so the callback is not told of a
					// user-cancelled check.
					if(!isCancelled()){
						cancel(true);
					}
				}
			});
		}
		super.onPreExecute();
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	/**
	 * 获取参数集合
	 * @param cardCode
	 * @param goodsSnStr
	 * @param number
	 * @return
	 */
	private String getParam(String cardCode ,String goodsSnStr,String number){
		// Values are appended as given, so ("A1","S9","2") yields
		// cardCode=A1&goodsSnStr=S9&number=2.
		StringBuffer sb = new StringBuffer();
		sb.append("cardCode="+cardCode);
		sb.append("&goodsSnStr="+goodsSnStr);
		sb.append("&number="+number);
		return sb.toString();
	}
}
