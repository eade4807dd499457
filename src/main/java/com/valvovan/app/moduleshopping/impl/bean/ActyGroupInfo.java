/*
 * Pairs a list of SKU strings with a list of shoppingActivityInfo entries. Both lists start empty
 * rather than null, and each setter replaces its list by reference.
 */
package com.valvovan.app.moduleshopping.impl.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.ArrayList;

public class ActyGroupInfo extends SBean {

	private ArrayList<String> skus = new ArrayList<String>();
	private ArrayList<shoppingActivityInfo> actys = new ArrayList<shoppingActivityInfo>();

	public ArrayList<String> getSkus() {
		return skus;
	}

	public void setSkus(ArrayList<String> skus) {
		this.skus = skus;
	}

	public ArrayList<shoppingActivityInfo> getActys() {
		return actys;
	}

	public void setActys(ArrayList<shoppingActivityInfo> actys) {
		this.actys = actys;
	}

}
