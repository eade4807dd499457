/*
 * Performs a blocking GET through OkHttpUtil and maps the JSON reply by hand onto a
 * SearchCategoryGoodsListInfo. Any exception, whether from the request or from parsing, is printed
 * and turned into a null return, so callers must check for null.
 */
package unnamed;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCategoryGoodsListInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches one page of a keyword search's or a category's goods ("goodsItems", "page.pageCount"); null when the request or
 * the reply fails.
 */
public class SearchGoodsListFactory {

    public SearchCategoryGoodsListInfo fetchSearchGoodsList(String url, Map<String, String> params) {
        try {
            JSONObject json = new JSONObject(OkHttpUtil.get(url, params));
            SearchCategoryGoodsListInfo info = new SearchCategoryGoodsListInfo();
            // A reply without "result" counts as success (true).
            info.setResult(json.optBoolean("result", true));
            info.setErrorMsg(json.optString("errorMsg"));
            // A missing goodsItems key is parsed as the empty array "[]", giving an empty list
            // rather than null.
            info.setList(JsonParser.parseArray(json.optString("goodsItems", "[]"), GoodsInfo.class));
            JSONObject page = json.optJSONObject("page");
            // Without a page object, the total-page and record counts keep the bean's default
            // values.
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
