/*
 * Loads a show's comment list through SShowDetailFactory from two String params plus the device
 * id, and passes the SShowCommentListInfo to the callback. No progress dialog is shown around this
 * request.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.show.bean.SShowCommentListInfo;
import com.valvovan.app.moduleshow.show.task.factory.SShowDetailFactory;

import unnamed.ResultCallback;

public class SGetShowCommentListTask extends RxTask<String, Integer, SShowCommentListInfo> {
	
	private ResultCallback callBackListener;
	private Context context;
	private SShowDetailFactory factory;

    /**
     * context must be an Activity, since doInBackground casts it to obtain the device id.
     */
    public SGetShowCommentListTask(Context context, ResultCallback callBackListener) {
        super(context);
        this.callBackListener = callBackListener;
        this.context = context;
    }

    @Override
    protected SShowCommentListInfo doInBackground(String... params) {
    	factory = new SShowDetailFactory();
    	
		// Requires at least two params; both are passed on in order, with the device id appended.
		return factory.getShowCommentList(params[0], params[1], CommUtil.getDeviceId((Activity)context));
    }
    
    @Override
    protected void onPostExecute(SShowCommentListInfo result) {
    	// The callback must be non-null; the result is passed on as returned, null included.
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
