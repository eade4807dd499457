package org.valvovan.util;

import unnamed.SignUtil;

/**
 * 加密: a password goes out RSA-encrypted with the key the server handed out (see SignUtil).
 */
public class EncryptUtils {

	/** The text encrypted with the server's public key (Base64); null when the key is bad. */
	public static String encrypt(String text, String publicKey) {
		return SignUtil.encrypt(text, publicKey);
	}
}
