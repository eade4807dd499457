package org.valvovan.info;

/**
 * 返回信息: whether a request succeeded, and the server's code and message when it did not; the
 * same reply as the base module's ResponseInfo (paging, verify code, phone).
 */
public class ResponseInfo extends com.valvovan.app.basexiu.bean.ResponseInfo {
	private static final long serialVersionUID = 1L;
}
