/*
 * Parses JSON text into an instance of the given class with fastjson, returning null for empty
 * text or any parse failure.
 */
package org.brirovio.modle.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * 通用的解析json
 */
public class ParserJsonFactory {

	public static <K> K paserJson(String content, Class<K> clazz) {
		if (!TextUtils.isEmpty(content)) {
			try {
				return JSON.parseObject(content, clazz);
			} catch (Exception e) {
			}
		}
		return null;
	}

}
