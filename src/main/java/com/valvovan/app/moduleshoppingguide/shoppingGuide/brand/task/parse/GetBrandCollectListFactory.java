/*
 * Requests the followed-brand list with one GET and turns the JSON reply into a
 * BrandListInfo.BrandItemInfo that holds a ResponseInfo and a list of BrandInfo. A true "result"
 * fills the list from "favorBrandList". A false one records errorMsg and errorCode and leaves the
 * list empty. Any JSONException yields null.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.task.parse;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBrandCollectListFactory {

    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    /**
     * 品牌收藏列表
     */
    public BrandListInfo.BrandItemInfo fetchAttentionBrands() {
        BrandListInfo.BrandItemInfo brandItemInfo = null;
        String url = null;
        ResponseInfo info = null;
        String results = null;
        // The list stays empty unless result is true, so a false result still returns an item with
        // no brands.
        List<BrandInfo> list = new ArrayList<BrandInfo>();
        try {
            // This is built before any I/O; a JSONException returns null in its place, so callers
            // take it as an error.
            brandItemInfo  = new BrandListInfo.BrandItemInfo();

            url = "https://mportal.shop.example/favorBrand/getAttentionBrandsList.shtml";

            results = OkHttpUtil.get(url);

            // A body that does not parse, or one without "result", throws JSONException.
            JSONObject jsonObject = new JSONObject(results);
            info = new ResponseInfo();
            if (jsonObject.getBoolean(RESULT)) {
                info.setResult(true);
                // getJSONArray throws when favorBrandList is absent, which sends the whole call to
                // the null return even though result was true.
                JSONArray jsonArray1 = jsonObject.getJSONArray("favorBrandList");
                for (int i = 0; i < jsonArray1.length(); i++) {
                    // Every entry must be a JSON object. A non-object entry throws, and the brands
                    // already read are discarded.
                    JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                    BrandInfo brandInfo = new BrandInfo();
                    brandInfo.setBrandName(jsonObject2.optString("brandName"));
                    // A missing brandId becomes 0 through optInt, and a missing brandName becomes
                    // the empty string.
                    brandInfo.setBrandId(jsonObject2.optInt("brandId"));
                    brandInfo.setBrandImg(jsonObject2.optString("brandImg", ""));
                    brandInfo.setBrandCode(jsonObject2.optString("brandCode", ""));
                    list.add(brandInfo);
                }
            } else {
                info.setResult(false);
                // getString throws if errorMsg or errorCode is missing, so such an error reply
                // also comes back as null.
                info.setErrorMsg(jsonObject.getString(ERROR_MSG));
                info.setRetCode(jsonObject.getString(ERROR_CODE));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            // This is always true here; on a parsed answer callers get the fixed name, the
            // response info and the brands.
            if(brandItemInfo != null) {
                brandItemInfo.setResponseInfo(info);
                brandItemInfo.setBrandList(list);
                brandItemInfo.setName("已关注品牌");
            }
        }
        return brandItemInfo;
    }


}
