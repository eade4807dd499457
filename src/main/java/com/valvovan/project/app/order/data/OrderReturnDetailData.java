/*
 * Detail reply for one after-sale request. It holds ids for the request and the order line, type
 * and status, the reason and goods texts, the quantity and remarks, the store's return address,
 * the return waybill fields and up to five image URLs. The images sit in five separate fields and
 * not in a list, so they are read one by one from img1 to img5, skipping null or empty ones. Its
 * ProductSkuBean carries only markOffPrice.
 */
package com.valvovan.project.app.order.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 售后单详情：type 1 仅退款；status -1/-2 已取消/已拒绝；expressStatus 0 未填写退货物流
 */
public class OrderReturnDetailData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String returnId;
        private String itemId;
        private int type;
        private String typeStr;
        /**
         * An int, so negative codes fit; 0 also results when the field is absent.
         */
        private int status;
        private String goodsTypeStr;
        private String reasonTypeStr;
        /**
         * The quantity in the request, 0 when the reply omits it.
         */
        private int num;
        private String remark;
        private String returnsDesc;
        private String storeReturnsAddress;
        /**
         * expressId and expressNum are plain strings that this class does not tie to
         * expressStatus, so all three are read separately.
         */
        private int expressStatus;
        private String expressId;
        private String expressNum;
        /**
         * Five fixed slots; an unused slot is null or empty, and more than five images cannot be
         * held.
         */
        private String img1;
        private String img2;
        private String img3;
        private String img4;
        private String img5;
        /**
         * Can be null when the reply leaves it out; markOffPrice is then unreachable, not 0.
         */
        private ProductSkuBean productSku;

        public String getReturnId() {
            return returnId;
        }

        public String getItemId() {
            return itemId;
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

        public String getGoodsTypeStr() {
            return goodsTypeStr;
        }

        public String getReasonTypeStr() {
            return reasonTypeStr;
        }

        public int getNum() {
            return num;
        }

        public String getRemark() {
            return remark;
        }

        public String getReturnsDesc() {
            return returnsDesc;
        }

        public String getStoreReturnsAddress() {
            return storeReturnsAddress;
        }

        public int getExpressStatus() {
            return expressStatus;
        }

        public String getExpressId() {
            return expressId;
        }

        public String getExpressNum() {
            return expressNum;
        }

        public String getImg1() {
            return img1;
        }

        public String getImg2() {
            return img2;
        }

        public String getImg3() {
            return img3;
        }

        public String getImg4() {
            return img4;
        }

        public String getImg5() {
            return img5;
        }

        public ProductSkuBean getProductSku() {
            return productSku;
        }

        public static class ProductSkuBean {

            private double markOffPrice;

            public double getMarkOffPrice() {
                return markOffPrice;
            }
        }
    }
}
