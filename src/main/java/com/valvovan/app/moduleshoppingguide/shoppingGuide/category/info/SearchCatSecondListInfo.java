/*
 * Carries a response's list of second-level categories, on top of the fields of ResponseInfo.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

public class SearchCatSecondListInfo extends ResponseInfo{
	private static final long serialVersionUID = 1L;
	
	private List<SearchCatSecondInfo> list;
	
	/**
	 * Returns a new empty entry on each call, not an element of list.
	 */
	public SearchCatSecondInfo getSearchCatSecondInfo() {
		return new SearchCatSecondInfo();
	}
	
	public List<SearchCatSecondInfo> getList() {
		return list;
	}

	public void setList(List<SearchCatSecondInfo> list) {
		this.list = list;
	}
}
