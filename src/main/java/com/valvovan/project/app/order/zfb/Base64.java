/*
 * Decodes a Base64 string with the platform decoder. It returns null for null input or for text
 * the decoder rejects, instead of throwing.
 */
package com.valvovan.project.app.order.zfb;

/**
 * Base64解码（图形验证码图片）
 */
public final class Base64 {

    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
