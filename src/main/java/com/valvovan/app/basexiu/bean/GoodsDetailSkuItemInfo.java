/*
 * Holds one sellable variant of a goods through plain getters and setters. It has identifiers
 * linking it to its goods, colour and size texts, a stock count, two price texts, a picture list
 * and a packaging option. It also nests a DeliverInfo and a ComparePriceVO object.
 */
package com.valvovan.app.basexiu.bean;

import java.util.List;

/**
 * One sku of a goods (a colour and size): its key "c<colour>s<size>", stock, prices, pictures, delivery and packaging.
 */
public class GoodsDetailSkuItemInfo extends JsonBean {
    private String key;
    /**
     * skuSn names this variant, while goodsSn and goodsId point at the goods it belongs to.
     */
    private String skuSn;
    private String goodsSn;
    private String goodsId;
    private String goodsName;
    private String color;
    private String size;
    /**
     * An int that reads 0 until set, so an unset stock cannot be told apart from a stock of zero.
     */
    private int stock;
    /**
     * Both prices are kept as text; any comparison or sum needs parsing first, and either may be
     * null.
     */
    private String price;
    private String zsPrice;
    private String promotionInfo;
    /**
     * May be null until set. The setter keeps the caller's list itself, so later changes to that
     * list show here.
     */
    private List<String> imageList;
    private DeliverInfo deliverInfoVO;
    /**
     * packagingGoodsId goes with supportPackaging; the boolean reads false until set and tells
     * whether the packaging option applies to this sku.
     */
    private String packagingGoodsId;
    private boolean supportPackaging;
    private ComparePriceVO priceCompareInfo;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSkuSn() {
        return skuSn;
    }

    public void setSkuSn(String skuSn) {
        this.skuSn = skuSn;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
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

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public DeliverInfo getDeliverInfoVO() {
        return deliverInfoVO;
    }

    public void setDeliverInfoVO(DeliverInfo deliverInfoVO) {
        this.deliverInfoVO = deliverInfoVO;
    }

    public String getPackagingGoodsId() {
        return packagingGoodsId;
    }

    public void setPackagingGoodsId(String packagingGoodsId) {
        this.packagingGoodsId = packagingGoodsId;
    }

    public boolean isSupportPackaging() {
        return supportPackaging;
    }

    public void setSupportPackaging(boolean supportPackaging) {
        this.supportPackaging = supportPackaging;
    }

    public ComparePriceVO getPriceCompareInfo() {
        return priceCompareInfo;
    }

    public void setPriceCompareInfo(ComparePriceVO priceCompareInfo) {
        this.priceCompareInfo = priceCompareInfo;
    }
}
