/*
 * Holds one page of a user or show listing: users, followed shows, paging numbers, a count of new
 * shows, recommended labels, and two single SShowInfo entries. All fields are plain state read and
 * written through accessors, with nothing computed between them.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class SUserListInfo extends SBean
{
	/**
	 * userList has package-private access, unlike the other fields, so classes in this package can
	 * reach it without the getter.
	 */
	List<SUserBaseInfo> userList;
	
	public int getConcernUserNum() {
		return concernUserNum;
	}

	public void setConcernUserNum(int concernUserNum) {
		this.concernUserNum = concernUserNum;
	}
	public SShowInfo getInterestUser() {
		return interestUser;
	}

	public void setInterestUser(SShowInfo interestUser) {
		this.interestUser = interestUser;
	}

	/**
	 * interestUser and interestShow are separate single SShowInfo slots, each null until set.
	 */
	private SShowInfo interestUser;

	public List<SUserBaseInfo> getUserList() {
		return userList;
	}

	public void setUserList(List<SUserBaseInfo> userList) {
		this.userList = userList;
	}


	public List<SShowInfo> getShowList() {
		return showList;
	}

	public void setShowList(List<SShowInfo> showList) {
		this.showList = showList;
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

	public SShowInfo getInterestShow() {
		return interestShow;
	}

	public void setInterestShow(SShowInfo interestShow) {
		this.interestShow = interestShow;
	}

	/**
	 * Prints userList, showList, totalPage, newShowNum and interestShow, each list through its own
	 * toString. interestUser, concernUserNum, totalCount, pageNum and recommendShowLabelList are
	 * left out.
	 */
	@Override
	public String toString() {
		return "SUserListInfo{" +
				"userList=" + userList +
				", showList=" + showList +
				", totalPage=" + totalPage +
				", newShowNum=" + newShowNum +
				", interestShow=" + interestShow +
				'}';
	}

	private List<SShowInfo> showList; //关注的 书影单
	private int totalPage; //总页数
	private int concernUserNum; //关注用户数
	/**
	 * totalCount and pageNum are stored as given and are not checked against totalPage.
	 */
	private int totalCount;
	private int pageNum;
	private List<SShowRecommendLable> recommendShowLabelList;

	private int newShowNum; //最新书影单数量
	private SShowInfo interestShow; //发现

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public List<SShowRecommendLable> getRecommendShowLabelList() {
		return recommendShowLabelList;
	}

	public void setRecommendShowLabelList(List<SShowRecommendLable> recommendShowLabelList) {
		this.recommendShowLabelList = recommendShowLabelList;
	}


}
