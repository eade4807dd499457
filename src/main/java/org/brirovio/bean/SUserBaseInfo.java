/*
 * Describes a user as listed in a show's praise list or a user list: follow flag, display name,
 * id, avatar and a praise count. The strings start empty and followFlag starts at -1, the value
 * SShowInfo names FOLLOWFLAG_LOCK, so an unfilled instance differs from one reporting 0.
 */
package org.brirovio.bean;

public class SUserBaseInfo {
	private int followFlag = -1;
	private String petName = "";
	/**
	 * userId is a String here, while SShowInfo keeps userId as a long.
	 */
	private String userId = "";
	private String headPortrait = "";
	private int showPraisedNum;

	public int getFollowFlag() {
		return followFlag;
	}

	public void setFollowFlag(int followFlag) {
		this.followFlag = followFlag;
	}

	public String getPetName() {
		return petName;
	}

	public void setPetName(String petName) {
		this.petName = petName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public int getShowPraisedNum() {
		return showPraisedNum;
	}
	public void setShowPraisedNum(int showPraisedNum) {
		this.showPraisedNum = showPraisedNum;
	}
 
	@Override
	public String toString() {
		return "SUserBaseInfo [followFlag=" + followFlag + ", petName="
				+ petName + ", userId=" + userId + ", headPortrait="
				+ headPortrait + ", showPraisedNum=" + showPraisedNum + "]";
	}

	

}
