/*
 * Posts form parameters to the goods-and-address endpoint and builds an OrderMsgInfo with the
 * goods number, name, price and image URL list, plus an address when the reply holds one. A
 * ResponseInfo records either success or the server's error code and message. The finally block
 * attaches the response and the address whenever the OrderMsgInfo exists. It is therefore still
 * returned after a later JSON error, with its result flag set to false.
 */
package org.valvovan.parse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.AddressInfo;
import org.valvovan.info.OrderMsgInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class GetOrderMsgFactory {
	private String RESULT = "result";
	private String ERROR_CODE = "errorCode";
	private String ERROR_MSG = "errorMsg";

	public OrderMsgInfo getOrderMsgParse(ArrayList<NameValuePair> nameValuePairs) {
		ResponseInfo info = null;
		OrderMsgInfo orderMsgInfo = null;
		AddressInfo addressInfo = null;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(
					HttpRequestClient.executeRequestByForm(
							"http://mportal.shop.example/goods/loadGoodsAndAddressInfo.shtml",
							nameValuePairs,true));
			orderMsgInfo = new OrderMsgInfo();
			info = new ResponseInfo();
			
			if (jsonObject.getBoolean(RESULT)) {
				info.setResult(true);
				// The address block is optional: without "addressVo" the attached AddressInfo
				// stays null. Every field except "idAuthorized" uses getString, so a single
				// missing key throws, and the partly filled AddressInfo is still attached by the
				// finally block.
				if(jsonObject.has("addressVo")){
					JSONObject addressJson = jsonObject.getJSONObject("addressVo");
					addressInfo = new AddressInfo();

					addressInfo.setAddressId(addressJson.getString("addressId"));
					addressInfo.setAddressInfo(addressJson.getString("addressInfo"));
					addressInfo.setCityCode(addressJson.getString("cityCode"));
					addressInfo.setAddressPrefix(addressJson.getString("addressPrefix"));
					addressInfo.setIsMaster(addressJson.getString("isMaster"));
					addressInfo.setMobile(addressJson.getString("mobile"));
					addressInfo.setPostCode(addressJson.getString("postCode"));
					addressInfo.setProvinceCode(addressJson.getString("provinceCode"));
					addressInfo.setRcverName(addressJson.getString("rcverName"));
					addressInfo.setRegionCode(addressJson.getString("regionCode"));
					addressInfo.setIdAuthorize(addressJson.optString("idAuthorized", ""));
				}

				orderMsgInfo.setGoodsSn(jsonObject.getString("goodsSn"));
				orderMsgInfo.setGoodsName(jsonObject.getString("goodsName"));
				orderMsgInfo.setGoodsPrice(jsonObject.getString("goodsPrice"));
				// The image URLs are stored as the array's JSON text, for example
				// ["a.jpg","b.jpg"], rather than as a list.
				orderMsgInfo.setGoodsImgUrlList(jsonObject.getJSONArray("goodsImgUrlList").toString());
			} else {
				info.setResult(false);
				info.setRetCode(jsonObject.getString(ERROR_CODE));
				info.setErrorMsg(jsonObject.getString(ERROR_MSG));
			}
		} catch (JSONException e) {
			// info is null only when the reply was not valid JSON; orderMsgInfo is then null as
			// well and the method returns null.
			if (info != null) {
				info.setResult(false);
			}
			e.printStackTrace();
		} finally {
			if(orderMsgInfo!=null){
				orderMsgInfo.setResponseInfo(info);
				orderMsgInfo.setAddressInfo(addressInfo);
			}
		}
		return orderMsgInfo;
	}
}
