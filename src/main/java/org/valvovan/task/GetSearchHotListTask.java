/*
 * Fetches the hot-search list for the current user identifier and delivers it to the listener as a
 * SearchHintListInfo. When more_bool is false, a progress dialog is shown, and cancelling it
 * cancels the task. When more_bool is true, the request runs silently. A request failure or an
 * encoding error results in null reaching the listener.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.SearchHintListInfo;
import org.valvovan.parse.GetSearchHotListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetSearchHotListTask extends AsyncTask<Void, Integer, SearchHintListInfo>{
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private CustomProgressDialog dialog;
	private GetSearchHotListFactory factory;
	private boolean more_bool;
	
	public GetSearchHotListTask(Activity activity, ITaskCallbackListener userLoginListener, boolean more_bool){
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.more_bool = more_bool;
	}

	@Override
	protected SearchHintListInfo doInBackground(Void... params) {
		factory = new GetSearchHotListFactory();
		SearchHintListInfo hintListInfo = null;
		// 取热搜
	    try {
			// The identifier from Utils is URL-encoded as UTF-8 before being inserted; for example
			// "a b" becomes "a+b". The fixed siteId, channelId and num=10 parts are sent
			// unchanged.
			hintListInfo = factory.getSearchHotListParse(
					"siteId=1003&channelId=1003&xresId="
							+ URLEncoder.encode(Utils.getInstance()
									.getXres_uid(), "utf-8")+"&num=10"
					);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return hintListInfo;
	}
	
	protected void onPostExecute(SearchHintListInfo result) {
		userLoginListener.doTaskComplete(result);
		if(dialog != null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
	
	protected void onPreExecute() {
		if(!more_bool){
			dialog = new CustomProgressDialog(activity, 2130968611);
			if(dialog != null){
				dialog.show();
				// Unlike the other dialogs, setCanceledOnTouchOutside is not called here, so
				// outside-touch behaviour is left to the dialog's default.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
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
	
}
