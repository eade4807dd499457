package org.valvovan.info;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * 返回信息: whether a request succeeded, and the server's code and message when it did not.
 */
public class ResponseInfo extends BaseResponseInfo {
	private static final long serialVersionUID = 1L;
}
