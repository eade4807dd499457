/*
 * Describes one picture of a show: its order within the show, the owning show id, original and
 * processed picture and thumbnail URLs, a ratio code and the tags placed on it. getWHRatioValue
 * and getHWRatioValue turn the ratio code into a float for sizing, and both fall back to 1 for
 * codes they do not know.
 */
package org.brirovio.bean;

import java.util.List;

import modules.show.bean.STagInfo;

public class SShowPictureInfo {
	/**
	 * Codes stored in ratioType and read by the two ratio getters; any other value, including the
	 * default 0, is treated as square.
	 */
	public static final int RATIOType_1_1=1;
	public static final int RATIOType_3_4=2;
	public static final int RATIOType_4_3=3;
	public static final int RATIOType_16_9=4;
	public static final int RATIOType_9_16=5;
	
	private long id;
	/**
	 * orderSeq is only stored; no sorting by it happens here.
	 */
	private int orderSeq;
	private long showId;
	private String originalPicUrl;
	private String newPicUrl;
	private String originalThumbnailUrl;
	private String newThumbnailUrl;
	/**
	 * The equal-ratio thumbnail URLs are not included in toString.
	 */
	private String oriEqualratioThumbnailUrl;
	private String newEqualratioThumbnailUrl;
	private int ratioType;
	private List<STagInfo> tagList;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getOrderSeq() {
		return orderSeq;
	}
	public void setOrderSeq(int orderSeq) {
		this.orderSeq = orderSeq;
	}
	public long getShowId() {
		return showId;
	}
	public void setShowId(long showId) {
		this.showId = showId;
	}
	public String getOriginalPicUrl() {
		return originalPicUrl;
	}
	public void setOriginalPicUrl(String originalPicUrl) {
		this.originalPicUrl = originalPicUrl;
	}
	public String getNewPicUrl() {
		return newPicUrl;
	}
	public void setNewPicUrl(String newPicUrl) {
		this.newPicUrl = newPicUrl;
	}
	public String getOriginalThumbnailUrl() {
		return originalThumbnailUrl;
	}
	public void setOriginalThumbnailUrl(String originalThumbnailUrl) {
		this.originalThumbnailUrl = originalThumbnailUrl;
	}
	public String getNewThumbnailUrl() {
		return newThumbnailUrl;
	}
	public void setNewThumbnailUrl(String newThumbnailUrl) {
		this.newThumbnailUrl = newThumbnailUrl;
	}
	public int getRatioType() {
		return ratioType;
	}
	public void setRatioType(int ratioType) {
		this.ratioType = ratioType;
	}
	public List<STagInfo> getTagList() {
		return tagList;
	}
	public void setTagList(List<STagInfo> tagList) {
		this.tagList = tagList;
	}
	public String getOriEqualratioThumbnailUrl() {
		return oriEqualratioThumbnailUrl;
	}
	public void setOriEqualratioThumbnailUrl(String oriEqualratioThumbnailUrl) {
		this.oriEqualratioThumbnailUrl = oriEqualratioThumbnailUrl;
	}
	public String getNewEqualratioThumbnailUrl() {
		return newEqualratioThumbnailUrl;
	}
	public void setNewEqualratioThumbnailUrl(String newEqualratioThumbnailUrl) {
		this.newEqualratioThumbnailUrl = newEqualratioThumbnailUrl;
	}
	@Override
	public String toString() {
		return "SShowPictureInfo [id=" + id + ", orderSeq=" + orderSeq
				+ ", showId=" + showId + ", originalPicUrl=" + originalPicUrl
				+ ", newPicUrl=" + newPicUrl + ", originalThumbnailUrl="
				+ originalThumbnailUrl + ", newThumbnailUrl="
				+ newThumbnailUrl + ", ratioType=" + ratioType + ", tagList="
				+ tagList + "]";
	}
	/**
	 * Width over height for the ratio code: 1 gives 1, 2 gives 0.75, 3 gives 1.33, 4 gives 1.77
	 * and 5 gives 0.56. The literals are two-decimal values, so a 300-pixel height with code 4
	 * gives a width of 300 * 1.77 = 531 rather than 533.3.
	 */
	public float getWHRatioValue(){
		float ratio=1;
		switch (ratioType) {
		case RATIOType_1_1:
			ratio=1f;
			break;
		case RATIOType_3_4:
			ratio=3f/4;
			break;
		case RATIOType_4_3:
			ratio=1.33f;
			break;
		case RATIOType_16_9:
			ratio=1.77f;
			break;
		case RATIOType_9_16:
			ratio=0.56f;
			break;

		default:
			break;
		}
		return ratio;
	}
	
	/**
	 * Height over width, with the values for codes 2 and 3, and for 4 and 5, swapped relative to
	 * getWHRatioValue; a 1080-pixel width with code 4 gives 1080 * 0.56 = 604.8. Code 0 or an
	 * unknown code returns 1.
	 */
	public float getHWRatioValue(){
		float ratio=1;
		switch (ratioType) {
		case RATIOType_1_1:
			ratio=1f;
			break;
		case RATIOType_3_4:
			ratio=1.33f;
			break;
		case RATIOType_4_3:
			ratio=3f/4;
			break;
		case RATIOType_16_9:
			ratio=0.56f;
			break;
		case RATIOType_9_16:
			ratio=1.77f;
			break;
		default:
			break;
		}
		return ratio;
	}

	
	
}
