package com.valvovan.app.basexiu.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * A form POST (params: url, body "k=v&k=v") whose answer reaches the callback as a ResponseInfo,
 * or null when it cannot be read.
 */
public class CommResponseTask extends RxTask<String, Integer, ResponseInfo> {
    private ResultCallback callback;

    public CommResponseTask(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected ResponseInfo doInBackground(String... params) {
        return JsonParser.parse(OkHttpUtil.post(params[0], params[1]), ResponseInfo.class);
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public CommResponseTask(Context context, ResultCallback callback, boolean showDialog) {
        this(context, callback);
    }
}
