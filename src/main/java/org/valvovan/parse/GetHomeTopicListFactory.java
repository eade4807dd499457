/*
 * Loads a page of home topic entries from a fixed endpoint and turns the JSON reply into SalesInfo
 * objects. loadTopicList picks a cache key from the request params, fetches over the network every
 * time, then branches on the action. On load_init it caches and parses a non-empty reply, or else
 * parses the cached bytes. On loadMore it only parses, and on refresh it parses and then caches a
 * non-empty reply. parseTopicList is the one parser: it returns null when the result flag is false
 * or the JSON fails before the list is created.
 */
package org.valvovan.parse;

import android.app.Activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valvovan.app.basexiu.bean.SalesInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.cache.CacheUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CacheWriter;
import unnamed.CacheReader;

public class GetHomeTopicListFactory {
    private String RESULT = "result";
    private Activity activity;

    public GetHomeTopicListFactory(Activity activity) {
        this.activity = activity;
    }

    public List<SalesInfo> loadTopicList(String action, Map<String, String> paramMap) {
        boolean writeCacheFile = false;
        List<SalesInfo> topicList = null;
        String response = null;
        String result = null;
        String urlGo = "https://portal.shop.example/cx/getActivityList.shtml";
        String cacheFilename = "";
        // paramMap must contain topicTimeType. Its value picks the cache key: 2 appends tab_new to
        // the url, 1 appends tab_old, and any other value appends the typeId param.
        if (paramMap.get("topicTimeType").equals("2")) {
            cacheFilename = CacheUtil.getCacheKey(urlGo + "tab_new");
        } else if (paramMap.get("topicTimeType").equals("1")) {
            cacheFilename = CacheUtil.getCacheKey(urlGo + "tab_old");
        } else {
            cacheFilename = CacheUtil.getCacheKey(urlGo + paramMap.get("typeId"));
        }

        // The fetch runs before any cache read, for every action. response must be non-null for
        // the isEmpty checks below, and load_init falls back to the cache only when it is empty.
        response = OkHttpUtil.fetchStringWithParams(urlGo, paramMap);
        if (action.equals("load_init")) {
            // The cached bytes are read up front, even when the fresh reply ends up being used.
            byte[] cachedBytes = CacheReader.read(this.activity, CacheUtil.getCacheRoot(this.activity),
                    "XIU/HOME_TOP", cacheFilename);
            if (!response.isEmpty()) {
                // The flag is false here and true on refresh. It is passed straight through to
                // CacheWriter.write.
                writeCacheFile = false;
                CacheWriter.write(this.activity, "XIU/HOME_TOP", cacheFilename,
                        response, writeCacheFile);
                topicList = parseTopicList(response);
            } else {
                // Decodes the cached bytes with the platform default charset.
                result = new String(cachedBytes);
                if (result == null) {
                    topicList = parseTopicList(result);
                } else {
                    // strip a UTF-8 byte order mark left in the cached file
                    if (result.startsWith("\ufeff")) {
                        result = result.substring(1);
                    }

                    topicList = parseTopicList(result);
                }
            }
        } else if (action.equals("loadMore")) {

            // loadMore neither reads nor writes the cache. An empty reply fails JSON parsing, so
            // the parser returns null.
            topicList = parseTopicList(response);

        } else if (action.equals("refresh")) {
            topicList = parseTopicList(response);
            if (!response.isEmpty()) {
                // Only refresh passes true for this flag to CacheWriter.write.
                writeCacheFile = true;
                CacheWriter.write(this.activity, "XIU/HOME_TOP", cacheFilename,
                        response, writeCacheFile);
            }
        }

        return topicList;
    }

    private List<SalesInfo> parseTopicList(String result) {
        List<SalesInfo> salesInfoList = null;

        try {
            JSONObject json = new JSONObject(result);
            // getBoolean throws when result is missing, and the catch below turns that into a null
            // return.
            boolean flag = json.getBoolean(this.RESULT);
            if (flag) {
                // totalPage is read once and copied onto every entry. For example, totalPage 5
                // with three topics gives three SalesInfo objects, each reporting 5.
                int totalPage = json.getInt("totalPage");
                JSONArray topicInfoList = json
                        .getJSONArray("topicList");
                salesInfoList = new ArrayList();

                for (int i = 0; i < topicInfoList.length(); ++i) {
                    SalesInfo salesInfo = new SalesInfo();
                    JSONObject topicInfo = topicInfoList.getJSONObject(i);
                    salesInfo.setTotalPage(totalPage);
                    salesInfo.setActivity_id(topicInfo.optString("activity_id"));
                    salesInfo.setMobile_pic(topicInfo.optString("mobile_pic"));
                    salesInfo.setStart_time(topicInfo.optString("start_time"));
                    salesInfo.setEnd_time(topicInfo.optString("end_time"));
                    salesInfo.setName(topicInfo.optString("name"));
                    salesInfo.setTitle(topicInfo.optString("title", ""));
                    // content_type and url are set only when present and non-null. Otherwise
                    // SalesInfo keeps whatever defaults it has.
                    if (!topicInfo.isNull("content_type")) {
                        salesInfo.setContent_type(topicInfo.optInt("content_type"));
                    }
                    if (!topicInfo.isNull("url")) {
                        salesInfo.setUrlH5(topicInfo.optString("url"));
                    }
                    salesInfoList.add(salesInfo);
                }
            }
        } catch (JSONException e) {
            // Parse errors are logged, not thrown. A failure inside the loop returns the entries
            // added so far.
            ThrowableExtension.printStackTrace(e);
        }
        return salesInfoList;
    }
}
