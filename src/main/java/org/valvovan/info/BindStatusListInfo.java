/*
 * Mutable holder of a ResponseInfo and a list of BindStatusInfo. Its toString joins both fields,
 * printing null for either one when unset and using their own toString otherwise.
 */
package org.valvovan.info;

import java.util.List;

public class BindStatusListInfo {
	private ResponseInfo responseInfo;
	private List<BindStatusInfo> bindList;

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

	public List<BindStatusInfo> getBindList() {
		return bindList;
	}

	public void setBindList(List<BindStatusInfo> bindList) {
		this.bindList = bindList;
	}

	@Override
	public String toString() {
		return "BindListInfo [responseInfo=" + responseInfo + ", bindList=" + bindList + "]";
	}

}
