/*
 * Requests a user's show list with a GET and parses the JSON reply into SUserShowListInfo for the
 * callback. buildParams turns the two String params into query fields, and no dialog is shown.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.bean.SUserShowListInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonParser;
import unnamed.ResultCallback;

public class SGetShowListTask extends RxTask<String, String, SUserShowListInfo> {
	private ResultCallback callBackListener;

    public SGetShowListTask(Activity activity, ResultCallback callBackListener) {
        super(activity);
        this.callBackListener = callBackListener;
    }

    @Override
    protected SUserShowListInfo doInBackground(String... params) {
        Map<String, String> map = buildParams(params);
        String json = OkHttpUtil.get("https://show.shop.example/userCenter/getUserShowList.shtml",map);
        // A null body skips parsing, so the callback receives null.
        if (json != null) {
            return JsonParser.fromJson(json, SUserShowListInfo.class);
        }
        return null;
    }

    @Override
    protected void onPostExecute(SUserShowListInfo result) {
    	// The callback must be non-null; it receives null when the request returned no body.
    	callBackListener.onResult(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Maps exactly two params to searchUserId and pageNum. For example, ("1001", "2") gives
     * searchUserId=1001 and pageNum=2. Null or any other count yields an empty map, so the request
     * carries no query fields.
     */
    private Map<String, String> buildParams(String... params) {
        Map<String, String> map = new HashMap<>();
        StringBuffer buffer = new StringBuffer();
        if (params != null && params.length == 2) {
            map.put("searchUserId", params[0]);
            map.put("pageNum", params[1]);
        }
        return map;
    }
}
