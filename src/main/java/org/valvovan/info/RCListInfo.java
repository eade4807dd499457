/*
 * Pairs a ResponseInfo with a list of RCInfo; both are stored and returned as the same references
 * and stay null until set.
 */
package org.valvovan.info;

import java.util.List;

public class RCListInfo {
	private ResponseInfo responseInfo;
	private List<RCInfo> list;

	public List<RCInfo> getList() {
		return list;
	}

	public void setList(List<RCInfo> list) {
		this.list = list;
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

}
