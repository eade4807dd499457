package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * The writer of a goods comment (评论人信息).
 */
public class SCommentUserInfo extends JsonBean {
	private String userNick;

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
}
