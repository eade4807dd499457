/*
 * Loads the user's saved address list from a fixed endpoint, sending an empty parameter string,
 * and converts each JSON entry into an AddressInfo. A "result" flag selects between building the
 * list and copying the server's error into a ResponseInfo.
 */
package com.valvovan.app.modulemine.impl.address.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class GetAddressListFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * Returns null when the body is not valid JSON, since the map is created after parsing; any
	 * other outcome yields a map, which stays empty on a failure reply or a missing "result" key.
	 */
	public  Map<String, Object> getAddressList() {
		
		ResponseInfo responseInfo = null;
		List<AddressInfo> addressList = null ;
		Map<String, Object> map = null;
		
		JSONObject jsonObject= null;
		try {
			String result = HttpRequestClient.executeRequest("http://mportal.shop.example/address/getAddressListRemote.shtml", "",false);
			jsonObject = new JSONObject(result);
			responseInfo = new ResponseInfo();
			map = new HashMap<String, Object>();
			if (jsonObject.getBoolean(RESULT) == true) {
				 responseInfo.setResult(true);
				 // Created before the key check so a success reply without "adressList" still
				 // gives an empty list and passes the check in the finally block.
				 addressList = new ArrayList<AddressInfo>();
				if (jsonObject.has("adressList")) {
					JSONArray jsonArray = jsonObject.getJSONArray("adressList");
					for (int i = 0; i < jsonArray.length(); i++) {
						AddressInfo addressInfo = new AddressInfo();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						addressInfo.setAddressId(jsonObject2.getString("addressId"));
						addressInfo.setAddressInfo(jsonObject2
								.getString("addressInfo"));
						addressInfo.setAddressPrefix(jsonObject2.getString("addressPrefix"));
						addressInfo.setCityCode(jsonObject2.getString("cityCode"));
						addressInfo.setIsMaster(jsonObject2.getString("isMaster"));
						addressInfo.setMobile(jsonObject2.getString("mobile"));
						addressInfo.setPostCode(jsonObject2.getString("postCode"));
						addressInfo.setProvinceCode(jsonObject2.getString("provinceCode"));
						addressInfo.setRcverName(jsonObject2.getString("rcverName"));
						addressInfo.setRegionCode(jsonObject2.getString("regionCode"));
						// This is the only optional field of an entry. The others use getString,
						// so one missing key ends the loop with a JSONException, and the partial
						// list is still returned with a true result.
						addressInfo.setIdAuthorized(jsonObject2.optString("idAuthorized", ""));
						addressList.add(addressInfo);
					}
				}
				
			}else{
				 responseInfo.setResult(false);
				 responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				 responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			// only a successful response with a list is put into the map
			if(responseInfo != null && addressList!= null){
				map.put("response", responseInfo);
				map.put("addressList", addressList);
			}
		}
		
		return map;
	}
}
