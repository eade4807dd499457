package com.valvovan.app.modulemine.impl.address.task;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.address.bean.AddressDetailInfo;
import com.valvovan.app.modulemine.impl.address.bean.AddressGradeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ResultCallback;

/**
 * Loads one address for editing ("addressId=..."). The map holds "response" and
 * "addressDetailInfo".
 */
public class GetAddressDetailTask extends RxTask<String, Integer, HashMap<String, Object>> {
    private ResultCallback listener;

    public GetAddressDetailTask(Activity activity, ResultCallback listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected HashMap<String, Object> doInBackground(String... params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        ResponseInfo responseInfo = new ResponseInfo();
        AddressDetailInfo detailInfo = null;
        try {
            JSONObject json = new JSONObject(OkHttpUtil.request("https://mportal.shop.example/address/getAddressDetailRemote.shtml", params[0]));
            if (json.optBoolean("result")) {
                responseInfo.setResult(true);
                JSONObject addresses = json.getJSONObject("addresses");
                JSONObject detail = addresses.getJSONObject("addressDetail");
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setAddressId(detail.optString("addressId"));
                addressInfo.setAddressInfo(detail.optString("addressInfo"));
                addressInfo.setProvinceCode(detail.optString("provinceCode"));
                addressInfo.setProvinceCodeDesc(detail.optString("provinceCodeDesc"));
                addressInfo.setRegionCode(detail.optString("regionCode"));
                addressInfo.setRegionCodeDesc(detail.optString("regionCodeDesc"));
                addressInfo.setCityCode(detail.optString("cityCode"));
                addressInfo.setCityCodeDesc(detail.optString("cityCodeDesc"));
                addressInfo.setIsMaster(detail.optString("isMaster"));
                addressInfo.setMobile(detail.optString("mobile"));
                addressInfo.setPostCode(detail.optString("postCode"));
                addressInfo.setRcverName(detail.optString("rcverName"));
                addressInfo.setIdCard(detail.optString("idCard", ""));
                addressInfo.setIdHead(detail.optString("idHead", ""));
                addressInfo.setIdTails(detail.optString("idTails", ""));
                detailInfo = new AddressDetailInfo();
                detailInfo.setAddress(addressInfo);
                detailInfo.setProvinceList(grades(addresses.optJSONArray("list_province")));
                detailInfo.setCityList(grades(addresses.optJSONArray("list_region")));
                detailInfo.setAreaList(grades(addresses.optJSONArray("list_city")));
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
        map.put("addressDetailInfo", detailInfo);
        return map;
    }

    private List<AddressGradeInfo> grades(JSONArray array) throws Exception {
        List<AddressGradeInfo> list = new ArrayList<AddressGradeInfo>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            AddressGradeInfo info = new AddressGradeInfo();
            info.setCode(item.optString("paramCode"));
            info.setName(item.optString("paramDesc"));
            info.setParentCode(item.optString("parentCode"));
            list.add(info);
        }
        return list;
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        listener.onResult(result);
        super.onPostExecute(result);
    }
}
