/*
 * Fetches one saved delivery address from the remote address service and turns the JSON reply into
 * beans for the caller. getAddressInfoParse sends the request and reads the "result" flag. On
 * success it fills an AddressInfo plus three region lists, each built by getGradeData from an
 * array under "addresses"; on failure it copies the server's error text and code. Both outcomes go
 * back in a map under "response" and "addressDetailInfo".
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
import com.valvovan.app.modulemine.impl.address.bean.AddressDetailInfo;
import com.valvovan.app.modulemine.impl.address.bean.AddressGradeInfo;
import org.valvovan.net.HttpRequestClient;

public class GetAddressDetailFactory {
	/**
	 * These three key names recur in every parser here: "result" picks the branch, and the other
	 * two are read only when it is false.
	 */
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * Returns null if the reply body is not valid JSON, because the map is created only after
	 * parsing. A later JSONException, such as a missing "result" key or a missing required detail
	 * field, yields an empty map with neither key set.
	 */
	public  Map<String, Object> getAddressInfoParse(String param) {
		AddressDetailInfo addressDetailInfo = null;
		JSONObject jsonObject;
		Map<String, Object> map = null;
		
		try {
			String result = HttpRequestClient.executeRequest("http://mportal.shop.example/address/getAddressDetailRemote.shtml", param,false);
			jsonObject = new JSONObject(result);
			map = new HashMap<String, Object>();
			ResponseInfo responseInfo = new ResponseInfo();
			if (jsonObject.getBoolean(RESULT) == true) {
				responseInfo.setResult(true);
				addressDetailInfo = new AddressDetailInfo();
				// Each getString below throws JSONException when its key is absent, so all
				// thirteen fields are required; only the three identity fields further down are
				// optional.
				JSONObject jsonObjectDetail = jsonObject.getJSONObject("addresses").getJSONObject("addressDetail");
				AddressInfo addressInfo = new AddressInfo();
				addressInfo.setAddressId(jsonObjectDetail.getString("addressId"));
				addressInfo.setAddressInfo(jsonObjectDetail.getString("addressInfo"));
				addressInfo.setCityCode(jsonObjectDetail.getString("cityCode"));
				addressInfo.setCityCodeDesc(jsonObjectDetail.getString("cityCodeDesc"));
				addressInfo.setCityCodeRemark(jsonObjectDetail.getString("cityCodeRemark"));
				addressInfo.setIsMaster(jsonObjectDetail.getString("isMaster"));
				addressInfo.setMobile(jsonObjectDetail.getString("mobile"));
				addressInfo.setPostCode(jsonObjectDetail.getString("postCode"));
				addressInfo.setProvinceCode(jsonObjectDetail.getString("provinceCode"));
				addressInfo.setProvinceCodeDesc(jsonObjectDetail.getString("provinceCodeDesc"));
				addressInfo.setRcverName(jsonObjectDetail.getString("rcverName"));
				addressInfo.setRegionCode(jsonObjectDetail.getString("regionCode"));
				addressInfo.setRegionCodeDesc(jsonObjectDetail.getString("regionCodeDesc"));
				addressDetailInfo.setAddressDetail(addressInfo);
				addressDetailInfo.setAreaList(getGradeData(jsonObject.getJSONObject("addresses").getJSONArray("list_city")));
				addressDetailInfo.setCityList(getGradeData(jsonObject.getJSONObject("addresses").getJSONArray("list_region")));
				addressDetailInfo.setProvinceList(getGradeData(jsonObject.getJSONObject("addresses").getJSONArray("list_province")));
				// Checked with has() so an address without these identity fields still parses;
				// they are set on the same AddressInfo already stored in addressDetailInfo.
				if (jsonObjectDetail.has("idCard")) {
					addressInfo.setIdCard(jsonObjectDetail.getString("idCard"));
					
				}
				if (jsonObjectDetail.has("idHead")) {
					addressInfo.setIdHead(jsonObjectDetail.getString("idHead"));
					
				}
				if(jsonObjectDetail.has("idTails")){
					addressInfo.setIdTails(jsonObjectDetail.getString("idTails"));
				}
			}else{
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
			}
			
			map.put("response", responseInfo);
			// On the failure branch addressDetailInfo is still null, so callers must check the
			// "response" entry before using this one.
			map.put("addressDetailInfo", addressDetailInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	
	/**
	 * Catches any exception and returns what was built so far, so if the third entry lacks
	 * "parentCode" the caller gets a list of the first two entries and no error; an empty array
	 * gives an empty list.
	 */
	private List<AddressGradeInfo> getGradeData(JSONArray jsonArray){
		AddressGradeInfo addressGradeInfo;
		JSONObject jsonObject = null;
		List< AddressGradeInfo>  itemList = new ArrayList <AddressGradeInfo >();
		try {
			for(int i=0;i<jsonArray.length();i++){
				addressGradeInfo = new AddressGradeInfo();
				jsonObject = jsonArray.getJSONObject(i);
				addressGradeInfo.setCode(jsonObject.getString("paramCode"));
				addressGradeInfo.setName(jsonObject.getString("paramDesc"));
				addressGradeInfo.setParamType(jsonObject.getString("paramType"));
				addressGradeInfo.setParentCode(jsonObject.getString("parentCode"));
				itemList.add(addressGradeInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemList;
	}
}
