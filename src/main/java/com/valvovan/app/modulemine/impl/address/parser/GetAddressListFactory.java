package com.valvovan.app.modulemine.impl.address.parser;

import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the user's delivery addresses. The map holds "response" (always) and, on success,
 * "addressList".
 */
public class GetAddressListFactory {
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    public Map<String, Object> getAddressList() {
        Map<String, Object> map = new HashMap<String, Object>();
        ResponseInfo responseInfo = new ResponseInfo();
        map.put("response", responseInfo);
        try {
            JSONObject json = new JSONObject(OkHttpUtil.request("https://mportal.shop.example/address/getAddressListRemote.shtml", ""));
            if (json.optBoolean(RESULT)) {
                responseInfo.setResult(true);
                List<AddressInfo> addressList = new ArrayList<AddressInfo>();
                JSONArray array = json.optJSONArray("adressList");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setAddressId(item.optString("addressId"));
                    addressInfo.setAddressInfo(item.optString("addressInfo"));
                    addressInfo.setAddressPrefix(item.optString("addressPrefix"));
                    addressInfo.setProvinceCode(item.optString("provinceCode"));
                    addressInfo.setRegionCode(item.optString("regionCode"));
                    addressInfo.setCityCode(item.optString("cityCode"));
                    addressInfo.setIsMaster(item.optString("isMaster"));
                    addressInfo.setMobile(item.optString("mobile"));
                    addressInfo.setPostCode(item.optString("postCode"));
                    addressInfo.setRcverName(item.optString("rcverName"));
                    addressInfo.setIdCard(item.optString("idCard", ""));
                    addressInfo.setIdAuthorized(item.optString("idAuthorized", ""));
                    addressList.add(addressInfo);
                }
                map.put("addressList", addressList);
            } else {
                responseInfo.setResult(false);
                responseInfo.setErrorMsg(json.optString(ERROR_MSG));
                responseInfo.setRetCode(json.optString(ERROR_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseInfo.setResult(false);
            responseInfo.setErrorMsg("网络异常，请稍后再试");
        }
        return map;
    }
}
