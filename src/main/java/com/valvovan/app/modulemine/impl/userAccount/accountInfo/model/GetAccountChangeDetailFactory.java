/*
 * Posts a request for one account change record, parses the JSON reply into an AccountChangeInfo
 * and attaches a ResponseInfo recording whether the server reported success. On success the fields
 * are copied from the acctChangeInfo object; on failure only the error message and code are kept.
 * Returns null when the body cannot be parsed as JSON.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.model;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.bean.AccountChangeInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得账户明细详情
 */
public class GetAccountChangeDetailFactory {

    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";//返回数据的节点名称

    /**
     * The url argument is sent as the request body, such as "accountChangeId=42" as built by
     * GetAccountChangeDetailTask.
     */
    public AccountChangeInfo fetchAccountChangeDetail(String url) {
        String getData = null;
        JSONObject jsonObject;
        ResponseInfo responseInfo = null;
        AccountChangeInfo accountChangeInfo = null;
        try {

            getData =  OkHttpUtil.post("https://mportal.shop.example/withDraw/getAccountChangeInfo.shtml",url);
            jsonObject = new JSONObject(getData);
            responseInfo = new ResponseInfo();
            accountChangeInfo = new AccountChangeInfo();

            // A missing result key counts as failure because the default is false.
            if (jsonObject.optBoolean(RESULT, false)) //如果请求成功
            {

                responseInfo.setResult(true);

                JSONObject acctChangeInfoJsonObject = jsonObject.optJSONObject("acctChangeInfo");
                // Missing numeric keys read as 0 through optLong, and missing text keys as the
                // empty string.
                accountChangeInfo.setAccountChangeId(acctChangeInfoJsonObject.optLong("accountChangeId"));
                accountChangeInfo.setAcctId(acctChangeInfoJsonObject.optLong("acctId"));
                accountChangeInfo.setAcctItemId(acctChangeInfoJsonObject.optLong("acctItemId"));
                accountChangeInfo.setIoType(acctChangeInfoJsonObject.optString("ioType", ""));
                accountChangeInfo.setCreateTime(acctChangeInfoJsonObject.optString("createTime", ""));
                accountChangeInfo.setIoAmount(acctChangeInfoJsonObject.optString("ioAmount", ""));
                accountChangeInfo.setBusiType(acctChangeInfoJsonObject.optString("busiType", ""));
                accountChangeInfo.setBusiTypeDesc(acctChangeInfoJsonObject.optString("busiTypeDesc", ""));
                accountChangeInfo.setRltCode(acctChangeInfoJsonObject.optString("rltCode", ""));
                // optDouble without a fallback gives NaN when lastIoAmount is absent or not
                // numeric.
                accountChangeInfo.setLastIoAmount(acctChangeInfoJsonObject.optDouble("lastIoAmount"));
                accountChangeInfo.setAcctTypeCode(acctChangeInfoJsonObject.optString("acctTypeCode", ""));
                accountChangeInfo.setAcctTypeCodeDesc(acctChangeInfoJsonObject.optString("acctTypeCodeDesc", ""));
                accountChangeInfo.setUserId(acctChangeInfoJsonObject.optLong("userId"));

            } else//如果请求失败
            {
                responseInfo.setResult(false);

                // Without these keys optString returns an empty string.
                responseInfo.setErrorMsg(jsonObject.optString(ERROR_MSG));
                responseInfo.setRetCode(jsonObject.optString(ERROR_CODE));
            }

        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, as every later read uses opt
            // methods, so the catch is reached before accountChangeInfo is created.
            e.printStackTrace();
        } finally {

            // Runs after either branch; when parsing failed, accountChangeInfo is still null and
            // null is returned.
            if (accountChangeInfo != null) {
                accountChangeInfo.setResponseInfo(responseInfo);
            }
        }

        return accountChangeInfo;
    }
}
