/*
 * Extends the user base profile with user-centre figures: counts of followed labels, follows,
 * fans, shows and praises received and given, creation and update times, popularity, level and
 * nickname. Each accessor stores or returns its field as given, with no range checks.
 */
package com.valvovan.app.moduleshow.show.bean;

public class SUserCenterInfo extends SUserBaseInfo {
	/**
	 * These int counts have no initializer, so an instance that is never filled in reports 0 for
	 * each of them.
	 */
	private int labelNum; // 关注的标签数量
	private int concernNum; // 关注数量
	private int fansNum; // 粉丝数量
	private int showNum; // 动态数量
	private int bePraisenNum; // 被赞
	private int praiseNum; // 赞他
	/**
	 * Dates are kept as plain strings; nothing here parses or compares them.
	 */
	private String createDate; // 创建时间
	private String updateDate; // 更新时间
	/**
	 * popularity and popularityRate start at -1, as does sex, so an unset value stays distinct
	 * from a real 0.
	 */
	private int popularity = -1; // 人气
	private String userLevelUrl;
	private int popularityRate = -1; // 人气值
	/**
	 * nickName and userLevel start as "", so their getters return an empty string rather than null
	 * until a null is stored; userLevelUrl has no initializer and starts null.
	 */
	private String nickName = ""; // 昵称
	private int sex = -1;
	private String userLevel = "";

	public String getUserLevelUrl() {
		return userLevelUrl;
	}

	public void setUserLevelUrl(String userLevelUrl) {
		this.userLevelUrl = userLevelUrl;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public int getConcernNum() {
		return concernNum;
	}

	public void setConcernNum(int concernNum) {
		this.concernNum = concernNum;
	}

	public int getFansNum() {
		return fansNum;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public int getShowNum() {
		return showNum;
	}

	public void setShowNum(int showNum) {
		this.showNum = showNum;
	}

	public int getBePraisenNum() {
		return bePraisenNum;
	}

	public void setBePraisenNum(int bePraisenNum) {
		this.bePraisenNum = bePraisenNum;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public int getPopularityRate() {
		return popularityRate;
	}

	public void setPopularityRate(int popularityRate) {
		this.popularityRate = popularityRate;
	}


	public int getLabelNum() {
		return labelNum;
	}

	public void setLabelNum(int labelNum) {
		this.labelNum = labelNum;
	}
}
