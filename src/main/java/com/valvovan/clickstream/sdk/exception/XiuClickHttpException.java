/*
 * Unchecked click-stream failure that also carries an HTTP status code, passed in beside the
 * message and read back through getStatusCode.
 */
package com.valvovan.clickstream.sdk.exception;

/**
 * 点击流服务器返回非 200: the body and the status code.
 */
public class XiuClickHttpException extends XiuClickException {

	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public XiuClickHttpException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
