/*
 * Holds one page of a collection: the collection's own data, this page's shows and the recommended
 * collections, each with a plain getter and setter. ShowCollectionVO serves both the shown
 * collection and each recommended one.
 */
package com.valvovan.app.moduleshow.show.view.activity.showlist.bean;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a show collection (合集): the collection, its shows, and other collections to
 * recommend after the last page.
 */
public class ShowListInfo extends ResponseInfo {
    /**
     * Null until setShowCollectionVO is called, unlike the two lists below.
     */
    private ShowCollectionVO showCollectionVO;
    /**
     * Both lists start empty, so a bean whose setters were never called reads as an empty page
     * rather than null.
     */
    private List<ListShowCollectionDetail> listShowCollectionDetail = new ArrayList<>();
    private List<ShowCollectionVO> recommendShowCollectionList = new ArrayList<>();

    public ShowCollectionVO getShowCollectionVO() { return showCollectionVO; }
    public void setShowCollectionVO(ShowCollectionVO showCollectionVO) { this.showCollectionVO = showCollectionVO; }
    public List<ListShowCollectionDetail> getListShowCollectionDetail() { return listShowCollectionDetail; }
    /**
     * The given list replaces the field itself, not its contents; passing null makes the getter
     * return null.
     */
    public void setListShowCollectionDetail(List<ListShowCollectionDetail> listShowCollectionDetail) { this.listShowCollectionDetail = listShowCollectionDetail; }
    public List<ShowCollectionVO> getRecommendShowCollectionList() { return recommendShowCollectionList; }
    public void setRecommendShowCollectionList(List<ShowCollectionVO> recommendShowCollectionList) { this.recommendShowCollectionList = recommendShowCollectionList; }

    /**
     * Describes a collection: its id, name, detail text and images, share address, collected state
     * and optional video. The same type is used for recommendations.
     */
    public static class ShowCollectionVO {
        private String showCollectionId, name, detailText, detailImgPath, listImgPath, shareUrl;
        /** 1 collected by the user, 0 not. */
        private int collectFlag;
        /**
         * Null unless set; the video address is read through it with getUrl.
         */
        private VideoInfo videoInfo;

        public String getShowCollectionId() { return showCollectionId; }
        public void setShowCollectionId(String showCollectionId) { this.showCollectionId = showCollectionId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDetailText() { return detailText; }
        public void setDetailText(String detailText) { this.detailText = detailText; }
        public String getDetailImgPath() { return detailImgPath; }
        public void setDetailImgPath(String detailImgPath) { this.detailImgPath = detailImgPath; }
        public String getListImgPath() { return listImgPath; }
        public void setListImgPath(String listImgPath) { this.listImgPath = listImgPath; }
        public String getShareUrl() { return shareUrl; }
        public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
        public int getCollectFlag() { return collectFlag; }
        public void setCollectFlag(int collectFlag) { this.collectFlag = collectFlag; }
        public VideoInfo getVideoInfo() { return videoInfo; }
        public void setVideoInfo(VideoInfo videoInfo) { this.videoInfo = videoInfo; }
    }

    /**
     * One show of the collection page, with the goods it shows and its picture.
     */
    public static class ListShowCollectionDetail {
        /**
         * The price and discount are kept as strings, so no number parsing or rounding happens
         * here.
         */
        private String showId, goodsPrice, discount, brandName, goodsName, originalPicUrl;
        /** "1" collected, "0" not. */
        private String isSave = "0";
        /**
         * Plain ints that stay 0 unless set.
         */
        private int hasVideo, ratioType;

        public String getShowId() { return showId; }
        public void setShowId(String showId) { this.showId = showId; }
        public String getGoodsPrice() { return goodsPrice; }
        public void setGoodsPrice(String goodsPrice) { this.goodsPrice = goodsPrice; }
        public String getDiscount() { return discount; }
        public void setDiscount(String discount) { this.discount = discount; }
        public String getBrandName() { return brandName; }
        public void setBrandName(String brandName) { this.brandName = brandName; }
        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
        public String getOriginalPicUrl() { return originalPicUrl; }
        public void setOriginalPicUrl(String originalPicUrl) { this.originalPicUrl = originalPicUrl; }
        public String getIsSave() { return isSave; }
        public void setIsSave(String isSave) { this.isSave = isSave; }
        public int getHasVideo() { return hasVideo; }
        public void setHasVideo(int hasVideo) { this.hasVideo = hasVideo; }
        public int getRatioType() { return ratioType; }
        public void setRatioType(int ratioType) { this.ratioType = ratioType; }
    }
}
