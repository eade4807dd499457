/*
 * Wraps one list response: a page of shows, a list of brands, the total page count, a brand name
 * and a count of new shows, each with a get/set pair and all printed by toString.
 */
package com.valvovan.app.modulemine.impl.myCollectList.info.show;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class SShowListBean extends SBean{

	private static final long serialVersionUID = 1L;
	private List<SShowInfo> showList;
	private List<SBrandInfo> brandList;
	/**
	 * Stored as received; nothing here checks it against the size of showList or clamps it at
	 * zero.
	 */
	private int totalPage;
	private String brandName;
	
	@Override
	public String toString() {
		return "SShowListBean{" +
				"showList=" + showList +
				", brandList=" + brandList +
				", totalPage=" + totalPage +
				", brandName='" + brandName + '\'' +
				", newShowNum=" + newShowNum +
				'}';
	}

	public int getNewShowNum() {
		return newShowNum;
	}

	public void setNewShowNum(int newShowNum) {
		this.newShowNum = newShowNum;
	}

	/**
	 * Declared after the accessors that use it; field position in the class does not change
	 * behaviour.
	 */
	private int newShowNum;
	
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public List<SShowInfo> getShowList() {
		return showList;
	}
	public void setShowList(List<SShowInfo> showList) {
		this.showList = showList;
	}
	public List<SBrandInfo> getBrandList() {
		return brandList;
	}
	public void setBrandList(List<SBrandInfo> brandList) {
		this.brandList = brandList;
	}
}
