/*
 * Loads the full list of filter attributes for a brand. The caller passes an ArrayList as the
 * first execute argument, and doInBackground hands it to
 * GetBrandFilterAttributesListFactory.getAttListParse. onPostExecute forwards the resulting
 * List<BrandAllInfo> to the listener. Unless more_bool is true, a cancellable progress dialog
 * covers the request and is dismissed after the listener returns.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandAllInfo;
import org.valvovan.parse.GetBrandFilterAttributesListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**品牌全部筛选属性列表
 */
public class GetBrandFilterAttributesListTask extends AsyncTask<Object, Integer, List<BrandAllInfo>>{
	private Activity activity;
	private ITaskCallbackListener listener;
	private GetBrandFilterAttributesListFactory factory;
	private CustomProgressDialog dialog;
	private boolean more_bool;//为true时不显示对话框
	private Utils util;

	public GetBrandFilterAttributesListTask(Activity activity,ITaskCallbackListener listener,boolean more_bool) {
		this.activity = activity;
		this.listener = listener;
		this.util = Utils.getInstance();
		this.more_bool = more_bool;
	}

	@Override
	protected List<BrandAllInfo> doInBackground(Object... params) {
		factory = new GetBrandFilterAttributesListFactory();
		// params[0] must be an ArrayList or null; any other type throws ClassCastException on the
		// worker thread. The raw cast leaves element types unchecked, so their content is a
		// contract between the caller and the factory.
		return factory.getAttListParse((ArrayList)params[0]);
	}

	@Override
	protected void onPostExecute(List<BrandAllInfo> result) {
		listener.doTaskComplete(result);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if(!more_bool){
			dialog = new CustomProgressDialog(activity,2130968611);
			if (dialog != null) {
				dialog.show();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// cancel(true) makes AsyncTask run onCancelled instead of onPostExecute,
						// so after a user cancel the listener is never called.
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
