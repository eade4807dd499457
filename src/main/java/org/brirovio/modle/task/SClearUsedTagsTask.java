/*
 * Clears the used tag list through SGetUsedTagListFactory in the background while a progress
 * dialog is shown. It then passes the SBean to the listener and dismisses the dialog.
 */
package org.brirovio.modle.task;

import android.content.Context;
import android.os.AsyncTask;

import com.valvovan.app.basexiu.bean.SBean;
import org.brirovio.modle.controller.SGetUsedTagListFactory;
import org.brirovio.util.SHelper;
import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

public class SClearUsedTagsTask extends AsyncTask<Integer, Integer, SBean> {
	private SGetUsedTagListFactory factory;
	private ITaskCallbackListener listener;
	private CustomProgressDialog progressDialog;
	private Context context;

	public SClearUsedTagsTask(Context context, ITaskCallbackListener listener) {
		this.listener = listener;
		this.context = context;
	}


	/**
	 * The Integer arguments are not read, so execute() can be called with none.
	 */
	@Override
	protected SBean doInBackground(Integer... params) {
		factory = new SGetUsedTagListFactory();
		return factory.clearUsedTag();
	}

	@Override
	protected void onPostExecute(SBean result) {
		listener.doTaskComplete(result);
		SHelper.disimissDialog(progressDialog);
		super.onPostExecute(result);
	}

	/**
	 * The dialog is created here on the main thread on each run. It therefore exists before
	 * doInBackground starts and is non-null in onPostExecute.
	 */
	@Override
	protected void onPreExecute() {
		progressDialog = new CustomProgressDialog(context, 2130968611);
		SHelper.showDialog(progressDialog);
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
