/*
 * Wraps one page of messages with the total page count and a rule page address, all plain fields.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

/**
 * One page of community messages of a kind.
 */
public class SMessageListInfo extends SBean {

	private List<SMessageInfo> messages;
	/**
	 * Zero until set, since int fields default to 0.
	 */
	private int totalPage;
	private String showRuleUrl;

	public List<SMessageInfo> getMessages() {
		return messages;
	}

	public void setMessages(List<SMessageInfo> messages) {
		this.messages = messages;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public String getShowRuleUrl() {
		return showRuleUrl;
	}

	public void setShowRuleUrl(String showRuleUrl) {
		this.showRuleUrl = showRuleUrl;
	}
}
