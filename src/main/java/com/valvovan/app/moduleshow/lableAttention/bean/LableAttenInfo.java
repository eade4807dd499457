/*
 * Holds a label page's response as plain getters and setters: the label with its share data and
 * follow state, the labels recommended beside it, a total count, and the shows, each carrying its
 * pictures. The nested types are value holders reached only through the outer object's fields and
 * lists, and nothing here computes or checks a value. The three lists start empty, so until a
 * setter replaces them their getters return an empty list rather than null.
 */
package com.valvovan.app.moduleshow.lableAttention.bean;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a label's shows: the label, other labels recommended with it, and the shows.
 */
public class LableAttenInfo extends ResponseInfo {
    /**
     * Stored as given; nothing here compares it with the size of showList.
     */
    private int totalCount;
    private LableVO label;
    private List<LabelRecommendVO> labelRecommends = new ArrayList<>();
    private List<ShowItemVO> showList = new ArrayList<>();

    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public LableVO getLabel() { return label; }
    public void setLabel(LableVO label) { this.label = label; }
    public List<LabelRecommendVO> getLabelRecommends() { return labelRecommends; }
    public void setLabelRecommends(List<LabelRecommendVO> labelRecommends) { this.labelRecommends = labelRecommends; }
    public List<ShowItemVO> getShowList() { return showList; }
    /**
     * Passing null here makes getShowList return null, losing the empty-list default; the same
     * holds for the other two list setters.
     */
    public void setShowList(List<ShowItemVO> showList) { this.showList = showList; }

    public static class LableVO {
        /**
         * All three are stored as given; concernFlag is a string, so compare it with "1" by equals
         * rather than ==.
         */
        private String title, shareImgUrl, shareUrl;
        /** "1" followed, "0" not. */
        private String concernFlag;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getShareImgUrl() { return shareImgUrl; }
        public void setShareImgUrl(String shareImgUrl) { this.shareImgUrl = shareImgUrl; }
        public String getShareUrl() { return shareUrl; }
        public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
        public String getConcernFlag() { return concernFlag; }
        public void setConcernFlag(String concernFlag) { this.concernFlag = concernFlag; }
    }

    public static class LabelRecommendVO {
        private String labelId, title, imgUrl;

        public String getLabelId() { return labelId; }
        public void setLabelId(String labelId) { this.labelId = labelId; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    }

    public static class ShowItemVO {
        /**
         * Price and discount are kept as strings and never parsed here.
         */
        private String id, goodsPrice, discount, brandName, goodsName;
        /**
         * Both flags are ints, unlike the string concernFlag of LableVO, and are stored as given.
         */
        private int collectFlag, hasVideo;
        private List<PictureVO> pictureList = new ArrayList<>();

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getGoodsPrice() { return goodsPrice; }
        public void setGoodsPrice(String goodsPrice) { this.goodsPrice = goodsPrice; }
        public String getDiscount() { return discount; }
        public void setDiscount(String discount) { this.discount = discount; }
        public String getBrandName() { return brandName; }
        public void setBrandName(String brandName) { this.brandName = brandName; }
        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
        public int getCollectFlag() { return collectFlag; }
        public void setCollectFlag(int collectFlag) { this.collectFlag = collectFlag; }
        public int getHasVideo() { return hasVideo; }
        public void setHasVideo(int hasVideo) { this.hasVideo = hasVideo; }
        public List<PictureVO> getPictureList() { return pictureList; }
        public void setPictureList(List<PictureVO> pictureList) { this.pictureList = pictureList; }
    }

    public static class PictureVO {
        private String originalPicUrl;
        /**
         * Stored as given; nothing in this class reads it.
         */
        private int ratioType;

        public String getOriginalPicUrl() { return originalPicUrl; }
        public void setOriginalPicUrl(String originalPicUrl) { this.originalPicUrl = originalPicUrl; }
        public int getRatioType() { return ratioType; }
        public void setRatioType(int ratioType) { this.ratioType = ratioType; }
    }
}
