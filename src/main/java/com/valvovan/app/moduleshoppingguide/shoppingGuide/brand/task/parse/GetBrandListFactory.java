/*
 * Fetches one of two brand listings by GET and parses the reply into a BrandListInfo made of named
 * groups, each a BrandListInfo.BrandItemInfo holding BrandInfo entries. fetchBrandList picks the
 * URL from type, and parseBrandList uses the same type to pick the JSON array name, with 1 for
 * chosen brands and 2 for all brands. Unlike GetBrandCollectListFactory, this class still returns
 * the BrandListInfo after a JSONException.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.task.parse;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBrandListFactory {

    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    private Activity activity;

    /**
     * This field is written for every brand parsed, so after parseBrandList it holds the name of
     * the last brand read.
     */
    private String brandName;

    /**
     * fetchBrandList and parseBrandList share these type codes, which SearchBrandPresenterImpl
     * passes through from its caller.
     */
    private int CHOSEN_BRAND_TYPE_URL = 1;
    private int CHOSEN_ALL_BRAND_TYPE_URL = 2;

    public GetBrandListFactory(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 品牌接口
     */
    public BrandListInfo fetchBrandList(String parmas, int type) {
        // unknown types request nothing and parse a null response
        String result = null;
        if (type == CHOSEN_BRAND_TYPE_URL) {
            // Spaces in the query become %20. For pageNum=3 the URL ends in
            // getwellChosenBrandList.shtml?pageNum=3.
            result = OkHttpUtil.get("https://mportal.shop.example/wellChosenBrand/getwellChosenBrandList.shtml?"
                    + parmas.replaceAll(" ", "%20"));

        } else if (type == CHOSEN_ALL_BRAND_TYPE_URL) {
            result = OkHttpUtil.get("https://mportal.shop.example/wellChosenBrand/allBrands?"
                    + parmas.replaceAll(" ", "%20"));
        }
        return parseBrandList(result, type);
    }


    /**
     * 解析品牌聚集列表
     */
    private BrandListInfo parseBrandList(String result, int type) {
        BrandListInfo brandListInfo = null;
        String listName = null;
        if (type == CHOSEN_BRAND_TYPE_URL) {
            listName = "wellChosenBrandList";
        } else if (type == CHOSEN_ALL_BRAND_TYPE_URL) {
            listName = "allBrandList";
        }
        ResponseInfo info = null;
        List<BrandListInfo.BrandItemInfo> list = new ArrayList<BrandListInfo.BrandItemInfo>();
        try {
            // The object is created before parsing, so after a JSONException the finally block
            // still fills it and the method returns it instead of null.
            brandListInfo = new BrandListInfo();
            JSONObject jsonObject = new JSONObject(result);
            info = new ResponseInfo();
            if (jsonObject.getBoolean(RESULT)) {
                info.setResult(true);
                // optJSONArray gives null when the named array is absent, which leaves an empty
                // list while result is true.
                JSONArray wellChoosenBrandListJSONArray = jsonObject.optJSONArray(listName);
                if (wellChoosenBrandListJSONArray != null) {
                    for (int i = 0; i < wellChoosenBrandListJSONArray.length(); i++) {
                        JSONObject jsonObject_ = wellChoosenBrandListJSONArray.getJSONObject(i);
                        JSONArray choosens = jsonObject_.optJSONArray("list");
                        // Groups whose list is missing or empty are skipped, so a reply with three
                        // groups, one of them empty, yields two items.
                        if (choosens != null && choosens.length() > 0) {
                            BrandListInfo.BrandItemInfo brandItemInfo = brandListInfo.createBrandItemInfo();
                            brandItemInfo.setName(jsonObject_.optString("name", ""));
                            JSONArray brandListJSONArray = jsonObject_.optJSONArray("list");
                            List<BrandInfo> brandInfos = new ArrayList<BrandInfo>();
                            for (int j = 0; j < brandListJSONArray.length(); j++) {
                                // optJSONObject skips non-object entries instead of throwing, so a
                                // group may hold fewer brands than its array length.
                                JSONObject jsonObject1 = brandListJSONArray.optJSONObject(j);
                                if (jsonObject1 != null) {
                                    BrandInfo brandInfo = new BrandInfo();
                                    brandInfo.setBrandCode(jsonObject1.optString("brandCode", ""));
                                    brandInfo.setBrandImg(jsonObject1.optString("brandImg", ""));
                                    brandName = jsonObject1.optString("brandName", "");
                                    brandInfo.setBrandName(brandName);
                                    brandInfo.setEnName(jsonObject1.optString("enName", ""));
                                    brandInfo.setBrandId(jsonObject1.optInt("brandId"));
                                    brandInfos.add(brandInfo);
                                }
                            }
                            // Chosen-brand groups get one extra trailing BrandInfo flagged
                            // brandAll. A group of 4 brands therefore ends up with 5 entries, and
                            // the last one carries no brand data.
                            if (type == CHOSEN_BRAND_TYPE_URL) {
                                BrandInfo brandInfo = new BrandInfo();
                                brandInfo.setBrandAll(true);
                                brandInfos.add(brandInfo);
                            }


                            brandItemInfo.setBrandList(brandInfos);
                            list.add(brandItemInfo);
                        }
                    }
                }
            } else {
                info.setResult(false);
                // A missing errorMsg or errorCode throws here, which leaves info with result false
                // and no message.
                info.setErrorMsg(jsonObject.getString(ERROR_MSG));
                info.setRetCode(jsonObject.getString(ERROR_CODE));
            }
        } catch (JSONException e) {
            // The exception is only printed. The finally block still attaches info and the groups
            // built so far, and info is null when the reply was not valid JSON.
            e.printStackTrace();
        } finally {
            if(brandListInfo != null) {
                brandListInfo.setResponse(info);
                brandListInfo.setList(list);
            }
        }
        return brandListInfo;
    }

}
