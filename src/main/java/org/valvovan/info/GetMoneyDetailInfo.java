/*
 * Carries one withdrawal record as text and int fields set one by one, with no logic of its own;
 * amounts and time stay as the server's text.
 */
package org.valvovan.info;

import java.io.Serializable;

/**
 * One withdrawal record of the list: amount, bank account, contact, time and state (0 can still
 * be cancelled).
 */
public class GetMoneyDetailInfo implements Serializable {
	private String drawId;
	/**
	 * Amount as text, so it keeps the server's formatting; parse it before any arithmetic.
	 */
	private String applyAmount;
	private String bankName;
	private String bankAccount;
	private String signName;
	private String contactInfo;
	/**
	 * Creation time as text, unparsed.
	 */
	private String gmtCreate;
	/**
	 * Numeric state for decisions, with billStatusDesc as its display text; a record never set
	 * reads 0, the value the class comment treats as cancellable.
	 */
	private int billStatus;
	private String billStatusDesc;

	public String getDrawId() {
		return drawId;
	}

	public void setDrawId(String drawId) {
		this.drawId = drawId;
	}

	public String getApplyAmount() {
		return applyAmount;
	}

	public void setApplyAmount(String applyAmount) {
		this.applyAmount = applyAmount;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getSignName() {
		return signName;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public int getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(int billStatus) {
		this.billStatus = billStatus;
	}

	public String getBillStatusDesc() {
		return billStatusDesc;
	}

	public void setBillStatusDesc(String billStatusDesc) {
		this.billStatusDesc = billStatusDesc;
	}
}
