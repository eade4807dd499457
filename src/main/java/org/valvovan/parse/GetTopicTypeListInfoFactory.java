/*
 * Loads the sale channel's topic-type list and turns its JSON into a TopicTypeListInfo.
 * getTopicTypeListInfoParse reads the bytes that ConfigCache returns for the URL's key in the
 * "XIU/MAIN_TOP" folder, checked against CacheUtil.getHomeConfitTime, and otherwise asks the
 * server. Both sources go through getTopicTypeList, while isSuccessReply decides whether a server
 * reply is saved for later reads. Any returned result holds at least one topic, because a default
 * 特卖 entry with id "1" is added when nothing is parsed.
 */
package org.valvovan.parse;

import android.app.Activity;

import com.valvovan.app.XiuApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.TopicTypeInfo;
import org.valvovan.info.TopicTypeListInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.cache.CacheDataSd;
import org.valvovan.util.cache.CacheUtil;
import org.valvovan.util.cache.ConfigCache;

public class GetTopicTypeListInfoFactory {
	private Activity mContext;

	public GetTopicTypeListInfoFactory(Activity context) {
		super();
		this.mContext = context;
	}

	// 获取特卖频道首页
	public TopicTypeListInfo getTopicTypeListInfoParse() {
		// Stays null only if getTopicTypeList throws something other than JSONException, and then
		// the exception propagates instead of a value being returned.
		TopicTypeListInfo topicTypeListInfo = null;
		String path = "http://mportal.shop.example/cx/getTopicTypeList.shtml";
		// 取得对应的Cache Key的名字
		String key = CacheUtil.toCharString(path);
		// 获取有存的文件数据
		byte[] result = ConfigCache.isCheckCacheAndGetData(XiuApplication.getAppInstance().getApplicationContext(), CacheUtil.getHomeConfitTime(XiuApplication.getAppInstance()
				.getApplicationContext()), "XIU/MAIN_TOP", key);
		// No usable cached bytes, so fetch from the server; only a non-empty successful reply is
		// written to the cache, so an empty or failed reply is never served from it later.
		if (result == null) {
			String data = HttpRequestClient.executeRequest(path, "", false);
			// 把获取的数据存入Sd卡
			if (!data.isEmpty() && isSuccessReply(data)) {
				CacheDataSd.SaveSDByteArray(XiuApplication.getAppInstance().getApplicationContext(), "XIU/MAIN_TOP", key, data, false);
			}
			topicTypeListInfo = getTopicTypeList(data);
		} else {
			// The cached bytes are decoded with the platform default charset, and a leading BOM is
			// removed so the JSON parser accepts the text.
			String str = new String(result);
			// 去掉UTF-8的BOM头
			if (str != null && str.startsWith("\uFEFF")) {
				str = str.substring(1);
			}
			topicTypeListInfo = getTopicTypeList(str);
		}
		return topicTypeListInfo;
	}

	/**
	 * Builds the result whether or not parsing succeeds, because the finally block always attaches
	 * the list and a ResponseInfo. The ResponseInfo is set to true before parsing and is never
	 * changed, so it does not signal a bad or failed reply.
	 */
	private TopicTypeListInfo getTopicTypeList(String json) {
		TopicTypeListInfo topicTypeListInfo = null;
		JSONObject root_obj;
		boolean result;
		ResponseInfo response = null;
		List<TopicTypeInfo> topicTypeList = null;
		try {
			topicTypeListInfo = new TopicTypeListInfo();
			topicTypeList = new ArrayList<TopicTypeInfo>();

			response = new ResponseInfo();
			response.setResult(true);
			root_obj = new JSONObject(json);
			// A missing or false "result" skips all topic parsing, which leaves the list empty and
			// triggers the default entry below.
			result = root_obj.optBoolean("result", false);
			if (result) {
				// 获取版本号
				int findChannelVersion = root_obj.optInt("findChannelVersion", 0);
				topicTypeListInfo.setFindChannelVersion(findChannelVersion);

				JSONArray topicTypeArray = root_obj.optJSONArray("topicTypeList");
				if (topicTypeArray != null && topicTypeArray.length() > 0) {
					for (int i = 0; i < topicTypeArray.length(); i++) {
						TopicTypeInfo info = new TopicTypeInfo();
						JSONObject theme_obj = topicTypeArray.getJSONObject(i);
						info.setTopicId(theme_obj.optString("id"));
						info.setTopicName(theme_obj.optString("name"));
						info.setIsUrl(theme_obj.optInt("urlStatus", 0));
						// Passing null as the fallback leaves the url null when the key is absent,
						// instead of an empty string.
						info.setUrl(theme_obj.optString("url", null));
						topicTypeList.add(info);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// 没有数据时默认添加特卖频道
			if (topicTypeList.size() == 0) {
				TopicTypeInfo info = new TopicTypeInfo();
				info.setTopicId("1");
				info.setIsUrl(0);
				info.setTopicName("特卖");

				topicTypeList.add(0, info);
			}
			topicTypeListInfo.setTopicTypeList(topicTypeList);
			topicTypeListInfo.setResponseInfo(response);
		}
		return topicTypeListInfo;
	}

	/**
	 * Strips the same BOM as the cache path and returns true only for parseable JSON whose
	 * "result" is true. Unparseable text counts as a failure.
	 */
	private static boolean isSuccessReply(String data) {
		String str = data.startsWith("\uFEFF") ? data.substring(1) : data;
		try {
			return new JSONObject(str).optBoolean("result", false);
		} catch (JSONException e) {
			return false;
		}
	}

}
