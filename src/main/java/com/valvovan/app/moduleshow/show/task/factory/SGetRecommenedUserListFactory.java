package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;

import unnamed.JsonConverter;

/**
 * The users the community recommends following (those the user does not follow yet).
 */
public class SGetRecommenedUserListFactory {

	/** Null when there is no answer or it does not parse. */
	public SUserListInfo getRecommendedUserList() {
		try {
			return JsonConverter.fromJson(OkHttpUtil.get("https://show.shop.example/concern/getRecommendUserList"), SUserListInfo.class);
		} catch (Exception e) {
			return null;
		}
	}
}
