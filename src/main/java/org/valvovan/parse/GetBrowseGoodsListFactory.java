/*
 * Posts a request for the browsed-goods list and turns the JSON into a GoodsListInfo of GoodsInfo
 * entries with a page total. Goods entries are parsed one at a time, so a malformed entry drops
 * only that entry.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.GoodsInfo;
import org.valvovan.info.GoodsListInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * @Description: 获取浏览商品
 * @FileName: GetBrowseGoodsListFactory.java
 * @ClassPath: org.valvovan.parse.GetBrowseGoodsListFactory
 * 
 */
public class GetBrowseGoodsListFactory {
	private String ERROR_MSG = "errorMsg";
	private String RESULT = "result";

	public GoodsListInfo getBrowseGoodsListParse(String postString) {

		// Stays null, and is returned as null, when the response body cannot be parsed as a JSON
		// object.
		GoodsListInfo infoList = null;
		try {
			JSONObject jsonObject = new JSONObject(
					HttpRequestClient
							.executeRequest(
									"http://mportal.shop.example/browseGoods/getBrowseGoodsList.shtml",
									postString, true));
			infoList = new GoodsListInfo();
			List<GoodsInfo> goodsList = null;
			if (jsonObject.getBoolean(RESULT)) {
				infoList.setResult(true);
				infoList.setPageTotal(jsonObject.getInt("totalPage"));
				JSONArray jsonArray = jsonObject
						.getJSONArray("browseGoodsList");
				goodsList = new ArrayList<GoodsInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// The inner try means an entry missing any required key is logged and left
					// out; five entries with one lacking "zsPrice" give a list of four.
					try {
						GoodsInfo goodsInfo = new GoodsInfo();
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						goodsInfo.setGoodsSn(jsonObj.getString("goodsSn"));
						goodsInfo.setGoodsName(jsonObj.getString("goodsName"));
						goodsInfo.setGoodsImg(jsonObj.getString("goodsImgUrl"));
						goodsInfo.setZsPrice(jsonObj.getString("zsPrice"));
						// The integer "stock" value is what setStateOnsale receives.
						goodsInfo.setStateOnsale(jsonObj.getInt("stock"));
						goodsList.add(goodsInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// 处理失败
				infoList.setResult(false);
				infoList.setMsg(jsonObject.getString(ERROR_MSG));
				infoList.setErrorCode(jsonObject.getString("errorCode"));
			}
			// On the failure branch goodsList is still null, so the goods list is set to null
			// there.
			infoList.setGoodsList(goodsList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;
	}
}
