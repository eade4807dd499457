/*
 * Fetches a page of favorited goods and parses favorGoodsList into SGoodInfo entries inside an
 * SGoodInfoList together with totalPage. When the result flag is false it stores the error message
 * and code instead. Exceptions are only printed, and whatever bean exists is returned.
 */
package org.brirovio.modle.controller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.brirovio.bean.SGoodInfo;
import org.brirovio.bean.SGoodInfoList;
import org.valvovan.net.HttpRequestClient;

/**
 * 收藏的商品信息解析
 * 
 */
public class SGetGoodInfoFactory {
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	/**
	 * urlPamar is passed unchanged as the request's parameter string; nothing here builds or
	 * checks it.
	 */
	public SGoodInfoList getGoogInfoParse(String urlPamar) {
		JSONArray jsonArray = null;
		SGoodInfoList sGoodInfoList = null;
		String result = "";
		String urlString = "http://mportal.shop.example/favor/getFavorGoodsList.shtml";
		try {
			result = HttpRequestClient.executeRequestByGet(urlString, urlPamar, false);
			JSONObject jsonObject1 = new JSONObject(result);
			// The list is created before the flag check but is attached only when the flag is
			// true.
			List<SGoodInfo> sGoodInfos = new ArrayList<SGoodInfo>();
			sGoodInfoList = new SGoodInfoList();
			if (jsonObject1.getBoolean(resultKey)) {
				sGoodInfoList.setResult(true);
				sGoodInfoList.setTotalPage(jsonObject1.optInt("totalPage"));
				jsonArray = jsonObject1.optJSONArray("favorGoodsList");
				// Goods keep the server's order. goodsId is read as an int and defaults to 0.
				for (int i = 0; i < jsonArray.length(); i++) {
					SGoodInfo sGoodInfo = new SGoodInfo();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					sGoodInfo.setGoodsId(jsonObject.optInt("goodsId"));
					// The image is read from the goodsImgUrl key and stored through setGoodsImg.
					sGoodInfo.setGoodsImg(jsonObject.optString("goodsImgUrl", ""));
					sGoodInfo.setGoodsName(jsonObject.optString("goodsName", ""));
					// The price stays as the server's text, defaulting to an empty string, so no
					// number parsing happens here.
					sGoodInfo.setGoodsPrice(jsonObject.optString("goodsPrice", ""));
					sGoodInfos.add(sGoodInfo);
				}
				sGoodInfoList.setsGoodInfoList(sGoodInfos);
			} else {
				sGoodInfoList.setResult(false);
				sGoodInfoList.setErrorMsg(jsonObject1.optString(errorMsgKey, ""));
				sGoodInfoList.setErrorCode(jsonObject1.optString(errorCodeKey, ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sGoodInfoList;
	}
}
