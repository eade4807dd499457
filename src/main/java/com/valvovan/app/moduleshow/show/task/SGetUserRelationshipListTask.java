/*
 * Loads a page of a user's relationship list through SGetRelationShipFactory from exactly three
 * String params plus the device id, returning SUserListPage. Any other param count skips the
 * request and delivers null. The callback is null-checked, and no dialog is shown.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.show.task.factory.SGetRelationShipFactory;
import com.valvovan.app.moduleshow.show.task.factory.SUserListPage;

import unnamed.ResultCallback;

public class SGetUserRelationshipListTask extends RxTask<String, String, SUserListPage> {
	private ResultCallback callBackListener;
	private SGetRelationShipFactory factory;
	private Activity activity;

    public SGetUserRelationshipListTask(Activity activity, ResultCallback callBackListener) {
        super(activity);
    	this.activity = activity;
        this.callBackListener = callBackListener;
    }

    @Override
    protected SUserListPage doInBackground(String... params) {
    	// Three strings pass to the factory in order, with the device id appended. Null params,
    	// two strings or four strings return null without calling the factory.
    	if(params != null && params.length == 3){
    		factory = new SGetRelationShipFactory();
    		// The Activity is used as a Context for the device-id lookup.
    		return factory.getRelationshipList(params[0], params[1], params[2], CommUtil.getDeviceId((Context)activity));
    	}
    	return null;
    }
    
    @Override
    protected void onPostExecute(SUserListPage result) {
    	// A null callback is allowed; the result is then dropped.
    	if (callBackListener != null) {
    		callBackListener.onResult(result);
		}
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
