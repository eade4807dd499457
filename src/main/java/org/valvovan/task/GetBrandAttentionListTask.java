/*
 * Loads the brand attention list through GetBrandCollectListFactory and hands the BrandItemInfo to
 * the listener in onPostExecute. The string parameters are accepted but not read. onPreExecute
 * creates a progress dialog whose cancellation cancels the task, and onPostExecute dismisses that
 * dialog if it exists.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandListInfo.BrandItemInfo;
import org.valvovan.parse.GetBrandCollectListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

/**
 * 说明：获取品牌关注列表
 */
public class GetBrandAttentionListTask extends AsyncTask<String, Integer, BrandItemInfo>{

	private Activity activity;
	private ITaskCallbackListener callbackListener;
	private GetBrandCollectListFactory factory;
	private CustomProgressDialog dialog;
	
	public GetBrandAttentionListTask(Activity activity,ITaskCallbackListener callbackListener){
		this.activity=activity;
		this.callbackListener=callbackListener;
	}
	
	@Override
	protected BrandItemInfo doInBackground(String... params) {
		factory=new GetBrandCollectListFactory();
		return factory.getBrandAttentionListParse();
	}

	@Override
	protected void onPostExecute(BrandItemInfo result) {
		// The listener is called without a null check, before the dialog dismiss.
		callbackListener.doTaskComplete(result);
		if(dialog!=null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog=new CustomProgressDialog(this.activity,2130968611);
		if(dialog!=null){
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog cancels the task once. AsyncTask then skips
					// onPostExecute, so neither the listener call nor the dismiss runs.
					if(!isCancelled()){
						cancel(true);
					}
				}
			});
		}
		super.onPreExecute();
	}
}
