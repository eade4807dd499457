/*
 * Uploads form fields plus a list of files as one multipart POST through RxTask and passes the
 * parsed ResponseInfo to the callback. The progress dialog is shown in onPreExecute and is
 * dismissed by either onPostExecute or onCancelled. Callers go through postFiles, which fixes the
 * order of the four execute arguments.
 */
package com.valvovan.app.basexiu.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.KeyValue;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * 表单加文件上传: posts the form params with the files (each under fileKey) as multipart and hands
 * the parsed ResponseInfo (null when there is none) to the callback.
 */
public class OthersHelpByPostMulityTask extends RxTask<Object, Integer, ResponseInfo> {

    private ResultCallback callback;

    public OthersHelpByPostMulityTask(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(mContext);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected ResponseInfo doInBackground(Object... params) {
        List<KeyValue> files = new ArrayList<>();
        // params must be url, field Map, fileKey, path list in that order; each path becomes a
        // KeyValue under the same fileKey, so two paths give two parts both named fileKey.
        for (String path : (List<String>) params[3]) {
            files.add(new KeyValue((String) params[2], path));
        }
        String json = OkHttpUtil.post((String) params[0], (Map<String, String>) params[1], files);
        // A null reply skips parsing. A throw here is caught by RxTask, which still calls
        // onPostExecute with null, so the dialog is dismissed.
        return json == null ? null : JsonParser.parse(json, ResponseInfo.class);
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        ProgressDialogManager.dismiss();
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        ProgressDialogManager.dismiss();
    }

    public void postFiles(String url, Map<String, String> params, String fileKey, List<String> filePaths) {
        execute(url, params, fileKey, filePaths);
    }
}
