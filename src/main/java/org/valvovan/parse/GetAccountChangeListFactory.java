/*
 * Fetches one page of account change records and builds an AccountChangeTotalInfo holding the page
 * count, a list of AccountChangeInfo items and a ResponseInfo. The reply's "result" flag decides
 * whether the list is built or the error text and code are copied. The finally block attaches the
 * ResponseInfo on every path where the total object exists.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.AccountChangeInfo;
import org.valvovan.info.AccountChangeTotalInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class GetAccountChangeListFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * Returns null only when the body is not valid JSON; any other outcome returns an object whose
	 * ResponseInfo says whether the data can be used.
	 */
	public  AccountChangeTotalInfo getAccountChangeParse(String param)  {
		JSONObject jsonObject = null;
		ResponseInfo responseInfo = null;
		AccountChangeTotalInfo accountChangeTotalInfo = null;
		
		try {
			String result = HttpRequestClient.executeRequest(
					"http://mportal.shop.example/withDraw/getAccountChangeList.shtml", param,true);
			jsonObject = new JSONObject(result);
			accountChangeTotalInfo = new AccountChangeTotalInfo();
			responseInfo = new ResponseInfo();
			if (jsonObject.optBoolean(RESULT, false)) {
				responseInfo.setResult(true);
				// Unlike the other fields, "totalPage" is required: without it getInt throws, the
				// catch flips the result back to false, and no list is set.
				accountChangeTotalInfo.setTotalPage(jsonObject.getInt("totalPage"));
				List<AccountChangeInfo> accountChangeList = null;
				// A missing "acctChangeList" leaves the list null, while an empty array gives an
				// empty list, so callers should handle both.
				JSONArray jsonNewsList = jsonObject.optJSONArray("acctChangeList");
				if (jsonNewsList != null) {
					accountChangeList = new ArrayList<AccountChangeInfo>();
					for (int i = 0; i < jsonNewsList.length(); i++) {
						JSONObject jsonObjectList = jsonNewsList.getJSONObject(i);
						AccountChangeInfo accountChangeInfo = new AccountChangeInfo();
						accountChangeInfo.setAccountChangeId(jsonObjectList.optLong("accountChangeId"));
						accountChangeInfo.setAcctId(jsonObjectList.optLong("acctId"));
						accountChangeInfo.setAcctItemId(jsonObjectList.optLong("acctItemId"));
						accountChangeInfo.setIoType(jsonObjectList.optString("ioType", ""));
						accountChangeInfo.setCreateTime(jsonObjectList.optString("createTime", ""));
						accountChangeInfo.setIoAmount(jsonObjectList.optString("ioAmount", ""));
						accountChangeInfo.setBusiType(jsonObjectList.optString("busiType", ""));
						accountChangeInfo.setBusiTypeDesc(jsonObjectList.optString("busiTypeDesc", ""));
						accountChangeInfo.setRltCode(jsonObjectList.optString("rltCode", ""));
						accountChangeInfo.setLastIoAmount(jsonObjectList.optDouble("lastIoAmount"));
						accountChangeInfo.setAcctTypeCode(jsonObjectList.optString("acctTypeCode", ""));
						accountChangeInfo.setAcctTypeCodeDesc(jsonObjectList.optString("acctTypeCodeDesc", ""));
						accountChangeInfo.setUserId(jsonObjectList.optLong("userId"));
						accountChangeList.add(accountChangeInfo);
					}
				}
				// Set only after the loop finishes, so if an array element is not an object the
				// partial list is dropped and the catch marks the result false.
				accountChangeTotalInfo.setAccountChangeList(accountChangeList);
			} else {
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObject.optString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.optString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (responseInfo != null) {
				responseInfo.setResult(false);
			}
		}finally{
			if(accountChangeTotalInfo!= null){
				accountChangeTotalInfo.setResponseInfo(responseInfo);
			}
		}

		return accountChangeTotalInfo;
	}
}
