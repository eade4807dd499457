/*
 * Holds request parameters in insertion order and builds a URL-encoded query string from them. add
 * returns this so that calls can be chained. It skips a null key or value without any error.
 * Putting an existing key again replaces its value but keeps its original position.
 */
package com.valvovan.clickstream.sdk.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 请求参数, kept in the order they are added.
 */
public class Parameters {

	private final LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

	public Parameters add(String key, Object value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
		return this;
	}

	public Object get(String key) {
		return params.get(key);
	}

	public Set<String> keySet() {
		return params.keySet();
	}

	public int size() {
		return params.size();
	}

	/** The String values as an encoded query: "a=1&b=2". */
	public String encodeUrl() {
		StringBuilder sb = new StringBuilder();
		for (String key : params.keySet()) {
			Object value = params.get(key);
			// Non-String values are left out of the query, although they stay in the map and are
			// counted by size.
			if (!(value instanceof String)) {
				continue;
			}
			// The separator goes only between pairs: {a=1, b="x y"} gives "a=1&b=x+y".
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode((String) value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch is not expected to run.
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}
}
