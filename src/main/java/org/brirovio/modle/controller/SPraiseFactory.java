/*
 * Sends a praise or cancel-praise request for one show and maps the JSON reply onto an SBean.
 * changePraiseState picks the endpoint from the boolean, sends the show id, and fills the result
 * flag, adding the error code and message on failure.
 */
package org.brirovio.modle.controller;

import org.json.JSONException;
import org.json.JSONObject;
import com.valvovan.app.basexiu.bean.SBean;
import org.valvovan.net.HttpRequestClient;

public class SPraiseFactory {
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";
	
	/**
	 * 赞操作
	 * 
	 * @param state true-赞，false-取消赞
	 * @param showId 晒单id
	 * @return SBean
	 */
	public SBean changePraiseState(boolean state,String showId){
		String deleteUrl="https://show.app.example/praise/cancelPraise.shtml";
		String addUrl="https://show.app.example/praise/addPraise.shtml";
		// true selects addPraise, false selects cancelPraise; both receive the same showId
		// parameter.
		String url=state?addUrl:deleteUrl;
		String params="showId" +"="+showId;
		String response;
		SBean sBean =null;
		try {
			response = HttpRequestClient.executeRequest(url, params ,false);
			 JSONObject ob =new JSONObject(response);
			 sBean=new SBean();
			 // optBoolean gives false when result is missing, so such a reply is handled as a
			 // failure.
			 if(ob.optBoolean(resultKey)){
				 sBean.setResult(true);
			 }else {
				 sBean.setResult(false);
				 sBean.setErrorCode(ob.optString(errorCodeKey));
				 sBean.setErrorMsg(ob.optString(errorMsgKey));
			}
		} catch (JSONException e) {
			// Only JSONException is caught; when the reply cannot be parsed the method returns
			// null.
			e.printStackTrace();
		}
		return sBean;
		
		
	}

}
