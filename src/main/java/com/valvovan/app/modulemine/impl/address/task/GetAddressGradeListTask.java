package com.valvovan.app.modulemine.impl.address.task;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.address.bean.AddressGradeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ResultCallback;

/**
 * Loads one region level (provinces, or the cities, districts or postcode under a parent code).
 * Parameters: url and form text. The map holds "response" and "addressGradeList".
 */
public class GetAddressGradeListTask extends RxTask<String, Integer, HashMap<String, Object>> {
    private ResultCallback listener;

    public GetAddressGradeListTask(Activity activity, ResultCallback listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected HashMap<String, Object> doInBackground(String... params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        ResponseInfo responseInfo = new ResponseInfo();
        List<AddressGradeInfo> list = new ArrayList<AddressGradeInfo>();
        try {
            JSONObject json = new JSONObject(OkHttpUtil.request(params[0], params[1]));
            if (json.optBoolean("result")) {
                responseInfo.setResult(true);
                JSONArray array = json.has("prcVos") ? json.optJSONArray("prcVos") : json.optJSONArray("provinces");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    AddressGradeInfo info = new AddressGradeInfo();
                    info.setCode(item.optString("paramCode"));
                    info.setName(item.optString("paramDesc"));
                    info.setParamType(item.optString("paramType"));
                    info.setParentCode(item.optString("parentCode"));
                    list.add(info);
                }
            } else {
                responseInfo.setResult(false);
                responseInfo.setErrorMsg(json.optString("errorMsg"));
                responseInfo.setRetCode(json.optString("errorCode"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseInfo.setResult(false);
            responseInfo.setErrorMsg("网络异常，请稍后再试");
        }
        map.put("response", responseInfo);
        map.put("addressGradeList", list);
        return map;
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        listener.onResult(result);
        super.onPostExecute(result);
    }
}
