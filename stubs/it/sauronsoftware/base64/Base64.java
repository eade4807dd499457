// Stand-in for the sauronsoftware javabase64 library (not served by a registry): Base64 of a
// string's UTF-8 bytes (or of the given charset), and back.
package it.sauronsoftware.base64;

import java.io.UnsupportedEncodingException;

public class Base64 {

    public static String encode(String text) {
        return encode(text, "UTF-8");
    }

    public static String encode(String text, String charset) {
        try {
            return java.util.Base64.getEncoder().encodeToString(text.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String decode(String text) {
        return decode(text, "UTF-8");
    }

    public static String decode(String text, String charset) {
        try {
            return new String(java.util.Base64.getDecoder().decode(text), charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
