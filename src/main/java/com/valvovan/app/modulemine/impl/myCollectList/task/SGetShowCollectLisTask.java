/*
 * Fetches one page of favourite shows: the three string parameters are joined into a query, and
 * the reply is parsed into SShowListBean off the main thread. The callback then receives the
 * result, with a progress dialog around the work when asked.
 */
package com.valvovan.app.modulemine.impl.myCollectList.task;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.myCollectList.info.show.SShowListBean;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * 收藏的秀列表：参数依次为 userId、类型、页码
 */
public class SGetShowCollectLisTask extends RxTask<String, Integer, SShowListBean> {
    private Context context;
    private ResultCallback listener;
    private boolean showDialog;

    public SGetShowCollectLisTask(Context context, ResultCallback listener, boolean showDialog) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    @Override
    protected SShowListBean doInBackground(String... params) {
        // Needs three parameters in the order userId, type, pageNum, and they are concatenated as
        // given, so ("8", "1", "2") becomes "userId=8&type=1&pageNum=2"; values must already be
        // safe to place in a query.
        String result = OkHttpUtil.requestWithQuery("https://show.shop.example/collect/getCollectShowList.shtml", "userId=" + params[0] + "&type=" + params[1] + "&pageNum=" + params[2]);
        // A null or empty reply skips parsing and yields null, which the callback then receives.
        return result == null || result.isEmpty() ? null : JsonParser.fromJson(result, SShowListBean.class);
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            ProgressDialogManager.show(context);
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(SShowListBean result) {
        listener.onResult(result);
        if (showDialog) {
            ProgressDialogManager.dismiss();
        }
        super.onPostExecute(result);
    }
}
