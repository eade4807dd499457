/*
 * Keeps a newest-first search history as one JSON string in preferences under search_history_key,
 * shaped as an object whose history member is an array of strings. Each method re-reads and
 * re-parses that string, then writes a whole new object back; exceptions are printed and
 * swallowed.
 */
package com.valvovan.project.app.search.data;

import android.text.TextUtils;

import com.valvovan.project.app.tools.PreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHistoryModel {
    /**
     * Member name inside the stored object; if it changes, history saved under the old name reads
     * as absent.
     */
    private static String JSON_KEY="history";

    /**
     * 保存搜索记录
     *
     * @param searchContent 最多保存10条记录
     */
    public static void addHistorySearch(String searchContent) {
        try {
            JSONArray jsonArray=null;
            JSONArray tempArray=new JSONArray();
            if(PreferencesUtils.getInstance().isContains("search_history_key")){
                JSONObject object=new JSONObject(PreferencesUtils.getInstance().getString("search_history_key"));
                // If the stored object has no history array, jsonArray is null, length() throws,
                // and the catch leaves the old string as it was.
                jsonArray=object.optJSONArray(JSON_KEY);
                // The new entry is put first, so the newest search always sits at index 0.
                tempArray.put(searchContent);
                // Copies old entries until the array holds 10; with stored [a, b, c] and a new b
                // the result is [b, a, c], the earlier b dropped as a duplicate.
                for (int i = 0; i < jsonArray.length()&&tempArray.length()<10; i++) {
                    if(!TextUtils.equals(jsonArray.optString(i),searchContent)){
                        tempArray.put(jsonArray.opt(i));
                    }
                }
                PreferencesUtils.getInstance().remove("search_history_key");
            }else{
                tempArray.put(searchContent);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(JSON_KEY,tempArray);
            PreferencesUtils.getInstance().put("search_history_key",jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询所有搜索记录
     */
    public static JSONArray querySearchHistory(){
        // Starts empty so a missing key yields an empty array, but optJSONArray returns null when
        // the member is absent, and that null is returned as is.
        JSONArray jsonArray=new JSONArray();
        try {
            if(PreferencesUtils.getInstance().isContains("search_history_key")){
                JSONObject object=new JSONObject(PreferencesUtils.getInstance().getString("search_history_key"));
                jsonArray=object.optJSONArray(JSON_KEY);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 删除指定记录
     */
    public static boolean deleteHistorySearchItem(String historyData){
        try {
            JSONArray jsonArray=null;
            JSONArray tempArray=new JSONArray();
            if(PreferencesUtils.getInstance().isContains("search_history_key")){
                JSONObject object=new JSONObject(PreferencesUtils.getInstance().getString("search_history_key"));
                jsonArray=object.optJSONArray(JSON_KEY);
                // Every entry equal to historyData is dropped, not only the first one.
                for (int i = 0; i < jsonArray.length(); i++) {
                    if(!TextUtils.equals(jsonArray.optString(i),historyData)){
                        tempArray.put(jsonArray.opt(i));
                    }
                    tempArray.length();
                }
                PreferencesUtils.getInstance().remove("search_history_key");
            }
            // Also runs when nothing was stored, writing an object with an empty history array,
            // and the method then reports true.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(JSON_KEY,tempArray);
            PreferencesUtils.getInstance().put("search_history_key",jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 清空所有记录
     */
    public static boolean deleteHistorySearchAll(){
        try {
            // Returns true whether or not a history existed; false only if a preferences call
            // throws.
            if(PreferencesUtils.getInstance().isContains("search_history_key")){
               PreferencesUtils.getInstance().remove("search_history_key");
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }




}
