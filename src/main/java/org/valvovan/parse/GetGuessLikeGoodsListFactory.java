/*
 * Fetches guess-you-like recommendations for a goods id with a GET request. Each element of the
 * top-level JSON array is mapped into a GoodsInfo holding id, name, image and price.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.valvovan.info.GoodsInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取猜你喜欢列表数据解析
 * 
 */
public class GetGuessLikeGoodsListFactory {
	public List<GoodsInfo> getGuessLikeGoodsListParse(String goodsId) {

		List<GoodsInfo> list = null;
		JSONArray jsonArray = null;
		try {
			String urlStr = "http://xres.example/recommend/guessYouLike";

			// The reply must be a JSON array, otherwise JSONException is caught and the method
			// returns null.
			String result = HttpRequestClient.executeRequestByGet(urlStr,goodsId,false);
			
			jsonArray = new JSONArray(result);
			list = new ArrayList<GoodsInfo>();

			for (int i = 0; i < jsonArray.length(); i++) {

				// A bad element is logged and skipped. The array's price goes into zsPrice, and
				// pictureUrl goes into goodsImg.
				try {
					GoodsInfo info = new GoodsInfo();
					info.setGoodsId(jsonArray.getJSONObject(i).getString(
							"goodsId"));
					info.setGoodsName(jsonArray.getJSONObject(i)
							.getString("name"));
					info.setGoodsImg(jsonArray.getJSONObject(i).getString(
							"pictureUrl"));
					info.setZsPrice(jsonArray.getJSONObject(i).getString(
							"price"));

					list.add(info);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
}
