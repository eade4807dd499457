/*
 * Loads a brand's home page data: doInBackground passes the first argument to
 * SGetBrandHomeInfoFactory.getBrandHomeInfo. onPostExecute gives the SBrandInfo to the callback
 * and then dismisses the progress dialog. onPreExecute shows that dialog only when more_bool is
 * false, but it is dismissed in every case.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.bean.SBrandInfo;
import com.valvovan.app.moduleshow.show.task.factory.SGetBrandHomeInfoFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

/**
 * 品牌主页
 */

public class SGetBrandHomeInfoTask extends RxTask<String, Integer, SBrandInfo> {
    private Activity activity;
    private ResultCallback userLoginListener;
    private boolean more_bool;
    private SGetBrandHomeInfoFactory factory;

    public SGetBrandHomeInfoTask(Activity activity, ResultCallback userLoginListener,boolean more_bool){
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }
    @Override
    protected SBrandInfo doInBackground(String... params) {
        factory = new SGetBrandHomeInfoFactory();
        // Only params[0] is read; executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        return factory.getBrandHomeInfo(params[0]);
    }

    @Override
    protected void onPostExecute(SBrandInfo result) {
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
