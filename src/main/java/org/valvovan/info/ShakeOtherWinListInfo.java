package org.valvovan.info;

import java.io.Serializable;

/**
 * 摇一摇中奖名单: another user's win, shown in the shake screen's ticker.
 */
public class ShakeOtherWinListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String winDesc;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getWinDesc() {
		return winDesc;
	}

	public void setWinDesc(String winDesc) {
		this.winDesc = winDesc;
	}
}
