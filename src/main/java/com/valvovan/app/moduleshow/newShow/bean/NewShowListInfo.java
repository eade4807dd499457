/*
 * Holds one recommended-feed row as plain fields with getters and setters, and defines its
 * identity by id alone. equals and hashCode both read only id, so two rows with the same id match
 * even when their other fields differ. This lets sets and contains checks treat a row fetched
 * again as the one already held. The lists and the video info have no defaults and read null until
 * set.
 */
package com.valvovan.app.moduleshow.newShow.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.modulemine.impl.myCollectList.info.show.LabelInfo;
import com.valvovan.app.moduleshow.show.bean.STopicInfo;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.bean.VideoInfo;

import java.util.List;

/**
 * One row of the recommended feed: recommendType 1 is a single show with a big picture, 2 a show
 * collection (合集). Rows are equal when their ids are, so a page fetched again adds no duplicates.
 */
public class NewShowListInfo extends JsonBean {

	/**
	 * Identity rests only on this field; changing it on a row already in a HashSet or used as a
	 * map key leaves it in the wrong bucket.
	 */
	private int id;
	private int userId;
	private int recommendType;
	private String content;
	private String showTitle;
	private String headPortrait;
	private String originalThumbnailUrl;
	private int ratioType;
	private int goodNum;
	/**
	 * Goods id, price and discount are strings stored as given, never parsed here.
	 */
	private String goodsId;
	private String goodsPrice;
	private String discount;
	private VideoInfo videoInfo;
	private List<LabelInfo> labelList;
	private List<STopicInfo> topicList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(int recommendType) {
		this.recommendType = recommendType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getOriginalThumbnailUrl() {
		return originalThumbnailUrl;
	}

	public void setOriginalThumbnailUrl(String originalThumbnailUrl) {
		this.originalThumbnailUrl = originalThumbnailUrl;
	}

	public int getRatioType() {
		return ratioType;
	}

	public void setRatioType(int ratioType) {
		this.ratioType = ratioType;
	}

	public int getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	public List<LabelInfo> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<LabelInfo> labelList) {
		this.labelList = labelList;
	}

	public List<STopicInfo> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<STopicInfo> topicList) {
		this.topicList = topicList;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof also rejects null, so equals(null) is false; an instance of a subclass with
		// the same id counts as equal.
		return o instanceof NewShowListInfo && ((NewShowListInfo) o).id == id;
	}

	@Override
	public int hashCode() {
		// Returns id itself, which matches equals: equal ids give equal hashes, for example id 42
		// hashes to 42.
		return id;
	}
}
