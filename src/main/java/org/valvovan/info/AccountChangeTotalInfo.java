/*
 * Mutable holder grouping a ResponseInfo, a list of AccountChangeInfo entries and a page count.
 * totalPage reads 0 and the other fields read null until set. The getter returns the same list
 * reference that was stored.
 */
package org.valvovan.info;

import java.util.List;

public class AccountChangeTotalInfo {
	private ResponseInfo responseInfo;
	private List<AccountChangeInfo> accountChangeList;
	private int totalPage;

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

	public List<AccountChangeInfo> getAccountChangeList() {
		return accountChangeList;
	}

	public void setAccountChangeList(List<AccountChangeInfo> accountChangeList) {
		this.accountChangeList = accountChangeList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
