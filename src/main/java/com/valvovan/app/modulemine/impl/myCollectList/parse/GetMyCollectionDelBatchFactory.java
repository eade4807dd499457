/*
 * Posts a batch-delete request for favorites with the given parameters and maps the reply's result
 * flag, message and code into a ResponseInfo.
 */
package com.valvovan.app.modulemine.impl.myCollectList.parse;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyCollectionDelBatchFactory {
    private String ERROR_MSG  = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT     = "result";

    /**
     * 批量删除收藏
     * @param params 请求参数
     */
    public ResponseInfo deleteBatch(String params) {
        // Stays null when the reply does not parse as a JSON object, so callers must handle a null
        // return.
        ResponseInfo   responseInfo = null;
        try {
            String strResult = OkHttpUtil.requestWithParams("https://portal.shop.example/favor/delBatchFavorGoods",params);
            //将请求下来的数据包装成JSONObject实例
            JSONObject JObject = new JSONObject(strResult);
            responseInfo = new ResponseInfo();
            // Both branches copy errorMsg and errorCode with optString, which yields an empty
            // string for a missing key; only the result flag differs. A missing or non-boolean
            // result throws into the catch and returns a ResponseInfo whose result was never set.
            if (JObject.getBoolean(RESULT)) {
                responseInfo.setResult(true);
                responseInfo.setErrorMsg(JObject.optString(ERROR_MSG));
                responseInfo.setErrorCode(JObject.optString(ERROR_CODE));
            } else {
                responseInfo.setResult(false);
                responseInfo.setErrorMsg(JObject.optString(ERROR_MSG));
                responseInfo.setErrorCode(JObject.optString(ERROR_CODE));
                return responseInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseInfo;
    }
}
