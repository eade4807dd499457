/*
 * Wraps a result status and one page of brands: totalAmount plus a list of entries with id, name,
 * logo and introduction, all as strings. There are only getters, so every field stays null or 0
 * until filled from outside.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 关注的品牌（分页）
 */
public class CollectBrandData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * totalAmount is the only count here; there is no page count, unlike CollectGoodsData.
         */
        private int totalAmount;
        private List<BrandsBean> brands;

        public int getTotalAmount() {
            return totalAmount;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public static class BrandsBean {

            private String brandId;
            private String brandName;
            private String brandLogo;
            private String brandIntroduce;

            public String getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getBrandLogo() {
                return brandLogo;
            }

            public String getBrandIntroduce() {
                return brandIntroduce;
            }
        }
    }
}
