/*
 * Follows or unfollows a user through SChangeUserFollowStateFactory and hands the SBean to a
 * ResultCallback. A progress dialog is shown in onPreExecute. onPostExecute dismisses it after the
 * callback.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.task.factory.SChangeUserFollowStateFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class SChangeUserFollowStateTask extends RxTask<String,Integer,SBean>{

    private SChangeUserFollowStateFactory factory;
    private Context context;
    private ResultCallback callBackListener;
    public SChangeUserFollowStateTask(Context context,ResultCallback callBackListener){
        super(context);
        this.callBackListener=callBackListener;
        this.context=context;
    }
    @Override
    protected SBean doInBackground(String... strings) {
        factory=new SChangeUserFollowStateFactory();
        boolean isFollow = false;
        // strings[0] equal to "0" means follow, and any other value means unfollow. strings[1] is
        // passed on as the second argument, so ("0", x) calls changeFollowState(true, x). A null
        // strings[0] throws NullPointerException.
        if(strings[0].equals("0")){
            isFollow = true;
        }
        return factory.changeFollowState(isFollow,strings[1]);
    }

    @Override
    protected void onPostExecute(SBean sBean) {
        // Not null-checked, so a listener must be supplied.
        callBackListener.onResult(sBean);
        ProgressDialogManager.dismiss();
        super.onPostExecute(sBean);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(context);
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
