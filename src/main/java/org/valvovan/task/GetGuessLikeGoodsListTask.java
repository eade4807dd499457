/*
 * Fetches a guess-like goods list on an AsyncTask worker thread and returns the parsed List of
 * GoodsInfo to an ITaskCallbackListener. The request takes no execute arguments; getParam builds a
 * fixed query with the current user id from the Utils singleton. The progress dialog is created
 * each time but shown only when more_bool is true, and it is dismissed after the callback.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.net.URLEncoder;
import java.util.List;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.GoodsInfo;
import org.valvovan.parse.GetGuessLikeGoodsListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetGuessLikeGoodsListTask extends AsyncTask<Void, Integer, List<GoodsInfo>>{
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private boolean more_bool;
	private GetGuessLikeGoodsListFactory factory;
	private Utils util;
	private CustomProgressDialog dialog;
	
	public GetGuessLikeGoodsListTask(Activity activity,ITaskCallbackListener userLoginListener,boolean more_bool){
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.more_bool = more_bool;
		util = Utils.getInstance();
	}

	@Override
	protected List<GoodsInfo> doInBackground(Void... params) {
		factory = new GetGuessLikeGoodsListFactory();
		// The query is rebuilt on the worker thread for each run, so it carries the user id
		// current at that moment.
		return factory.getGuessLikeGoodsListParse(getParam());
	}
	
	
	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity,2130968611);
		if(more_bool){
			if(dialog != null)
			dialog.show();
		}
		super.onPreExecute();
	}


	@Override
	protected void onCancelled() {
		
		super.onCancelled();
	}


	@Override
	protected void onPostExecute(List<GoodsInfo> result) {
		userLoginListener.doTaskComplete(result);
		if (dialog != null)
			dialog.dismiss();
		super.onPostExecute(result);
	}


	/**
	 * Produces "siteId=1001&channelId=1003&num=30" followed by the UTF-8 URL-encoded user id. If
	 * encoding throws, the stack trace is printed and the query is returned without the userId
	 * part.
	 */
	private String getParam(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("siteId=1001");
		buffer.append("&channelId=1003");
		buffer.append("&num=" + 30);
		try {
			buffer.append("&userId=" + URLEncoder.encode(util.getXres_uid(), "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}
	
}
