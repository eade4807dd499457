/*
 * Holds a settlement response: a ResultBean status plus one DataBean. The DataBean carries the
 * receiver's address and ID-card fields, four money totals, and a list of stores, each with its
 * delivery type and item lines. Callers read everything through getters. The only writable state
 * is each item's showMessage flag and leaveMessage text, so a screen can keep per-item note input
 * on the same objects it later reads back.
 */
package com.valvovan.project.app.order.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 结算：收货地址、金额合计和按店铺分组的商品；deliveryType 2 需要身份证
 */
public class OrderSettlementData {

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
         * Receiver details, including the province, city and area ids, are all kept as strings, so
         * nothing here parses numbers. A value the response leaves out stays null.
         */
        private String addressId;
        private String receiveName;
        private String receiveMobilePhone;
        private String receiveProvinceId;
        private String receiveProvinceName;
        private String receiveCityId;
        private String receiveCityName;
        private String receiveAreaId;
        private String receiveDistrictName;
        private String receiveAddress;
        private String postcode;
        /**
         * The ID-card fields sit at address level, not per store, so one set serves every store in
         * the order.
         */
        private String receiveIdcardNo;
        private String receiveIdcardName;
        private String receiveIdcardImg01;
        private String receiveIdcardImg02;
        /**
         * Money totals are doubles taken as received. Nothing here checks that the payable total
         * agrees with the price, coupon and transfer totals, so any arithmetic is left to callers.
         */
        private double totalPrice;
        private double totalCouponPrice;
        private double totalTransferFee;
        private double totalPayablePrice;
        private List<StoresBean> stores;

        public String getAddressId() {
            return addressId;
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

        public String getReceiveProvinceName() {
            return receiveProvinceName;
        }

        public String getReceiveCityId() {
            return receiveCityId;
        }

        public String getReceiveCityName() {
            return receiveCityName;
        }

        public String getReceiveAreaId() {
            return receiveAreaId;
        }

        public String getReceiveDistrictName() {
            return receiveDistrictName;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public String getPostcode() {
            return postcode;
        }

        public String getReceiveIdcardNo() {
            return receiveIdcardNo;
        }

        public String getReceiveIdcardName() {
            return receiveIdcardName;
        }

        public String getReceiveIdcardImg01() {
            return receiveIdcardImg01;
        }

        public String getReceiveIdcardImg02() {
            return receiveIdcardImg02;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getTotalCouponPrice() {
            return totalCouponPrice;
        }

        public double getTotalTransferFee() {
            return totalTransferFee;
        }

        public double getTotalPayablePrice() {
            return totalPayablePrice;
        }

        public List<StoresBean> getStores() {
            return stores;
        }

        /**
         * One store's share of the order. Callers compare the int code in deliveryType, and items
         * holds that store's lines.
         */
        public static class StoresBean {

            private String storeId;
            private int deliveryType;
            private List<ItemsBean> items;

            public String getStoreId() {
                return storeId;
            }

            public int getDeliveryType() {
                return deliveryType;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {

                /**
                 * Each item repeats its storeId, so a line can still be traced to its store when
                 * it is taken out of the list.
                 */
                private String storeId;
                private String skuId;
                private String pId;
                private String pName;
                private String skuName;
                private String imgUrl;
                private double price;
                /**
                 * skuQty is the count for this line and price is a double; their product is not
                 * stored here.
                 */
                private int skuQty;
                /**
                 * showMessage and leaveMessage are the only mutable fields in this class tree.
                 * They start as false and null until a caller sets them.
                 */
                private boolean showMessage;
                private String leaveMessage;

                public String getStoreId() {
                    return storeId;
                }

                public String getSkuId() {
                    return skuId;
                }

                public String getPId() {
                    return pId;
                }

                public String getPName() {
                    return pName;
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

                public boolean isShowMessage() {
                    return showMessage;
                }

                public void setShowMessage(boolean showMessage) {
                    this.showMessage = showMessage;
                }

                public String getLeaveMessage() {
                    return leaveMessage;
                }

                public void setLeaveMessage(String leaveMessage) {
                    this.leaveMessage = leaveMessage;
                }
            }
        }
    }
}
