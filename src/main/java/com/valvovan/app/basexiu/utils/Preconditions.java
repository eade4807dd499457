/*
 * Static null and emptiness checks used across the app: checks that throw on null, tests that
 * treat null and empty alike, and converters that turn null into an empty string or zero. Many
 * members are aliases that only delegate to an isEmpty overload or to nullToEmpty, so a change of
 * behaviour belongs in those core methods.
 */
package com.valvovan.app.basexiu.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 */
public class Preconditions {

    /**
     * One shared instance; every method is static, so callers need it only where an object is
     * wanted.
     */
    private static final Preconditions INSTANCE = new Preconditions();

    public static Preconditions getInstance() {
        return INSTANCE;
    }

    /**
     * Returns its argument unchanged so the check can be used inline; null throws a
     * NullPointerException with no message.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static int[] checkArrayNotNull(int[] array) {
        return checkNotNull(array);
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    /** A count of 0 is taken as "nothing". */
    public static boolean isNull(int count) {
        return count == 0;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * The counterpart of isNull(int): any count other than 0, negative ones included, gives true.
     */
    public static boolean isNotNull(int count) {
        return count != 0;
    }

    /**
     * Null and zero length both count as empty; whitespace does not, which is what isBlank is for.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * These aliases all delegate to an isEmpty overload and behave the same way, null included.
     */
    public static boolean isNullOrEmpty(CharSequence text) { return isEmpty(text); }
    public static boolean isNullOrEmpty(Collection<?> list) { return isEmpty(list); }
    public static boolean isEmptyText(CharSequence text) { return isEmpty(text); }
    public static boolean isTextEmpty(CharSequence text) { return isEmpty(text); }
    public static boolean isEmptyString(CharSequence text) { return isEmpty(text); }
    public static boolean isEmptyList(Collection<?> list) { return isEmpty(list); }
    public static boolean isListEmpty(Collection<?> list) { return isEmpty(list); }
    public static boolean isEmptyArray(Object[] array) { return isEmpty(array); }
    public static boolean isEmptyArray(Collection<?> list) { return isEmpty(list); }

    /**
     * org.json arrays are not Collections, so they need their own length check.
     */
    public static boolean isEmptyArray(org.json.JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * Trimming drops leading and trailing characters up to the space character, so "  " is blank
     * although isEmpty would say it is not.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String safeString(String text) { return nullToEmpty(text); }
    public static String toSafeString(String text) { return nullToEmpty(text); }
    public static String emptyIfNull(String text) { return nullToEmpty(text); }
    public static String checkStringNotNull(String text) { return nullToEmpty(text); }
    public static String checkText(String text) { return nullToEmpty(text); }
    /**
     * Unlike its siblings this one also trims, so " shoe " becomes "shoe" and null becomes an
     * empty string.
     */
    public static String checkKeyword(String text) { return nullToEmpty(text).trim(); }

    /**
     * Unboxes with 0 standing in for null, so the caller never unboxes a null Integer itself.
     */
    public static int nullToZero(Integer value) {
        return value == null ? 0 : value;
    }
}
