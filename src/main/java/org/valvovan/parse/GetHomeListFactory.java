/*
 * Posts the caller's key to the activity-list endpoint and turns each topic in the reply into a
 * SalesInfo. The page total from the reply is copied into every item, so callers can read it from
 * any element.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.SalesInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

/**
 * 获取首页列表数据解析
 */
public class GetHomeListFactory {

	private String RESULT = "result";// true false

	public List<SalesInfo> getHomeListParse(String key) {

		List<SalesInfo> list = null;
		JSONArray jsonArray = null;
		XiuLog.i(key);
		try {

			String urlStr = "http://mportal.example/cx/getActList.shtml";
			String result = HttpRequestClient.executeRequest( urlStr, key,false);

			JSONObject jsonObj = new JSONObject(result);

			// A reply with result false gives null, the same value returned for a reply that does
			// not parse before the list is created.
			if (!jsonObj.getBoolean(RESULT)) {
				return null;
			}
			// Read once before the loop. For example, totalPage 5 is stored on each of the topics.
			int totalPage = jsonObj.getInt("totalPage");

			jsonArray = jsonObj.getJSONArray("topicList");

			list = new ArrayList<SalesInfo>();

			// A JSONException inside the loop keeps the list created above, so the caller gets the
			// topics parsed before the bad one.
			for (int i = 0; i < jsonArray.length(); i++) {

				SalesInfo info = new SalesInfo();
				JSONObject jieObj = jsonArray.getJSONObject(i);

				info.setTotalPage(totalPage);
				info.setActivity_id(jieObj.getString("activity_id"));
				info.setMobile_pic(jieObj.getString("mobile_pic"));
				info.setStart_time(jieObj.getString("start_time"));
				info.setEnd_time(jieObj.getString("end_time"));
				info.setName(jieObj.getString("name"));

				// 默认为原生
				if (!jieObj.isNull("content_type")) {
					// content_type and url are set only when present and not JSON null. Otherwise
					// SalesInfo keeps its own defaults.
					info.setContent_type(jieObj.getInt("content_type"));
				}
				
				// H5的图文链接地址
				if (!jieObj.isNull("url")) {
					info.setUrlH5(jieObj.getString("url"));
				}
				
				list.add(info);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

}
