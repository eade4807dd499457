/*
 * A process-wide static store of caches. The outer map is keyed by an owner's hash code, and each
 * entry holds an inner map from an index to a cached object.
 */
package com.valvovan.app.nativecomponent.Configure;

import java.util.HashMap;

public class TangramCache {
    public static HashMap<Integer, HashMap<Integer, Object>> tangramCache = new HashMap<>();

    public static void removeCache(int hashCode) {
        if (tangramCache.containsKey(hashCode)) {
            tangramCache.remove(hashCode);
        }
    }

    /**
     * Returns null when the owner has no entry. Otherwise it returns the stored inner map itself,
     * so callers can put values straight into it.
     */
    public static HashMap<Integer, Object> getCache(int hashCode) {
        if (tangramCache.containsKey(hashCode)) {
            return tangramCache.get(hashCode);
        } else {
            return null;
        }
    }

    public static void  putCache(int hashCode, HashMap<Integer, Object> cache) {
        tangramCache.put(hashCode, cache);
    }
}
