/*
 * Posts the caller's key string to the favourite-goods endpoint and turns the JSON reply into a
 * CollectListInfo holding a ResponseInfo status, the total page count and a list of CollectInfo
 * entries. A non-null CollectListInfo comes back even after a JSON parse failure, and its response
 * and list are attached in the finally block.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.CollectListInfo;
import org.valvovan.info.CollectListInfo.CollectInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取商品收藏列表
 */
public class GetGoodsCollectListFactory {

	/**
	 * JSON key names used to read the reply. RESULT must hold a boolean, and the two error keys
	 * are read only when it is false.
	 */
	private String ERROR_MSG = "errorMsg";// 错误信息
	private String ERROR_CODE = "errorCode";// 错误code
	private String RESULT = "result";// true false

	public CollectListInfo getGoodsCollectListParse(String key) {
		CollectListInfo collectListInfo = new CollectListInfo();
		List<CollectInfo> list = new ArrayList<CollectInfo>();
		ResponseInfo responseInfo = null;
		JSONObject jsonObj = null;
		try {
		
			String urlStr = "http://mportal.example/favor/getFavorGoodsList.shtml";

			// The reply is expected to be a JSON object. Text that does not parse throws
			// JSONException and ends in the catch block.
			String result = HttpRequestClient.executeRequest( urlStr, key,true);

			jsonObj = new JSONObject(result);

			responseInfo = new ResponseInfo();

			// getBoolean throws if result is missing or is not a boolean, so such a reply is
			// handled the same way as a parse failure.
			if (jsonObj.getBoolean(RESULT)) {

				responseInfo.setResult(true);

				JSONArray jsonArray = jsonObj.getJSONArray("favorGoodsList");
				// 收藏的商品总页数
			    collectListInfo.setTotalPage(jsonObj.getInt("totalPage"));

				// getJSONObject throws on an element that is not an object, and the catch then
				// clears the list. One bad entry therefore discards every entry read before it.
				for (int i = 0; i < jsonArray.length(); i++) {
					CollectInfo collectInfo = collectListInfo.getCollectInfo();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// 给type类型赋值
					collectInfo.setType(1); 
					// 商品编号
					collectInfo.setSn(jsonObject.optString("goodsSn"));
					// 商品ID
					collectInfo.setId(jsonObject.optInt("goodsId"));
					// 商品名称
					collectInfo.setName(jsonObject.optString("goodsName"));
					// 商品图片
					collectInfo.setImageUrl(jsonObject.optString("goodsImgUrl"));
					// 商品价格
					collectInfo.setPrice(jsonObject.optString("goodsPrice"));
					// 商品价格（原价）
					collectInfo.setOriginalPrice(jsonObject.optString("price"));
					// 商品的库存
					collectInfo.setStock(jsonObject.optInt("stock", 1));
					// Each entry is stored with type 1. A missing stock value becomes 1 here
					// rather than optInt's usual 0.
					list.add(collectInfo);
				}
			} else {
				// 失败
				responseInfo.setResult(false);
				// If either error key is missing, getString throws, and the catch replaces this
				// ResponseInfo with one that holds only result=false.
				responseInfo.setErrorMsg(jsonObj.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObj.getString(ERROR_CODE));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			responseInfo = new ResponseInfo();
			responseInfo.setResult(false);
			// Clearing the list keeps a partly filled list from being returned next to a failed
			// response.
			list.clear();
		} finally {
			// This runs after both the normal path and the exception path, so the returned object
			// carries the final responseInfo and list in either case.
			if (collectListInfo != null) {
				collectListInfo.setResponseInfo(responseInfo);
				collectListInfo.setList(list);
			}
		}

		return collectListInfo;
	}
}
