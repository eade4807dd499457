package unnamed;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.goodsDetail.bean.DetailRecommendListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情“为你推荐”列表解析
 */
public class RecommendHelpFactory {

    /**
     * Returns null when the request or the parse fails.
     */
    public DetailRecommendListInfo fetchRecommendInfo(String query) {
        try {
            JSONArray jsonArray = new JSONArray(OkHttpUtil.doGet("http://xres.shop.example/recommend/vav?" + query));
            DetailRecommendListInfo infoList = new DetailRecommendListInfo();
            List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                GoodsInfo goodsInfo = new GoodsInfo();
                goodsInfo.setGoodsId(jsonObj.optString("goodsId", ""));
                goodsInfo.setGoodsName(jsonObj.optString("name", ""));
                goodsInfo.setPrice(jsonObj.optString("price", ""));
                goodsInfo.setGoodsImgUrl(jsonObj.optString("pictureUrl", ""));
                goodsList.add(goodsInfo);
            }
            infoList.setDetailRecommendList(goodsList);
            return infoList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
