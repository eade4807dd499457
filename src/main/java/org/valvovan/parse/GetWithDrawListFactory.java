/*
 * Fetches a page of the user's withdrawal records and maps each entry into a GetMoneyDetailInfo.
 * The entries, the total page count and the checkResult flag go into a WithDrawListInfo, with a
 * ResponseInfo holding the result or the error message and code. Parsing is strict: any missing
 * key or exception makes the method return null.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.info.GetMoneyDetailInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.WithDrawListInfo;
import org.valvovan.net.HttpRequestClient;

public class GetWithDrawListFactory {
	
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public WithDrawListInfo getWithDrawListParse(String params){
		
		WithDrawListInfo info = new WithDrawListInfo();
		ResponseInfo response = null;
		
		List<GetMoneyDetailInfo> detailInfos = new ArrayList<GetMoneyDetailInfo>();
		try {
			JSONObject object = new JSONObject(HttpRequestClient.executeRequest("http://mportal.shop.example/withDraw/getWithDrawList.shtml", params, true));
			// Created only after the reply parses, so a network or JSON failure leaves response
			// null.
			response = new ResponseInfo();
			
			if (object.getBoolean(RESULT)) {
				response.setResult(true);
				
				// withDrawList, totalPage and checkResult are all required on success. If any one
				// is absent the method throws, and the caller gets null.
				JSONArray jsonArray = object.getJSONArray("withDrawList");
				info.setTotalPage(object.getInt("totalPage"));
				info.setCheckResult(object.getBoolean("checkResult"));
				for (int i = 0; i < jsonArray.length(); i++) {
					GetMoneyDetailInfo detailInfo = new GetMoneyDetailInfo();
					JSONObject json = jsonArray.getJSONObject(i);
					
					// Every record field uses get*, so one entry missing any key discards the
					// whole page.
					detailInfo.setBillStatusDesc(json.getString("billStatusDesc"));
					detailInfo.setApplyAmount(json.getString("applyAmount"));
					detailInfo.setBankAccount(json.getString("bankAccount"));
					detailInfo.setBankName(json.getString("bankName"));
					detailInfo.setBillStatus(json.getInt("billStatus"));
					detailInfo.setContactInfo(json.getString("contactInfo"));
					detailInfo.setSignName(json.getString("signName"));
					detailInfo.setDrawId(json.getString("drawId"));
					detailInfo.setGmtCreate(json.getString("gmtCreate"));
					detailInfos.add(detailInfo);
				}
			} else {
				response.setResult(false);
				response.setErrorMsg(object.getString(ERROR_MSG));
				response.setRetCode(object.getString(ERROR_CODE));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still runs before this return, filling an object that is not
			// handed back.
			return null;
		} finally {
			// info is assigned at declaration and never cleared, so the list and response are
			// attached on both success and error replies.
			if (info != null) {
				info.setResponseInfo(response);
				info.setWithDrawList(detailInfos);
			}
		}
		return info;
	}
}
