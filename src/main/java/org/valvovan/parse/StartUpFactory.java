/*
 * Fetches the latest app start page and maps the reply onto a StartUpInfo. When the reply has an
 * appStartPage object, the result is true and that object's url becomes the welcome image.
 * Otherwise the result is false, and the error message and code are copied from the reply.
 */
package org.valvovan.parse;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.StartUpInfo;

public class StartUpFactory {
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";

    public StartUpInfo loadStartUp(String paraData) {
        StartUpInfo startUpInfo = null;
        String urlGo = "";
        try {
            if (TextUtils.isEmpty(paraData)) {
                urlGo = "https://portal.shop.example/app/getLatelyAppStartPage.shtml";
            } else {
                // Only spaces are escaped, each as %20. For example, a=1 b becomes ?a=1%20b, and
                // every other character is passed through unchanged.
                urlGo = "https://portal.shop.example/app/getLatelyAppStartPage.shtml" + "?" + paraData.replaceAll(" ", "%20");
            }
            String data = OkHttpUtil.fetchString(urlGo);
            // A reply that is not valid JSON throws before any StartUpInfo exists, so the method
            // returns null.
            JSONObject startUpJson = new JSONObject(data.toString());
            startUpInfo = new StartUpInfo();
            if (startUpJson.has("appStartPage")) {
                startUpInfo.setResult(true);
                JSONObject startPageJson = startUpJson.getJSONObject("appStartPage");
                startUpInfo.setWelcomeImage(startPageJson.optString("url"));
            } else {
                startUpInfo.setResult(false);
                // getString throws if errorMsg or errorCode is missing. The catch then returns the
                // StartUpInfo already created, with result false and possibly no message or code.
                startUpInfo.setErrorMsg(startUpJson.getString(this.ERROR_MSG));
                startUpInfo.setRetCode(startUpJson.getString(this.ERROR_CODE));
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return startUpInfo;
    }
}
