package org.valvovan.util;

import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * The session cookies the old HTTP client got from the server, kept as one Cookie header value
 * ("name=value; name2=value2") for the next requests.
 */
public class CookieUtil {
	private static CookieUtil instance;
	private String cookies;

	public static synchronized CookieUtil getInstance() {
		if (instance == null) {
			instance = new CookieUtil();
		}
		return instance;
	}

	public synchronized String getCookies() {
		return cookies;
	}

	public synchronized void setCookies(List<Cookie> cookieList) {
		StringBuilder sb = new StringBuilder();
		for (Cookie cookie : cookieList) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(cookie.getName()).append('=').append(cookie.getValue());
		}
		cookies = sb.toString();
	}

	public synchronized void clearCookies() {
		cookies = null;
	}
}
