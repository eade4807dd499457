/*
 * Carries one page of the recommended feed: its rows and the total page count. The list has no
 * default, so getShowList returns null until setShowList runs.
 */
package com.valvovan.app.moduleshow.newShow.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

/**
 * One page of the recommended show feed (women / men tab).
 */
public class NewSRecommendShowInfo extends SBean {

	private List<NewShowListInfo> showList;
	private int totalPage;

	public List<NewShowListInfo> getShowList() {
		return showList;
	}

	public void setShowList(List<NewShowListInfo> showList) {
		this.showList = showList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
