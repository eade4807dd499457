/*
 * Holds one brand's data: names, initial letter, logo, banner, story text and image, two share
 * links, counters, a follow flag, and lists of followers, shows and pictures. toString prints only
 * the id and the three name fields.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class SBrandInfo extends SBean {

	/**
	 * Fixed at 1, so changing the fields does not change the serial id by itself.
	 */
	private static final long serialVersionUID = 1L;
	private String banner;
	private String cnName;// 品牌中文名称
	private String firstLetter;// 首字母
	private long brandId;// 品牌ID
	private String brandName;// 品牌名称
	private int followFlag;
	/**
	 * Followers use SUserBaseInfo, the same type SUserRelationshipListAdapter binds, so this list
	 * can be handed to it as is.
	 */
	private List<SUserBaseInfo> followList;// 关注者列表
	/**
	 * followNum is an int, while the show, goods and comment counts are long.
	 */
	private int followNum;// 关注者人数
	private String logo;// logo url
	/**
	 * Shows use SShowInfo, the element type both grid adapters render.
	 */
	private List<SShowInfo> showList;// 秀的集合
	private String story;// 品牌故事
	private long showNum;// 秀数量
	private long goodsNum;// 商品
	private long commentNum;// 评论数
	/**
	 * Brand-level pictures, kept apart from the pictures inside each show of showList.
	 */
	private List<SShowPictureInfo> pictureList;// 照片列表
	private String storyImage;// 品牌故事图片
	/**
	 * The home page and the story page each have their own share link.
	 */
	private String homeShareUrl;// 品牌首页分享链接
	private String storyShareUrl;// 品牌故事分享链接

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

	@Override
	public String toString() {
		// Leaves out the lists, counters and URLs, so logging a brand stays one short line.
		return "SBrandInfo [brandId=" + brandId + ", brandName=" + brandName
				+ ", cnName=" + cnName + ", firstLetter=" + firstLetter + "]";
	}

}
