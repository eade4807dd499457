/*
 * POSTs form parameters built by the caller to the sensitive-word check and maps the reply into an
 * SBean with the result flag and the error fields.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SCheckSensitiveWordFactory {
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    /**
     * params is passed through as given. On a JSON error, map is reset to null, so the caller gets
     * null rather than a partly filled bean.
     */
    public SBean checkSensitiveWord(HashMap<String, String> params) {
        SBean map = null;
        try {
            String url = "https://show.valvovan.com/show/checkSensitiveWord";
            String jsonString = OkHttpUtil.post(url,params);
            JSONObject jsonObject = new JSONObject(jsonString);
            map = new SBean();
            boolean result = jsonObject.getBoolean(RESULT);
            // The error fields are copied on both outcomes.
            if (result) {
                map.setResult(true);
                map.setErrorMsg(jsonObject.optString(ERROR_MSG));
                map.setErrorCode(jsonObject.optString(ERROR_CODE));
            } else {
                map.setResult(false);
                map.setErrorMsg(jsonObject.optString(ERROR_MSG));
                map.setErrorCode(jsonObject.optString(ERROR_CODE));
            }
        } catch (JSONException e) {
            map = null;
            e.printStackTrace();
        }
        return map;
    }
}
