package com.valvovan.app.basexiu.bean;

import java.io.Serializable;

public class SimpleGoodsVO implements Serializable {

    private String goodsId;
    private boolean addScanHistory;
    private String goodsSn;
    private String goodsFrom;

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

}
