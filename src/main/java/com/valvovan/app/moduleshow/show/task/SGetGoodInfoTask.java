/*
 * Loads goods info: doInBackground forwards three positional arguments to
 * SGetGoodInfoFactory.getGoodInfo. onPostExecute passes the resulting SGoodInfoList to the
 * callback and then dismisses the progress dialog. onPreExecute shows that dialog only when
 * more_bool, set in the constructor, is false.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.bean.SGoodInfoList;
import com.valvovan.app.moduleshow.show.task.factory.SGetGoodInfoFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class SGetGoodInfoTask extends RxTask<String, Integer, SGoodInfoList> {
    private Activity activity;
    private ResultCallback userLoginListener;
    private boolean more_bool;
    private SGetGoodInfoFactory factory;

    public SGetGoodInfoTask(Activity activity, ResultCallback userLoginListener,boolean more_bool){
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }
    @Override
    protected SGoodInfoList doInBackground(String... params) {
        factory = new SGetGoodInfoFactory();
        // Callers must pass at least three arguments, in the order getGoodInfo receives them; any
        // beyond the third are ignored.
        return factory.getGoodInfo(params[0], params[1], params[2]);
    }

    @Override
    protected void onPostExecute(SGoodInfoList result) {
        userLoginListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        //如果是加载更多，则不需要进度条
        if(!more_bool){
            ProgressDialogManager.show(activity);
        }
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
