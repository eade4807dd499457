/*
 * Fetches one page of topics, optionally with hot topics, and maps the reply into
 * SAddTopicListInfo. A successful reply is parsed whole by JsonParser; a failed one gets only its
 * error fields.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SAddTopicListInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;

public class SAddTopicListFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * param[0] is the page number and param[1] the isNeedHot flag, both sent as strings. The
	 * request runs outside the try, so only JSON errors are caught.
	 */
	public SAddTopicListInfo getTopicList(String [] param) {
			String url = "https://show.valvovan.com/showTopic/getTopicList";

			Map<String, String> para = new HashMap<String, String>();
			para.put("pageNum", param[0]);
			para.put("isNeedHot",param[1]);

			String jsonString = OkHttpUtil.get(url, para);
			try {
				SAddTopicListInfo topicInfo = null;

				if( jsonString == null ) {
					return null;
				} 
				
				JSONObject jsonObject = new JSONObject(jsonString);
				
				if( jsonObject.getBoolean(RESULT) == true ) {
					topicInfo = JsonParser.parse(jsonString, SAddTopicListInfo.class);
					// A null parse result is returned as null rather than as a bean with result
					// false.
					if( topicInfo == null ){
						return null;
					}
					
					topicInfo.setResult(true);
				} else {
					topicInfo = new SAddTopicListInfo();
					// getString throws when errorMsg or errorCode is absent, and then the whole
					// call returns null; the result flag is left at its default.
					topicInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
					topicInfo.setErrorCode(jsonObject.getString(ERROR_CODE));
				}
				return topicInfo;
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return null;
		} 
}
