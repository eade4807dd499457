/*
 * Loads a page of goods for an activity on an AsyncTask worker thread and passes the parsed
 * GoodsListInfo to an ITaskCallbackListener. doInBackground turns five positional string arguments
 * into form name/value pairs for GetGoodsListFactory. A progress dialog is shown only when
 * more_bool is false, and it is dismissed on completion or cancellation.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.GoodsListInfo;
import org.valvovan.parse.GetGoodsListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 
 * @描述：获取商品列表
 */
public class GetGoodsListTask extends AsyncTask<String, Integer, GoodsListInfo>{
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private GetGoodsListFactory getGoodsListFactory;
	/**
	 * When true no dialog is created, so both dismiss checks skip on null.
	 */
	private boolean more_bool;
	private Utils util;
	private CustomProgressDialog dialog;
	
	public GetGoodsListTask(Activity activity,ITaskCallbackListener userLoginListener,boolean more_bool){
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.util = Utils.getInstance();
		this.more_bool = more_bool;
	}
	

	@Override
	protected GoodsListInfo doInBackground(String... params) {
		getGoodsListFactory = new GetGoodsListFactory();
		// Arguments must arrive in the order activity id, page number, order, sub type,
		// only-on-sale flag; fewer than five throws on the worker thread.
		return getGoodsListFactory.getGoodsListParse(getParam(params[0], params[1], params[2], params[3], params[4]));
	}

	@Override
	protected void onPreExecute() {
		if(!more_bool ){
			dialog = new CustomProgressDialog(activity,2130968611);
			if(dialog != null)
				dialog.show();
		}
		super.onPreExecute();
	}


	@Override
	protected void onCancelled() {
		if (dialog != null)
			dialog.dismiss();
		super.onCancelled();
	}


	@Override
	protected void onPostExecute(GoodsListInfo result) {
		userLoginListener.doTaskComplete(result);
		if (dialog != null)
			dialog.dismiss();
		super.onPostExecute(result);
	}
	
	
	/**
	 * Always includes activity id, page number and only-on-sale, and adds order and sub type only
	 * when they pass the checks below. Order "0" with sub type "" yields three pairs, while order
	 * "2" with sub type "5" yields five.
	 */
	private ArrayList<NameValuePair> getParam(String activityId,String pageNum,String order,String subType,String onlyOnSale)
	{
		ArrayList<NameValuePair> sendInfo = new ArrayList<NameValuePair>();
		sendInfo.add(new BasicNameValuePair("queryAVo.activityId",activityId));
		sendInfo.add(new BasicNameValuePair("queryAVo.pageNum", pageNum));
		// An order of "0" is left out of the request; a null order is not equal to "0" and is
		// still added.
		if(!"0".equals(order)){
			sendInfo.add(new BasicNameValuePair("queryAVo.order", order));
		}
		// An empty sub type is skipped; null passes the first test and is then skipped by the null
		// check.
		if(!"".equals(subType)&&subType!=null){
			sendInfo.add(new BasicNameValuePair("queryAVo.subType",subType));
		}
		sendInfo.add(new BasicNameValuePair("queryAVo.onlyOnSale", onlyOnSale));
		return sendInfo; 
	}


}
