/*
 * Fetches the user's bound withdrawal bank accounts with a secure, parameterless request and turns
 * the JSON reply into a BankAccountListInfo holding a ResponseInfo and a list of BankAccountInfo.
 * The boolean under the result key picks the branch: true fills the list, false copies the error
 * message and code into the ResponseInfo. The finally block attaches whatever list and response
 * exist when parsing stops, so a JSON error still yields a populated object once the reply has
 * parsed.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.BankAccountInfo;
import org.valvovan.info.BankAccountListInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

/*
 * 获取用户绑定银行信息接口
 */
public class GetBankAccountListFactory {
    /**
     * Reply keys read by getBankAccountListParse; the two error keys are read only when result is
     * false.
     */
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    public BankAccountListInfo getBankAccountListParse() {
        JSONObject obj;
        BankAccountListInfo bankAccountListInfo = null;
        List<BankAccountInfo> bankList = null;
        ResponseInfo responseInfo = null;
        BankAccountInfo bankAccountInfo = null;
        try {
            // If the reply is not valid JSON the constructor throws before either result object
            // exists, so bankAccountListInfo stays null and the method returns null.
            obj = new JSONObject(
                    HttpRequestClient.executeRequest(
                            "https://mportal.store.example/withDraw/getWithDrawBankList.shtml", "",
                            true));

            responseInfo = new ResponseInfo();
            bankAccountListInfo = new BankAccountListInfo();
            // A reply without a boolean result throws here while bankList is still null, so the
            // catch changes nothing and the caller gets an object whose ResponseInfo has no result
            // set.
            boolean isSuccess = obj.getBoolean(RESULT);
            if (isSuccess == true) {
                responseInfo.setResult(true);
                bankList = new ArrayList<BankAccountInfo>();
                // A successful reply with no withDrawBankList key yields an empty, non-null list.
                if (obj.has("withDrawBankList")) {
                    JSONArray addressInfoList = obj.getJSONArray("withDrawBankList");
                    for (int i = 0; i < addressInfoList.length(); i++) {
                        bankAccountInfo = new BankAccountInfo();
                        JSONObject json = addressInfoList.getJSONObject(i);
                        // Absent fields become empty strings. A list element that is not an object
                        // throws and ends the loop, and the request is then reported as failed.
                        bankAccountInfo.setBankAcctId(json.optString("bankAcctId", ""));
                        bankAccountInfo.setBankAcctName(json.optString("bankAcctName", ""));
                        bankAccountInfo.setBankAcctNo(json.optString("bankAcctNo", ""));
                        bankAccountInfo.setBankName(json.optString("bankName", ""));
                        bankAccountInfo.setBankNameBranch(json.optString("bankNameBranch", ""));
                        bankAccountInfo.setCityCode(json.optString("cityCode", ""));
                        bankAccountInfo.setMobile(json.optString("mobile", ""));
                        bankAccountInfo.setProvinceCode(json.optString("provinceCode", ""));
                        bankAccountInfo.setProvinceName(json.optString("provinceName", ""));
                        bankAccountInfo.setCityName(json.optString("cityName", ""));
                        bankList.add(bankAccountInfo);
                    }
                }
            } else {
                responseInfo.setResult(false);
                responseInfo.setErrorMsg(obj.getString(ERROR_MSG));
                responseInfo.setRetCode(obj.getString(ERROR_CODE));
                bankList = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // bankList is non-null only after the success branch has started, so a failure while
            // reading accounts discards the partial list and flips the result to false; a failure
            // in the error branch leaves the response flags as they were.
            if (bankList != null) {
                bankList = null;
                responseInfo.setResult(false);
            }
        } finally {
            if (bankAccountListInfo != null) {
                bankAccountListInfo.setBankList(bankList);
                bankAccountListInfo.setResponseInfo(responseInfo);
            }
        }
        return bankAccountListInfo;
    }
}
