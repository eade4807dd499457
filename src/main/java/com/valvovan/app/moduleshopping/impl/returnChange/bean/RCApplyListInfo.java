/*
 * Models one page of a list response in three levels: a page object, its entries, and each entry's
 * goods lines. The page object carries a success flag, an error message, paging counters and a
 * list of entries, and each entry holds its own list of goods lines. Nothing is computed: each
 * setter stores its argument and each getter hands it back, so the three levels are filled
 * top-down by whatever populates the fields. The paging numbers are not checked against each other
 * or against the list size. Unset int fields read as 0, booleans as false and references as null.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

/**
 * Overrides SBean's result and error-message accessors, so calls made through an SBean reference
 * read and write the two fields declared in this class.
 */
public class RCApplyListInfo extends SBean
{
    private String errorMsg;

    /**
     * Stored by reference; it stays null until setListData runs, so callers need a null check
     * before iterating.
     */
    private List<ListDataEntity> listData;
    /**
     * pageNo, total and totalPage are independent ints, and no setter derives one from another;
     * for example, setTotal(45) leaves totalPage at whatever was last set, which is 0 by default.
     */
    private int pageNo;
    private boolean result;
    private int total;
    private int totalPage;

    @Override
    public void setResult(boolean result)
    {
        this.result = result;
    }

    @Override
    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public void setPageNo(int pageNo)
    {
        this.pageNo = pageNo;
    }

    public void setTotalPage(int totalPage)
    {
        this.totalPage = totalPage;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public void setListData(List<ListDataEntity> listData)
    {
        this.listData = listData;
    }

    @Override
    public boolean isResult()
    {
        return result;
    }

    @Override
    public String getErrorMsg()
    {
        return errorMsg;
    }

    public int getPageNo()
    {
        return pageNo;
    }

    public int getTotalPage()
    {
        return totalPage;
    }

    public int getTotal()
    {
        return total;
    }

    public List<ListDataEntity> getListData()
    {
        return listData;
    }

    /**
     * One list entry; besides its scalar fields, its only collection field is goodsList, which
     * holds the entry's goods lines.
     */
    public static class ListDataEntity extends JsonBean
    {
        /**
         * Kept as an int rather than a boolean, so any value set is returned as is; nothing here
         * maps it to true or false.
         */
        private int forbidComment;
        /**
         * Separate from the goodsId on each GoodsListEntity; setting one does not touch the other.
         */
        private String goodsId;
        private List<GoodsListEntity> goodsList;

        private String imgUrl;
        /**
         * Three status codes (newStatusCode, showStatusCode, statusCode) and three status strings
         * (lpStatus, newStatus, showStatusName) are each stored on their own. No method keeps a
         * code and its matching text in step, so a caller changing one must set the other too.
         */
        private String lpStatus;
        private String newStatus;
        private int newStatusCode;
        private String orderId;
        private String orderNo;
        private int showStatusCode;
        private String showStatusName;
        private int statusCode;
        private boolean useProductPackaging;

        public void setForbidComment(int forbidComment)
        {
            this.forbidComment = forbidComment;
        }

        public void setGoodsId(String goodsId)
        {
            this.goodsId = goodsId;
        }

        public void setImgUrl(String imgUrl)
        {
            this.imgUrl = imgUrl;
        }

        public void setLpStatus(String lpStatus)
        {
            this.lpStatus = lpStatus;
        }

        public void setNewStatus(String newStatus)
        {
            this.newStatus = newStatus;
        }

        public void setNewStatusCode(int newStatusCode)
        {
            this.newStatusCode = newStatusCode;
        }

        public void setOrderId(String orderId)
        {
            this.orderId = orderId;
        }

        public void setOrderNo(String orderNo)
        {
            this.orderNo = orderNo;
        }

        public void setShowStatusCode(int showStatusCode)
        {
            this.showStatusCode = showStatusCode;
        }

        public void setShowStatusName(String showStatusName)
        {
            this.showStatusName = showStatusName;
        }

        public void setStatusCode(int statusCode)
        {
            this.statusCode = statusCode;
        }

        public void setUseProductPackaging(boolean useProductPackaging)
        {
            this.useProductPackaging = useProductPackaging;
        }


        /**
         * Stores the list reference as given; a later change to that list by the caller shows
         * through getGoodsList.
         */
        public void setGoodsList(List<GoodsListEntity> goodsList)
        {
            this.goodsList = goodsList;
        }

        public int getForbidComment()
        {
            return forbidComment;
        }

        public String getGoodsId()
        {
            return goodsId;
        }

        public String getImgUrl()
        {
            return imgUrl;
        }

        public String getLpStatus()
        {
            return lpStatus;
        }

        public String getNewStatus()
        {
            return newStatus;
        }

        public int getNewStatusCode()
        {
            return newStatusCode;
        }

        public String getOrderId()
        {
            return orderId;
        }

        public String getOrderNo()
        {
            return orderNo;
        }

        public int getShowStatusCode()
        {
            return showStatusCode;
        }

        public String getShowStatusName()
        {
            return showStatusName;
        }

        public int getStatusCode()
        {
            return statusCode;
        }

        public boolean isUseProductPackaging()
        {
            return useProductPackaging;
        }

        public List<GoodsListEntity> getGoodsList()
        {
            return goodsList;
        }


        /**
         * One goods line inside an entry; the amount and price values are held as text, so no
         * parsing or rounding happens here.
         */
        public static class GoodsListEntity extends JsonBean
        {
            private String brandName;
            private int deliverType;
            private String goodsId;
            private String goodsImg;
            private String goodsName;
            private String goodsAmount;
            private String goodsProperties;
            private int orderDetailId;
            /**
             * These counts default to 0 when never set, and a caller cannot tell that apart from
             * an explicit 0 sent by the source.
             */
            private int refundRecord;
            private int refundableQuantity;
            private String zsPrice;

            public void setBrandName(String brandName)
            {
                this.brandName = brandName;
            }

            public void setDeliverType(int deliverType)
            {
                this.deliverType = deliverType;
            }

            public void setGoodsAmount(String goodsAmount)
            {
                this.goodsAmount = goodsAmount;
            }

            public void setGoodsId(String goodsId)
            {
                this.goodsId = goodsId;
            }

            public void setGoodsImg(String goodsImg)
            {
                this.goodsImg = goodsImg;
            }

            public void setGoodsName(String goodsName)
            {
                this.goodsName = goodsName;
            }

            public void setGoodsProperties(String goodsProperties)
            {
                this.goodsProperties = goodsProperties;
            }

            public void setOrderDetailId(int orderDetailId)
            {
                this.orderDetailId = orderDetailId;
            }

            public void setRefundRecord(int refundRecord)
            {
                this.refundRecord = refundRecord;
            }

            public void setRefundableQuantity(int refundableQuantity)
            {
                this.refundableQuantity = refundableQuantity;
            }

            public void setZsPrice(String zsPrice)
            {
                this.zsPrice = zsPrice;
            }

            public String getBrandName()
            {
                return brandName;
            }

            public int getDeliverType()
            {
                return deliverType;
            }

            public String getGoodsAmount()
            {
                return goodsAmount;
            }

            public String getGoodsId()
            {
                return goodsId;
            }

            public String getGoodsImg()
            {
                return goodsImg;
            }

            public String getGoodsName()
            {
                return goodsName;
            }

            public String getGoodsProperties()
            {
                return goodsProperties;
            }

            public int getOrderDetailId()
            {
                return orderDetailId;
            }

            public int getRefundRecord()
            {
                return refundRecord;
            }

            public int getRefundableQuantity()
            {
                return refundableQuantity;
            }

            public String getZsPrice()
            {
                return zsPrice;
            }
        }
    }
}
