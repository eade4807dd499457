/*
 * Posts the caller's form parameters to the topic-goods endpoint and parses the reply into a
 * GoodsListInfo. It holds the page total, activity id, banner picture, category list and goods
 * list. The result object is created only after the reply parses, so an unparseable reply returns
 * null. A JSONException after that point returns the partly filled object. Bad goods entries are
 * skipped one at a time instead of failing the whole list.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.GoodsInfo;
import org.valvovan.info.GoodsListInfo;
import org.valvovan.info.GoodsTypeInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取活动商品列表
 */
public class GetGoodsListFactory {

	/**
	 * The failure message is read from "msg" in this reply, not from "errorMsg".
	 */
	private String ERROR_MSG = "msg";// 错误信息
	private String RESULT = "result";// true false

	public GoodsListInfo getGoodsListParse(ArrayList<NameValuePair> list) {
		GoodsListInfo info = null;
		JSONObject jsonObj = null;
		try {
			String result = HttpRequestClient.executeRequestByForm(
					"http://mportal.example/cx/getTopicGoodsList.shtml", list, false);

			jsonObj = new JSONObject(result);

			info = new GoodsListInfo();
			// getBoolean and the getInt calls below throw when their keys are missing. That ends
			// parsing with info partly filled and neither list set.
			if (jsonObj.getBoolean(RESULT)) {
				info.setResult(true);

				// 活动商品总页数
				info.setPageTotal(jsonObj.getInt("pageTotal"));
				// 活动ID
				info.setActivityId(jsonObj.getInt("activityId"));

				info.setMobile_pic(jsonObj.optString("mobile_pic"));

				/**** 进行解析商品种类数据**** */
				JSONArray jsonArray_types = jsonObj.getJSONArray("categorys");

				List<GoodsTypeInfo> typeList = new ArrayList<GoodsTypeInfo>();

				for (int i = 0; i < jsonArray_types.length(); i++) {
					GoodsTypeInfo typeInfo = new GoodsTypeInfo();
					JSONObject typeObject = jsonArray_types.getJSONObject(i);

					// Categories without a category name are dropped, and goodsCatagOrder is set
					// only when it is present.
					if (typeObject.has("category")) {
						typeInfo.setType(typeObject.getString("category"));
						if (typeObject.has("goodsCatagOrder")) {
							typeInfo.setGoodsCatagOrder(typeObject
									.getInt("goodsCatagOrder"));
						}
						typeList.add(typeInfo);

					}

				}

				/**** 进行解析商品数据**** */
				JSONArray jsonArray = jsonObj.getJSONArray("goodsList");

				List<GoodsInfo> list_g = new ArrayList<GoodsInfo>();

				for (int i = 0; i < jsonArray.length(); i++) {
					// Each goods entry has its own try block, so a missing or mistyped field skips
					// only that entry. For example, one item lacking discount leaves the other
					// items in the list.
					try {
						GoodsInfo goodsInfo = new GoodsInfo();
						goodsInfo.setGoodsSn(jsonArray.getJSONObject(i)
								.getString("goodsSn"));
						goodsInfo.setGoodsId(jsonArray.getJSONObject(i)
								.getString("goodsId"));
						goodsInfo.setGoodsName(jsonArray.getJSONObject(i)
								.getString("goodsName"));
						goodsInfo.setGoodsImg(jsonArray.getJSONObject(i)
								.getString("goodsImg"));
						goodsInfo.setPrice(jsonArray.getJSONObject(i)
								.getString("price"));
						goodsInfo.setZsPrice(jsonArray.getJSONObject(i)
								.getString("zsPrice"));
						goodsInfo.setDiscount(jsonArray.getJSONObject(i)
								.getString("discount"));
						goodsInfo.setIsActivityGoods(jsonArray.getJSONObject(i)
								.getInt("isActivityGoods"));
						goodsInfo.setStateOnsale(jsonArray.getJSONObject(i)
								.getInt("stateOnsale"));
						
						list_g.add(goodsInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				info.setGoodsList(list_g);

				info.setGoodsTypelist(typeList);

			} else {
				// 失败
				info.setResult(false);
				// If msg is missing, getString throws and the two lists are never set to null, but
				// result stays false.
				info.setMsg(jsonObj.getString(ERROR_MSG));
				info.setGoodsList(null);
				info.setGoodsTypelist(null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This is null when the reply text was not a parseable JSON object.
		return info;
	}

}
