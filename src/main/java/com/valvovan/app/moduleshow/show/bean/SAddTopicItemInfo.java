package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/** One row of the topic picker: a hot or an ordinary topic. */
public class SAddTopicItemInfo extends JsonBean {
	private static final long serialVersionUID = 1L;

	private String title;
	private int topicId;
	/** 1 for a hot topic. */
	private int isHot;

	public SAddTopicItemInfo(String title, int topicId, int isHot) {
		this.title = title;
		this.topicId = topicId;
		this.isHot = isHot;
	}

	public String getTitle() {
		return title;
	}

	public int getTopicId() {
		return topicId;
	}

	public int getIsHot() {
		return isHot;
	}
}
