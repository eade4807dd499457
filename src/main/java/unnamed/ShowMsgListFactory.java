/*
 * Builds the query for one page of show messages, sends it to the message list endpoint and parses
 * the JSON answer, returning null when the request or parsing throws.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import org.valvovan.net.HttpRequestClient;
import com.valvovan.app.moduleshow.show.bean.SMessageListInfo;

/**
 * 获取晒单关注的信息
 */
public class ShowMsgListFactory {
	public SMessageListInfo getShowMsgList(int messageType, int userType,int pageNumber, String deviceId) {
		SMessageListInfo listInfo = null;
		StringBuilder params = new StringBuilder();
		params.append("type=" + messageType);
		// A zero userType or pageNumber leaves its parameter out; e.g. type 2, userType 0, page 3
		// gives "type=2&pageNum=3".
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
