/*
 * Fetches one page of favourite show lists by page number on a background thread, parses the reply
 * into ShowListCollectionInfo and passes it to the callback. When asked, it shows a progress
 * dialog around the request.
 */
package com.valvovan.app.modulemine.impl.myCollectList.task;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.myCollectList.info.ShowListCollectionInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * 收藏的秀单列表：参数为页码
 */
public class SGetShowListCollectTask extends RxTask<String, Integer, ShowListCollectionInfo> {
    private Context context;
    private ResultCallback listener;
    private boolean showDialog;

    public SGetShowListCollectTask(Context context, ResultCallback listener, boolean showDialog) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    @Override
    protected ShowListCollectionInfo doInBackground(String... params) {
        // Only params[0] is used, as the page number; for example, "3" becomes "pageNum=3".
        String result = OkHttpUtil.requestWithQuery("https://show.shop.example/collect/getCollectShowCollectionList.shtml", "pageNum=" + params[0]);
        // A missing or empty reply is reported as null instead of being parsed.
        return result == null || result.isEmpty() ? null : JsonParser.fromJson(result, ShowListCollectionInfo.class);
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            ProgressDialogManager.show(context);
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ShowListCollectionInfo result) {
        // The callback runs before the dialog is dismissed, and it gets null when the reply was
        // empty.
        listener.onResult(result);
        if (showDialog) {
            ProgressDialogManager.dismiss();
        }
        super.onPostExecute(result);
    }
}
