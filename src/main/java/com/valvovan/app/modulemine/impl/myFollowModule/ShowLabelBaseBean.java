/*
 * Holds one element of the "labelList" array that MyXiuFollowActivity parses into its label
 * adapter, with a nested type for each show under a label. Both classes are plain fields with
 * getters and setters and no logic.
 */
package com.valvovan.app.modulemine.impl.myFollowModule;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

/**
 * One row of "my follows", labels page: a followed label (listStyle 0) with its latest shows, or
 * a recommended label (listStyle 1). concernFlag 1 is followed, 0 not, -1 hides the button.
 */
public class ShowLabelBaseBean extends JsonBean {
    /**
     * int fields default to 0 in a new object, so a label built without them reads as listStyle 0,
     * a followed label, and concernFlag 0, not followed.
     */
    private int labelId;
    private String title;
    private int listStyle;
    /**
     * Set per row; nothing here decides which row is first.
     */
    private boolean firstItem;
    /**
     * Kept apart from listShow; the count is not derived from that list's size.
     */
    private int newShowCount;
    private int concernFlag;
    /**
     * Stays null unless set; nothing here turns a missing list into an empty one.
     */
    private List<ListShowBean> listShow;

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public int getNewShowCount() {
        return newShowCount;
    }

    public void setNewShowCount(int newShowCount) {
        this.newShowCount = newShowCount;
    }

    public int getConcernFlag() {
        return concernFlag;
    }

    public void setConcernFlag(int concernFlag) {
        this.concernFlag = concernFlag;
    }

    public List<ListShowBean> getListShow() {
        return listShow;
    }

    public void setListShow(List<ListShowBean> listShow) {
        this.listShow = listShow;
    }

    /** A show under the label, with the goods it shows. */
    public static class ListShowBean extends JsonBean {
        /**
         * A long id, unlike the int labelId of the outer class.
         */
        private long id;
        private String brandName;
        private String goodsName;
        /**
         * discount and goodsPrice are kept as strings, exactly as received, with no number parsing
         * here.
         */
        private String discount;
        private String goodsPrice;
        /**
         * An int flag, not a boolean, so any non-zero value the server sends is kept as is.
         */
        private int hasVideo;
        private String originalThumbnailUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public int getHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(int hasVideo) {
            this.hasVideo = hasVideo;
        }

        public String getOriginalThumbnailUrl() {
            return originalThumbnailUrl;
        }

        public void setOriginalThumbnailUrl(String originalThumbnailUrl) {
            this.originalThumbnailUrl = originalThumbnailUrl;
        }
    }
}
