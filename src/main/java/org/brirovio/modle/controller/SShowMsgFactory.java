package org.brirovio.modle.controller;

import com.alibaba.fastjson.JSON;

import org.brirovio.bean.SMessageListInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取晒单关注的信息
 */
public class SShowMsgFactory {
	/**
	 * userType and pageNumber are sent only when non-zero, so 0 means "leave out". For example,
	 * (2, 0, 3) gives "type=2&pageNum=3". Any exception returns null.
	 */
	public SMessageListInfo getShowMsg(int messageType, int userType,int pageNumber) {
		SMessageListInfo listInfo = null;
		StringBuilder params = new StringBuilder();
		params.append("type=" + messageType);
		if (userType != 0) {
			params.append("&serviceType=" + userType);
		}
		if (pageNumber != 0) {
			params.append("&pageNum=" + pageNumber);
		}
		String response;
		try {
			response = HttpRequestClient.executeRequest("https://show.app.example/message/getMessageList",params.toString(), false);
			listInfo = JSON.parseObject(response,SMessageListInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listInfo;
	}
}
