/*
 * Requests the rebate totals from a fixed endpoint with an empty parameter string. It copies the
 * total, past and future amounts into a RebateTotalInfo, and finally attaches a ResponseInfo
 * holding success or the server's error.
 */
package org.valvovan.parse;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.RebateTotalInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 我的返利信息汇总解析
 * */
public class GetRebateTotalFactory 
{
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	public RebateTotalInfo getRebateTotalParse()
	{
		JSONObject json = null;
		RebateTotalInfo rebateTotalInfo = null;
		ResponseInfo responseInfo = null;
		try 
		{
			String rebateTotal = HttpRequestClient.executeRequest("http://mportal.shop.example/cpsCommisson/cpsAmount", "", true);
			json = new JSONObject(rebateTotal);
			rebateTotalInfo = new RebateTotalInfo();
			responseInfo = new ResponseInfo();
			// getBoolean and getString throw on missing keys, and the catch only prints the error
			// and returns a partly filled result. For example, with "result" true and no
			// "futureCommissionsAmount", total and past are set, future is not, and ResponseInfo
			// still says true.
			if(json.getBoolean(RESULT))
			{
				responseInfo.setResult(true);
				rebateTotalInfo.setTotalCommissionsAmount(json.getString("totalCommissionsAmount"));
				rebateTotalInfo.setPastCommissionsAmount(json.getString("pastCommissionsAmount"));
				rebateTotalInfo.setFutureCommissionsAmount(json.getString("futureCommissionsAmount"));
			}else
			{
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(json.getString(ERROR_MSG));
				responseInfo.setRetCode(json.getString(ERROR_CODE));
			}
		} catch (JSONException e1) 
		{
			e1.printStackTrace();
		}finally
		{
			if(rebateTotalInfo!=null)
			{
				rebateTotalInfo.setResponseInfo(responseInfo);
			}
		}
		return rebateTotalInfo;
	}
	
	
}
