/*
 * Holds one short URL string, stored and returned unchanged through its setter and getter.
 */
package com.valvovan.app.basexiu.bean;

import org.valvovan.info.Bean;

public class ShortUrlInfo extends Bean {
	private String shortURL;

	public String getShortURL() {
		return shortURL;
	}

	public void setShortURL(String shortURL) {
		this.shortURL = shortURL;
	}
}
