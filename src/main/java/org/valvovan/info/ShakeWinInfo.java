/*
 * Describes one card won through a shake: description, type, use condition and validity, all as
 * strings, plus a remaining-time string and a list of other wins. Each accessor only stores or
 * returns its field.
 */
package org.valvovan.info;

import java.util.List;

public class ShakeWinInfo {
	private String cardDesc;
	private String cardType;
	private String useCondition;
	private String validityDate;
	/**
	 * Independent of the same-named fields in ShakeAndShakeInfo; code that reads both must decide
	 * which one it trusts.
	 */
	private String remainShakeTime;
	private List<ShakeOtherWinListInfo> otherWinList;

	public String getCardDesc() {
		return cardDesc;
	}

	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getUseCondition() {
		return useCondition;
	}

	public void setUseCondition(String useCondition) {
		this.useCondition = useCondition;
	}

	public String getValidityDate() {
		return validityDate;
	}

	public void setValidityDate(String validityDate) {
		this.validityDate = validityDate;
	}

	public String getRemainShakeTime() {
		return remainShakeTime;
	}

	public void setRemainShakeTime(String remainShakeTime) {
		this.remainShakeTime = remainShakeTime;
	}

	public List<ShakeOtherWinListInfo> getOtherWinList() {
		return otherWinList;
	}

	public void setOtherWinList(List<ShakeOtherWinListInfo> otherWinList) {
		this.otherWinList = otherWinList;
	}

}
