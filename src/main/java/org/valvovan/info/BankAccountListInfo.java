/*
 * Serializable holder of a ResponseInfo and a BankAccountInfo list. Java serialization of an
 * instance succeeds only if the stored ResponseInfo and the list elements are serializable too.
 */
package org.valvovan.info;

import java.io.Serializable;
import java.util.List;

public class BankAccountListInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private ResponseInfo responseInfo;
	private List<BankAccountInfo> bankList;

	public List<BankAccountInfo> getBankList() {
		return bankList;
	}

	public void setBankList(List<BankAccountInfo> bankList) {
		this.bankList = bankList;
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

}
