/*
 * Loads a page of brand comments in the background when the device has a network connection.
 * doInBackground checks connectivity, buildQueryString turns six arguments into a query, and
 * SGetBrandCommentListFactory parses the reply into an SCommentBean. The listener receives it on
 * the main thread. Unless the task is silent, a progress dialog is shown while the request runs.
 */
package org.brirovio.modle.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.brirovio.bean.SCommentBean;
import org.brirovio.modle.controller.SGetBrandCommentListFactory;
import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

import unnamed.BrandCommentCancelListener;

public class SGetBrandCommentListTask extends AsyncTask<String, String, SCommentBean> {
	private CustomProgressDialog progressDialog;
	private SGetBrandCommentListFactory factory;
	private Activity activity;
	private ITaskCallbackListener listener;
	private boolean silent;
	private Utils utils;
	
	public SGetBrandCommentListTask(Activity activity,
			ITaskCallbackListener listener,boolean silent) {
		this.activity = activity;
		this.listener = listener;
		this.utils = Utils.getInstance();
		this.silent = silent;
		
	}
	
	@Override
	protected SCommentBean doInBackground(String... params) {
		SCommentBean commentBean = null;
		// Without a network connection no request is made, and the listener receives null.
		boolean result = Utils.checkNetworkInfo(activity);
		if (result) {
			factory = new SGetBrandCommentListFactory();
			commentBean = factory.getBrandCommentListParse(buildQueryString(params));
		}
		return commentBean;
	}

	@Override
	protected void onPostExecute(SCommentBean result) {
		this.listener.doTaskComplete(result);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// When silent, progressDialog stays null and the show and cancel setup below is skipped.
		// Otherwise outside touches cannot cancel the dialog, and any other cancel reaches the
		// listener built with this task.
		if (!silent) {	
			progressDialog = new CustomProgressDialog(activity, 2130968611);
		}
		if(progressDialog!=null){
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new BrandCommentCancelListener(this));
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * Needs at least six arguments in a fixed order. For example ("12","1","2","A01","1","20")
	 * gives "brandId=12&searchType=1&pageType=2&catgCode=A01&pageNo=1&pageSize=20". Values are
	 * appended without URL encoding.
	 */
	private String buildQueryString(String[] params) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("brandId=" + params[0]);
		buffer.append("&searchType=" + params[1]);
		buffer.append("&pageType=" + params[2]);
		buffer.append("&catgCode=" + params[3]);
		buffer.append("&pageNo=" + params[4]);
		buffer.append("&pageSize=" + params[5]);
		return buffer.toString();
	}

}
