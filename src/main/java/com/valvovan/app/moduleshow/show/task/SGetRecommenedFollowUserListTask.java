/*
 * Fetches the recommended users to follow through SGetRecommenedUserListFactory and passes the
 * SUserListInfo to the callback. The String params given to execute are not read. more_bool only
 * decides whether the progress dialog is shown before the fetch; the dismiss call in onPostExecute
 * runs either way.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;
import com.valvovan.app.moduleshow.show.task.factory.SGetRecommenedUserListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class SGetRecommenedFollowUserListTask extends RxTask<String, Integer, SUserListInfo> {
	private ResultCallback userLoginListener;
	private SGetRecommenedUserListFactory factory;
	/**
	 * When true, onPreExecute skips showing the progress dialog.
	 */
	private boolean more_bool;
	/**
	 * Used only to show the progress dialog.
	 */
	private Context activity;

    public SGetRecommenedFollowUserListTask(Context activity, ResultCallback userLoginListener, boolean more_bool) {
        super(activity);
    	this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }

    @Override
    protected SUserListInfo doInBackground(String... params) {
    	factory = new SGetRecommenedUserListFactory();
        return factory.getRecommendedUserList();
    }
    
    @Override
    protected void onPostExecute(SUserListInfo result) {
        // Called without a null check, so userLoginListener must be non-null. It receives whatever
        // the factory returned.
        userLoginListener.onResult(result);
    	ProgressDialogManager.dismissDialog();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
    	if(!more_bool){
    		ProgressDialogManager.showDialog(activity);
    	}
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
