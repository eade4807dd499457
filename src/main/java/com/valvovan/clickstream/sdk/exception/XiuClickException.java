/*
 * Unchecked exception for a failed click-stream request, carrying either a message or the
 * underlying cause.
 */
package com.valvovan.clickstream.sdk.exception;

/**
 * 点击流请求失败
 */
public class XiuClickException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public XiuClickException(String message) {
		super(message);
	}

	public XiuClickException(Throwable cause) {
		super(cause);
	}
}
