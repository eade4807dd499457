/*
 * Holds one page of favourite goods as a serializable bean: the total page count, a response
 * status object and the goods list, with each goods modelled by the inner CollectInfo class. The
 * list starts as an empty ArrayList, so reading it before any setter never gives null, though
 * setCollectList can replace it with null. The goods adapter in this package reads the id, name,
 * brand, price, stock and image URL from CollectInfo.
 */
package com.valvovan.app.modulemine.impl.myCollectList.info;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏商品列表的一页
 */
public class CollectListInfo implements Serializable {
    /**
     * Read through getPageTotal but written through setTotalPage, so callers must use those two
     * names.
     */
    private int totalPage;
    private ResponseInfo responseInfo;
    private List<CollectInfo> collectList = new ArrayList<>();

    public int getPageTotal() { return totalPage; }
    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    public void setResponseInfo(ResponseInfo responseInfo) { this.responseInfo = responseInfo; }
    /**
     * Returns the list itself, so a caller that edits it changes this page.
     */
    public List<CollectInfo> getGoodsList() { return collectList; }
    public void setCollectList(List<CollectInfo> collectList) { this.collectList = collectList; }

    /**
     * CollectInfo is a non-static inner class, so it can only be created against an enclosing
     * page; this method supplies that outer instance.
     */
    public CollectInfo newCollectInfo() {
        return new CollectInfo();
    }

    /**
     * Non-static, so each instance holds a reference to its page, and serializing one also
     * serializes the enclosing CollectListInfo.
     */
    public class CollectInfo implements Serializable {
        private int type;
        private String goodsSn;
        private int goodsId;
        private String goodsName;
        private String goodsImgUrl;
        private String goodsPrice;
        private String price;
        /**
         * The goods adapter marks a row sold out when this is below 1, such as 0 or any negative
         * count.
         */
        private int stock;
        private String cutPricesMsg;
        private String brandName;
        private String sid;
        private String tid;
        /**
         * Unlike the page's list, this has no initial value and is null until set.
         */
        private ArrayList<ActivityCollectInfo> activityItemList;

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getGoodsSn() { return goodsSn; }
        public void setGoodsSn(String goodsSn) { this.goodsSn = goodsSn; }
        public int getGoodsId() { return goodsId; }
        public void setGoodsId(int goodsId) { this.goodsId = goodsId; }
        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
        public String getGoodsImgUrl() { return goodsImgUrl; }
        public void setGoodsImgUrl(String goodsImgUrl) { this.goodsImgUrl = goodsImgUrl; }
        public String getGoodsPrice() { return goodsPrice; }
        public void setGoodsPrice(String goodsPrice) { this.goodsPrice = goodsPrice; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public int getStock() { return stock; }
        public void setStock(int stock) { this.stock = stock; }
        public String getCutPricesMsg() { return cutPricesMsg; }
        public void setCutPricesMsg(String cutPricesMsg) { this.cutPricesMsg = cutPricesMsg; }
        public String getBrandName() { return brandName; }
        public void setBrandName(String brandName) { this.brandName = brandName; }
        public String getSid() { return sid; }
        public void setSid(String sid) { this.sid = sid; }
        public String getTid() { return tid; }
        public void setTid(String tid) { this.tid = tid; }
        public ArrayList<ActivityCollectInfo> getActivityItemList() { return activityItemList; }
        public void setActivityItemList(ArrayList<ActivityCollectInfo> activityItemList) { this.activityItemList = activityItemList; }
    }
}
