/*
 * Fetches one account change record, copies its fields into an AccountChangeInfo, and attaches a
 * ResponseInfo that tells whether the server reported success. Both objects are created right
 * after the body parses, so the finally block links them on every path except an unparsable body,
 * which returns null.
 */
package org.valvovan.parse;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.AccountChangeInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class GetAccountChangeDetailFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public  AccountChangeInfo getAccountChangeParse(String param) {
		JSONObject jsonObject = null;
		ResponseInfo responseInfo = null;
		AccountChangeInfo accountChangeInfo = null;
		try {
			String result = HttpRequestClient.executeRequest("http://mportal.shop.example/withDraw/getAccountChangeInfo.shtml", param,true);
			jsonObject = new JSONObject(result);
			responseInfo = new ResponseInfo();
			accountChangeInfo = new AccountChangeInfo();
			// optBoolean treats a missing or non-boolean "result" as false, so such replies take
			// the failure branch, where absent error keys become empty strings instead of
			// throwing.
			if (jsonObject.optBoolean(RESULT, false)) {
				responseInfo.setResult(true);
				JSONObject jsonObjectResult = jsonObject.optJSONObject("acctChangeInfo");
				// Missing numbers fall back to 0 for the ids and to NaN for lastIoAmount; missing
				// text fields become empty strings.
				accountChangeInfo.setAccountChangeId(jsonObjectResult.optLong("accountChangeId"));
				accountChangeInfo.setAcctId(jsonObjectResult.optLong("acctId"));
				accountChangeInfo.setAcctItemId(jsonObjectResult.optLong("acctItemId"));
				accountChangeInfo.setIoType(jsonObjectResult.optString("ioType", ""));
				accountChangeInfo.setCreateTime(jsonObjectResult.optString("createTime", ""));
				accountChangeInfo.setIoAmount(jsonObjectResult.optString("ioAmount", ""));
				accountChangeInfo.setBusiType(jsonObjectResult.optString("busiType", ""));
				accountChangeInfo.setBusiTypeDesc(jsonObjectResult.optString("busiTypeDesc", ""));
				accountChangeInfo.setRltCode(jsonObjectResult.optString("rltCode", ""));
				accountChangeInfo.setLastIoAmount(jsonObjectResult.optDouble("lastIoAmount"));
				accountChangeInfo.setAcctTypeCode(jsonObjectResult.optString("acctTypeCode", ""));
				accountChangeInfo.setAcctTypeCodeDesc(jsonObjectResult.optString("acctTypeCodeDesc", ""));
				accountChangeInfo.setUserId(jsonObjectResult.optLong("userId"));
			} else {
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObject.optString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.optString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			if(accountChangeInfo != null){
				accountChangeInfo.setResponseInfo(responseInfo);
			}
		}

		return accountChangeInfo;
	}
}
