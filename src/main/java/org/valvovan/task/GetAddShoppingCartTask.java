/*
 * Adds one goods item to the shopping cart and returns the ResponseInfo from OthersHelpFactory to
 * the listener. onPreExecute shows a progress dialog that outside touches cannot close. Cancelling
 * that dialog cancels the task, and AsyncTask then calls onCancelled instead of onPostExecute. On
 * that path the listener is never told and the dismiss call does not run.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.OthersHelpFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 说明：添加商品到购物车
 */
public class GetAddShoppingCartTask extends AsyncTask<String, Integer, ResponseInfo>{

	private Activity activity;
	private Utils util;
	private OthersHelpFactory helpFactory;
	private ITaskCallbackListener taskListener;
	private CustomProgressDialog dialog;
	
	public GetAddShoppingCartTask(Activity activity,ITaskCallbackListener taskListener){
		this.activity=activity;
		this.taskListener=taskListener;
		util=Utils.getInstance();
	}
	
	@Override
	protected ResponseInfo doInBackground(String... params) {
		helpFactory=new OthersHelpFactory();
		// params needs at least five entries, in the order getParam names them. The final false is
		// passed to executeParse unchanged.
		return helpFactory.executeParse("http://mportal.shop.example/shoppingCart/addGoods.shtml", getParam(params[0],params[1],params[2],params[3],params[4]), false);
	}

	@Override
	protected void onPostExecute(ResponseInfo result) {
		taskListener.doTaskComplete(result);
		if(dialog!=null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog=new CustomProgressDialog(this.activity,2130968611);
		if(dialog!=null){
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					// The isCancelled check stops a repeated dialog cancel from cancelling twice.
					// cancel(true) may also interrupt doInBackground while it runs.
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
	 * Joins the values in a fixed order, inserted as given. For example,
	 * ("A1","S2","1","true","x") gives
	 * "goodsSn=A1&goodsSku=S2&quantity=1&checked=true&goodsSource=x".
	 */
	private String getParam(String goodsSn,String goodsSku,String quantity,String checked,String goodsSource){
		StringBuffer buffer=new StringBuffer();
		buffer.append("goodsSn="+goodsSn).append("&goodsSku="+goodsSku).append("&quantity="+quantity).append("&checked="+checked).append("&goodsSource="+goodsSource);
		return buffer.toString();
	}
	
}
