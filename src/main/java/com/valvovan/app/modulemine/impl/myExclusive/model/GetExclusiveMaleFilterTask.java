package com.valvovan.app.modulemine.impl.myExclusive.model;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;

import java.util.Map;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * The goods classes of the male filter. Params: a map holding the "url", then the query
 * parameters. A failed request reaches the callback as null.
 */
public class GetExclusiveMaleFilterTask extends RxTask<Map<String, String>, Integer, ExclusiveMaleFilterInfo> {
    private ResultCallback listener;

    public GetExclusiveMaleFilterTask(Context context, ResultCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected ExclusiveMaleFilterInfo doInBackground(Map<String, String>... params) {
        return JsonParser.parse(OkHttpUtil.get(params[0].get("url"), params[1]), ExclusiveMaleFilterInfo.class);
    }

    @Override
    protected void onPostExecute(ExclusiveMaleFilterInfo result) {
        listener.onResult(result);
    }
}
