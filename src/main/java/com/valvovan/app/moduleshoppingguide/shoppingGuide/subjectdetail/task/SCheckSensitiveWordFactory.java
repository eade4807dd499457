/*
 * Posts the given parameters to the sensitive-word check endpoint and turns the JSON reply into an
 * SBean whose result copies the reply's result flag. Returns null when the reply cannot be read as
 * JSON with that flag.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.task;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SCheckSensitiveWordFactory {
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    public SBean checkSensitiveWord(HashMap<String, String> mMapParams) {
        SBean bean = null;
        JSONObject jsonObject;
        String msg = OkHttpUtil.submit("https://show.shopguide.example/show/checkSensitiveWord", mMapParams);

        try {
            jsonObject = new JSONObject(msg);
                bean = new SBean();

            // result must be present as a boolean; otherwise getBoolean throws and the method
            // returns null. errorMsg and errorCode use optString, so a missing one becomes an
            // empty string rather than a failure.
            if(jsonObject.getBoolean(RESULT)) {

                bean.setResult(true);
                bean.setErrorMsg(jsonObject.optString(ERROR_MSG));
                bean.setErrorCode(jsonObject.optString(ERROR_CODE));

            } else {
                bean.setResult(false);
                bean.setErrorMsg(jsonObject.optString(ERROR_MSG));
                bean.setErrorCode(jsonObject.optString(ERROR_CODE));
            }
        } catch (JSONException e) {
            bean = null;
            e.printStackTrace();
        }

        return bean;
    }
}
