/*
 * Carries one brand's data: identifiers and names, logo, banner and story text and images, two
 * share URLs, count fields, a follow flag, and three nested lists of shows, following users and
 * pictures, each with a get/set pair. The setters store the given list references as they are, and
 * the getters hand out those same references. A caller that later changes a list it passed in
 * therefore changes this object's list too.
 */
package com.valvovan.app.modulemine.impl.myCollectList.info.show;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class SBrandInfo extends SBean{
	private static final long serialVersionUID = 1L;
	/**
	 * Declared as a long here, while SShowInfo keeps its own brandId as a String, so moving a
	 * value between the two needs a conversion.
	 */
	private long brandId;
	private String logo;
	private String story;
	private String banner;
	private String brandName;
	/**
	 * The comment, show and goods counts are long, but followNum below is an int.
	 */
	private long commentNum;
	private long showNum;
	private long goodsNum;
	private String cnName;
	private String firstLetter;
	private String storyImage;
	private String homeShareUrl;
	private String storyShareUrl;
	/**
	 * An int flag with no named values in this class and no check on what is set.
	 */
	private int followFlag;
	private int followNum;
	private List<SShowInfo> showList;
	private List<SUserBaseInfo> followList;
	private List<SShowPictureInfo> pictureList;
	
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public String getCnName() {
		return cnName;
	}
	public void setCnName(String cnName) {
		this.cnName = cnName;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public long getBrandId() {
		return brandId;
	}
	public void setBrandId(long brandId) {
		this.brandId = brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public int getFollowFlag() {
		return followFlag;
	}
	public void setFollowFlag(int followFlag) {
		this.followFlag = followFlag;
	}
	public List<SUserBaseInfo> getFollowList() {
		return followList;
	}
	public void setFollowList(List<SUserBaseInfo> followList) {
		this.followList = followList;
	}
	public int getFollowNum() {
		return followNum;
	}
	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public List<SShowInfo> getShowList() {
		return showList;
	}
	public void setShowList(List<SShowInfo> showList) {
		this.showList = showList;
	}
	public String getStory() {
		return story;
	}
	public void setStory(String story) {
		this.story = story;
	}
	public long getShowNum() {
		return showNum;
	}
	public void setShowNum(long showNum) {
		this.showNum = showNum;
	}
	public long getGoodsNum() {
		return goodsNum;
	}
	public void setGoodsNum(long goodsNum) {
		this.goodsNum = goodsNum;
	}
	public long getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(long commentNum) {
		this.commentNum = commentNum;
	}
	public List<SShowPictureInfo> getPictureList() {
		return pictureList;
	}
	public void setPictureList(List<SShowPictureInfo> pictureList) {
		this.pictureList = pictureList;
	}
	public String getStoryImage() {
		return storyImage;
	}
	public void setStoryImage(String storyImage) {
		this.storyImage = storyImage;
	}
	public String getHomeShareUrl() {
		return homeShareUrl;
	}
	public void setHomeShareUrl(String homeShareUrl) {
		this.homeShareUrl = homeShareUrl;
	}
	public String getStoryShareUrl() {
		return storyShareUrl;
	}
	public void setStoryShareUrl(String storyShareUrl) {
		this.storyShareUrl = storyShareUrl;
	}
	/**
	 * Prints only brandId, brandName, cnName and firstLetter, so stories, URLs, counts and the
	 * nested lists never appear in text built from it.
	 */
	@Override
	public String toString() {
		return "SBrandInfo [brandId=" + brandId + ", brandName=" + brandName
				+ ", cnName=" + cnName + ", firstLetter=" + firstLetter + "]";
	}
}
