/*
 * Gets the curated brand list, either from a local cache or from the server, and turns the JSON
 * into a BrandListInfo. getBrandListParse first asks ConfigCache for cached bytes, passing a time
 * value from CacheUtil and a key built from the request URL. On a cache miss it sends the request
 * and stores the body only when isSuccessResponse accepts it. Both paths end in getBrandList,
 * which builds the brand groups and the ResponseInfo.
 */
package org.valvovan.parse;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.BrandInfo;
import org.valvovan.info.BrandListInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.cache.CacheDataSd;
import org.valvovan.util.cache.CacheUtil;
import org.valvovan.util.cache.ConfigCache;

public class GetBrandListFactory {
    
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";
    private Activity activity;
    
    public GetBrandListFactory(Activity activity) {
        this.activity = activity;
    }
    
    public BrandListInfo getBrandListParse(final String postString) {
        // keyHead is used both for the cache lookup and for the save below, so the two calls must
        // keep using the same value or saved entries will never be found.
        String keyHead = CacheUtil.toCharString("http://mportal.shop.example/wellChosenBrand/getwellChosenBrandList.shtml");
        
        byte[] bt = ConfigCache.isCheckCacheAndGetData(activity,CacheUtil.getBrandConfitTime(activity),"XIU/BRAND_LIST", keyHead);
        if(bt == null) {
            String jsonString = HttpRequestClient.executeRequest("http://mportal.shop.example/wellChosenBrand/getwellChosenBrandList.shtml", postString,true);
            // Only a non-empty body whose "result" is true is written to the cache, so error
            // responses are never served from the cache later.
            if(!jsonString.isEmpty() && isSuccessResponse(jsonString)) {
                CacheDataSd.SaveSDByteArray(activity, "XIU/BRAND_LIST", keyHead, jsonString, false);
            }
            // A network body is parsed whether or not it was cached, so a server error still
            // reaches the caller as ResponseInfo error fields.
            return getBrandList(jsonString);
        } else {
            String jsonString = new String(bt);
            // strip a leading byte order mark from cached data
            if(jsonString != null && jsonString.startsWith("\ufeff")){ 
            	jsonString = jsonString.substring(1);
            }
            return  getBrandList(jsonString);
        }
    }
    
    /**
     * optBoolean with a false default means a missing "result" counts as failure, and a body that
     * is not a JSON object also returns false instead of throwing.
     */
    private boolean isSuccessResponse(final String jsonString) {
        try {
            return new JSONObject(jsonString).optBoolean(RESULT, false);
        } catch(JSONException e) {
            return false;
        }
    }
    
    /**
     * Groups whose "list" is missing or empty are skipped, and so are null entries inside a list;
     * brandId falls back to optInt's 0. For example, three groups where the second has "list": []
     * give two items. On JSONException the finally block still attaches whatever was collected, so
     * the caller gets this object back even when parsing fails.
     */
    private BrandListInfo getBrandList(final String jsonString){
        BrandListInfo brandListInfo = new BrandListInfo();
        List<BrandListInfo.BrandItemInfo> itemInfoList = new ArrayList<BrandListInfo.BrandItemInfo>();
        BrandListInfo.BrandItemInfo itemInfo;
        ResponseInfo responseInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            responseInfo = new ResponseInfo();
            // getBoolean throws when "result" is missing; responseInfo already exists at that
            // point, so the caller gets it with none of its fields set.
            if(jsonObject.getBoolean(RESULT)) {
                responseInfo.setResult(true);
                
                JSONArray jsonArray = jsonObject.optJSONArray("wellChosenBrandList");
                if(jsonArray!=null){
                	for (int i = 0; i < jsonArray.length(); i++) {
                		JSONObject json = jsonArray.getJSONObject(i);
                		if(json.optJSONArray("list") != null && json.optJSONArray("list").length()>0){
                			itemInfo = brandListInfo.getBrandItemInfo();
                			itemInfo.setName(json.optString("name", ""));
                			
                			JSONArray array = json.optJSONArray("list");
                			List<BrandInfo> brandInfoList = new ArrayList<BrandInfo>();
                			for(int j = 0; j< array.length(); j++) {
                				JSONObject jsonItem = array.optJSONObject(j);
                				if(jsonItem!=null){
                					BrandInfo brandInfo = new BrandInfo();
                					brandInfo.setBrandCode(jsonItem.optString("brandCode", ""));
                					brandInfo.setBrandImg(jsonItem.optString("brandImg", ""));
                					brandInfo.setBrandName(jsonItem.optString("brandName", ""));
                					brandInfo.setBrandId(jsonItem.optInt("brandId"));
                					brandInfoList.add(brandInfo);
                				}
                			}
                			itemInfo.setBrandList(brandInfoList);
                			itemInfoList.add(itemInfo);
                		}
                	}
                }
                
            } else {
                responseInfo.setResult(false);
                // Both error fields use getString; if "errorMsg" is present but "errorCode" is
                // missing, the message is kept and the code is never set.
                responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
                responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
            }
        } catch(JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally runs on success and after a caught JSONException alike, so the list and
            // response are always attached before returning.
            if(brandListInfo != null) {
                brandListInfo.setResponse(responseInfo);
                brandListInfo.setList(itemInfoList);
            }
        }
        return brandListInfo;
    }

}
