/*
 * Wraps the looked-up target under xiuWordData, next to what BaseResponseInfo holds. Callers read
 * getXiuWordData(), which is null until set, and then its fields.
 */
package com.valvovan.app.basexiu.bean.other;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * 秀口令查询结果: what a share code copied to the clipboard points at.
 */
public class XiuCommandQueryInfo extends BaseResponseInfo {

    /**
     * XiuWordDataEntity is a static nested class that extends no other class, unlike the
     * JsonBean-based beans elsewhere in the package.
     */
    private XiuWordDataEntity xiuWordData;

    public XiuWordDataEntity getXiuWordData() {
        return xiuWordData;
    }

    public void setXiuWordData(XiuWordDataEntity xiuWordData) {
        this.xiuWordData = xiuWordData;
    }

    /** A goods (brand, price, picture) or a subject (title, picture), opened by its url. */
    public static class XiuWordDataEntity {
        /**
         * type is a String that tells a goods from a subject, and which of the other fields are
         * filled depends on it.
         */
        private String type;
        private String title;
        private String brandName;
        /**
         * price is kept as text, not a number, so it needs parsing for any comparison or sum.
         */
        private String price;
        private String imgUrl;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
