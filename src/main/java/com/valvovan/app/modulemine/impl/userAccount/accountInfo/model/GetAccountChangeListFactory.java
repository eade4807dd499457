/*
 * Posts a paged query for account changes and turns the JSON reply into an AccountChangeTotalInfo
 * holding the total page count, the parsed list and a ResponseInfo. On success, each element of
 * acctChangeList becomes an AccountChangeInfo with the same field defaults as the detail request.
 * On failure, only the server's error message and code are kept. Returns null if the body is not
 * JSON, and otherwise attaches the ResponseInfo to the result.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.model;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.bean.AccountChangeInfo;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.bean.AccountChangeTotalInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得账户明细列表
 */
public class GetAccountChangeListFactory {

    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";//返回数据的节点名称

    /**
     * The url argument is the form body built by GetAccountChangeListTask, for example
     * "currentPage=1&startDate=s&endDate=e&type=t".
     */
    public AccountChangeTotalInfo fetchAccountChangeList(String url) {
        String getData = null;
        JSONObject jsonObject;
        ResponseInfo responseInfo = null;
        AccountChangeTotalInfo accountChangeTotalInfo = null;
        try {

            getData =  OkHttpUtil.post("https://mportal.shop.example/withDraw/getAccountChangeList.shtml",url);
            jsonObject = new JSONObject(getData);
            accountChangeTotalInfo = new AccountChangeTotalInfo();
            responseInfo = new ResponseInfo();

            // A missing result key counts as failure.
            if (jsonObject.optBoolean(RESULT, false)) //如果请求成功
            {

                responseInfo.setResult(true);

                // getInt throws if "totalPage" is missing or not numeric. The result is then
                // returned with result false, totalPage 0 and no list.
                accountChangeTotalInfo.setTotalPage(jsonObject.getInt("totalPage"));

                // An absent or non-array acctChangeList leaves the list null rather than empty,
                // while an empty array gives an empty list.
                JSONArray accountChangeJsonArray = jsonObject.optJSONArray("acctChangeList");

                if (accountChangeJsonArray != null) {
                    List<AccountChangeInfo> accountChangeList = new ArrayList<>();
                    for (int j = 0; j < accountChangeJsonArray.length(); j++) {
                        // getJSONObject throws if an element is not an object; the catch then
                        // marks failure, and the partial list is dropped because it is stored only
                        // after the loop. For example, with three elements where the second is a
                        // number, totalPage is kept but no list is set.
                        JSONObject accountChangeItem = accountChangeJsonArray.getJSONObject(j);
                        AccountChangeInfo childrenItem = new AccountChangeInfo();
                        // Numeric keys default to 0 and text keys to the empty string when absent.
                        childrenItem.setAccountChangeId(accountChangeItem.optLong("accountChangeId"));
                        childrenItem.setAcctId(accountChangeItem.optLong("acctId"));
                        childrenItem.setAcctItemId(accountChangeItem.optLong("acctItemId"));
                        childrenItem.setIoType(accountChangeItem.optString("ioType", ""));
                        childrenItem.setCreateTime(accountChangeItem.optString("createTime", ""));
                        childrenItem.setIoAmount(accountChangeItem.optString("ioAmount", ""));
                        childrenItem.setBusiType(accountChangeItem.optString("busiType", ""));
                        childrenItem.setBusiTypeDesc(accountChangeItem.optString("busiTypeDesc", ""));
                        childrenItem.setRltCode(accountChangeItem.optString("rltCode", ""));
                        // NaN when lastIoAmount is missing or not numeric.
                        childrenItem.setLastIoAmount(accountChangeItem.optDouble("lastIoAmount"));
                        childrenItem.setAcctTypeCode(accountChangeItem.optString("acctTypeCode", ""));
                        childrenItem.setAcctTypeCodeDesc(accountChangeItem.optString("acctTypeCodeDesc", ""));
                        childrenItem.setUserId(accountChangeItem.optLong("userId"));
                        accountChangeList.add(childrenItem);
                    }
                    accountChangeTotalInfo.setAccountChangeList(accountChangeList);
                }
            } else//如果请求失败
            {
                responseInfo.setResult(false);

                responseInfo.setErrorMsg(jsonObject.optString(ERROR_MSG));
                responseInfo.setRetCode(jsonObject.optString(ERROR_CODE));
            }

        } catch (JSONException e) {
            // responseInfo is null only when parsing the body failed, and in that case the
            // container is null too.
            e.printStackTrace();
            if (responseInfo != null) {
                responseInfo.setResult(false);
            }
        } finally {

            // Attaches responseInfo whenever the container exists; a parse error after success
            // was recorded is reported as a failure.
            if (accountChangeTotalInfo != null) {
                accountChangeTotalInfo.setResponseInfo(responseInfo);
            }
        }

        return accountChangeTotalInfo;
    }
}
