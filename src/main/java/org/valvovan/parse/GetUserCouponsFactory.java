/*
 * Requests the user's coupon list with the given parameters and maps each coupon JSON object into
 * a UserCouponseInfo. Coupons go into a UserCouponsListInfo along with a ResponseInfo that holds
 * the result flag or the error message and code. Exceptions are caught and the container is still
 * returned, carrying whatever was parsed before the failure.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserCouponsListInfo;
import org.valvovan.info.UserCouponseInfo;
import org.valvovan.net.HttpRequestClient;

public class GetUserCouponsFactory {

	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	public UserCouponsListInfo getUserCouponsList(String prams){
		 
		UserCouponsListInfo info = new UserCouponsListInfo();
		ResponseInfo responseInfo = null;
		
		List<UserCouponseInfo> couponsList = new ArrayList<UserCouponseInfo>();
		
		try {
			// Created before the request, so it exists even when the network call or JSON parsing
			// throws.
			responseInfo = new ResponseInfo();
			
			JSONObject jsonObject = new JSONObject(HttpRequestClient.executeRequest("http://mportal.shop.example/coupon/list", prams, true));
			
			// optBoolean treats a missing "result" as false. That sends the reply to the error
			// branch, where absent errorMsg or errorCode keys throw and are caught below.
			if (jsonObject.optBoolean(RESULT)) {
				responseInfo.setResult(true);
				
				// A reply without "coupons" yields null here, and the length() call then throws.
				// That is caught, leaving an empty list with result true.
				JSONArray couponsArr = jsonObject.optJSONArray("coupons");
				for (int i = 0; i < couponsArr.length(); i++) {
					JSONObject object = couponsArr.optJSONObject(i);
					 UserCouponseInfo couponInfo = new UserCouponseInfo();
					 
					 couponInfo.setActiviteTime(object.optString("activateTime"));
					 couponInfo.setCardId(object.optString("cardId"));
					 couponInfo.setCardRuleLists(object.optString("cardRuleLists"));
					 // optInt reads missing numeric fields as 0, and optString reads missing text
					 // fields as an empty string.
					 couponInfo.setCardType(object.optInt("cardType"));
					 couponInfo.setCardTypeName(object.optString("cardTypeName"));
					 couponInfo.setCouponType(object.optString("couponType"));
					 couponInfo.setUseCondition(object.optString("useCondition"));
					 couponInfo.setEndTime(object.optString("endTime"));
					 couponInfo.setLimitAmount(object.optInt("limitAmount"));
					 couponInfo.setRuleUseLimit(object.optInt("ruleUseLimit"));
					 couponInfo.setRuleUseLimitTimes(object.optInt("ruleUseLimitTimes"));
					 couponInfo.setUserId(object.optString("userId"));
					 // The JSON key here is "useStatus", not "userStatus".
					 couponInfo.setUserStatus(object.optString("useStatus"));
					 couponInfo.setUseTimes(object.optInt("useTimes"));
					 couponInfo.setRemark(object.optString("remark", ""));
					 
					 couponsList.add(couponInfo);
				}
			} else {
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// couponsList is never null, so both values are attached on every path. For example,
			// an exception at the third coupon leaves the first two in the list.
			if (couponsList != null) {
				info.setResponseInfo(responseInfo);
				info.setUserCounponseListInfo(couponsList);
			}
		}
		
		return info;
	}
}
