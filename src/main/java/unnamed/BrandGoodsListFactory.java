/*
 * Fetches one page of a brand's goods with a blocking GET and parses the JSON reply into a
 * BrandGoodsListInfo holding the goods and the page counts. Any exception from the request or the
 * parsing is printed, and null is returned.
 */
package unnamed;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandGoodsListInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches one page of a brand's goods ("goodsItems", "page.pageCount"); null when the request or
 * the reply fails.
 */
public class BrandGoodsListFactory {

    public BrandGoodsListInfo fetchBrandGoodsList(Map<String, String> params) {
        try {
            JSONObject json = new JSONObject(OkHttpUtil.get("https://brand.shop.example/search/goodsList", params));
            BrandGoodsListInfo info = new BrandGoodsListInfo();
            // When the reply has no "result" key it counts as a success, because the fallback is
            // true.
            info.setResult(json.optBoolean("result", true));
            info.setErrorMsg(json.optString("errorMsg"));
            info.setList(JsonParser.parseArray(json.optString("goodsItems", "[]"), GoodsInfo.class));
            JSONObject page = json.optJSONObject("page");
            // Without a "page" object, the total page and record counts are left unset.
            if (page != null) {
                info.setTotalPage(page.optInt("pageCount"));
                info.setTotal(page.optInt("recordCount"));
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
