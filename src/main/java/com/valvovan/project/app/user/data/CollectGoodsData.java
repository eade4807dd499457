/*
 * Wraps a result status and one page of products. It carries both the total item count and the
 * total page count alongside the current page's list, and each product has a numeric id plus a
 * name, a subtitle and a main image URL.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 收藏的商品（分页）
 */
public class CollectGoodsData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalCount;
        /**
         * totalPage lets a caller stop loading once its page number reaches this value; totalCount
         * counts items, not pages.
         */
        private int totalPage;
        private List<ProductListBean> productList;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public static class ProductListBean {

            /**
             * productId is a long, while the brand ids in CollectBrandData are strings.
             */
            private long productId;
            private String productName;
            private String subName;
            private String mainImgUrl;

            public long getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getSubName() {
                return subName;
            }

            public String getMainImgUrl() {
                return mainImgUrl;
            }
        }
    }
}
