/*
 * Detail reply for one order. DataBean holds the status and a pay countdown, the amounts, the
 * receiver, the invoice and tax-payer fields, a list of express waybills and a list of store
 * groups with their items. ItemsBean is the only mutable part: goodsStore and receiveRemark have
 * setters, which lets code give each item values such as its group's storeName and receiveRemark
 * after parsing. Everything else is read-only. Unset strings are null, numbers are 0, and lists
 * may be null.
 */
package com.valvovan.project.app.order.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 订单详情：收货人、金额、发票、物流和按店铺分组的商品
 */
public class OrderDetailData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderId;
        private int status;
        private String statusStr;
        /**
         * An int, so 0 results both when the reply sends zero and when it omits the field, and the
         * two cases cannot be told apart.
         */
        private int payCountDown;
        private long createTime;
        /**
         * Four separate doubles that this class never combines; a total worked out from them
         * carries double rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double price;
        private double couponPrice;
        private double discountPrice;
        private double transferPrice;
        private int totalQty;
        private int userPoint;
        private String receiveName;
        private String receiveMobilePhone;
        /**
         * Province, city and area are ids, so this class holds no place names for them.
         */
        private String receiveProvinceId;
        private String receiveCityId;
        private String receiveAreaId;
        private String receiveAddress;
        private String receiveRemark;
        /**
         * An int code; the invoice strings that follow are independent and may be null whatever
         * its value.
         */
        private int invoiceType;
        private String invoiceTitle;
        private String invoiceContent;
        /**
         * Six tax-payer strings, each read on its own; none is checked against another here.
         */
        private String ratepayingCompany;
        private String ratepayingIdentifyNo;
        private String ratepayingCompanyAddress;
        private String ratepayingCompanyPhone;
        private String ratepayingCompanyBank;
        private String ratepayingCompanyBankAccounts;
        private String takerMobile;
        private String takerEmail;
        /**
         * Each entry pairs expressName, oddNumber and a createTime, and one order can have several
         * entries.
         */
        private List<OrderExpressModelsBean> orderExpressModels;
        /**
         * Items grouped by store; each group has its own storeName and receiveRemark.
         */
        private List<OrderItemModelsBean> orderItemModels;

        public String getOrderId() {
            return orderId;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public int getPayCountDown() {
            return payCountDown;
        }

        public long getCreateTime() {
            return createTime;
        }

        public double getPrice() {
            return price;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public double getTransferPrice() {
            return transferPrice;
        }

        public int getTotalQty() {
            return totalQty;
        }

        public int getUserPoint() {
            return userPoint;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public String getReceiveMobilePhone() {
            return receiveMobilePhone;
        }

        public String getReceiveProvinceId() {
            return receiveProvinceId;
        }

        public String getReceiveCityId() {
            return receiveCityId;
        }

        public String getReceiveAreaId() {
            return receiveAreaId;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public String getReceiveRemark() {
            return receiveRemark;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }

        public String getRatepayingCompany() {
            return ratepayingCompany;
        }

        public String getRatepayingIdentifyNo() {
            return ratepayingIdentifyNo;
        }

        public String getRatepayingCompanyAddress() {
            return ratepayingCompanyAddress;
        }

        public String getRatepayingCompanyPhone() {
            return ratepayingCompanyPhone;
        }

        public String getRatepayingCompanyBank() {
            return ratepayingCompanyBank;
        }

        public String getRatepayingCompanyBankAccounts() {
            return ratepayingCompanyBankAccounts;
        }

        public String getTakerMobile() {
            return takerMobile;
        }

        public String getTakerEmail() {
            return takerEmail;
        }

        public List<OrderExpressModelsBean> getOrderExpressModels() {
            return orderExpressModels;
        }

        public List<OrderItemModelsBean> getOrderItemModels() {
            return orderItemModels;
        }

        public static class OrderExpressModelsBean {

            private String expressName;
            private String oddNumber;
            private long createTime;

            public String getExpressName() {
                return expressName;
            }

            public String getOddNumber() {
                return oddNumber;
            }

            public long getCreateTime() {
                return createTime;
            }
        }

        public static class OrderItemModelsBean {

            private String storeName;
            /**
             * receiveRemark exists at three levels: the order, each group and each item. They are
             * separate values, and this class keeps none of them in step with another.
             */
            private String receiveRemark;
            private List<ItemsBean> items;

            public String getStoreName() {
                return storeName;
            }

            public String getReceiveRemark() {
                return receiveRemark;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {

                private String itemId;
                private String pId;
                private String pName;
                private String skuId;
                private String skuName;
                private String imgUrl;
                private double price;
                private int skuQty;
                private int productType;
                private int status;
                /**
                 * Has no counterpart on the group except storeName; its value can be set after
                 * parsing through the setter.
                 */
                private String goodsStore;
                private String receiveRemark;

                public String getItemId() {
                    return itemId;
                }

                public String getPId() {
                    return pId;
                }

                public String getPName() {
                    return pName;
                }

                public String getSkuId() {
                    return skuId;
                }

                public String getSkuName() {
                    return skuName;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public double getPrice() {
                    return price;
                }

                public int getSkuQty() {
                    return skuQty;
                }

                public int getProductType() {
                    return productType;
                }

                public int getStatus() {
                    return status;
                }

                public String getGoodsStore() {
                    return goodsStore;
                }

                /**
                 * Only goodsStore and receiveRemark can be written after parsing; every other
                 * field of this class is read-only.
                 */
                public void setGoodsStore(String goodsStore) {
                    this.goodsStore = goodsStore;
                }

                public String getReceiveRemark() {
                    return receiveRemark;
                }

                public void setReceiveRemark(String receiveRemark) {
                    this.receiveRemark = receiveRemark;
                }
            }
        }
    }
}
