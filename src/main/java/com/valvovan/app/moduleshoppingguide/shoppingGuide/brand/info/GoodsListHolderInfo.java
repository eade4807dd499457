/*
 * Carries the text and share data that its class comment describes: an activity name, a share
 * image link, a banner image, an end time as a string, an int countdown setting and a list of
 * StationCouponInfo coupons. Values are only stored and returned; nothing here parses endTime or
 * interprets isShowCountDown.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.StationCouponInfo;

import java.util.List;

/**
 * 商品列表文案及分享链接
 */
public class GoodsListHolderInfo extends JsonBean {
    /**
     * Fixed at 1L; if instances go through Java serialization, changing it makes previously
     * serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 文案
     */
    private String activityName;
    /**
     * 分享图片链接
     */
    private String shareImgUrl;
    /**
     * 头部图
     */
    private String bannerPic;
    /**
     * 结束时间
     */
    private String endTime;
    private int isShowCountDown;
    private List<StationCouponInfo> couponList;

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsShowCountDown() {
        return isShowCountDown;
    }

    public void setIsShowCountDown(int isShowCountDown) {
        this.isShowCountDown = isShowCountDown;
    }


    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public List<StationCouponInfo> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<StationCouponInfo> couponList) {
        this.couponList = couponList;
    }

    /**
     * Only the four string fields appear, while isShowCountDown and couponList are left out; a
     * null field prints inside the quotes, for example activityName='null'.
     */
    @Override
    public String toString() {
        return "GoodsListHolderInfo{" +
                "activityName='" + activityName + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", bannerPic='" + bannerPic + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }

    /**
     * Static, so it returns the constant without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
