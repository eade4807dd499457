/*
 * Carries an ArrayList of SBuyApplyProductTypeInfo, read through getProductTypeInfo and written
 * through setApplyInfos.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.ArrayList;

public class SBuyApplyProductTypeBean extends SBean {

	/**
	 * Fixed at 1, like the other beans here.
	 */
	private static final long serialVersionUID = 1L;
	
	 private ArrayList<SBuyApplyProductTypeInfo> getProductTypeInfo;

	 public ArrayList<SBuyApplyProductTypeInfo> getProductTypeInfo() {
		 return getProductTypeInfo;
	 }

	 public void setApplyInfos(ArrayList<SBuyApplyProductTypeInfo> getProductTypeInfo) {
		 this.getProductTypeInfo = getProductTypeInfo;
	 }
}
