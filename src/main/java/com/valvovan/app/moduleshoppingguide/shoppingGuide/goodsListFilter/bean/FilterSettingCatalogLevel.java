/*
 * Enumerates catalog depths 0 to 4. Each constant's getLevel equals its ordinal and the int
 * constant of the same rank, so callers can compare the enum and raw ints interchangeably.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean;

/** 筛选枚举类型分类等级 */
public enum FilterSettingCatalogLevel {
	ZERO(0), FIREST(1), SECONED(2), THRID(3), FOURTH(4);

	public static final int FILTER_CATALOG_ZERO_LEVEL = 0;

	public static final int FILTER_CATALOG_FIREST_LEVEL = 1; // 一级分类

	public static final int FILTER_CATALOG_SECONED_LEVEL = 2; // 二级分类

	public static final int FILTER_CATALOG_THRID_LEVEL = 3; // 三级分类

	public static final int FILTER_CATALOG_FOURTH_LEVEL = 4; // 四级分类

	private FilterSettingCatalogLevel(int level) {
		this.level = level;
	}

	private int level;

	public int getLevel() {
		return level;
	}
}
