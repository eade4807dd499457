/*
 * Fetches the comment and review list for an order and a user on a background thread, then passes
 * the resulting CommentReviewListInfo to the listener. The more_bool flag given at construction
 * decides whether a cancelable progress dialog appears. When it is false a dialog is created, and
 * when it is true the load runs without one. AsyncTask runs onPreExecute before onPostExecute, so
 * the dialog field is settled before the dismiss check.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.CommentReviewListInfo;
import org.valvovan.parse.GetinitCommentFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/***
 * 
 * @Description: 初始评论
 */
public class GetinitCommentTask extends AsyncTask<String, String, Object> {

	private Activity activity;

	private ITaskCallbackListener userLoginListener;

	private CustomProgressDialog dialog;

	private Utils util;

	private GetinitCommentFactory getinitCommentFactory;
	
	/**
	 * When true, onPreExecute creates no dialog, so repeat loads happen without a progress
	 * indicator.
	 */
	private boolean more_bool;

	
	/**
	 * 是否多次加载 
	 * @param activity
	 * @param userLoginListener
	 * @param more_bool
	 */
	public GetinitCommentTask(Activity activity, ITaskCallbackListener userLoginListener,boolean more_bool) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.more_bool=more_bool;
		util = Utils.getInstance();
	}

	@Override
	protected Object doInBackground(String... params) {
		CommentReviewListInfo info = null;
		// Without a network connection the result is null. params[0] is the order id and params[1]
		// the user id.
		if(Utils.checkNetworkInfo(activity)){
			 getinitCommentFactory = new GetinitCommentFactory();
	         info = getinitCommentFactory.getCommentReviewListparse(GetParam(params[0], params[1])) ;
		}
		return info;
	}

	@Override
	protected void onPostExecute(Object result) {
		userLoginListener.doTaskComplete(result);
		 
			if (dialog != null) {
				dialog.dismiss();
			}

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if (!more_bool) {
			dialog = new CustomProgressDialog(activity, 2130968611);
		}
		// dialog stays null when more_bool is true, so this block and the dismiss in onPostExecute
		// are both skipped.
		if (dialog != null) {
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (!isCancelled())
						cancel(true);
				}
			});
		}
		super.onPreExecute();
	}

	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * Builds the query string; for example, order id "A1" and user id "7" give
	 * "orderId=A1&userId=7".
	 */
	private String GetParam(String orderId, String userId) {
		return new StringBuffer().append("orderId=" + orderId)
				.append("&userId=" + userId).toString();

	}
}
