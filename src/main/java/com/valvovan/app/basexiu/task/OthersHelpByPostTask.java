package com.valvovan.app.basexiu.task;

import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;
import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.Map;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * POSTs a form (params[0] the address, params[1] a Map of the fields) and hands the answer, a
 * ResponseInfo (null when there is none), to the callback.
 */
public class OthersHelpByPostTask extends RxTask<Object, Integer, ResponseInfo> {

    private ResultCallback callback;

    public OthersHelpByPostTask(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    /** With showDialog set, the loading dialog shows while the request runs. */
    public OthersHelpByPostTask(Context context, ResultCallback callback, boolean showDialog) {
        this(context, callback);
        this.showDialog = showDialog;
    }

    private boolean showDialog;

    @Override
    protected void onPreExecute() {
        if (showDialog && mContext != null) {
            ProgressDialogManager.show(mContext);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected ResponseInfo doInBackground(Object... params) {
        String json = OkHttpUtil.post((String) params[0], (Map<String, String>) params[1]);
        if (json == null) {
            return null;
        }
        try {
            return JsonParser.parse(json, ResponseInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        if (showDialog) {
            ProgressDialogManager.dismiss();
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        if (showDialog) {
            ProgressDialogManager.dismiss();
        }
    }

    /** Posts the form params to url. */
    public void post(String url, Map<String, String> params) {
        execute(url, params);
    }

    public void postRequest(String url, Map<String, String> params) {
        execute(url, params);
    }
}
