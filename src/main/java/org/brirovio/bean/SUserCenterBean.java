package org.brirovio.bean;

import org.brirovio.common.SBean;

/**
 * Wraps one SUserCenterInfo; userInfo is null until set.
 */
public class SUserCenterBean extends SBean{
	private SUserCenterInfo userInfo;

	public SUserCenterInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(SUserCenterInfo userInfo) {
		this.userInfo = userInfo;
	}
}
