/*
 * Holds a topic list response: the regular topics, the hot topics, the total count and the page
 * count, each set and read as is. The two nested entity types carry the same three fields, title,
 * topicId and isHot, and stay separate so each list keeps its own element type.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class SAddTopicListInfo extends SBean {
	private static final long serialVersionUID = 2174833526820005153L;
	private List<TopicListEntity> topicList;
	/**
	 * Set from the response as is; nothing here checks it against the size of topicList.
	 */
	private int totalCount;
	private List<HotTopicListEntity> hotTopicList;
	private int totalPage;

	public void setTopicList(List<TopicListEntity> topicList) {
		this.topicList = topicList;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setHotTopicList(List<HotTopicListEntity> hotTopicList) {
		this.hotTopicList = hotTopicList;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<TopicListEntity> getTopicList() {
		return topicList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<HotTopicListEntity> getHotTopicList() {
		return hotTopicList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	/**
	 * Element type of hotTopicList.
	 */
	public static class HotTopicListEntity extends JsonBean {
		private static final long serialVersionUID = -7162735775011403858L;

		private String title;
		private int topicId;
		private int isHot;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTopicId(int topicId) {
			this.topicId = topicId;
		}

		public void setIsHot(int isHot) {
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

	/**
	 * Element type of topicList, with the same fields as HotTopicListEntity, so a list of one
	 * cannot be passed where a list of the other is expected.
	 */
	public static class TopicListEntity extends JsonBean {
		private static final long serialVersionUID = 1843918293241185437L;

		private String title;
		private int topicId;
		private int isHot;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTopicId(int topicId) {
			this.topicId = topicId;
		}

		public void setIsHot(int isHot) {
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
}
