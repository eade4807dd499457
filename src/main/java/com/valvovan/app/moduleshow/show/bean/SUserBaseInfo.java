/*
 * Carries one user's profile: name, id, avatar, follow and talent flags, praise count and
 * recommendation fields. As a Parcelable it can be passed between Android components.
 * writeToParcel writes all nine fields in a fixed order, and the private Parcel constructor,
 * reached through CREATOR, reads them back in that same order. equals and hashCode cover the same
 * nine fields, so objects that compare equal also hash alike. The change that most needs care is
 * adding a field: it must go into the write, the read, equals and hashCode together.
 */
package com.valvovan.app.moduleshow.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvovan.app.basexiu.bean.JsonBean;

public class SUserBaseInfo extends JsonBean implements Parcelable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * followFlag starts at -1, not 0, so a freshly built object and one whose flag was set to 0
	 * are unequal and hash differently.
	 */
	private int followFlag = -1;
	
	/**
	 * 是否为秀买手0：默认 1：是
	 */
	private int talentFlag;
	
	/**
	 * petName, userId and headPortrait default to empty strings, while recommendInfo and
	 * userGrowUpRuleUrl default to null. equals and hashCode accept either.
	 */
	private String petName = "";
	
	private String userId = "";
	
	private String headPortrait = "";
	
	private int showPraisedNum ;
	
	private String recommendInfo ;
	
	/**
	 * 文案
	 */
	private String userGrowUpRuleUrl;
	
	private int recommendId;
	
	public int getTalentFlag() {
		return talentFlag;
	}

	public void setTalentFlag(int talentFlag) {
		this.talentFlag = talentFlag;
	}

	public SUserBaseInfo() {
		super();
	}

	/**
	 * Reads in exactly the order writeToParcel writes: int, three strings, int, string, two ints,
	 * string. Changing either side alone shifts every later read onto the wrong field. A string
	 * written as null comes back as null, not as the empty-string default.
	 */
	private SUserBaseInfo(Parcel in) {
		super();
		followFlag = in.readInt();
		petName = in.readString();
		userId = in.readString();
		headPortrait = in.readString();
		showPraisedNum = in.readInt();
		recommendInfo = in.readString();
		talentFlag = in.readInt();
		recommendId = in.readInt();
		userGrowUpRuleUrl = in.readString();
	}
	
	/**
	 * Android's Parcelable contract needs this public static CREATOR. The framework calls
	 * createFromParcel to rebuild an instance and newArray to allocate arrays of the type.
	 */
	public static final Creator<SUserBaseInfo> CREATOR = new Creator<SUserBaseInfo>() {
		@Override
		public SUserBaseInfo createFromParcel(Parcel in) {
			return new SUserBaseInfo(in);
		}

		@Override
		public SUserBaseInfo[] newArray(int size) {
			return new SUserBaseInfo[size];
		}
	};
	
	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Objects are equal only when their runtime classes match and all nine fields match. Strings
	 * compare by value, and null matches only null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		SUserBaseInfo that = (SUserBaseInfo) o;

		if (followFlag != that.followFlag)
			return false;
		if (showPraisedNum != that.showPraisedNum)
			return false;
		if (talentFlag != that.talentFlag)
			return false;
		if (recommendId != that.recommendId)
			return false;
		// Each string test uses equals when this side is non-null, and otherwise requires the
		// other side to be null as well.
		if (petName != null ? !petName.equals(that.petName)
				: that.petName != null)
			return false;
		if (userId != null ? !userId.equals(that.userId) : that.userId != null)
			return false;
		if (headPortrait != null ? !headPortrait.equals(that.headPortrait)
				: that.headPortrait != null)
			return false;
		if (recommendInfo != null ? !recommendInfo.equals(that.recommendInfo)
				: that.recommendInfo != null)
			return false;
		return userGrowUpRuleUrl != null ? userGrowUpRuleUrl
				.equals(that.userGrowUpRuleUrl) : that.userGrowUpRuleUrl == null;

	}

	/**
	 * Starts from followFlag and, for each later field, multiplies the running value by 31 before
	 * adding that field; null strings add 0. For example, the default followFlag of -1 seeds the
	 * chain at -1. The int may wrap on overflow, which is harmless for hashing.
	 */
	@Override
	public int hashCode() {
		int result = followFlag;
		result = 31 * result + (petName != null ? petName.hashCode() : 0);
		result = 31 * result + (userId != null ? userId.hashCode() : 0);
		result = 31 * result + (headPortrait != null ? headPortrait.hashCode() : 0);
		result = 31 * result + showPraisedNum;
		result = 31 * result + (recommendInfo != null ? recommendInfo.hashCode() : 0);
		result = 31 * result + talentFlag;
		result = 31 * result + recommendId;
		result = 31 * result + (userGrowUpRuleUrl != null ? userGrowUpRuleUrl.hashCode() : 0);
		return result;
	}
	/**    
	 * 返回followFlag    
	 *    
	 * @return followFlag followFlag    
	 */
	public int getFollowFlag() {
		return followFlag;
	}

	/**    
	 * 设置followFlag    
	 *    
	 * @param followFlag followFlag    
	 */
	public void setFollowFlag(int followFlag) {
		this.followFlag = followFlag;
	}

	/**    
	 * 返回petName    
	 *    
	 * @return petName petName    
	 */
	public String getPetName() {
		return petName;
	}

	/**    
	 * 设置petName    
	 *    
	 * @param petName petName    
	 */
	public void setPetName(String petName) {
		this.petName = petName;
	}

	/**    
	 * 返回userId    
	 *    
	 * @return userId userId    
	 */
	public String getUserId() {
		return userId;
	}

	/**    
	 * 设置userId    
	 *    
	 * @param userId userId    
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**    
	 * 返回headPortrait    
	 *    
	 * @return headPortrait headPortrait    
	 */
	public String getHeadPortrait() {
		return headPortrait;
	}

	/**    
	 * 设置headPortrait    
	 *    
	 * @param headPortrait headPortrait    
	 */
	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	/**    
	 * 返回showPraisedNum    
	 *    
	 * @return showPraisedNum showPraisedNum    
	 */
	public int getShowPraisedNum() {
		return showPraisedNum;
	}

	/**    
	 * 设置showPraisedNum    
	 *    
	 * @param showPraisedNum showPraisedNum    
	 */
	public void setShowPraisedNum(int showPraisedNum) {
		this.showPraisedNum = showPraisedNum;
	}

	/**    
	 * 返回recommendInfo    
	 *    
	 * @return recommendInfo recommendInfo    
	 */
	public String getRecommendInfo() {
		return recommendInfo;
	}

	

	/**    
	 * 设置recommendInfo    
	 *    
	 * @param recommendInfo recommendInfo    
	 */
	public void setRecommendInfo(String recommendInfo) {
		this.recommendInfo = recommendInfo;
	}

	/**    
	 * 返回userGrowUpRuleUrl    
	 *    
	 * @return userGrowUpRuleUrl userGrowUpRuleUrl    
	 */
	public String getUserGrowUpRuleUrl() {
		return userGrowUpRuleUrl;
	}

	/**    
	 * 设置userGrowUpRuleUrl    
	 *    
	 * @param userGrowUpRuleUrl userGrowUpRuleUrl    
	 */
	public void setUserGrowUpRuleUrl(String userGrowUpRuleUrl) {
		this.userGrowUpRuleUrl = userGrowUpRuleUrl;
	}

	/**
	 * Prints only followFlag, petName, userId, headPortrait and showPraisedNum. recommendInfo,
	 * talentFlag, recommendId and userGrowUpRuleUrl do not appear.
	 */
	@Override
	public String toString() {
		return "SUserBaseInfo [followFlag=" + followFlag + ", petName="
				+ petName + ", userId=" + userId + ", headPortrait="
				+ headPortrait + ", showPraisedNum=" + showPraisedNum + "]";
	}

	/**
	 * The write order must mirror the private Parcel constructor. talentFlag, recommendId and
	 * userGrowUpRuleUrl come last, after recommendInfo. The flags argument is not consulted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(followFlag);
		dest.writeString(petName);
		dest.writeString(userId);
		dest.writeString(headPortrait);
		dest.writeInt(showPraisedNum);
		dest.writeString(recommendInfo);
		dest.writeInt(talentFlag);
		dest.writeInt(recommendId);
		dest.writeString(userGrowUpRuleUrl);
	}
	
	/**    
	 * 返回recommendId
	 *    
	 * @return recommendId recommendId    
	 */
	public int getRecommendId() {
		return recommendId;
	}

	/**    
	 * 设置recommendId    
	 *    
	 * @param recommendId recommendId    
	 */
	public void setRecommendId(int recommendId) {
		this.recommendId = recommendId;
	}
	
	
}
