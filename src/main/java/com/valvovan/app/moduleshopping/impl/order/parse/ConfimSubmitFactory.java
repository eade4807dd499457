/*
 * Posts the given parameters to the caller-supplied URL and turns the JSON reply into a
 * ResponseConfimOrderinfo. When the reply's result flag is true, it copies the order ID, pay info,
 * pay status, ID-card upload flag and type, address ID and area type; otherwise it records the
 * error message and code.
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import android.text.TextUtils;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.order.bean.ResponseConfimOrderinfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfimSubmitFactory {

	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * Returns null only if the reply cannot be parsed as a JSON object. If the result key is
	 * missing or is not a boolean, getBoolean throws, and the freshly created object comes back
	 * with no fields set.
	 */
	public ResponseConfimOrderinfo requestConfimSubmit(String orderInfoUrl, Map<String,String> paramsMap) {

		String orderString = OkHttpUtil.requestWithParams(orderInfoUrl,paramsMap);
		ResponseConfimOrderinfo responseInfo = null;
		try {
			JSONObject userInfo = new JSONObject(orderString);
            responseInfo = new ResponseConfimOrderinfo();
			if (userInfo.getBoolean(RESULT)) {
				responseInfo.setResult(true);
                // payInfo is nested inside the payInfoVO object, so when that object is absent the
                // pay info stays unset.
                if(userInfo.optJSONObject("payInfoVO") != null) {
                    String payInfo = userInfo.optJSONObject("payInfoVO").optString("payInfo","");
                    responseInfo.setPayInfo(payInfo);
                }
                responseInfo.setOrderId(userInfo.optString("orderId",""));
                responseInfo.setPaySuccessStatus(userInfo.optString("paySuccessStatus", ""));
                responseInfo.setUploadIdCardStatus(userInfo.optBoolean("uploadIdCardStatus"));//是否需要上传身份证
                responseInfo.setUploadIdCardType(userInfo.optInt("uploadIdCardType"));
                responseInfo.setAddressId(userInfo.optString("addressId"));
                responseInfo.setGoodAreaType(userInfo.optInt("goodAreaType"));
			} else {
				responseInfo.setResult(false);
				if (!TextUtils.isEmpty(userInfo.optString("errorMsg"))) {
					responseInfo.setErrorMsg(userInfo.optString("errorMsg"));
				}
				responseInfo.setErrorCode(userInfo.optString(ERROR_CODE));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return responseInfo;
	}

}
