/*
 * Calls a fixed timeout test endpoint and returns testMessage when the result is true. It returns
 * an empty string if that message is absent, and null when the result is false or missing or the
 * reply is not valid JSON.
 */
package org.valvovan.parse;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.net.HttpRequestClient;

public class GetTestTimeOutFactory 
{
	private String RESULT = "result";
	
	public String getTestTimeOutParse(){
		JSONObject jsonObject = null;
		String str = null;
		try {
			String result = HttpRequestClient.executeRequest("http://mportal.store.example/test/testtimeout.html", "", false);
             jsonObject = new JSONObject(result);
             if(jsonObject.optBoolean(RESULT, false)){
            	 str = jsonObject.optString("testMessage");
              }
         } catch (JSONException e) {
             e.printStackTrace();
         }
		return str;
	}
}
