/*
 * Runs GetBrandCollectListFactory.fetchAttentionBrands as an RxTask and hands its
 * BrandListInfo.BrandItemInfo, or null when parsing failed, to the ResultCallback. A progress
 * dialog is shown in onPreExecute only when more_bool is true, and onPostExecute dismisses it.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.task.parse.GetBrandCollectListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class GetBrandAttentionListTask extends RxTask<String, Integer, BrandListInfo.BrandItemInfo> {

    private GetBrandCollectListFactory factory;
    private ResultCallback callbackListener;
    private boolean more_bool;
    private Activity activity;

    public GetBrandAttentionListTask(Activity activity, ResultCallback callbackListener, boolean more_bool) {
        super(activity);
        this.activity=activity;
        this.callbackListener = callbackListener;
        this.more_bool = more_bool;
    }

    @Override
    protected BrandListInfo.BrandItemInfo doInBackground(String... params) {
        factory = new GetBrandCollectListFactory();
        return factory.fetchAttentionBrands();

    }

    @Override
    protected void onPostExecute(BrandListInfo.BrandItemInfo returnObj) {
        // The callback runs before the dialog is dismissed, and it receives null when the reply
        // could not be parsed.
        callbackListener.onResult(returnObj);
        ProgressDialogManager.dismissProgressDialog();
        super.onPostExecute(returnObj);

    }

    @Override
    protected void onPreExecute() {
        if(more_bool) {
            ProgressDialogManager.showProgressDialog(activity);
        }
        super.onPreExecute();
    }

}
