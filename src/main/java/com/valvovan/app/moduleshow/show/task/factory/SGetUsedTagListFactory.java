package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import modules.show.bean.STagInfo;
import modules.show.bean.STagListInfo;

/**
 * 获取标签列表操作类: the tags the user used last, and clearing them. Null when the request or
 * its JSON fails.
 */
public class SGetUsedTagListFactory {
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	/** Only each tag's name is filled. */
	public STagListInfo getUsedTagList() {
		try {
			JSONObject json = new JSONObject(OkHttpUtil.get("https://show.shop.example/tag/getLastUsedTagList"));
			STagListInfo info = new STagListInfo();
			info.setResult(json.getBoolean(resultKey));
			if (info.isResult()) {
				List<STagInfo> tags = new ArrayList<STagInfo>();
				JSONArray items = json.optJSONArray("usedTagList");
				for (int i = 0; items != null && i < items.length(); i++) {
					STagInfo tag = new STagInfo();
					tag.setName(items.getJSONObject(i).optString("name"));
					tags.add(tag);
				}
				info.setTags(tags);
			} else {
				info.setErrorMsg(json.optString(errorMsgKey));
				info.setErrorCode(json.optString(errorCodeKey));
			}
			return info;
		} catch (Exception e) {
			return null;
		}
	}

	/** 清除标签列表 */
	public SBean clearUsedTags() {
		try {
			JSONObject json = new JSONObject(OkHttpUtil.get("https://show.shop.example/tag/deleteAllUsedTag"));
			SBean bean = new SBean();
			bean.setResult(json.getBoolean(resultKey));
			bean.setErrorMsg(json.optString(errorMsgKey));
			bean.setErrorCode(json.optString(errorCodeKey));
			return bean;
		} catch (Exception e) {
			return null;
		}
	}
}
