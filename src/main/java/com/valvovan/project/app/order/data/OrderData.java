/*
 * One page of the order list reply: DataBean carries totalPage and the orders. Each order has its
 * id, status, store, price, transferPrice, total quantity and a list of groups, and each group
 * holds ItemsBean lines. Because of the nesting order → OrderItemModelsBean → ItemsBean, reaching
 * every product takes two inner loops. All fields are read-only, and any list is null when the
 * reply leaves it out.
 */
package com.valvovan.project.app.order.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 订单列表（分页）：每个订单按店铺分组的商品
 */
public class OrderData {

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
         * Is 0 when the reply omits it, the same value an empty result would give.
         */
        private int totalPage;
        /**
         * Shares the name result with the outer ResultBean field but holds orders; ResultBeanX is
         * an unrelated type.
         */
        private List<ResultBeanX> result;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ResultBeanX> getResult() {
            return result;
        }

        public static class ResultBeanX {

            private String orderId;
            private int status;
            private String statusStr;
            private String storeName;
            /**
             * price and transferPrice are separate doubles; this class adds nothing together.
             */
            private double price;
            private double transferPrice;
            private int totalQty;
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

            public String getStoreName() {
                return storeName;
            }

            public double getPrice() {
                return price;
            }

            public double getTransferPrice() {
                return transferPrice;
            }

            public int getTotalQty() {
                return totalQty;
            }

            public List<OrderItemModelsBean> getOrderItemModels() {
                return orderItemModels;
            }

            public static class OrderItemModelsBean {

                private List<ItemsBean> items;

                public List<ItemsBean> getItems() {
                    return items;
                }

                public static class ItemsBean {

                    /**
                     * Each line repeats its order's orderId, so a line can be traced back to its
                     * order without the parent object.
                     */
                    private String orderId;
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
                    private String statusStr;

                    public String getOrderId() {
                        return orderId;
                    }

                    public String getItemId() {
                        return itemId;
                    }

                    /**
                     * Spelled getPId and getPName, unlike getpName in OrderItemGoodsData, so
                     * copying between the two has to be mapped by hand.
                     */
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

                    public String getStatusStr() {
                        return statusStr;
                    }
                }
            }
        }
    }
}
