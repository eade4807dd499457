package org.valvovan.util;

import org.apache.http.Header;

/**
 * The response headers of the session request, whose Set-Cookie values go back as Cookie headers.
 */
public class SessionUtil {
	private static SessionUtil instance;
	private Header[] headers;

	public static synchronized SessionUtil getInstance() {
		if (instance == null) {
			instance = new SessionUtil();
		}
		return instance;
	}

	public synchronized Header[] getHeaders() {
		return headers;
	}

	public synchronized void setHeaders(Header[] headers) {
		this.headers = headers;
	}

	public synchronized void clearSession() {
		headers = null;
	}
}
