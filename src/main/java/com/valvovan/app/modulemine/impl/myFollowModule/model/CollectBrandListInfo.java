/*
 * Holds the brand list answer that MyXiuFollowActivity reads through isResult and getBrandList.
 * The same type also parses the batch unfollow answer, whose brandList that code never reads.
 */
package com.valvovan.app.modulemine.impl.myFollowModule.model;

import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

/**
 * The brands the user follows. newGoodsFlag 1 means the brand has new goods under topicId.
 */
public class CollectBrandListInfo extends BaseResponseInfo {
    /**
     * Null when never set; callers treat null like an empty list.
     */
    private List<BrandInfo> brandList;

    public List<BrandInfo> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandInfo> brandList) {
        this.brandList = brandList;
    }

    public static class BrandInfo extends JsonBean {
        /**
         * An int; deleteCheckedBrands joins these with commas into the brandIds parameter.
         */
        private int brandId;
        private String brandName;
        private String brandImg;
        /**
         * An int flag, so values other than 1 are kept too.
         */
        private int newGoodsFlag;
        /**
         * A string, unlike the int brandId.
         */
        private String topicId;
        /**
         * Per-row selection that the brand adapter's checked list is built from during edit mode.
         */
        private boolean checked;

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandImg() {
            return brandImg;
        }

        public void setBrandImg(String brandImg) {
            this.brandImg = brandImg;
        }

        public int getNewGoodsFlag() {
            return newGoodsFlag;
        }

        public void setNewGoodsFlag(int newGoodsFlag) {
            this.newGoodsFlag = newGoodsFlag;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
