/*
 * Holds what the withdrawal screen needs from one bank-account query: the account list, the
 * withdrawable amount, the withdrawal mobile and the server's ResponseInfo. Because it is
 * Serializable, ApplyGetActivity can pass the whole object to BankAccountManagerActivity as an
 * intent extra.
 */
package com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.info;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.io.Serializable;
import java.util.List;

public class BankAccountListInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * ApplyGetActivity preselects element 0 of this list; a null or empty list leaves no account
	 * chosen.
	 */
	private List<BankAccountInfo> bankList;
	/**
	 * 可提现金额
	 */
	private double avilableDrawMoney;
	/**
	 * 提现手机号
	 */
	private String mobile;

	private ResponseInfo responseInfo;

	public List<BankAccountInfo> getBankList() {
		return bankList;
	}

	public void setBankList(List<BankAccountInfo> bankList) {
		this.bankList = bankList;
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public double getAvilableDrawMoney() {
		return avilableDrawMoney;
	}

	public void setAvilableDrawMoney(double avilableDrawMoney) {
		this.avilableDrawMoney = avilableDrawMoney;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

}
