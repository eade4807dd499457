/*
 * Bundles a ShakeWinInfo, a ResponseInfo, a remaining count as a string and a list of other users'
 * wins; the accessors only store and return references.
 */
package org.valvovan.info;

import java.util.List;

public class ShakeAndShakeInfo {
	private ShakeWinInfo shakeWinInfo;
	private ResponseInfo responseInfo;
	/**
	 * ShakeWinInfo has fields with these same names, but the two copies are separate, and setting
	 * one never updates the other.
	 */
	private String remainShakeTime;
	private List<ShakeOtherWinListInfo> otherWinList;

	public ShakeWinInfo getShakeWinInfo() {
		return shakeWinInfo;
	}

	public void setShakeWinInfo(ShakeWinInfo shakeWinInfo) {
		this.shakeWinInfo = shakeWinInfo;
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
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
