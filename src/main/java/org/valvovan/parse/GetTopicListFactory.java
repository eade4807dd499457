/*
 * Loads all running topics from a fixed endpoint into a SearchHintListInfo, with one
 * SearchHintInfo per allRunningTopics entry and a result flag that follows the reply.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.SearchHintListInfo;
import org.valvovan.info.SearchHintListInfo.SearchHintInfo;
import org.valvovan.net.HttpRequestClient;

public class GetTopicListFactory {
	
	private String RESULT = "result";
	
	public SearchHintListInfo getTopicListParse(){
		JSONObject jsonObject = null;
		SearchHintListInfo searchHintListInfo = null;
		try {
			String result = HttpRequestClient.executeRequest("http://mportal.store.example/cx/getAllRunningTopicsSimple.shtml?isAll=true", "", false);
             jsonObject = new JSONObject(result);
             searchHintListInfo = new SearchHintListInfo();
             // A missing result key or allRunningTopics array throws, and the catch then sets the
             // result to false with no list attached. Invalid JSON returns null.
             if(jsonObject.getBoolean(RESULT)){
            	 searchHintListInfo.setResult(true);
            	 JSONArray topicArray = jsonObject.getJSONArray("allRunningTopics");
            	 List<SearchHintInfo> topicList = new ArrayList<SearchHintInfo>();
            	 for (int i = 0; i < topicArray.length(); i++) {
            		  SearchHintInfo searchHintInfo = searchHintListInfo.getSearchHintInfo();
            		  JSONObject topicJson = topicArray.getJSONObject(i);
            		  // Missing fields fall back to 0 for the id and content type and to empty
            		  // strings for image and name. url is given null as its fallback, so an
            		  // absent url stays null.
            		  searchHintInfo.setTopicId(topicJson.optInt("activity_id"));
            		  searchHintInfo.setTopicImg(topicJson.optString("mobile_pic"));
            		  searchHintInfo.setTopicName(topicJson.optString("name"));
            		  searchHintInfo.setTopicContentType(topicJson.optInt("content_type"));
            		  searchHintInfo.setTopicUrl(topicJson.optString("url",null));
            		  topicList.add(searchHintInfo);
				}
            	 searchHintListInfo.setList(topicList);
              }else{
            	  searchHintListInfo.setResult(false);
              }
         } catch (JSONException e) {
             e.printStackTrace();
             if (searchHintListInfo != null) {
            	 searchHintListInfo.setResult(false);
             }
         }
		return searchHintListInfo;
	}
}
