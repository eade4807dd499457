/*
 * Passes the caller's string to a fixed endpoint and maps the reply into an UploadIdInfo. That
 * object carries the result flag together with receiver name, reward, url and uId on success, or
 * errorMsg and errorCode on a false result.
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.order.bean.UploadIdInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUploadIdInfoFactory {

    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";


    public UploadIdInfo getUploadIdInfo(String url,boolean flag){

        UploadIdInfo info = null;

        try {
            // The caller's string is the second argument of postWithBody; the endpoint is fixed.
            String resultString = OkHttpUtil.postWithBody("https://mportal.shop.example/receiverId/getUpdateInfo.shtml", url);
            JSONObject json = new JSONObject(resultString);
            // info is created only after the reply parses as JSON, so a non-JSON reply returns
            // null.
            info = new UploadIdInfo();

            if(json.getBoolean(RESULT)){
                info.setResult(true);
                info.setReceiverName(json.optString("receiverName"));
                info.setReward(json.optString("reward"));
                info.setUrl(json.optString("url"));
                info.setuId(json.optString("uId"));
            }else {
                info.setResult(false);
                // A missing errorMsg throws before errorCode is copied; the catch keeps the partly
                // filled info, so the caller gets result false with no error code.
                info.setErrorMsg(json.getString(ERROR_MSG));
                info.setRetCode(json.getString(ERROR_CODE));
            }

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }


        return info;

    }


}
