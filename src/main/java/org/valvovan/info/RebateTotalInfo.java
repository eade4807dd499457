/*
 * Groups three rebate amount totals, a list of RebateInfo rows and a ResponseInfo. The accessors
 * only store and return values, so the totals are not recomputed from rebateList and can disagree
 * with it if set separately.
 */
package org.valvovan.info;

import java.util.List;

public class RebateTotalInfo {

	/**
	 * The amounts are strings; to add past and future, for example, parse both first, because
	 * "1.5" + "2" as strings gives "1.52".
	 */
	private String totalCommissionsAmount;  //总获得返利
	private String pastCommissionsAmount;       //完成返利
	private String futureCommissionsAmount;     //预估返利
	private List<RebateInfo> rebateList;        //返利订单列表数据
	private ResponseInfo responseInfo;
	public String getTotalCommissionsAmount() {
		return totalCommissionsAmount;
	}
	public void setTotalCommissionsAmount(String totalCommissionsAmount) {
		this.totalCommissionsAmount = totalCommissionsAmount;
	}
	public String getPastCommissionsAmount() {
		return pastCommissionsAmount;
	}
	public void setPastCommissionsAmount(String pastCommissionsAmount) {
		this.pastCommissionsAmount = pastCommissionsAmount;
	}
	public String getFutureCommissionsAmount() {
		return futureCommissionsAmount;
	}
	public void setFutureCommissionsAmount(String futureCommissionsAmount) {
		this.futureCommissionsAmount = futureCommissionsAmount;
	}
	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}
	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}
	public List<RebateInfo> getRebateList() {
		return rebateList;
	}
	public void setRebateList(List<RebateInfo> rebateList) {
		this.rebateList = rebateList;
	}
	
}
