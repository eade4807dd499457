/*
 * Sends an HTTP GET through OkHttpUtil.doGet and turns the JSON reply into a ResponseInfo. Callers
 * pass either a ready query string or name/value pairs, and the pair form builds the string and
 * hands it to the string form. The boolean "result" field picks the branch. On success the code
 * copies the nested addressId and bankAcctId, the phone and the error fields. On failure it copies
 * the message and errorMsg, and puts errorCode into both retCode and errorCode.
 */
package modules.shopping.task;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class OthersHelpFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public ResponseInfo fetchResponseInfo(String urlStr, String query, boolean showDialog) {
		ResponseInfo responseInfo = null;
		try {
            // Only spaces are escaped here and every other character is sent as given, so "a=x y"
            // becomes "a=x%20y".
            String httpRequestParams = urlStr + "?" + query.replaceAll(" ", "%20");
            String responseString = OkHttpUtil.doGet(httpRequestParams);
            // If the reply is not JSON, or "result" is missing or not a boolean, a JSONException
            // skips to the catch and the method returns null.
            JSONObject resultObject = new JSONObject(responseString);
            responseInfo = new ResponseInfo();
            if (resultObject.getBoolean(RESULT)) {
                responseInfo.setResult(true);
                /**
                 * 设置addAddress中的addressId属性
                 */
                if (resultObject.has("addAddress")) {
                    // optString yields an empty string when the inner key is absent, but if
                    // "addAddress" exists and is not an object, the whole call returns null.
                    responseInfo.addressId = resultObject.getJSONObject("addAddress").optString("addressId");
                }
                /**
                 * 设置bankAcctId 中的bankAcctId属性
                 */
                if (resultObject.has("bankAcctId")) {
                    responseInfo.bankAcctId = resultObject.getJSONObject("bankAcctId").optString("bankAcctId");
                }
                responseInfo.setPhone(resultObject.optString("phone"));
                responseInfo.setErrorCode(resultObject.optString(ERROR_CODE));
                responseInfo.setErrorMsg(resultObject.optString(ERROR_MSG));
            } else {
                responseInfo.setResult(false);
                responseInfo.setMessage(resultObject.optString("message"));
                responseInfo.setErrorMsg(resultObject.optString(ERROR_MSG));
                responseInfo.setRetCode(resultObject.optString(ERROR_CODE));
                responseInfo.setErrorCode(resultObject.optString(ERROR_CODE));
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseInfo;
	}

	/** The same request with the query given as name/value pairs. */
	public ResponseInfo fetchResponseInfo(String urlStr, Map<String, String> params, boolean showDialog) {
		StringBuilder query = new StringBuilder();
		// Values are URL-encoded and keys are not, so {a:"x y", b:null} becomes "a=x+y&b=", in the
		// map's iteration order.
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			try {
				query.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				// UTF-8 is required on every Java platform, but this branch would still append the
				// key with an empty value.
				query.append(e.getKey()).append('=');
			}
		}
		return fetchResponseInfo(urlStr, query.toString(), showDialog);
	}
}
