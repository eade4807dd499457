/*
 * Carries a page of users and a page of shows with one shared totalPage and a newShowNum count, on
 * top of SBean; every field starts null or 0 and is stored as given.
 */
package org.brirovio.bean;

import java.util.List;

import com.valvovan.app.basexiu.bean.SBean;

public class SUserListInfo extends SBean{
	/**
	 * Package-private, so classes in org.brirovio.bean can read it without the getter.
	 */
	List<SUserBaseInfo> userList;
	private List<SShowInfo> sShowInfoList;
	private int totalPage;

	/**
	 * newShowNum is independent of sShowInfoList; it holds only what setNewShowNum last stored.
	 */
	private int newShowNum ;

	public List<SUserBaseInfo> getUserList() {
		return userList;
	}

	public void setUserList(List<SUserBaseInfo> userList) {
		this.userList = userList;
	}

	public List<SShowInfo> getsShowInfoList() {
		return sShowInfoList;
	}

	public void setsShowInfoList(List<SShowInfo> sShowInfoList) {
		this.sShowInfoList = sShowInfoList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getNewShowNum() {
		return newShowNum;
	}
	public void setNewShowNum(int newShowNum) {
	
		this.newShowNum = newShowNum;
	}

	

}
