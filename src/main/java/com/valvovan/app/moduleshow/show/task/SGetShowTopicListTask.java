/*
 * Loads a page of a topic's shows with a GET that carries the page number, device id, topic id and
 * topic type. It parses the reply into SShowListBean for the callback. more_bool suppresses the
 * progress dialog before the request, while onPostExecute always dismisses it.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.show.bean.SShowListBean;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonParser;
import unnamed.ResultCallback;

public class SGetShowTopicListTask extends RxTask<String, Integer, SShowListBean> {
	private ResultCallback userLoginListener;
	private boolean more_bool;
	private Context activity;

    public SGetShowTopicListTask(Context activity, ResultCallback userLoginListener, boolean more_bool) {
        super(activity);
    	this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }

    @Override
    protected SShowListBean doInBackground(String... params) {
		// params are read by position: [0] is the page number, [1] the topic id and [2] the topic
		// type, e.g. ("1", "88", "2"). Fewer than three params throw before any request is sent.
		Map<String, String> maps = new HashMap<>();
		maps.put("pageNum", params[0]);
		// The device id is read from the stored Context without an Activity cast.
		maps.put("deviceId", CommUtil.getDeviceId(activity));
		maps.put("topicId", params[1]);
		maps.put("topicType", params[2]);
		String json = OkHttpUtil.get("https://show.shop.example/showTopic/getShowTopicList",maps);
		// A null body leaves nothing to parse, so the callback receives null.
		if (json != null) {
			return JsonParser.fromJson(json, SShowListBean.class);
		}
		return null;
    }

    @Override
    protected void onPostExecute(SShowListBean result) {
		// The callback must be non-null and runs before the dialog is dismissed.
		userLoginListener.onResult(result);
    	ProgressDialogManager.dismissDialog();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
    	if(!more_bool){
    		ProgressDialogManager.showDialog(activity);
    	}
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
