/*
 * Loads one page of the buy-apply list. When the network is available, doInBackground builds a
 * page query from the first argument and passes it to SGetMyBuyApplyListFactory.getMyBuyApplyList;
 * otherwise it returns null. onPostExecute hands the SMyBuyApplyListBean to the callback and then
 * dismisses the progress dialog, which onPreExecute shows only when more_bool is false.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.show.bean.SMyBuyApplyListBean;
import com.valvovan.app.moduleshow.show.task.factory.SGetMyBuyApplyListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class SGetMyBuyApplyListTask extends RxTask<String, String, SMyBuyApplyListBean> {
    private Context activity;
    private ResultCallback userLoginListener;
    private boolean more_bool;

    public SGetMyBuyApplyListTask(Context activity, ResultCallback userLoginListener,boolean more_bool){
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }

    @Override
    public SMyBuyApplyListBean doInBackground(String... params) {
        if(CommUtil.isNetworkAvailable(activity)){
            SGetMyBuyApplyListFactory mFactory = new SGetMyBuyApplyListFactory();
            return mFactory.getMyBuyApplyList(buildPageQuery(params));
        }
        return null;
    }

    @Override
    public void onPostExecute(SMyBuyApplyListBean result) {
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
     * Produces a query fragment with a leading ampersand rather than a map. For example, params
     * {"3"} gives "&pageNum=3", and a null first argument gives "&pageNum=null".
     */
    private String buildPageQuery(String[] params) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("&pageNum=" + params[0]);
        return stringBuffer.toString();
    }
}
