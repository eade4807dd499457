/*
 * Posts the request string to a fixed coupon-list endpoint and parses the reply into a
 * UserCouponsListInfo holding a ResponseInfo and one UserCouponseInfo per element of the coupons
 * array. Every exception is caught, and the finally block always attaches both the ResponseInfo
 * and the list, so the method never returns null. A failure midway leaves whatever was parsed up
 * to that point.
 */
package com.valvovan.app.modulemine.impl.userCoupons.parser;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponsListInfo;
import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  或得优惠券
 */

public class GetUserCouponsFactory {
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";
    public UserCouponsListInfo getUserCoupons(String requestParams) {
        String url = "https://api.shop.example/coupon/list";

        ResponseInfo responseInfo =null;
        UserCouponsListInfo userCouponsListInfo = new UserCouponsListInfo();
        List<UserCouponseInfo> userCouponseInfoList = new ArrayList<UserCouponseInfo>();
        JSONObject json = null;
        try {
            // The ResponseInfo is created before the request, so a failing request still yields a
            // non-null ResponseInfo whose result was never set.
            responseInfo = new ResponseInfo();
            String body = OkHttpUtil.request(url,requestParams);
            json = new JSONObject(body);
            // optBoolean treats a missing result as false, which routes such replies into the
            // error branch.
            boolean states = json.optBoolean(RESULT);
            if(states){
                responseInfo.setResult(true);
                // If coupons is absent this is null and the length call throws; the catch absorbs
                // it, leaving result true with an empty list.
                JSONArray userCouponsArray = json.optJSONArray("coupons");
                for(int i=0;i < userCouponsArray.length();i++){
                    // optJSONObject returns null for a non-object element, so the next field read
                    // throws and the list keeps only the earlier coupons.
                    JSONObject jsonUserCoupons = userCouponsArray.optJSONObject(i);
                    UserCouponseInfo userCouponseInfo = new UserCouponseInfo();
                    userCouponseInfo.setActiviteTime(jsonUserCoupons.optString("activateTime"));
                    userCouponseInfo.setCardId(jsonUserCoupons.optString("cardId"));
                    userCouponseInfo.setCardRuleLists(jsonUserCoupons.optString("cardRuleLists"));
                    userCouponseInfo.setCardType(jsonUserCoupons.optInt("cardType"));
                    userCouponseInfo.setCardTypeName(jsonUserCoupons.optString("cardTypeName"));
                    userCouponseInfo.setCouponType(jsonUserCoupons.optString("couponType"));
                    userCouponseInfo.setUseCondition(jsonUserCoupons.optString("useCondition"));
                    userCouponseInfo.setEndTime(jsonUserCoupons.optString("endTime"));
                    userCouponseInfo.setLimitAmount(jsonUserCoupons.optInt("limitAmount"));
                    userCouponseInfo.setRuleUseLimit(jsonUserCoupons.optInt("ruleUseLimit"));
                    userCouponseInfo.setRuleUseLimitTimes(jsonUserCoupons.optInt("ruleUseLimitTimes"));
                    userCouponseInfo.setUserId(jsonUserCoupons.optString("userId"));
                    // The useStatus key feeds setUserStatus.
                    userCouponseInfo.setUserStatus(jsonUserCoupons.optString("useStatus"));
                    userCouponseInfo.setUseTimes(jsonUserCoupons.optInt("useTimes"));
                    userCouponseInfo.setRemark(jsonUserCoupons.optString("remark",""));
                    userCouponseInfo.setUsedTime(jsonUserCoupons.optString("usedTime",""));
                    userCouponseInfo.setTerminalUser(jsonUserCoupons.optString("terminalUser",""));
                    userCouponseInfo.setRuleId(jsonUserCoupons.optString("ruleId",""));
                    userCouponseInfoList.add(userCouponseInfo);
                }
            }else{
                responseInfo.setResult(false);
                // If errorMsg or errorCode is missing, getString throws and the ResponseInfo keeps
                // result false without error details.
                responseInfo.setErrorMsg(json.getString(ERROR_MSG));
                responseInfo.setRetCode(json.getString(ERROR_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            // The list is assigned at its declaration, so this check always passes.
            if (userCouponseInfoList != null) {
                userCouponsListInfo.setResponseInfo(responseInfo);
                userCouponsListInfo.setUserCounponseListInfo(userCouponseInfoList);
            }
        }
        return userCouponsListInfo;
    }
}
