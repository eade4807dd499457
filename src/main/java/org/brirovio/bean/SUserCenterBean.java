/*
 * Wraps one SUserCenterInfo profile in an SBean; userInfo stays null until set.
 */
package org.brirovio.bean;

import com.valvovan.app.basexiu.bean.SBean;

public class SUserCenterBean extends SBean{
	private SUserCenterInfo userInfo;

	public SUserCenterInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(SUserCenterInfo userInfo) {
		this.userInfo = userInfo;
	}
}
