/*
 * Fetches recommended items for a product detail view on an AsyncTask worker thread and passes the
 * parsed DetailRecommendListInfo to an ITaskCallbackListener on the UI thread. doInBackground
 * builds a fixed query string from three positional string arguments and hands it to
 * GetDetailRecommendFactory. No progress dialog is involved.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.DetailRecommendListInfo;
import org.valvovan.parse.GetDetailRecommendFactory;
import org.valvovan.util.Utils;

public class GetDetailRecommendTask extends AsyncTask<String, Integer, DetailRecommendListInfo>{
	private Activity activity;
	private Utils util;
	private GetDetailRecommendFactory factory;
	private ITaskCallbackListener listener;
	


	public GetDetailRecommendTask(Activity activity,
			ITaskCallbackListener listener) {
		super();
		this.activity = activity;
		this.listener = listener;
		util = Utils.getInstance();
	}


	@Override
	protected DetailRecommendListInfo doInBackground(String... params) {
		factory = new GetDetailRecommendFactory();
		// Expects at least three parameters, in the order user id, product id, category id; fewer
		// throws ArrayIndexOutOfBoundsException on the worker thread.
		return factory.getDetailRecommendParse(getParam(params[0], params[1], params[2]));
	}


	@Override
	protected void onPostExecute(DetailRecommendListInfo result) {
		listener.doTaskComplete(result);
		super.onPostExecute(result);
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}


	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	
	/**
	 * Joins fixed site, channel and count values with the caller's ids into one query string; for
	 * ids u1, p2 and c3 the result ends with "&userId=u1&productId=p2&catId=c3&num=10".
	 */
	private String getParam(String userId,String productId,String cateId){
		StringBuffer buffer = new StringBuffer();
		buffer.append("siteId=1001");
		buffer.append("&channelId=1003");
		buffer.append("&userId=" + userId);
		buffer.append("&productId=" + productId);
		buffer.append("&catId=" + cateId);
		buffer.append("&num=10");
		return buffer.toString();
	}
}
