/*
 * Carries one page of shows, the brand entries matched for a tag, a brand name and a total page
 * count, on top of SBean.
 */
package org.brirovio.bean;

import java.util.List;

import com.valvovan.app.basexiu.bean.SBean;

public class SShowListBean extends  SBean {
	private static final long serialVersionUID = 1L;
	private List<SShowInfo> sShowInfoList;
	private List<SBrandInfo> brandList;// 标签为品牌的集合
	/**
	 * SShowRecommenedListBean overrides the totalPage accessors to use its own field, so for those
	 * instances setTotalPage never writes this one and it stays 0.
	 */
	private int totalPage;
	private String brandName;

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

	public List<SShowInfo> getsShowInfoList() {
		return sShowInfoList;
	}

	public void setsShowInfoList(List<SShowInfo> sShowInfoList) {
		this.sShowInfoList = sShowInfoList;
	}

	public List<SBrandInfo> getBrandList() {
		return brandList;
	}

	public void setBrandList(List<SBrandInfo> brandList) {
		this.brandList = brandList;
	}

}
