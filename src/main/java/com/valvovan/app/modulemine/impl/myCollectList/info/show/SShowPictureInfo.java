/*
 * Describes one picture of a show: its id, its position in the show, the owning show's id,
 * original and new full-size and thumbnail URLs, equal-ratio thumbnails, tags and an aspect-ratio
 * code. The two ratio methods turn that code into an approximate width/height or height/width
 * factor.
 */
package com.valvovan.app.modulemine.impl.myCollectList.info.show;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

import modules.show.bean.STagInfo;

public class SShowPictureInfo extends SBean {

	/**
	 * ratioType is expected to hold one of these five codes; 0, its value before any setter runs,
	 * and any other number fall through both ratio methods and yield 1.
	 */
	public static final int RATIOType_1_1 = 1;//宽高比宽1/高1
	public static final int RATIOType_3_4 = 2;//宽高比宽3/高4竖图
	public static final int RATIOType_4_3 = 3;// 宽高比宽4/高3横图
	public static final int RATIOType_16_9 = 4;//宽高比宽16/高9
	public static final int RATIOType_9_16 = 5;//这个比例大于上面的, 位置调换
	private long id;
	private int orderSeq;
	private long showId;
	private String originalPicUrl;
	private String newPicUrl;
	private String originalThumbnailUrl;
	private String newThumbnailUrl;
	private int ratioType;
	/**
	 * STagInfo comes from the package modules.show.bean, not from this one.
	 */
	private List<STagInfo> tagList;
	private String oriEqualratioThumbnailUrl;
	private String newEqualratioThumbnailUrl;
	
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
	/**
	 * Leaves out both equal-ratio thumbnail URLs.
	 */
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
	 * Maps the code to width divided by height, cut to two decimals: 1.33, 1.77 and 0.56 stand for
	 * 4/3, 16/9 and 9/16. For example, a 3:4 picture 600 wide gives a height of 600/0.75 = 800.
	 */
	public float getWHRatioValue(){
			float ratio = 1;
			switch (ratioType){
					case RATIOType_1_1:ratio = 1F;break;
					case RATIOType_3_4:ratio = 0.75F;break;
					case RATIOType_4_3:ratio = 1.33F;break;
					case RATIOType_16_9:ratio = 1.77F;break;
					case RATIOType_9_16:ratio = 0.56F;break;
				}
			return ratio;
	}
	/**
	 * Returns the reverse factor for each code, height divided by width, using the same cut-off
	 * numbers, so the two methods are not exact reciprocals: for RATIOType_4_3, 1.33 × 0.75 =
	 * 0.9975. A width of 720 times 1.33 for RATIOType_3_4 gives 957.6 rather than 960.
	 */
	public float getHWRatioValue(){
		float ratio = 1F;
		switch (ratioType){
			case RATIOType_1_1:ratio = 1F;break;
			case RATIOType_3_4:ratio = 1.33F;break;
			case RATIOType_4_3:ratio = 0.75F;break;
			case RATIOType_16_9:ratio = 0.56F;break;
			case RATIOType_9_16:ratio = 1.77F;break;
		}
		return ratio;
	}
}
