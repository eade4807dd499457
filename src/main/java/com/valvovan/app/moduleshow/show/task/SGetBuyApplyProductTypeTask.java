/*
 * Requests the buy-apply product types. When the network is available, doInBackground turns the
 * first argument into a query string and passes it to
 * SGetBuyApplyProductTypeFactory.getBuyApplyProductType. onPostExecute hands the
 * SBuyApplyProductTypeBean to the callback, null when offline, then dismisses the progress dialog.
 * onPreExecute shows that dialog only when more_bool is false.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.show.bean.SBuyApplyProductTypeBean;
import com.valvovan.app.moduleshow.show.task.factory.SGetBuyApplyProductTypeFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class SGetBuyApplyProductTypeTask extends RxTask<String, String, SBuyApplyProductTypeBean> {
    private Context activity;
    private ResultCallback userLoginListener;
    private boolean more_bool;


    public SGetBuyApplyProductTypeTask(Context activity, ResultCallback userLoginListener,boolean more_bool){
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }

    @Override
    public SBuyApplyProductTypeBean doInBackground(String... params) {
        if(CommUtil.isNetworkAvailable(activity)){
            SGetBuyApplyProductTypeFactory mFactory = new SGetBuyApplyProductTypeFactory();
            return mFactory.getBuyApplyProductType(buildProductTypeQuery(params));
        }
        // When offline, the factory is never called and the callback receives null.
        return null;
    }

    @Override
    public void onPostExecute(SBuyApplyProductTypeBean result) {
        userLoginListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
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

    /**
     * Uses only params[0], and appending "" makes a null argument the text "null". For example,
     * {"5","x"} yields "5" and {null} yields "null".
     */
    private String buildProductTypeQuery(String[] params) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(params[0] + "");
        return stringBuffer.toString();
    }
}
