package org.valvovan.util;

import java.util.List;

import org.apache.http.cookie.Cookie;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.cookies.CookiesSPUtil;

/**
 * The session cookies the old HTTP client sends, as one Cookie header value ("name=value; name2=value2"):
 * the app's kept login cookies (CookiesSPUtil), so that the old screens share the session of the login.
 */
public class CookieUtil {

	private static CookieUtil instance;

	public static synchronized CookieUtil getInstance() {
		if (instance == null) {
			instance = new CookieUtil();
		}
		return instance;
	}

	public synchronized String getCookies() {
		return CookiesSPUtil.getInstance().getCookies(BaseXiuApplication.getAppInstance().context);
	}

	public synchronized void setCookies(List<Cookie> cookieList) {
		StringBuilder sb = new StringBuilder();
		for (Cookie cookie : cookieList) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(cookie.getName()).append('=').append(cookie.getValue());
		}
		CookiesSPUtil.getInstance().saveCookies(BaseXiuApplication.getAppInstance().context, sb.toString());
	}

	public synchronized void clearCookies() {
		CookiesSPUtil.getInstance().clear(BaseXiuApplication.getAppInstance().context);
	}
}
