/*
 * Holds the data for a single-goods order message: a ResponseInfo, the delivery address, the goods
 * number, name and price, an image field, a list of Strings and a list of prompt entries. goodsSn,
 * goodsName and goodsPrice have only setters, so this class cannot hand them back once they are
 * set. The other fields have plain getters and setters that store and return the same references.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsPromptInfoVo;

import java.util.List;

public class OrderMsgInfo {

    private ResponseInfo responseInfo;

    private AddressInfo addressInfo;

    private String goodsSn;

    private String goodsName;

    private String goodsPrice;

    /**
     * A single String, not a list; nothing here splits it into separate URLs.
     */
    private String goodsImgUrlList;
    /**
     * The setter stores the given list by reference, and the getter returns null until it is set.
     */
    private List<String> hongbaoList;

    private List<GoodsPromptInfoVo> promptInfoList;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setGoodsSn(String goodsSn) {

        this.goodsSn = goodsSn;

    }

    public void setGoodsName(String goodsName) {

        this.goodsName = goodsName;

    }

    public void setGoodsPrice(String goodsPrice) {

        this.goodsPrice = goodsPrice;

    }

    public String getGoodsImgUrlList() {
        return goodsImgUrlList;
    }

    public void setGoodsImgUrlList(String goodsImgUrlList) {
        this.goodsImgUrlList = goodsImgUrlList;
    }

    public List<GoodsPromptInfoVo> getPromptInfoList() {
        return promptInfoList;
    }

    public void setPromptInfoList(List<GoodsPromptInfoVo> promptInfoList) {
        this.promptInfoList = promptInfoList;
    }


    public List<String> getHongbaoList() {
        return hongbaoList;
    }

    public void setHongbaoList(List<String> hongbaoList) {
        this.hongbaoList = hongbaoList;
    }
}
