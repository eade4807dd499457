/*
 * Fetches recommendations with a GET that carries postString and turns each element of the JSON
 * array reply into a GoodsInfo with id, name, price and picture URL. It returns null when the
 * request or the array parse fails.
 */
package unnamed;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.moduleshopping.impl.goodsDetail.bean.DetailRecommendListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.net.HttpRequestClient;

/**
 * 推广列表解析
 * 
 * @FileName: GetDetailRecommendFactory.java
 * @ClassPath: org.valvovan.parse.GetDetailRecommendFactory
 *
 */
public class RecommendHelpFactory{

	public DetailRecommendListInfo fetchRecommendInfo(final String postString) {
		DetailRecommendListInfo infoList = null;
		try {
			JSONArray jsonArray = new JSONArray(HttpRequestClient.executeRequestByGet("http://xres.shop.example/recommend/vav", postString, true));
			infoList = new DetailRecommendListInfo();
			List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
			// An empty array gives an empty list, not a null one.
			if(jsonArray.length() != 0) {
				for(int i=0;i<jsonArray.length();i++) {
					GoodsInfo goodsInfo = new GoodsInfo();
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					// Missing keys become empty strings instead of failing the item.
					goodsInfo.setGoodsId(jsonObj.optString("goodsId",""));
					goodsInfo.setGoodsName(jsonObj.optString("name",""));
					goodsInfo.setPrice(jsonObj.optString("price",""));
					goodsInfo.setGoodsImgUrl(jsonObj.optString("pictureUrl",""));
					goodsList.add(goodsInfo);
				}
			}
			infoList.setDetailRecommendList(goodsList);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return infoList;
	}
}
