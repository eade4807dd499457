/*
 * Models an order list response: five per-status order counts plus a list of ListDataEntity
 * orders, each with its own list of GoodsListEntity goods lines. It extends BaseResponseInfo and
 * adds only fields with accessors. Both nested classes are static and Serializable, so they can be
 * built without an outer instance and written by Java serialization. Data is assembled bottom-up:
 * fill the goods lines, attach them to an order with setGoodsList, then attach the orders with
 * setListData.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.moduleshopping.impl.bean.OrderPayConfig;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;

import java.io.Serializable;
import java.util.List;

/**
* 订单列表数据实体类
*/
public class NewOrderListInfo extends BaseResponseInfo {

    private static final long serialVersionUID = 2765182924635948695L;
    /**
     * The five counts are independent ints, each 0 until set. None is derived from listData: with
     * three orders in listData, getAllOrdersCount still returns 0 unless setAllOrdersCount was
     * called.
     */
    private int allOrdersCount;
    private int delivedOrdersCount;
    private int delayPayOrdersCount;
    private int delayDelivedOrdersCount;
    private int waitCommentOrdersCount;

    public int getAllOrdersCount() {
        return allOrdersCount;
    }

    public void setAllOrdersCount(int allOrdersCount) {
        this.allOrdersCount = allOrdersCount;
    }

    public int getDelivedOrdersCount() {
        return delivedOrdersCount;
    }

    public void setDelivedOrdersCount(int delivedOrdersCount) {
        this.delivedOrdersCount = delivedOrdersCount;
    }

    public int getDelayPayOrdersCount() {
        return delayPayOrdersCount;
    }

    public void setDelayPayOrdersCount(int delayPayOrdersCount) {
        this.delayPayOrdersCount = delayPayOrdersCount;
    }

    public int getDelayDelivedOrdersCount() {
        return delayDelivedOrdersCount;
    }

    public void setDelayDelivedOrdersCount(int delayDelivedOrdersCount) {
        this.delayDelivedOrdersCount = delayDelivedOrdersCount;
    }

    public int getWaitCommentOrdersCount() {
        return waitCommentOrdersCount;
    }

    public void setWaitCommentOrdersCount(int waitCommentOrdersCount) {
        this.waitCommentOrdersCount = waitCommentOrdersCount;
    }

    /**
     * The list reference is stored as given and returned unchanged by getListData, with no
     * copying, sorting or filtering. It is null if never set.
     */
    public void setListData(List<ListDataEntity> listData) {
        this.listData = listData;
    }

    private List<ListDataEntity>listData;
    public List<ListDataEntity> getListData(){
        return listData;
    }

    /**
     * One order row. It is a static nested class, so it is created as new
     * NewOrderListInfo.ListDataEntity() with no enclosing instance. Java serialization writes
     * every non-transient field, including orderPayConfig and huabeiPay. Those must be null or of
     * serializable types, or writing throws NotSerializableException.
     */
    public static class ListDataEntity implements Serializable {

        /**
         * Java serialization compares this value when reading. Changing it makes data written with
         * the old value fail with InvalidClassException. Keeping it lets added fields read as
         * defaults and removed fields be skipped.
         */
        private static final long serialVersionUID = -3519003273225960341L;
        private String address;
        private String deliver;
        /**
         * The status data comes as separate name/code pairs (status/statusCode,
         * newStatus/newStatusCode, showStatusName/showStatusCode) plus lpStatus. Each is set on
         * its own, so the name and code of a pair are not kept in step here.
         */
        private int forbidComment;
        private String goodsId;
        private String imgUrl;
        private String lpStatus;
        private String newStatus;
        private int newStatusCode;
        private String orderId;
        private String orderNo;
        private String payType;
        private String price;
        private String receiver;
        private int showStatusCode;
        private String showStatusName;
        private String skuCode;
        private String status;
        private int statusCode;
        private boolean useProductPackaging;
        private String when;
        private List<GoodsListEntity> goodsList;
        /**
         * left is a long and reads 0 until setLeft is called.
         */
        private long left;
        
        /**
         * 是否支持分期支付
         */
        private int isMutilPay;
        
        /**
         * minMutilPayAmount is a double while limitPayAmount is a String, so comparing them needs
         * a parse. Sums of doubles follow binary floating point: for example, 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double minMutilPayAmount;
        
        private String limitPayAmount;//百分比金额上限
        
        private OrderPayConfig orderPayConfig;

        public OrderPayConfig getOrderPayConfig() {
            return orderPayConfig;
        }

        public void setOrderPayConfig(OrderPayConfig orderPayConfig) {
            this.orderPayConfig = orderPayConfig;
        }

        public String getLimitPayAmount() {
            return limitPayAmount;
        }

        public void setLimitPayAmount(String limitPayAmount) {
            this.limitPayAmount = limitPayAmount;
        }

        public double getMinMutilPayAmount() {
            return minMutilPayAmount;
        }

        public void setMinMutilPayAmount(double minMutilPayAmount) {
            this.minMutilPayAmount = minMutilPayAmount;
        }

        public double getNotAmount() {
            return notAmount;
        }

        public void setNotAmount(double notAmount) {
            this.notAmount = notAmount;
        }

        /**
         * Unlike the other numeric fields, which start at 0, notAmount starts at -1. A reader can
         * therefore tell a value that was never supplied from a real amount of 0.
         */
        private  double notAmount=-1;

        /**
         * 已确认支付金额
         */
        private double confirmPaidFee;
        
        public double getConfirmPaidFee() {
            return confirmPaidFee;
        }
    
        public void setConfirmPaidFee(double confirmPaidFee) {
            this.confirmPaidFee = confirmPaidFee;
        }
    
        /**
         * isMutilPay is an int rather than a boolean, so callers compare it to a value. It reads 0
         * when never set.
         */
        public int getIsMutilPay() {
            return isMutilPay;
        }
    
        public void setIsMutilPay(int isMutilPay) {
            this.isMutilPay = isMutilPay;
        }
    
        private FlowersPayMentInfo huabeiPay;
        
        
        
        public FlowersPayMentInfo getHuabeiPay() {
            return huabeiPay;
        }
    
        public void setHuabeiPay(FlowersPayMentInfo huabeiPay) {
            this.huabeiPay = huabeiPay;
        }
    
        public void setAddress(String address) {
            this.address = address;
        }

        public void setDeliver(String deliver) {
            this.deliver = deliver;
        }

        public void setForbidComment(int forbidComment) {
            this.forbidComment = forbidComment;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLpStatus(String lpStatus) {
            this.lpStatus = lpStatus;
        }

        public void setNewStatus(String newStatus) {
            this.newStatus = newStatus;
        }

        public void setNewStatusCode(int newStatusCode) {
            this.newStatusCode = newStatusCode;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public void setShowStatusCode(int showStatusCode) {
            this.showStatusCode = showStatusCode;
        }

        public void setShowStatusName(String showStatusName) {
            this.showStatusName = showStatusName;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setUseProductPackaging(boolean useProductPackaging) {
            this.useProductPackaging = useProductPackaging;
        }

        public void setWhen(String when) {
            this.when = when;
        }

        public void setGoodsList(List<GoodsListEntity> goodsList) {
            this.goodsList = goodsList;
        }

        public String getAddress() {
            return address;
        }

        public String getDeliver() {
            return deliver;
        }

        public int getForbidComment() {
            return forbidComment;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLpStatus() {
            return lpStatus;
        }

        public String getNewStatus() {
            return newStatus;
        }

        public int getNewStatusCode() {
            return newStatusCode;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayType() {
            return payType;
        }

        public String getPrice() {
            return price;
        }

        public String getReceiver() {
            return receiver;
        }

        public int getShowStatusCode() {
            return showStatusCode;
        }

        public String getShowStatusName() {
            return showStatusName;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public String getStatus() {
            return status;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public boolean isUseProductPackaging() {
            return useProductPackaging;
        }

        public String getWhen() {
            return when;
        }

        public List<GoodsListEntity> getGoodsList() {
            return goodsList;
        }

        public long getLeft() {
            return left;
        }

        public void setLeft(long left) {
            this.left = left;
        }

        /**
         * One goods line inside an order. Its fields are primitives or Strings, so Java
         * serialization of a line needs no other serializable types.
         */
        public static class GoodsListEntity implements Serializable {

            /**
             * Fixed for the same reason as the enclosing entry's: a different value makes
             * previously serialized lines fail to read.
             */
            private static final long serialVersionUID = 403789848659226978L;
            private int goodAreaType;
            private int deliverType;
            /**
             * discountPrice, goodsAmount and zsPrice are text, so any arithmetic on them needs the
             * caller to parse and handle null.
             */
            private String discountPrice;
            private String goodsAmount;
            private String goodsId;
            private String goodsImg;
            private String goodsName;
            private String goodsProperties;
            private String goodsSn;
            /**
             * The int fields read 0 when unset, so a refundableQuantity of 0 cannot be told from
             * one that was never supplied.
             */
            private int orderDetailId;
            private int refundRecord;
            private int refundableQuantity;
            private String skuCode;
            private String zsPrice;

            public void setGoodAreaType(int goodAreaType) {
                this.goodAreaType = goodAreaType;
            }

            public void setDeliverType(int deliverType) {
                this.deliverType = deliverType;
            }

            public void setDiscountPrice(String discountPrice) {
                this.discountPrice = discountPrice;
            }

            public void setGoodsAmount(String goodsAmount) {
                this.goodsAmount = goodsAmount;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsProperties(String goodsProperties) {
                this.goodsProperties = goodsProperties;
            }

            public void setGoodsSn(String goodsSn) {
                this.goodsSn = goodsSn;
            }

            public void setOrderDetailId(int orderDetailId) {
                this.orderDetailId = orderDetailId;
            }

            public void setRefundRecord(int refundRecord) {
                this.refundRecord = refundRecord;
            }

            public void setRefundableQuantity(int refundableQuantity) {
                this.refundableQuantity = refundableQuantity;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }

            public void setZsPrice(String zsPrice) {
                this.zsPrice = zsPrice;
            }

            public int getGoodAreaType() {
                return goodAreaType;
            }

            public int getDeliverType() {
                return deliverType;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public String getGoodsAmount() {
                return goodsAmount;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsProperties() {
                return goodsProperties;
            }

            public String getGoodsSn() {
                return goodsSn;
            }

            public int getOrderDetailId() {
                return orderDetailId;
            }

            public int getRefundRecord() {
                return refundRecord;
            }

            public int getRefundableQuantity() {
                return refundableQuantity;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public String getZsPrice() {
                return zsPrice;
            }

        }

    }

}
