/*
 * Holds one brand through plain getters and setters: Strings for its id, name and logo, plus an
 * int count of its goods.
 */
package com.valvovan.app.basexiu.bean.goodsDetailVo;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * The brand of a goods: name, logo and how many goods it has.
 */
public class SGoodBrandInfo extends JsonBean {
    private String brandId;
    private String brandName;
    private String logo;
    /**
     * An int that reads 0 until set, so an unset count cannot be told apart from a brand with no
     * goods.
     */
    private int goodsNum;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
}
