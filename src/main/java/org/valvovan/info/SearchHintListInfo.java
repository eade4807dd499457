/*
 * Holds the suggestion entries of one reply on top of ResponseInfo's result fields. Each entry has
 * fields for every kind side by side and an int type to tell the kinds apart; unset int fields
 * read 0, which is also the keyword type.
 */
package org.valvovan.info;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索提示/热词/历史: the server's suggestions or hot words for a keyword, each a keyword,
 * category, brand or topic entry.
 */
public class SearchHintListInfo extends ResponseInfo {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until the parser sets it.
	 */
	private List<SearchHintInfo> list;

	public List<SearchHintInfo> getList() {
		return list;
	}

	public void setList(List<SearchHintInfo> list) {
		this.list = list;
	}

	/** A new, empty entry. */
	public SearchHintInfo getSearchHintInfo() {
		// Returns a new entry on each call, not one of list; the caller adds it.
		return new SearchHintInfo();
	}

	/** One entry: type 0 keyword, 1 category, 2 brand, 3 topic. */
	public static class SearchHintInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Decides which group of fields below applies; an entry never set reads 0 and so counts as
		 * a keyword.
		 */
		private int type;
		private String display;
		private String matchValue;
		private String oclassId;
		private String oclassName;
		/**
		 * An int, unlike the text oclassId; 0 when unset.
		 */
		private int brandId;
		private String brandName;
		private String topicUrl;
		/**
		 * An int id, 0 when unset; topicUrl is a separate text field.
		 */
		private int topicId;
		private String topicName;
		private String topicImg;
		/**
		 * Content type of a topic entry; 0 when unset.
		 */
		private int topicContentType;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getDisplay() {
			return display;
		}

		public void setDisplay(String display) {
			this.display = display;
		}

		public String getMatchValue() {
			return matchValue;
		}

		public void setMatchValue(String matchValue) {
			this.matchValue = matchValue;
		}

		public String getOclassId() {
			return oclassId;
		}

		public void setOclassId(String oclassId) {
			this.oclassId = oclassId;
		}

		public String getOclassName() {
			return oclassName;
		}

		public void setOclassName(String oclassName) {
			this.oclassName = oclassName;
		}

		public int getBrandId() {
			return brandId;
		}

		public void setBrandId(int brandId) {
			this.brandId = brandId;
		}

		public String getBrandName() {
			return brandName;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public String getTopicUrl() {
			return topicUrl;
		}

		public void setTopicUrl(String topicUrl) {
			this.topicUrl = topicUrl;
		}

		public int getTopicId() {
			return topicId;
		}

		public void setTopicId(int topicId) {
			this.topicId = topicId;
		}

		public String getTopicName() {
			return topicName;
		}

		public void setTopicName(String topicName) {
			this.topicName = topicName;
		}

		public String getTopicImg() {
			return topicImg;
		}

		public void setTopicImg(String topicImg) {
			this.topicImg = topicImg;
		}

		public int getTopicContentType() {
			return topicContentType;
		}

		public void setTopicContentType(int topicContentType) {
			this.topicContentType = topicContentType;
		}
	}
}
