/*
 * Loads one page of the users who praised an item through SShowDetailFactory and hands the
 * SUserListInfo to the supplied ResultCallback. onPreExecute shows the shared
 * ProgressDialogManager dialog. doInBackground fetches using the first Integer as the lookup key
 * and an optional second as the page. onPostExecute delivers the result and then dismisses that
 * dialog.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;
import com.valvovan.app.moduleshow.show.task.factory.SShowDetailFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class SGetPraisedUserListTask extends RxTask<Integer, Integer, SUserListInfo> {
	
	/**
	 * Receives the fetched list, which may be null, in onPostExecute. It is called without a null
	 * check, so it must be given.
	 */
	private ResultCallback callBackListener;
	private SShowDetailFactory factory;
	private Context context;

    /**
     * context must be an Activity, because doInBackground casts it to read the device id.
     */
    public SGetPraisedUserListTask(Context context, ResultCallback callBackListener) {
        super(context);
        this.context = context;
        this.callBackListener = callBackListener;
    }

    @Override
    protected SUserListInfo doInBackground(Integer... params) {
    	factory = new SShowDetailFactory();
        // With params (42, 3), page 3 is requested; with only (42), the else branch asks for page
        // 1. At least one Integer is required, or params[0] throws.
        if(params.length > 1) {
			return factory.getPraisedUserList(params[0], params[1], CommUtil.getDeviceId((Activity)context));
		} else {
			// no page given: load the first page
			return factory.getPraisedUserList(params[0], 1, CommUtil.getDeviceId((Activity)context));
		}
    }
    
    @Override
    protected void onPostExecute(SUserListInfo result) {
		// The callback runs before the dialog is dismissed, so whatever it does happens while the
		// dialog is still up.
		callBackListener.onResult(result);
    	ProgressDialogManager.dismissDialog();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
    	ProgressDialogManager.showDialog(context);
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
