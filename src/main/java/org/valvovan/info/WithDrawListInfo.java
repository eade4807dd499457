/*
 * Carries one page of withdrawal records with the total page count, a response and a flag, through
 * plain getters and setters.
 */
package org.valvovan.info;

import java.util.List;

public class WithDrawListInfo {
	private ResponseInfo responseInfo;
	private int totalPage;//总页数
	private List<GetMoneyDetailInfo> withDrawList;//提现列表
	/**
	 * Primitive boolean, so it reads false until setCheckResult is called; its getter uses the isX
	 * form for boolean properties.
	 */
	private boolean checkResult;//是否获取交易密码
	
	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}


	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}


	public int getTotalPage() {
		return totalPage;
	}


	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}


	/**
	 * Returns the stored list reference, which is null until set.
	 */
	public List<GetMoneyDetailInfo> getWithDrawList() {
		return withDrawList;
	}


	public void setWithDrawList(List<GetMoneyDetailInfo> withDrawList) {
		this.withDrawList = withDrawList;
	}


	public boolean isCheckResult() {
		return checkResult;
	}


	public void setCheckResult(boolean checkResult) {
		this.checkResult = checkResult;
	}
	
	
}
