/*
 * Holds the shopping cart response: a status ResultBean and a DataBean with price totals, the
 * checked item count and a CartsBean that wraps the item list. Each ItemBean describes one SKU
 * line with its product id, name, image, attribute text, unit price, quantity and checked flag.
 */
package com.valvovan.project.app.goods.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 购物车：合计金额、选中件数和商品列表；check 为是否选中
 */
public class ShoppingCartData {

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
         * The totals arrive as doubles in the response; nothing here computes them from the items,
         * so they change only with a new response.
         */
        private double totalPrice;
        private double couponPrice;
        private double totalPayPrice;
        private int totalCheckNum;
        /**
         * Items sit one level down inside CartsBean, so callers go through
         * getData().getCarts().getItem(), and any step may be null if the response lacks it.
         */
        private CartsBean carts;

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public double getTotalPayPrice() {
            return totalPayPrice;
        }

        public int getTotalCheckNum() {
            return totalCheckNum;
        }

        public CartsBean getCarts() {
            return carts;
        }

        public static class CartsBean {

            private List<ItemBean> item;

            public List<ItemBean> getItem() {
                return item;
            }

            public static class ItemBean {

                private String skuId;
                private String pId;
                private String productName;
                private String imgUrl;
                private String skuAttr;
                private double price;
                private int num;
                private boolean check;

                public String getSkuId() {
                    return skuId;
                }

                public String getPId() {
                    return pId;
                }

                public String getProductName() {
                    return productName;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getSkuAttr() {
                    return skuAttr;
                }

                public double getPrice() {
                    return price;
                }

                public int getNum() {
                    return num;
                }

                public boolean isCheck() {
                    return check;
                }

                /**
                 * The only setter in the cart graph; it changes this item's flag alone, and
                 * totalCheckNum and the price totals are not updated by it.
                 */
                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
