/*
 * Adds a list of nested show-list beans and moves the inherited totalPage accessors onto its own
 * totalPage2 field, leaving the parent's totalPage untouched.
 */
package org.brirovio.bean;

import java.util.List;

/**
 * 首页空间列表
 */
public class SShowRecommenedListBean extends SShowListBean {

	private List<SShowListBean> showListBeans;
	private int totalPage2;

	@Override
	public int getTotalPage() {
		return totalPage2;
	}

	@Override
	public void setTotalPage(int totalPage) {
		this.totalPage2 = totalPage;
	}

	public List<SShowListBean> getShowListBeans() {
		return showListBeans;
	}

	public void setShowListBeans(List<SShowListBean> showListBeans) {
		this.showListBeans = showListBeans;
	}

}
