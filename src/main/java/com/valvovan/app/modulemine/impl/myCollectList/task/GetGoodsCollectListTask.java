package com.valvovan.app.modulemine.impl.myCollectList.task;

import android.content.Context;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.myCollectList.info.CollectListInfo;
import com.valvovan.app.modulemine.impl.myCollectList.parse.GetGoodsCollectListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

/**
 * Loads one page of favourite goods; the parameter is the page number.
 */
public class GetGoodsCollectListTask extends RxTask<Integer, Integer, CollectListInfo> {
    private Context context;
    private ResultCallback listener;
    private boolean showDialog;

    public GetGoodsCollectListTask(Context context, ResultCallback listener, boolean showDialog) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    @Override
    protected CollectListInfo doInBackground(Integer... params) {
        return new GetGoodsCollectListFactory().getGoodsCollectList("pageNum=" + params[0]);
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            ProgressDialogManager.show(context);
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(CollectListInfo result) {
        listener.onResult(result);
        if (showDialog) {
            ProgressDialogManager.dismiss();
        }
        super.onPostExecute(result);
    }
}
