/*
 * Loads a brand's catalog list on a worker thread. doInBackground builds "bId=<id>&v=2.0" from the
 * first argument and passes it to GetBrandCatalogListFactory. onPostExecute delivers the
 * List<CatalogInfo> to the ITaskCallbackListener. Unless more_bool is true, onPreExecute shows a
 * progress dialog that cancels the task when the user cancels it, and onPostExecute dismisses it
 * after the listener returns.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.List;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandCatalogsInfo.CatalogInfo;
import org.valvovan.parse.GetBrandCatalogListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

/**
 * 品牌目录
 */
public class GetBrandCatalogListTask extends AsyncTask<String, Integer, List<CatalogInfo>> {
	private Activity activity;
	private CustomProgressDialog dialog;
	private ITaskCallbackListener userLoginListener;
	private GetBrandCatalogListFactory factory;
	private boolean more_bool;// 为true时不显示对话框

	public GetBrandCatalogListTask(Activity activity, ITaskCallbackListener userLoginListener,boolean more_bool) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.more_bool = more_bool;
	}

	@Override
	protected List<CatalogInfo> doInBackground(String... params) {
		factory = new GetBrandCatalogListFactory();
		// For params[0] = "12" the factory receives bId=12&v=2.0.
		return factory.getCatalogListParse("bId="+params[0]+"&v=2.0");
	}

	@Override
	protected void onPostExecute(List<CatalogInfo> result) {
		userLoginListener.doTaskComplete(result);
		// dialog stays null when more_bool was true, so this check covers the no-dialog case.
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
