/*
 * Posts a request for the discovery goods list and maps each "findGoodsList" entry into a
 * FindListInfo entry, along with the page total and a ResponseInfo. A JSONException returns null,
 * though the finally block still fills in the object that is not returned.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.FindListInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取发现商品列表
 * 
 * @FileName: GetFindListFactory.java
 * @ClassPath: org.valvovan.parse.GetFindListFactory
 * 
 */
public class GetFindListFactory {

	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public FindListInfo getFindListParse(final String postString) {
		FindListInfo findListInfo = new FindListInfo();
		List<FindListInfo.FindInfo> findInfoList = new ArrayList<FindListInfo.FindInfo>();
		ResponseInfo responseInfo = null;
		JSONArray jsonArray = null;
		try {
			JSONObject jsonObject = new JSONObject(
					HttpRequestClient
							.executeRequest(
									"http://mportal.shop.example/findGoods/getFindGoodsList.shtml",
									postString, true));

			responseInfo = new ResponseInfo();
			if (jsonObject.getBoolean(RESULT)) {
				responseInfo.setResult(true);
				// Both getJSONArray and getInt throw when their key is missing, which ends in a
				// null return.
				jsonArray = jsonObject.getJSONArray("findGoodsList");
				findListInfo.setTotalPage(jsonObject.getInt("totalPage"));
				for (int i = 0; i < jsonArray.length(); i++) {
					FindListInfo.FindInfo findInfo = findListInfo.getFindInfo();
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					findInfo.setContent(jsonObj.optString("content", ""));
					findInfo.setGoodsSn(jsonObj.optString("goodsSn", ""));
					// A missing loveGoodsCnt becomes 0, while a missing stock becomes 1 rather
					// than 0.
					findInfo.setLoveGoodsCnt(jsonObj.optInt("loveGoodsCnt", 0));
					findInfo.setTitle(jsonObj.optString("title", ""));
					findInfo.setGoodsImg(jsonObj.optString("goodsImg", ""));
					findInfo.setGoodsPrice(jsonObj.optString("goodsPrice", ""));
					findInfo.setIsLove(jsonObj.optString("isLove", ""));
					findInfo.setGoodsId(jsonObj.optString("goodsId", ""));
					findInfo.setStock(jsonObj.optInt("stock", 1));
					findInfoList.add(findInfo);
				}
			} else {// 失败做处理
				responseInfo.setResult(false);
				// getString throws if either error field is missing, so such a failure response
				// also returns null.
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} finally {
			// This runs on the null-return path too, attaching the response and list to the
			// discarded object.
			if (findListInfo != null) {
				findListInfo.setResponseInfo(responseInfo);
				findListInfo.setFindList(findInfoList);
			}
		}
		return findListInfo;
	}
}
