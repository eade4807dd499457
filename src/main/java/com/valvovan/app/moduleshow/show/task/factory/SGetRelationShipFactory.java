package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonConverter;

public class SGetRelationShipFactory {

	/**
	 * Type 1 lists whom the user follows, type 2 the user's fans. Null for any other type, a page
	 * that is no number, or no answer.
	 */
	public SUserListPage getRelationshipList(String type, String page, String userId, String deviceId) {
		String url;
		if ("2".equals(type)) {
			url = "https://show.shop.example/concern/fansList";
		} else if ("1".equals(type)) {
			url = "https://show.shop.example/concern/concernList";
		} else {
			return null;
		}
		Map<String, String> params = new HashMap<>();
		try {
			params.put("pageNum", Integer.parseInt(page) + "");
		} catch (NumberFormatException e) {
			return null;
		}
		params.put("searchUserId", userId);
		params.put("deviceId", deviceId);
		try {
			return JsonConverter.fromJson(OkHttpUtil.get(url, params), SUserListPage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
