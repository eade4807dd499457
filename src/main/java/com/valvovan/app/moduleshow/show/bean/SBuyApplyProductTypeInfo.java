/*
 * Pairs a product type name with the brand names under it. Both are plain fields with no checks,
 * so either is null until set.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.ArrayList;

/**
 * A product type a buy request can name, with its brands.
 */
public class SBuyApplyProductTypeInfo extends SBean {

	private static final long serialVersionUID = 1L;

	private String productType;
	private ArrayList<String> brandList;

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public ArrayList<String> getBrandList() {
		return brandList;
	}

	public void setBrandList(ArrayList<String> brandList) {
		this.brandList = brandList;
	}
}
