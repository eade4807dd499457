/*
 * Holds the pay-for-others reply: the inherited result, message, error text and code, plus the
 * template list, which the factory sets only on success.
 */
package com.valvovan.app.moduleshopping.impl.order.payment.freindPay;

import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.user.OtherPayTempletInfo;

import java.util.List;

public class OtherPayResponse extends BaseResponseInfo {
	
	/**
	 * Null unless the reply succeeded and held a valid template list.
	 */
	private List<OtherPayTempletInfo> otherPayTemplets;

	public List<OtherPayTempletInfo> getOtherPayTemplets() {
		return otherPayTemplets;
	}

	public void setOtherPayTemplets(List<OtherPayTempletInfo> otherPayTemplets) {
		this.otherPayTemplets = otherPayTemplets;
	}
}
