package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SShowCommentListInfo;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonConverter;

/**
 * Requests about one show: a page of its comments, a page of the users who praised it.
 */
public class SShowDetailFactory {

	/**
	 * Maps the body onto the bean, whatever its result flag says (the bean carries it). Any
	 * exception yields null.
	 */
	public SShowCommentListInfo getShowCommentList(String showId, String pageNum, String deviceId) {
		Map<String, String> params = new HashMap<>();
		params.put("showId", showId);
		params.put("pageNum", pageNum);
		params.put("deviceId", deviceId);
		try {
			String result = OkHttpUtil.request("https://show.shop.example/showCommnet/getCommentList.html", params);
			return JsonConverter.fromJson(result, SShowCommentListInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public SUserListInfo getPraisedUserList(int showId, int pageNum, String deviceId) {
		Map<String, String> params = new HashMap<>();
		params.put("showId", showId + "");
		params.put("pageNum", pageNum + "");
		params.put("deviceId", deviceId);
		try {
			String result = OkHttpUtil.request("https://show.shop.example/show/getShowPraiseUser", params);
			return JsonConverter.fromJson(result, SUserListInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
