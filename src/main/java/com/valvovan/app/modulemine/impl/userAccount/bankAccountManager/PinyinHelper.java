/*
 * Maps a single character to an array of strings, using a lookup table loaded once from a
 * classpath properties resource. A lazily created singleton loads the table in its constructor.
 * getPinyin looks up the character by its hex code and splits the bracketed value it finds.
 */
package com.valvovan.app.modulemine.impl.userAccount.bankAccountManager;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class PinyinHelper {

	/**
	 * Created on the first getInstance call and reused for the life of the class.
	 */
	private static PinyinHelper instance;
	private Properties properties = null;

	/**
	 * get pinyin array from char
	 * */
	public static String[] getPinyin(char chineseChar) {
		return getInstance().getPinyinArray(chineseChar);
	}

	/**
	 * get instance
	 * */
	public static PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	private PinyinHelper() {
		loadProperties();
	}

	/**
	 * load properties file
	 * */
	private void loadProperties() {
		try {
			// properties exists before the load starts, so after an IOException lookups return
			// null for any key that was not read.
			properties = new Properties();
			try (BufferedInputStream in = openAsset("/assets/unicode_to_hanyu_pinyin.txt")) {
				properties.load(in);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private BufferedInputStream openAsset(String fileName) {
		return new BufferedInputStream(
				PinyinHelper.class.getResourceAsStream(fileName));
	}

	/**
	 * get pinyin from properties, and split it into String array
	 * */
	private String[] getPinyinArray(char chineseChar) {
		String arrayStr = lookupPinyin(chineseChar);

		if (arrayStr != null) {
			// Takes the text between the first opening and the last closing parenthesis and splits
			// it on commas, so a value of (ab1,cd2) gives [ab1, cd2]. A value without both
			// parentheses makes substring throw.
			int first = arrayStr.indexOf("(");
			int end = arrayStr.lastIndexOf(")");
			return arrayStr.substring(first + "(".length(), end).split(",");
		} else {
			return null;
		}
	}

	/**
	 * get pinyin from properties file by char
	 * */
	private String lookupPinyin(char chineseChar) {
		// Keys are the upper-case hex of the char code with no zero padding, so code 0x00E9 looks
		// up E9.
		String uniCode = Integer.toHexString(chineseChar).toUpperCase();
		return properties.getProperty(uniCode);
	}
}
