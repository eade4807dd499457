/*
 * Carries a short goods summary (ids, source, name, picture url and two prices) on top of what
 * BaseResponseInfo holds, plus an addScanHistory flag.
 */
package com.valvovan.app.basexiu.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

public class SimpleGoodsVO extends BaseResponseInfo {

    private String goodsId;
    /**
     * A boolean that reads false until set; it is the only non-String field here.
     */
    private boolean addScanHistory;
    /**
     * goodsId and goodsSn are two separate identifiers of the goods; neither is derived from the
     * other here.
     */
    private String goodsSn;
    private String goodsFrom;
    private String goodsName;
    private String goodsImgUrl;
    /**
     * Both prices are text, so they need parsing before they are compared or added.
     */
    private String price;
    private String zsPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isAddScanHistory() {
        return addScanHistory;
    }

    public void setAddScanHistory(boolean addScanHistory) {
        this.addScanHistory = addScanHistory;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getGoodsFrom() {
        return goodsFrom;
    }

    public void setGoodsFrom(String goodsFrom) {
        this.goodsFrom = goodsFrom;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getZsPrice() {
        return zsPrice;
    }

    public void setZsPrice(String zsPrice) {
        this.zsPrice = zsPrice;
    }
}
