/*
 * Posts a comment submission with the caller's url and params and reports the outcome as a
 * ResponseInfo, copying errorMsg and errorCode on a false result.
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.Map;

import org.json.JSONObject;

public class GetSubmitCommentFactory  {

    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";


    public ResponseInfo submitComment (String url, Map<String, String> params) {
        ResponseInfo info = null;
        try {
            String string = OkHttpUtil.post(url, params);
            JSONObject json = new JSONObject(string);
            info = new ResponseInfo();
            if (json.getBoolean(RESULT)) {
                info.setResult(true);
            } else {
                info.setResult(false);
                info.setErrorMsg(json.getString(ERROR_MSG));
                info.setRetCode(json.getString(ERROR_CODE));
            }
        } catch (Exception e) {
            // Any exception, including a false reply lacking errorMsg or errorCode, returns null
            // instead of a ResponseInfo, so null also marks a failed call.
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return info;
    }

}
