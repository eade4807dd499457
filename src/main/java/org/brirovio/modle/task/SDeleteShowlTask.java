/*
 * Deletes a show in the background through SShowDetailFactory.deleteShow and passes the SBean to
 * the listener. SHelper is called with the progressDialog field to show it before the request and
 * dismiss it afterward.
 */
package org.brirovio.modle.task;

import android.content.Context;
import android.os.AsyncTask;

import com.valvovan.app.basexiu.bean.SBean;
import org.brirovio.modle.controller.SShowDetailFactory;
import org.brirovio.util.SHelper;
import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

public class SDeleteShowlTask extends AsyncTask<Integer, Integer, SBean> {
	private SShowDetailFactory factory;
	private ITaskCallbackListener listener;
	private CustomProgressDialog progressDialog;
	private Context context;


	public SDeleteShowlTask(Context context,ITaskCallbackListener listener) {
		this.listener = listener;
		this.context = context;
	}


	/**
	 * Only the first Integer argument is used, passed to deleteShow. execute() with no arguments
	 * throws ArrayIndexOutOfBoundsException on the background thread.
	 */
	@Override
	protected SBean doInBackground(Integer... params) {
		factory = new SShowDetailFactory();
		return factory.deleteShow(params[0]);
	}

	@Override
	protected void onPostExecute(SBean result) {
		listener.doTaskComplete(result);
		SHelper.disimissDialog(progressDialog);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		SHelper.showDialog(progressDialog);
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
