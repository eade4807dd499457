package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;

import java.util.List;

/**
 * One page of a user's follows or fans.
 */
public class SUserListPage extends SBean {
	private List<SUserBaseInfo> userList;
	private int totalPage;

	public List<SUserBaseInfo> getUserList() {
		return userList;
	}

	public void setUserList(List<SUserBaseInfo> userList) {
		this.userList = userList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
