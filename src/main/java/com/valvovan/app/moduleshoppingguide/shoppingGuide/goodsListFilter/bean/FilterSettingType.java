/*
 * Names the filter screen modes with ints 1 to 5, so getType is always ordinal plus one.
 * createFilterButton compares against CATAGAREY_TYPE and SALE_TYPE, and buildAttributes against
 * FILTER_TYPE_SALE_LIST.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean;

/** 筛选枚举类型 */
public enum FilterSettingType {
	BRAND_TYPE(1), CATAGAREY_TYPE(2), KEYWORD_SEARCH_TYPE(3), CATAGAREY_SEARCH_TYPE(4),SALE_TYPE(5); // 品牌、分类、关键字、分类搜索、导购

	public static final int FILTER_TYPE_BRAND = 1; // 品牌

	public static final int FILTER_TYPE_CATAGAREY = 2; // 分类

	public static final int FILTER_TYPE_KEYWORD_SEARCH = 3; // 关键字

	public static final int FILTER_TYPE_CATAGAREY_SEARCH = 4; // 分类搜索

    public static final int FILTER_TYPE_SALE_LIST = 5; // 导购商品

	/**
	 * Same text as the category key that joinAllIds accepts.
	 */
	public static final String FILTER_CATALOG = "分类"; // 分类字符

	private FilterSettingType(int type) {
		this.type = type;
	}

	private int type;

	public int getType() {
		return type;
	}
}
