/*
 * Holds one page of users, as SUserBaseInfo, the type SUserRelationshipListAdapter renders,
 * together with the total number of pages.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class SBrandFollowUserBean extends SBean {
	
	private List<SUserBaseInfo> sUserList;
	private int totalPage;

	public List<SUserBaseInfo> getsUserList() {
		return sUserList;
	}

	public void setsUserList(List<SUserBaseInfo> sUserList) {
		this.sUserList = sUserList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
