/*
 * Loads one page of stores for a brand and hands the SelectBrandStoreListInfo to the listener.
 * doInBackground turns the brand id and page number into a query string and parses the response.
 * If more_bool is false, a non-dismissable-by-outside-touch progress dialog is shown, and
 * cancelling it cancels the task. If more_bool is true, no dialog appears.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.SelectBrandStoreListInfo;
import org.valvovan.parse.GetSelectBrandStroeListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetSelectBrandStroeListTask extends AsyncTask<String, Integer, SelectBrandStoreListInfo>{

	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private CustomProgressDialog dialog;
	private Utils util;
	private GetSelectBrandStroeListFactory getSelectBrandListFactory;

	private boolean more_bool;
	public GetSelectBrandStroeListTask(Activity activity, ITaskCallbackListener userLoginListener, boolean more_bool){
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
		this.more_bool = more_bool;
	}

	@Override
	protected SelectBrandStoreListInfo doInBackground(String... params) {
		getSelectBrandListFactory = new GetSelectBrandStroeListFactory();
		// Only the first two strings are read: params[0] is the brand id and params[1] the page
		// number. Fewer than two throws ArrayIndexOutOfBoundsException.
		return getSelectBrandListFactory.getSelectBrandListParse(getParam(params[0],params[1]));
	}
	
	protected void onPostExecute(SelectBrandStoreListInfo result) {
		userLoginListener.doTaskComplete(result);
		if(dialog != null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
	
	protected void onPreExecute() {
		// With more_bool true, dialog stays null, so onPostExecute skips the dismiss call.
		if(!more_bool){
			dialog = new CustomProgressDialog(activity, 2130968611);
			if(dialog != null){
				dialog.show();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						// After cancel, onCancelled runs instead of onPostExecute, so the listener
						// is not notified.
						if(!isCancelled()) {
							cancel(true);
						}
					}
				});
			}
		}
		super.onPreExecute();
	}
	
	protected void onCancelled() {
		super.onCancelled();
	}
	
	/**
	 * 品牌店铺列表参数
	 * @param params{brandId,pageNum}
	 * @return
	 */
	private String getParam(String ...params){
		// For example ("12","3") gives "brandId=12&pageNum=3". Values are inserted as given, and a
		// null becomes the text "null".
		StringBuffer sb = new StringBuffer();
		sb.append("brandId="+params[0]);
		sb.append("&pageNum="+params[1]);
		return sb.toString();
	}
}
