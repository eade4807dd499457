/*
 * Carries a user's basic profile data (follow flag, names, portrait, counts, recommendation and
 * talent fields) and can be passed between Android components as a Parcel. writeToParcel and the
 * private Parcel constructor must stay in step field for field, and CREATOR is the entry point the
 * platform calls to rebuild instances from a Parcel. equals and hashCode cover the same nine
 * fields, so instances behave consistently as keys in hashed collections.
 */
package com.valvovan.app.modulemine.impl.myCollectList.info.show;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * title: 用户基本信息bean
 */
public class SUserBaseInfo extends JsonBean implements Parcelable {
    private static final long    serialVersionUID = 1L;
    /**
     * Starts at -1 rather than 0, so an instance never given a follow value differs from one
     * explicitly set to 0.
     */
    private              int     followFlag       = -1;
    /**
     * The three identity strings start empty rather than null; their setters accept null, and
     * equals and hashCode handle either case.
     */
    private              String  petName          = "";
    private              String  userId           = "";
    private              String  headPortrait     = "";
    /**
     * showPraisedNum and every field below it have no initializer, so they start at null or 0
     * until set.
     */
    private              int     showPraisedNum;
    private              String  recommendInfo;
    private              int     talentFlag;
    private              int     recommendId;
    private              String  userGrowUpRuleUrl;


    /**
     * Parcelable requires this public static field; createFromParcel delegates to the private
     * Parcel constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<SUserBaseInfo> CREATOR = new Creator<SUserBaseInfo>() {
        @Override
        public SUserBaseInfo createFromParcel(Parcel source) {
            return new SUserBaseInfo(source);
        }

        @Override
        public SUserBaseInfo[] newArray(int size) {
            return new SUserBaseInfo[size];
        }
    };

    /**
     * Covers all nine data fields; hashCode must use the same set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SUserBaseInfo info = (SUserBaseInfo) o;

        if (followFlag != info.followFlag) return false;
        if (showPraisedNum != info.showPraisedNum) return false;
        if (talentFlag != info.talentFlag) return false;
        if (recommendId != info.recommendId) return false;
        if (petName != null ? !petName.equals(info.petName) : info.petName != null) return false;
        if (userId != null ? !userId.equals(info.userId) : info.userId != null) return false;
        if (headPortrait != null ? !headPortrait.equals(info.headPortrait) : info.headPortrait != null)
            return false;
        if (recommendInfo != null ? !recommendInfo.equals(info.recommendInfo) : info.recommendInfo != null)
            return false;
        return userGrowUpRuleUrl != null ? userGrowUpRuleUrl.equals(info.userGrowUpRuleUrl) : info.userGrowUpRuleUrl == null;

    }

    /**
     * Folds the same nine fields with multiplier 31; a null string adds 0, and int fields,
     * including a negative followFlag, are added as they are, so large values wrap around
     * silently.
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

    public int getTalentFlag() {
        return talentFlag;
    }

    public void setTalentFlag(int talentFlag) {
        this.talentFlag = talentFlag;
    }

    public SUserBaseInfo() {
    }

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

    public String getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(String recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public String getUserGrowUpRuleUrl() {
        return userGrowUpRuleUrl;
    }

    public void setUserGrowUpRuleUrl(String userGrowUpRuleUrl) {
        this.userGrowUpRuleUrl = userGrowUpRuleUrl;
    }

    /**
     * Prints only five fields; recommendInfo, talentFlag, recommendId and userGrowUpRuleUrl do not
     * appear in the output.
     */
    @Override
    public String toString() {
        return "SUserBaseInfo [followFlag=" + followFlag + ", petName=" + petName + ", userId=" + userId
                + ", headPortrait=" + headPortrait + ", showPraisedNum=" + showPraisedNum + "]";
    }

    /**
     * Reads must follow writeToParcel exactly: int, three strings, int, string, two ints, string.
     */
    private SUserBaseInfo(Parcel parcel) {
        this.followFlag = parcel.readInt();
        this.petName = parcel.readString();
        this.userId = parcel.readString();
        this.headPortrait = parcel.readString();
        this.showPraisedNum = parcel.readInt();
        this.recommendInfo = parcel.readString();
        this.talentFlag = parcel.readInt();
        this.recommendId = parcel.readInt();
        this.userGrowUpRuleUrl = parcel.readString();
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All nine fields are written; adding one here needs a matching read at the same
     * position in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString gives it back as null, so null strings
        // survive the round trip.
        dest.writeInt(this.followFlag);
        dest.writeString(this.petName);
        dest.writeString(this.userId);
        dest.writeString(this.headPortrait);
        dest.writeInt(this.showPraisedNum);
        dest.writeString(this.recommendInfo);
        dest.writeInt(this.talentFlag);
        dest.writeInt(this.recommendId);
        dest.writeString(this.userGrowUpRuleUrl);
    }

    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }
}
