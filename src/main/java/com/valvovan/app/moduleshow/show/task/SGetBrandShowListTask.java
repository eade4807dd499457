/*
 * Fetches one page of a brand's shows. When the network is available, doInBackground sends
 * brandId, pageNum and the device id to the brand show list endpoint and parses the reply with
 * JsonParser into an SShowListBean. onPostExecute passes that bean to the callback, or null when
 * offline or when no reply text came back. It then dismisses the progress dialog, which
 * onPreExecute shows only if more_bool is false.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;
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

public class SGetBrandShowListTask extends RxTask<String, String, SShowListBean> {
    private Context activity;
    private ResultCallback userLoginListener;
    private boolean more_bool;

    public SGetBrandShowListTask(Context activity, ResultCallback userLoginListener,boolean more_bool){
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }

    @Override
    public SShowListBean doInBackground(String... params) {
        if(CommUtil.isNetworkAvailable(activity)){
            String resultInfo = OkHttpUtil.request("https://show.shop.example/brandShow/getBrandShowList", buildShowListParams(params));
            // A null reply skips parsing, so the callback receives null and has to handle it.
            if (resultInfo != null) {
                return JsonParser.parse(resultInfo, SShowListBean.class);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(SShowListBean result) {
        userLoginListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        //如果是加载更多，则不需要进度条
        if(!more_bool){
            ProgressDialogManager.show(activity);
        }
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    private Map<String, String> buildShowListParams(String[] params) {
        Map<String, String> map = new HashMap<>();
        map.put("brandId", params[0] );
        map.put("pageNum", params[1]);
        // The cast requires the Context given to the constructor to be an Activity; otherwise it
        // throws ClassCastException.
        map.put("deviceId", CommUtil.getDeviceId((Activity) activity));
        return map;
    }
}
