/*
 * Wraps a list of SBrandInfo in an SBean response.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class SBrandListInfo extends SBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Package-private, so classes in this package can read it without the getter.
	 */
	List<SBrandInfo> brandList;

	public List<SBrandInfo> getBrandList() {
		return brandList;
	}

	public void setBrandList(List<SBrandInfo> brandList) {
		this.brandList = brandList;
	}

}
