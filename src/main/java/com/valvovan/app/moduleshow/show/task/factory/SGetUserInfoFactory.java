package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SUserCenterBean;

import unnamed.JsonConverter;

public class SGetUserInfoFactory {

	/**
	 * The user centre of one user. No result flag is checked here: the bean carries it. Any
	 * exception yields null.
	 */
	public SUserCenterBean getUserCenterInfo(String userId) {
		try {
			String result = OkHttpUtil.get("https://show.shop.example/userCenter/getShowUserInfo.shtml?userId=" + userId);
			return JsonConverter.fromJson(result, SUserCenterBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
