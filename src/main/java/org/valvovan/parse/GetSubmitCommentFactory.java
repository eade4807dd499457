/*
 * Submits a comment through a form request with the private flag off and returns a ResponseInfo
 * holding the success flag, plus the error message and code on failure.
 */
package org.valvovan.parse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class GetSubmitCommentFactory {
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    public ResponseInfo executeParse(String path, ArrayList<NameValuePair> params) {
        ResponseInfo responseInfo = null;
        JSONObject jsonObject = null;
        try {
            String result = HttpRequestClient.executeRequestByForm(path, params, false);
            jsonObject = new JSONObject(result);
            responseInfo = new ResponseInfo();
            if (jsonObject.getBoolean(RESULT)) {
                responseInfo.setResult(true);
            } else {
                responseInfo.setResult(false);
                responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
                responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
            }
        } catch (Exception e) {
            responseInfo = null;
            e.printStackTrace();
        }
        return responseInfo;
    }
}
