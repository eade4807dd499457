/*
 * Loads brand attribute data from a list passed as the first argument, using
 * GetBrandAttributesListFactory. The resulting List<BrandAllInfo> goes to the listener. When
 * more_bool is false, a progress dialog is shown that outside touches cannot close, and cancelling
 * it cancels the task. When more_bool is true, no dialog is made, so the dismiss in onPostExecute
 * is skipped because the field stays null.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandAllInfo;
import org.valvovan.parse.GetBrandAttributesListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

/**
 * 说明：获取品牌属性列表
 */
public class GetBrandAttributesListTask extends AsyncTask<Object, Integer, List<BrandAllInfo>>{

	private Activity activity;
	private ITaskCallbackListener listener;
	private GetBrandAttributesListFactory factory;
	private CustomProgressDialog dialog;
	/**
	 * Read only in onPreExecute, where it decides whether a dialog is created.
	 */
	private boolean more_bool;
	
	public GetBrandAttributesListTask(Activity activity,ITaskCallbackListener listener,boolean more_bool){
		this.activity=activity;
		this.listener=listener;
		this.more_bool=more_bool;
	}
	
	@Override
	protected List<BrandAllInfo> doInBackground(Object... params) {
		factory=new GetBrandAttributesListFactory();
		// params[0] must be an ArrayList, or this throws ClassCastException on the worker thread.
		// The raw cast leaves its element types unchecked.
		return factory.getAttListParse((ArrayList) params[0]);
	}

	@Override
	protected void onPostExecute(List<BrandAllInfo> result) {
		listener.doTaskComplete(result);
		if(dialog!=null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if(!more_bool){
			dialog=new CustomProgressDialog(this.activity,2130968611);
			if(dialog!=null){
				dialog.show();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
					@Override
					public void onCancel(DialogInterface dialog) {
						if(!isCancelled()){
							cancel(true);
						}
					}
				});
			}
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
}
