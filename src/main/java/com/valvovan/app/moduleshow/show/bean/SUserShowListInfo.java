/*
 * Holds one page of a user's shows with total-item and total-page counts on top of SBean; the
 * getter returns the stored list itself, so changes made through it alter this object.
 */
package com.valvovan.app.moduleshow.show.bean;

import java.util.List;

import com.valvovan.app.basexiu.bean.SBean;

public class SUserShowListInfo extends SBean {
	private int totalCount;// 总条数
	private int totalPage;// 总页数
	private List<SShowInfo> showList;// 动态列表

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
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
}
