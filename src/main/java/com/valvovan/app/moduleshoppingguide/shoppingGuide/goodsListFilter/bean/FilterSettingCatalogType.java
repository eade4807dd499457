/*
 * Mirrors the level enum for types 0 to 4. getType returns the constructor value, which equals the
 * ordinal and the matching FILTER_CATALOG_*_TYPE int, so enums and stored ints compare
 * interchangeably.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean;

/** 筛选枚举类型上下级 */
public enum FilterSettingCatalogType {
    ZERO(0), FIREST(1), SECONED(2), THRID(3), FOURTH(4);

    private int type;

    public static final int FILTER_CATALOG_ZERO_TYPE = 0;

    public static final int FILTER_CATALOG_FIREST_TYPE = 1;

    public static final int FILTER_CATALOG_SECONED_TYPE = 2;

    public static final int FILTER_CATALOG_THRID_TYPE = 3;

    public static final int FILTER_CATALOG_FOURTH_TYPE = 4;

    private FilterSettingCatalogType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
