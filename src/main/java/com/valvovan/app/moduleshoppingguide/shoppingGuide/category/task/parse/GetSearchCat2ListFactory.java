/*
 * Loads the second-level category list for the parent id in params and turns its JSON into a
 * SearchCatSecondListInfo. loadSecondCatList reads any cached copy first, then always asks the
 * network. A non-empty reply is written to the cache and parsed; otherwise the cached text is
 * parsed with a leading BOM removed, and with neither it returns null. Parsing keeps only entries
 * whose display is "1". Each kept entry with a childCatalog array gets a child list from
 * buildChildCatList that starts with a "全部" row carrying the parent's id.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.task.parse;

import android.app.Activity;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.cache.CacheUtil;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCatSecondInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCatSecondListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CacheReader;
import unnamed.CacheWriter;

/**
 * 获得二级列表工厂类
 */
public class GetSearchCat2ListFactory {
    //上下文
    private Activity context;

    /**
     * The activity is used for the cache directory and for every cache read and write.
     */
    public GetSearchCat2ListFactory(Activity context){
        this.context = context;
    }

    /**
     * 获得二级列表数据对象
     */
    public SearchCatSecondListInfo loadSecondCatList(Map<String, String> params){
        String cacheFileDir = CacheUtil.getCacheDir(context); // 缓存文件目录

		/* 准备好为文件缓存准备好的cacheKey
		 * PS:这里假定传入的params参数是满足以cacheFileName为键值在网络地址后拼接成真实网络URL的规则的！
		 */
        String cacheKey = "https://mbrand.valvovan.com/list/catListByPID" + params.get("pid");
        // The key is the request address with the pid value appended, then passed through
        // getCacheKey, so each pid has its own cache entry; a missing pid appends the text "null".
        cacheKey = CacheUtil.getCacheKey(cacheKey);

		/* 1.读取本地缓存*/
        byte[] cache = CacheReader.read(context, cacheFileDir, "XIU/BRAND_LIST_TWO", cacheKey);
		
		/* 2.不管本地缓存是否存在，都从网络获取最新数据。*/
        String result = OkHttpUtil.requestString("https://mbrand.valvovan.com/list/catListByPID", params);

		/* 3.网络获取结果最终处理逻辑*/
        if (!result.isEmpty()) { //a.如果从网络获取到数据，则数据直接解析返回
            // 需要更新本地缓存
            CacheWriter.write(context, "XIU/BRAND_LIST_TWO", cacheKey, result, false);
            // The raw reply text is cached rather than the parsed object, so a later offline call
            // reparses the same text; if parsing fails the text is still cached and null is
            // returned.
            return parseSecondCatList(result);
        }else if (cache != null) { //b.如果本地缓存存在，则解析本地缓存数据返回
            // Cached bytes are decoded with the platform default charset.
            result = new String(cache);
            // 解析前先将BOM头去掉
            if(result != null && result.startsWith("\ufeff")){
                // Only the cached text is checked for a leading U+FEFF; the network reply is
                // parsed as received.
                result = result.substring(1);
            }
            return parseSecondCatList(result);
        }else { //c.若两者都没有，则直接返回空
            return null;
        }
    }

    /**
     * 解析二级列表
     */
    private SearchCatSecondListInfo parseSecondCatList(String result){
        // Stays null if the text is not a JSON object or any later step throws; without a head key
        // the new info object is returned with no result flag or list set by this method.
        SearchCatSecondListInfo cat2ListInfo = null;
        try {
            JSONObject cat2Json = new JSONObject(result);
            cat2ListInfo = new SearchCatSecondListInfo();
            //解析head标签
            if(cat2Json.has("head")){
                JSONObject headJson = cat2Json.optJSONObject("head");
                Object retCode = headJson.opt("code");
                // The code must be the string "0"; a numeric 0 in the JSON is an Integer, fails
                // equals, and takes the error branch with head.desc as the message.
                if ("0".equals(retCode)) {
                    cat2ListInfo.setResult(true);
                    // 解析cats标签
                    JSONArray catsJsonArray = cat2Json.optJSONArray("cats");
                    List<SearchCatSecondInfo> searchCatSecondInfoList = new ArrayList<SearchCatSecondInfo>();
                    // A missing cats array, or an element that is not an object, throws into the
                    // catch block, so the whole parse returns null.
                    for (int i = 0; i < catsJsonArray.length(); i++) {
                        JSONObject cat2Obj = catsJsonArray.getJSONObject(i);
                        SearchCatSecondInfo catSecondInfo = cat2ListInfo.getSearchCatSecondInfo();
                        // 只获得显示的类
                        String display = cat2Obj.optString("display", "");
                        // Entries with no display key read as "" and are skipped, as is any value
                        // other than "1".
                        if (display.equals("1") ) {
                            //向逻辑类赋值
                            catSecondInfo.setId(cat2Obj.optString("catalogId"));
                            catSecondInfo.setName(cat2Obj.optString("catalogName"));
                            catSecondInfo.setIsNeedNextClass(cat2Obj.optString("isNeedNextClass"));
                            //解析第三级子列表
                            JSONArray cat3ListArray = cat2Obj.optJSONArray("childCatalog");
                            if(cat3ListArray != null){
                                // The child list is built from this entry's own catalogId, so its
                                // first row carries this entry's id.
                                List<SearchCatSecondInfo> cat3List = buildChildCatList(cat2Obj.optString("catalogId"),cat3ListArray,cat2ListInfo);
                                catSecondInfo.setList(cat3List);
                            }
                            searchCatSecondInfoList.add(catSecondInfo);
                        }
                    }
                    cat2ListInfo.setList(searchCatSecondInfoList);
                } else {
                    cat2ListInfo.setResult(false);
                    cat2ListInfo.setErrorMsg(headJson.optString("desc"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return cat2ListInfo;
    }

    /**
     * Builds the third-level rows for one parent: first a row named "全部" with the parent's id,
     * then each visible child with id, name and img, in array order. Elements that are not objects
     * are skipped here rather than failing the parse. Example: parent "5" with children {display
     * "1", catalogId "51"} and {display "0"} gives two rows, ids "5" and "51".
     */
    private List<SearchCatSecondInfo> buildChildCatList(String parentCatId,JSONArray cat3JsonArray,SearchCatSecondListInfo cat2ListInfo){
        List<SearchCatSecondInfo> cat3List = new ArrayList<SearchCatSecondInfo>();
        SearchCatSecondInfo catSecondInfo = cat2ListInfo.getSearchCatSecondInfo();
        catSecondInfo.setId(parentCatId);
        catSecondInfo.setName("全部");
        cat3List.add(catSecondInfo);
        for(int i=0; i<cat3JsonArray.length(); i++){
            JSONObject cat3Obj = cat3JsonArray.optJSONObject(i);
            if(cat3Obj != null){
                SearchCatSecondInfo catSecondInfo2 = cat2ListInfo.getSearchCatSecondInfo();
                // 只获得显示的类
                String display = cat3Obj.optString("display", "");
                if (display.equals("1") ) {
                    //向逻辑类赋值
                    catSecondInfo2.setId(cat3Obj.optString("catalogId"));
                    catSecondInfo2.setName(cat3Obj.optString("catalogName"));
                    catSecondInfo2.setImg((cat3Obj.optString("img")));
                    cat3List.add(catSecondInfo2);
                }

            }
        }
        return cat3List;
    }
}
