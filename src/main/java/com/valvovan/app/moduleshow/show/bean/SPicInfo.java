/*
 * Describes one picture through several URL variants (new, original, both thumbnails, clipped, and
 * clipped with tags), together with a tag list, an upload flag and an SRatio. The URL fields are
 * public, so code can read or write them directly as well as through the accessors. getRatioType
 * asks the held SRatio for its type code.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

import modules.show.bean.STagInfo;

/**
 * 用于表现图片的基础信息属性，现在使用于<True本地>图片、<False网络>图片
 */
public class SPicInfo extends JsonBean {
	/**
	 * Java serialization compares this value on read; changing it breaks reading data written
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;

	// 本地URL ===================================

	public String newPicUrl;
	public String originalPicUrl;
	public String originalThumbnailUrl;
	public String newThumbnailUrl;
	public String clipPicUrl;

	// 网络URL ===================================
	public String clipPicWithTagUrl;

	public int ratioType;// 原始图宽高比（1：1、4：3、3：4）
	/**
	 * Its element type STagInfo comes from the modules.show.bean package, not from this one.
	 */
	private List<STagInfo> tagList;
	/**
	 * Starts false until setUploadSuccess(true) is called.
	 */
	private boolean uploadSuccess;
	/**
	 * Held by reference: setRatio stores the given SRatio, so later changes to its width or height
	 * change what getRatioType returns.
	 */
	private SRatio ratio;//图片高宽比

	public boolean isUploadSuccess() {
		return uploadSuccess;
	}

	public void setUploadSuccess(boolean uploadSuccess) {
		this.uploadSuccess = uploadSuccess;
	}

	public String getNewPicUrl() {
		return newPicUrl;
	}

	public void setNewPicUrl(String newPicUrl) {
		this.newPicUrl = newPicUrl;
	}

	public String getOriginalPicUrl() {
		return originalPicUrl;
	}

	public void setOriginalPicUrl(String originalPicUrl) {
		this.originalPicUrl = originalPicUrl;
	}

	/**
	 * 有高宽比时按其计算比例类型，否则为1:1
	 */
	public int getRatioType() {
		// For example, a 400x300 ratio scales to 133 and returns 3 (4:3), while a 300x400 ratio
		// scales to 75 and returns 2 (3:4).
		if (ratio != null){
			return ratio.getRatioType();
		}
		return 1;
	}

	public void setRatioType(int ratioType) {
		this.ratioType = ratioType;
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

	public List<STagInfo> getTagList() {
		return tagList;
	}

	public void setTagList(List<STagInfo> tagList) {
		this.tagList = tagList;
	}

	public String getClipPicWithTagUrl() {
		return clipPicWithTagUrl;
	}

	public void setClipPicWithTagUrl(String clipPicWithTagUrl) {
		this.clipPicWithTagUrl = clipPicWithTagUrl;
	}

	public String getClipPicUrl() {
		return clipPicUrl;
	}

	public void setClipPicUrl(String clipPicUrl) {
		this.clipPicUrl = clipPicUrl;
	}

	public SRatio getRatio() {
		return ratio;
	}

	public void setRatio(SRatio ratio) {
		this.ratio = ratio;
	}

	@Override
	public String toString() {
		return "SpicInfo:[newPicUrl=" + newPicUrl + ",originalPicUrl=" + originalPicUrl
				+ ",originalThumbnailUrl=" + originalThumbnailUrl + ",newThumbnailUrl="
				+ newThumbnailUrl + ",clipPicWithTagUrl=" + clipPicWithTagUrl + ",ratioType="
				+ ratioType + ",tagList=" + "]";
	}
}
