/*
 * Plain bean for one brand: numeric id, code, Chinese and English names, image, and the brandAll
 * flag. It has no logic. Every field starts at its Java default (0, null or false), so a brand
 * counts as an ordinary tile unless brandAll is set true.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info;

/**
 * One brand of a brand list; brandAll marks the "all brands" tile that ends a chosen-brands group.
 */
public class BrandInfo {
    private int brandId;
    private String brandCode;
    private String brandName;
    private String enName;
    private String brandImg;
    private boolean brandAll;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public boolean isBrandAll() {
        return brandAll;
    }

    public void setBrandAll(boolean brandAll) {
        this.brandAll = brandAll;
    }
}
