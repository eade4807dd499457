/*
 * Plain data carrier for one goods-list page: the request outcome (result, msg, errorCode),
 * activity details such as id, name, banner, end time and countdown switch, paging counts, and
 * lists of goods, goods types, categories, coupons and topic categories. Every accessor stores or
 * returns its field with no checks or defaults, so an unset field reads as null, 0 or false. Lists
 * are handed over by reference, so changes made by a caller through a returned list show up in
 * this object. toString prints most fields for logging but leaves out couponList and
 * topicCategorys.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.StationCouponInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.GoodsListHolderInfo;

import java.util.List;

public class GoodsListInfo extends JsonBean {
    /**
     * Outcome flag for the request; false is also what an unset instance reports.
     */
    private boolean result;
    private String msg;
    private String errorCode;
    private int activityId;
    private String bannerPic;
    private String endTime;
    /**
     * Kept as an int rather than a boolean, so callers compare it to a number.
     */
    private int isShowCountDown;
    private String updateTime;
    private String salesContent;
    private GoodsListHolderInfo holder;
    private String activityName;
    /**
     * totalPage and pageTotal are separate fields with separate setters; setting one does not
     * update the other.
     */
    private int totalPage;
    private int totalCount;
    private int pageTotal;
    /**
     * The underscore name carries into its accessors, getMobile_pic and setMobile_pic.
     */
    private String mobile_pic;
    private List<GoodsInfo> goodsList;
    /**
     * Lower-case "l" in the name, which the accessors repeat as getGoodsTypelist.
     */
    private List<GoodsTypeInfo> goodsTypelist;
    private List<CategoryInfo> categoryList;
    private String lastUpdateTime;

    private List<StationCouponInfo> couponList;
    /**
     * Same element type that SaleGoodsListTabHolder.setTopicCategories takes for its category
     * drop-down.
     */
    private List<TopicCategoryInfo> topicCategorys;

    /**
     * Returns the GoodsListHolderInfo type that SaleGoodsListTabHolder.refreshUI casts its
     * argument to.
     */
    public GoodsListHolderInfo getHolder() {
        return holder;
    }

    public void setHolder(GoodsListHolderInfo holder) {
        this.holder = holder;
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

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<CategoryInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getMobile_pic() {
        return mobile_pic;
    }

    public void setMobile_pic(String mobile_pic) {
        this.mobile_pic = mobile_pic;
    }

    /**
     * Boolean getter named with "is", so the bean property is "result".
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /**
     * Returns the stored list itself, or null when it was never set.
     */
    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public List<GoodsTypeInfo> getGoodsTypelist() {
        return goodsTypelist;
    }

    public void setGoodsTypelist(List<GoodsTypeInfo> goodsTypelist) {
        this.goodsTypelist = goodsTypelist;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public String getSalesContent() {
        return salesContent;
    }

    public void setSalesContent(String salesContent) {
        this.salesContent = salesContent;
    }

    public List<StationCouponInfo> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<StationCouponInfo> couponList) {
        this.couponList = couponList;
    }

    public List<TopicCategoryInfo> getTopicCategorys() {
        return topicCategorys;
    }

    public void setTopicCategorys(List<TopicCategoryInfo> topicCategorys) {
        this.topicCategorys = topicCategorys;
    }

    @Override
    public String toString() {
        // Nested objects and lists print through their own toString, so their output depends on
        // those classes.
        return "GoodsListInfo{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", activityId=" + activityId +
                ", bannerPic='" + bannerPic + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isShowCountDown=" + isShowCountDown +
                ", updateTime='" + updateTime + '\'' +
                ", salesContent='" + salesContent + '\'' +
                ", holder=" + holder +
                ", activityName='" + activityName + '\'' +
                ", totalPage=" + totalPage +
                ", totalCount=" + totalCount +
                ", pageTotal=" + pageTotal +
                ", mobile_pic='" + mobile_pic + '\'' +
                ", goodsList=" + goodsList +
                ", goodsTypelist=" + goodsTypelist +
                ", categoryList=" + categoryList +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                '}';
    }
}
