/*
 * Carries one price comparison against a third-party listing: a show flag plus channel, link,
 * prices, rate, tax and transport figures, all kept as text. Nothing here computes one value from
 * another, so the caller must keep the prices and the rate consistent.
 */
package com.valvovan.app.basexiu.bean;

public class ComparePriceVO extends JsonBean {

    /**
     * Fixed at 1 so serialized instances stay readable after compatible edits; JsonBean supplies
     * the Serializable interface this value belongs to.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A primitive boolean, so an instance whose flag was never set reads false.
     */
    private boolean showStatus;
    private String goodsChannel; // 商品渠道
    private String goodsUrl; // 商品三方地址
    private String goodsPrice; // 三方商品美元价格
    private String goodsRMBPrice; // 三方商品人民币价格
    private String rate; // 汇率
    private String customsTax; // 关税
    private String transportCost; // 运费

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public String getGoodsChannel() {
        return goodsChannel;
    }

    public void setGoodsChannel(String goodsChannel) {
        this.goodsChannel = goodsChannel;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsRMBPrice() {
        return goodsRMBPrice;
    }

    public void setGoodsRMBPrice(String goodsRMBPrice) {
        this.goodsRMBPrice = goodsRMBPrice;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCustomsTax() {
        return customsTax;
    }

    public void setCustomsTax(String customsTax) {
        this.customsTax = customsTax;
    }

    public String getTransportCost() {
        return transportCost;
    }

    public void setTransportCost(String transportCost) {
        this.transportCost = transportCost;
    }

    /**
     * Wraps every String field in single quotes and prints a null one as null inside them;
     * showStatus is printed without quotes.
     */
    @Override
    public String toString() {
        return "ComparePriceVO{" +
                "showStatus=" + showStatus +
                ", goodsChannel='" + goodsChannel + '\'' +
                ", goodsUrl='" + goodsUrl + '\'' +
                ", goodsPrice='" + goodsPrice + '\'' +
                ", goodsRMBPrice='" + goodsRMBPrice + '\'' +
                ", rate='" + rate + '\'' +
                ", customsTax='" + customsTax + '\'' +
                ", transportCost='" + transportCost + '\'' +
                '}';
    }

    /**
     * Static accessor for the constant above, so it returns 1 regardless of any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
