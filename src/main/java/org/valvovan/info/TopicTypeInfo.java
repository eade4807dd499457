package org.valvovan.info;

import java.io.Serializable;

/**
 * One channel of the home page (/cx/getTopicTypeList.shtml): id, name, and whether it is a web
 * page (isUrl 1, with its url).
 */
public class TopicTypeInfo implements Serializable {
	private String topicId;
	private String topicName;
	private int isUrl;
	private String url;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public int getIsUrl() {
		return isUrl;
	}

	public void setIsUrl(int isUrl) {
		this.isUrl = isUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
