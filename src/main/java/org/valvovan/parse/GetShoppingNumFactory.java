/*
 * Requests the cart goods total from a fixed endpoint with empty parameters and returns total, or
 * 0 when the result is false, total is absent or not numeric, or the reply is not valid JSON.
 */
package org.valvovan.parse;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.net.HttpRequestClient;

public class GetShoppingNumFactory 
{
	private String RESULT = "result";
	
	public int executeParse(){
		JSONObject jsResult = null;
		int gId = 0;
		try {
			String result = HttpRequestClient.executeRequest("http://mportal.store.example/shoppingCart/getGoodsTotal.shtml", "", true);
             jsResult = new JSONObject(result);
             if(jsResult.getBoolean(RESULT)){
            	   if(jsResult.has("total")){
            		   gId = jsResult.optInt("total",0);
            	   }
              }
         } catch (JSONException e) {
             e.printStackTrace();
         }
         return gId;
	}
}
