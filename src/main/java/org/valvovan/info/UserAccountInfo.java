/*
 * Holds account balance figures alongside a response, as a plain bean whose getters return what
 * the setters stored. Every amount is a String that stays null until set, so readers must handle a
 * missing value and parse it themselves.
 */
package org.valvovan.info;

public class UserAccountInfo {
	private ResponseInfo responseInfo;
	/**
	 * No relation between this total and the other amounts is enforced here; each is stored
	 * independently.
	 */
	private String totalMoney;//总金额
	private String freezeTotalMoney;//冻结金额数
	private String unableNoDrawMoney;//可提现金额
	private String unableDrawMoney;//不可提现金额

	public String getUnableDrawMoney() {
		return unableDrawMoney;
	}
	public void setUnableDrawMoney(String unableDrawMoney) {
		this.unableDrawMoney = unableDrawMoney;
	}
	public String getUnableNoDrawMoney() {
		return unableNoDrawMoney;
	}
	public void setUnableNoDrawMoney(String unableNoDrawMoney) {
		this.unableNoDrawMoney = unableNoDrawMoney;
	}
	public String getFreezeTotalMoney() {
		return freezeTotalMoney;
	}
	public void setFreezeTotalMoney(String freezeTotalMoney) {
		this.freezeTotalMoney = freezeTotalMoney;
	}
	
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}
}
