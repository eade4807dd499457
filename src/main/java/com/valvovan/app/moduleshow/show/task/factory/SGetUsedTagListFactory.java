/*
 * Calls two used-tag endpoints with empty parameters and turns each JSON reply into a bean: one
 * lists the tags by name, the other only reports success or errorMsg and errorCode. Both parse the
 * reply first, then create the bean, then branch on the boolean result key. Every Exception is
 * caught and printed, so callers must handle a null return as well as result false.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import modules.show.bean.STagInfo;
import modules.show.bean.STagListInfo;
import com.valvovan.app.basexiu.bean.SBean;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取标签列表操作类
 */
public class SGetUsedTagListFactory {
	/**
	 * Response keys used by both methods; usedTagList and name are read only by getUsedTagList.
	 */
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";
	private String usedTagListKey = "usedTagList";
	private String nameKey = "name";

	/**
	 * Only each tag's name is filled. The result is null if the request or the JSON parse fails
	 * before the bean exists.
	 */
	public STagListInfo getUsedTagList() {
		STagListInfo tagcomm = null;
		List<STagInfo> sTagInfos = new ArrayList<STagInfo>();
		String response;
		try {
			response = HttpRequestClient.executeRequest("https://show.app.example/tag/getLastUsedTagList",
					"", false);
			JSONObject json = new JSONObject(response);

			tagcomm = new STagListInfo();
			if (json.getBoolean(resultKey)) {
				tagcomm.setResult(true);
				JSONArray item = json.optJSONArray(usedTagListKey);

				// The null check in the condition lets a success reply without usedTagList end
				// with an empty list set on the bean instead of throwing.
				for (int i = 0; item != null && i < item.length(); i++) {
					JSONObject topicObject = item.getJSONObject(i);
					STagInfo showTagInfo = new STagInfo();
					showTagInfo.setName(topicObject.optString(nameKey));
					sTagInfos.add(showTagInfo);
				}
				tagcomm.setTags(sTagInfos);
			} else {
				tagcomm.setResult(false);
				// getString throws when a key is missing. The bean then comes back with result
				// false and no message.
				tagcomm.setErrorMsg(json.getString(errorMsgKey));
				tagcomm.setErrorCode(json.getString(errorCodeKey));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tagcomm;
	}
	/**
	 * 清除标签列表
	 */
	public SBean clearUsedTags() {
		SBean sBean = null;
		String response;
		try {
			response = HttpRequestClient.executeRequest("https://show.app.example/tag/deleteAllUsedTag",
					"", false);
			JSONObject json = new JSONObject(response);
			sBean = new SBean();
			// If result is missing or not a boolean, getBoolean throws and the new bean is
			// returned without setResult having been called.
			if (json.getBoolean(resultKey)) {
				sBean.setResult(true);
				
			} else {
				sBean.setResult(false);
				sBean.setErrorMsg(json.getString(errorMsgKey));
				sBean.setErrorCode(json.getString(errorCodeKey));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sBean;
	}

}
