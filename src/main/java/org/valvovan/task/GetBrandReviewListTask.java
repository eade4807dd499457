/*
 * Loads brand reviews. doInBackground runs only when there is a connection and exactly one string
 * argument; it passes that string unchanged to GetBrandReviewListFactory as the whole request
 * parameter, and otherwise returns null. The result is typed Object, so onPostExecute forwards it
 * to the listener without a cast. The cancellable progress dialog is created only when more_bool
 * is false.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandReviewListInfo;
import org.valvovan.parse.GetBrandReviewListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**品牌点评
 */
public class GetBrandReviewListTask extends AsyncTask<String, String, Object>{
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private GetBrandReviewListFactory brandReviewListFactory;//品牌点评。
	private CustomProgressDialog dialog;
	private Utils util;
	private boolean more_bool;//为true时不显示对话框
	
	public GetBrandReviewListTask(Activity activity, ITaskCallbackListener userLoginListener,boolean more_bool) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
		this.more_bool = more_bool;
	}
	
	@Override
	protected Object doInBackground(String... params) {
		BrandReviewListInfo result = null;
		if (Utils.checkNetworkInfo(activity)) {//判断是否有网
			// A null array, or any count other than one (for example two strings), skips the
			// request and yields null, so the caller must build the full parameter string
			// beforehand.
			if (params!=null&&params.length==1){
				brandReviewListFactory = new GetBrandReviewListFactory();
				result = brandReviewListFactory.getBrandReviewListParse(params[0]);
			}
		}
		return result;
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
		// The if has no braces and covers only the construction. The null check below is what
		// skips show and the listeners when more_bool is true.
		if(!more_bool)
			dialog = new CustomProgressDialog(activity,2130968611);	
		if (dialog != null) {
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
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
}
