/*
 * Models a brand story response as a JsonBean: an error code and message, a boolean result, and a
 * BrandStory holding the brand's banner, logo, id and name, follow state and counts, story text,
 * share links and a list of StationCouponInfo coupons. BrandStory is a non-static inner class that
 * also extends JsonBean, so building one requires an enclosing BrandStoryNewInfo. The accessors
 * store and return references without copying.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.StationCouponInfo;

import java.util.List;

public class BrandStoryNewInfo extends JsonBean {
    private String errorCode;
    private String errorMsg;
    /**
     * Defaults to false until set; this class does not tie it to errorCode or errorMsg, so callers
     * read each field separately.
     */
    private boolean result;
    /**
     * Null until setBrandInfo is called, and getBrandInfo returns it as is, so callers check for
     * null before reading story fields.
     */
    private BrandStory brandInfo;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public BrandStory getBrandInfo() {
        return brandInfo;
    }

    public void setBrandInfo(BrandStory brandInfo) {
        this.brandInfo = brandInfo;
    }

    public class BrandStory extends JsonBean {
        private String banner;
        private String brandId;
        private String brandName;
        /**
         * followFlag, followNum and showNum are held as text, not as numbers or booleans; any
         * count or flag test parses them in calling code, which sees null when they are unset.
         */
        private String followFlag;
        private String followNum;
        private String homeShareUrl;
        private String logo;
        private String showNum;
        private String story;
        private String storyShareUrl;
        /**
         * Stays null until set; getCouponList returns the stored list itself, so changes made
         * through it affect this object.
         */
        private List<StationCouponInfo> couponList;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getFollowFlag() {
            return followFlag;
        }

        public void setFollowFlag(String followFlag) {
            this.followFlag = followFlag;
        }

        public String getFollowNum() {
            return followNum;
        }

        public void setFollowNum(String followNum) {
            this.followNum = followNum;
        }

        public String getHomeShareUrl() {
            return homeShareUrl;
        }

        public void setHomeShareUrl(String homeShareUrl) {
            this.homeShareUrl = homeShareUrl;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getShowNum() {
            return showNum;
        }

        public void setShowNum(String showNum) {
            this.showNum = showNum;
        }

        public String getStory() {
            return story;
        }

        public void setStory(String story) {
            this.story = story;
        }

        public String getStoryShareUrl() {
            return storyShareUrl;
        }

        public void setStoryShareUrl(String storyShareUrl) {
            this.storyShareUrl = storyShareUrl;
        }

        public List<StationCouponInfo> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<StationCouponInfo> couponList) {
            this.couponList = couponList;
        }
    }
}
