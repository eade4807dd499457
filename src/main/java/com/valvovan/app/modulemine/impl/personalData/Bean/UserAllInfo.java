/*
 * Carries the personal-data response: top-level error and status fields plus three nested
 * payloads, a UserInfo, a list of BindUserInfoListEntity and an AuthDataEntity. All four classes
 * are plain holders extending JsonBean, with field-for-field getters and setters and no
 * validation. PersonalModel.handleUserInfo reads one instance after a request: it keeps the
 * UserInfo, copies the top-level isFirstChangeName flag into it, keeps the bind list and passes
 * the AuthDataEntity to the presenter. Nested objects and the list stay null unless something sets
 * them, so callers must check them before use.
 */
package com.valvovan.app.modulemine.impl.personalData.Bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

/**
 * Description: 个人信息请求返回model
 */

public class UserAllInfo extends JsonBean{

    /**
     * Error details kept next to result; this class never compares one with the other or derives
     * one from the other, so any agreement between them depends on whoever fills the object.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * Top-level copy of the first-name-change flag; UserInfo has its own field with the same name,
     * and PersonalModel.handleUserInfo overwrites that inner one with this value.
     */
    private boolean isFirstChangeName;
    private boolean isHaveAddress;
    /**
     * Plain boolean, so an object whose result is never set reads false.
     */
    private boolean result;
    private UserInfo userInfo;
    /**
     * Stays null when not set; PersonalModel keeps this same reference and returns it from its own
     * getBindUserInfoList, so a change to the list is seen through both.
     */
    private List<BindUserInfoListEntity> bindUserInfoList;
    /**
     * Left out of toString, so logged output of this object never shows the id name or id number.
     */
    private AuthDataEntity authData;


    /**
     * Builds a one-line summary that PersonalModel logs after each successful fetch; userInfo and
     * the list are printed through their own toString, and a null one prints as "null".
     */
    @Override
    public String toString() {
        return "UserAllInfo{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", isFirstChangeName=" + isFirstChangeName +
                ", isHaveAddress=" + isHaveAddress +
                ", result=" + result +
                ", userInfo=" + userInfo +
                ", bindUserInfoList=" + bindUserInfoList +
                '}';
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isIsFirstChangeName() {
        return isFirstChangeName;
    }

    public void setIsFirstChangeName(boolean isFirstChangeName) {
        this.isFirstChangeName = isFirstChangeName;
    }

    /**
     * Only the top-level object has this flag; UserInfo carries no address field.
     */
    public boolean isIsHaveAddress() {
        return isHaveAddress;
    }

    public void setIsHaveAddress(boolean isHaveAddress) {
        this.isHaveAddress = isHaveAddress;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Returns the nested object itself, not a copy; PersonalModel calls setFirstChangeName on it,
     * so that change also shows through this getter.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns the stored reference, not a copy; may be null.
     */
    public List<BindUserInfoListEntity> getBindUserInfoList() {
        return bindUserInfoList;
    }

    public void setBindUserInfoList(List<BindUserInfoListEntity> bindUserInfoList) {
        this.bindUserInfoList = bindUserInfoList;
    }

    /**
     * Null when nothing set it; PersonalModel passes the value to the presenter's showAuthData
     * without a null check.
     */
    public AuthDataEntity getAuthData() {
        return authData;
    }

    public void setAuthData(AuthDataEntity authData) {
        this.authData = authData;
    }

    /**
     * Profile fields of one user. Most are strings kept in the form received, including amounts
     * and the birthday; the two times are raw long values and userId is an int. Besides accessors
     * it overrides toString for logging.
     */
    public static class UserInfo extends JsonBean{

        private String birthday;
        private String email;
        private String emailAuthenStatus;
        private String custName;
        private String headPortrait;
        private boolean isEmptyPassword;
        private boolean isMaker;
        private boolean isShowManager;
        private boolean isShowUserTalent;
        /**
         * An int, so an unset channel id reads as 0 rather than null.
         */
        private int lastLogonChannelId;
        private String lastLogonIp;
        /**
         * lastLogonTime and registerTime are plain longs; this class does no unit or time-zone
         * conversion, and unset values read as 0.
         */
        private long lastLogonTime;
        private String logonName;
        private String mobile;
        private String mobileAuthenStatus;
        private boolean mobileBindStatus;
        /**
         * notPayAmount and totalAmount are strings, so no arithmetic or rounding happens here; a
         * caller has to parse them before any calculation.
         */
        private String notPayAmount;
        private String petName;
        private long registerTime;
        private String registerType;
        private String sex;
        private String sexDesc;
        private String totalAmount;
        /**
         * BindUserInfoListEntity has its own userId; the two are independent fields and nothing
         * here keeps them equal.
         */
        private int userId;
        private String userLevel;
        private String userLevelUrl;
        private boolean weiboBindStatus;
        /**
         * Written by PersonalModel.handleUserInfo from the outer UserAllInfo flag, so after that
         * step it holds the top-level value whatever this field held before.
         */
        private boolean isFirstChangeName;

        public String getBirthday() {
            return birthday;
        }

        /**
         * Prints all 28 fields, custName first; mobile and email appear as stored, not in the form
         * PersonalModel.maskMobile and maskEmail produce.
         */
        @Override
        public String toString() {
            return "UserInfo{" +
                    "custName=' " +custName +
                    "',birthday='" + birthday + '\'' +
                    ", email='" + email + '\'' +
                    ", emailAuthenStatus='" + emailAuthenStatus + '\'' +
                    ", headPortrait='" + headPortrait + '\'' +
                    ", isEmptyPassword=" + isEmptyPassword +
                    ", isMaker=" + isMaker +
                    ", isShowManager=" + isShowManager +
                    ", isShowUserTalent=" + isShowUserTalent +
                    ", lastLogonChannelId=" + lastLogonChannelId +
                    ", lastLogonIp='" + lastLogonIp + '\'' +
                    ", lastLogonTime=" + lastLogonTime +
                    ", logonName='" + logonName + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", mobileAuthenStatus='" + mobileAuthenStatus + '\'' +
                    ", mobileBindStatus=" + mobileBindStatus +
                    ", notPayAmount='" + notPayAmount + '\'' +
                    ", petName='" + petName + '\'' +
                    ", registerTime=" + registerTime +
                    ", registerType='" + registerType + '\'' +
                    ", sex='" + sex + '\'' +
                    ", sexDesc='" + sexDesc + '\'' +
                    ", totalAmount='" + totalAmount + '\'' +
                    ", userId=" + userId +
                    ", userLevel='" + userLevel + '\'' +
                    ", userLevelUrl='" + userLevelUrl + '\'' +
                    ", weiboBindStatus=" + weiboBindStatus +
                    ", isFirstChangeName=" + isFirstChangeName +
                    '}';
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEmailAuthenStatus() {
            return emailAuthenStatus;
        }

        public void setEmailAuthenStatus(String emailAuthenStatus) {
            this.emailAuthenStatus = emailAuthenStatus;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        /**
         * The is-prefixed booleans use accessor pairs named isIsX and setIsX, while
         * isFirstChangeName below uses isFirstChangeName and setFirstChangeName; callers must use
         * the names exactly as they stand.
         */
        public boolean isIsEmptyPassword() {
            return isEmptyPassword;
        }

        public void setIsEmptyPassword(boolean isEmptyPassword) {
            this.isEmptyPassword = isEmptyPassword;
        }

        public boolean isIsMaker() {
            return isMaker;
        }

        public void setIsMaker(boolean isMaker) {
            this.isMaker = isMaker;
        }

        public boolean isIsShowManager() {
            return isShowManager;
        }

        public void setIsShowManager(boolean isShowManager) {
            this.isShowManager = isShowManager;
        }

        public boolean isIsShowUserTalent() {
            return isShowUserTalent;
        }

        public void setIsShowUserTalent(boolean isShowUserTalent) {
            this.isShowUserTalent = isShowUserTalent;
        }

        public int getLastLogonChannelId() {
            return lastLogonChannelId;
        }

        public void setLastLogonChannelId(int lastLogonChannelId) {
            this.lastLogonChannelId = lastLogonChannelId;
        }

        public String getLastLogonIp() {
            return lastLogonIp;
        }

        public void setLastLogonIp(String lastLogonIp) {
            this.lastLogonIp = lastLogonIp;
        }

        public long getLastLogonTime() {
            return lastLogonTime;
        }

        public void setLastLogonTime(long lastLogonTime) {
            this.lastLogonTime = lastLogonTime;
        }

        public String getLogonName() {
            return logonName;
        }

        public void setLogonName(String logonName) {
            this.logonName = logonName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobileAuthenStatus() {
            return mobileAuthenStatus;
        }

        public void setMobileAuthenStatus(String mobileAuthenStatus) {
            this.mobileAuthenStatus = mobileAuthenStatus;
        }

        public boolean isMobileBindStatus() {
            return mobileBindStatus;
        }

        public void setMobileBindStatus(boolean mobileBindStatus) {
            this.mobileBindStatus = mobileBindStatus;
        }

        public String getNotPayAmount() {
            return notPayAmount;
        }

        public void setNotPayAmount(String notPayAmount) {
            this.notPayAmount = notPayAmount;
        }

        public String getPetName() {
            return petName;
        }

        public void setPetName(String petName) {
            this.petName = petName;
        }

        public long getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(long registerTime) {
            this.registerTime = registerTime;
        }

        public String getRegisterType() {
            return registerType;
        }

        public void setRegisterType(String registerType) {
            this.registerType = registerType;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSexDesc() {
            return sexDesc;
        }

        public void setSexDesc(String sexDesc) {
            this.sexDesc = sexDesc;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getUserLevelUrl() {
            return userLevelUrl;
        }

        public void setUserLevelUrl(String userLevelUrl) {
            this.userLevelUrl = userLevelUrl;
        }

        public boolean isWeiboBindStatus() {
            return weiboBindStatus;
        }

        public void setWeiboBindStatus(boolean weiboBindStatus) {
            this.weiboBindStatus = weiboBindStatus;
        }

        public boolean isFirstChangeName() {
            return isFirstChangeName;
        }

        /**
         * The method PersonalModel.handleUserInfo calls to copy in the top-level flag.
         */
        public void setFirstChangeName(boolean firstChangeName) {
            isFirstChangeName = firstChangeName;
        }
    }

    /**
     * Entries of bindUserInfoList: five plain fields with accessors and no toString override here,
     * so printing one uses the inherited toString.
     */
    public static class BindUserInfoListEntity extends JsonBean{

        private String extendInfo;
        private String partnerId;
        private String thirdName;
        /**
         * An int, 0 when unset, and independent of UserInfo.userId.
         */
        private int userId;
        private String userSource;

        public String getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(String extendInfo) {
            this.extendInfo = extendInfo;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getThirdName() {
            return thirdName;
        }

        public void setThirdName(String thirdName) {
            this.thirdName = thirdName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserSource() {
            return userSource;
        }

        public void setUserSource(String userSource) {
            this.userSource = userSource;
        }
    }

    /**
     * Identity-review data whose reviewState is meant to hold one of the three constants below.
     */
    public static class AuthDataEntity extends JsonBean{
        // 审核状态 -- 审核中
        public static final int REVIEW_STATUS_INREVIEW = 0;
        // 审核状态 -- 审核成功
        public static final int REVIEW_STATUS_SUCC = 1;
        // 审核状态 -- 审核失败
        public static final int REVIEW_STATUS_FAILURE = 2;

        private String idName;
        private String idNumber;
        /**
         * createTime and reviewTime are strings, unlike the long times in UserInfo; no parsing
         * happens here.
         */
        private String createTime;
        private String reviewTime;
        /**
         * Defaults to REVIEW_STATUS_FAILURE (2), not 0, so an object whose reviewState is never
         * set reads as failed rather than in review.
         */
        private int reviewState = REVIEW_STATUS_FAILURE;

        public String getIdName() {
            return idName;
        }

        public void setIdName(String idName) {
            this.idName = idName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReviewTime() {
            return reviewTime;
        }

        public void setReviewTime(String reviewTime) {
            this.reviewTime = reviewTime;
        }

        public int getReviewState() {
            return reviewState;
        }

        /**
         * No range check: values other than 0, 1 and 2 are stored as given.
         */
        public void setReviewState(int reviewState) {
            this.reviewState = reviewState;
        }
    }
}
