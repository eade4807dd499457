/*
 * Carries goods-search results as a JsonBean, and one type plays two roles: the response wrapper,
 * whose goodsItems lists the goods, and each listed item, with its id, name parts, image, sold-out
 * flag, prices and brand names. Every value, prices included, is kept as a String, so callers must
 * parse numbers themselves and handle null for any field absent from the data.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

public class SearchGoodsListInfo extends JsonBean {
    /**
     * Self-typed list, so nesting can repeat; each element reuses the same fields as the top-level
     * object.
     */
    private List<SearchGoodsListInfo> goodsItems;
    private String id;
    private String name;
    private String namePre;
    private String namePost;
    private String imgUrl;
    private String soldOut;
    /**
     * The three price fields are independent strings; this class neither converts nor compares
     * them.
     */
    private String xiuPrice;
    private String mktPrice;
    private String showPrice;
    private String pType;
    private String disCount;//商品折扣
    private String brandCNName;
    private String brandEnName;

    public List<SearchGoodsListInfo> getGoodsItems() {
        return goodsItems;
    }

    public void setGoodsItems(List<SearchGoodsListInfo> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePre() {
        return namePre;
    }

    public void setNamePre(String namePre) {
        this.namePre = namePre;
    }

    public String getNamePost() {
        return namePost;
    }

    public void setNamePost(String namePost) {
        this.namePost = namePost;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(String soldOut) {
        this.soldOut = soldOut;
    }

    public String getXiuPrice() {
        return xiuPrice;
    }

    public void setXiuPrice(String xiuPrice) {
        this.xiuPrice = xiuPrice;
    }

    public String getMktPrice() {
        return mktPrice;
    }

    public void setMktPrice(String mktPrice) {
        this.mktPrice = mktPrice;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }

    public String getDisCount() {
        return disCount;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public String getBrandCNName() {
        return brandCNName;
    }

    public void setBrandCNName(String brandCNName) {
        this.brandCNName = brandCNName;
    }

    public String getBrandEnName() {
        return brandEnName;
    }

    public void setBrandEnName(String brandEnName) {
        this.brandEnName = brandEnName;
    }

    /**
     * Prints every field; goodsItems is expanded through List.toString, which calls toString on
     * each nested item, so a large result list yields a long string. A null list prints as null,
     * and null fields print as the text null inside the quotes, e.g. id='null'.
     */
    @Override
    public String toString() {
        return "SearchGoodsListInfo{" +
                "goodsItems=" + goodsItems +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", namePre='" + namePre + '\'' +
                ", namePost='" + namePost + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", soldOut='" + soldOut + '\'' +
                ", xiuPrice='" + xiuPrice + '\'' +
                ", mktPrice='" + mktPrice + '\'' +
                ", showPrice='" + showPrice + '\'' +
                ", pType='" + pType + '\'' +
                ", disCount='" + disCount + '\'' +
                ", brandCNName='" + brandCNName + '\'' +
                ", brandEnName='" + brandEnName + '\'' +
                '}';
    }
}
