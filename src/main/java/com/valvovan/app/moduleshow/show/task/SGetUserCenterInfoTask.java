/*
 * Loads user-center info for one user id through SGetUserInfoFactory and passes the
 * SUserCenterBean to the callback. The base class is given the application-wide context, so no
 * Activity is needed to start it, and no dialog is shown.
 */
package com.valvovan.app.moduleshow.show.task;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.bean.SUserCenterBean;
import com.valvovan.app.moduleshow.show.task.factory.SGetUserInfoFactory;

import unnamed.ResultCallback;

public class SGetUserCenterInfoTask extends RxTask<String, String, SUserCenterBean> {
	
	private ResultCallback callBackListener;
	private SGetUserInfoFactory factory;

    public SGetUserCenterInfoTask(ResultCallback callBackListener) {
        super(BaseXiuApplication.getAppInstance().context);
        this.callBackListener = callBackListener;
    }

    @Override
    protected SUserCenterBean doInBackground(String... params) {
    	factory = new SGetUserInfoFactory();
        // Only params[0] is read; calling execute with no params throws.
        return factory.getUserCenterInfo(params[0]);
    }
    
    @Override
    protected void onPostExecute(SUserCenterBean result) {
        // The callback must be non-null; it receives the factory's result unchanged.
        callBackListener.onResult(result);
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
