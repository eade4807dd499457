package com.valvovan.app.modulemine.impl.myExclusive.model;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;

import java.util.Map;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * Asks which of the goods ("goodsIds", comma separated) are among the user's favourites. Params:
 * a map holding the "url", then the form parameters. A failed request reaches the callback as null.
 */
public class GetFollowGoodsTask extends RxTask<Map<String, String>, Integer, FollowGoodsInfo> {
    private ResultCallback listener;

    public GetFollowGoodsTask(Context context, ResultCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected FollowGoodsInfo doInBackground(Map<String, String>... params) {
        FollowGoodsInfo info = JsonParser.parse(OkHttpUtil.post(params[0].get("url"), params[1]), FollowGoodsInfo.class);
        return info != null && info.isResult() && info.getGoodsList() != null ? info : null;
    }

    @Override
    protected void onPostExecute(FollowGoodsInfo result) {
        listener.onResult(result);
    }
}
