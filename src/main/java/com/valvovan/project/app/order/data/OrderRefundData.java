/*
 * One page of after-sale requests. DataBean gives totalPage and a list of ResultBeanX entries.
 * Each entry has an id, a type and its text, a status and its label, a description, an
 * expressStatus, and a ProductSkuBean with the product's name, main image URL and attribute text.
 * All fields are read-only, and lists and nested beans are null when the reply leaves them out.
 */
package com.valvovan.project.app.order.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 售后单列表（分页）
 */
public class OrderRefundData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalPage;
        private List<ResultBeanX> result;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ResultBeanX> getResult() {
            return result;
        }

        public static class ResultBeanX {

            private String returnId;
            private int type;
            private String typeStr;
            /**
             * Paired with statusLabel and not statusStr as in the order beans, so code shared with
             * orders has to call the right getter.
             */
            private int status;
            private String statusLabel;
            private String returnsDesc;
            /**
             * The same field as expressStatus in OrderReturnDetailData.DataBean; it is 0 also when
             * the reply omits it.
             */
            private int expressStatus;
            /**
             * Can be null, so reading the product name or image needs a null check first.
             */
            private ProductSkuBean productSku;

            public String getReturnId() {
                return returnId;
            }

            public int getType() {
                return type;
            }

            public String getTypeStr() {
                return typeStr;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusLabel() {
                return statusLabel;
            }

            public String getReturnsDesc() {
                return returnsDesc;
            }

            public int getExpressStatus() {
                return expressStatus;
            }

            public ProductSkuBean getProductSku() {
                return productSku;
            }

            /**
             * A different class from OrderReturnDetailData's ProductSkuBean of the same name,
             * which carries only markOffPrice.
             */
            public static class ProductSkuBean {

                private String productName;
                private String mainImgUrl;
                private String productAttributeStr;

                public String getProductName() {
                    return productName;
                }

                public String getMainImgUrl() {
                    return mainImgUrl;
                }

                public String getProductAttributeStr() {
                    return productAttributeStr;
                }
            }
        }
    }
}
