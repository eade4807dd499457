/*
 * Carries one recommended product: its id, serial number, image, title, content, price, stock and
 * on-sale state, each with a plain getter and setter. The two constants name the values 0 and 1
 * for the sale state, but nothing here checks that goodsStateOnsale holds one of them.
 */
package org.valvovan.info;

/**
 * 商品推荐实体bean
 */
public class GoodsRecommendBean extends Bean {

    private String content;
    private int goodsId;
    private String goodsImg;
    private double goodsPrice;
    private String goodsSn;
    /**
     * Compare this against SALE_STATE_OFF_SALE or SALE_STATE_ON_SALE below. A bean whose state was
     * never set reads 0, which equals the off-sale value.
     */
    private int goodsStateOnsale;
    private int goodsStock;
    private String title;

    public static final int SALE_STATE_OFF_SALE = 0;
    public static final int SALE_STATE_ON_SALE = 1;

    /**
     * The no-argument constructor leaves every field at its default: strings are null and numbers
     * are zero.
     */
    public GoodsRecommendBean() {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public void setGoodsStock(int goodsStock) {
        this.goodsStock = goodsStock;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public int getGoodsStock() {
        return goodsStock;
    }

    public String getTitle() {
        return title;
    }


    public int getGoodsStateOnsale() {
        return goodsStateOnsale;
    }

    public void setGoodsStateOnsale(int goodsStateOnsale) {
        this.goodsStateOnsale = goodsStateOnsale;
    }

}
