/*
 * Requests a list of region entries from a caller-supplied URL and maps each JSON item to an
 * AddressGradeInfo. The reply's "result" flag decides between building the list and recording the
 * server's error.
 */
package com.valvovan.app.modulemine.impl.address.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.modulemine.impl.address.bean.AddressGradeInfo;
import org.valvovan.net.HttpRequestClient;

public class GetAddressGradeListFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public  HashMap<String, Object> getAddressGradeListParse(String url,String param) {
		HashMap<String, Object> map = new HashMap<String, Object>();//返回的hashmap
		List<AddressGradeInfo> list = null;
		
		ResponseInfo responseInfo = null ;
		
		JSONObject jsonObject;
		try {
			String result=HttpRequestClient.executeRequest(url,param,false);
			jsonObject=new JSONObject(result);
			responseInfo = new ResponseInfo();
			if(jsonObject.getBoolean(RESULT)==true){
				responseInfo.setResult(true);
				JSONArray jsonArray = new JSONArray();
				// "prcVos" wins when both keys exist; with neither, the empty array created above
				// leaves the list empty rather than null.
				if (jsonObject.has("prcVos")) {
					jsonArray=jsonObject.getJSONArray("prcVos");
				}else if (jsonObject.has("provinces")) {
					jsonArray=jsonObject.getJSONArray("provinces");
				}
				list = new ArrayList<AddressGradeInfo> ();
				// If an item lacks one of the four keys the loop stops with a JSONException,
				// leaving a partly filled list beside a response whose result is already true.
				for(int i=0;i<jsonArray.length();i++){
					AddressGradeInfo addressGradeInfo = new AddressGradeInfo();
					JSONObject jsonObject2 =jsonArray.getJSONObject(i);
					addressGradeInfo.setCode(jsonObject2.getString("paramCode"));
					addressGradeInfo.setName(jsonObject2.getString("paramDesc"));
					addressGradeInfo.setParamType(jsonObject2.getString("paramType"));
					addressGradeInfo.setParentCode(jsonObject2.getString("parentCode"));
					list.add(addressGradeInfo);
				}
			}else{
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			// Runs even after a JSONException, so the map always has both keys; both values are
			// null when the body could not be parsed, and the list is null on a failure reply.
			map.put("response", responseInfo);
			map.put("addressGradeList", list);
		}

		return map;
	}
	
}
