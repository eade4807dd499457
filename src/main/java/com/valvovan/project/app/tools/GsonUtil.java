/*
 * Serializes any object to JSON through one shared Gson instance, created once when the class
 * loads.
 */
package com.valvovan.project.app.tools;

import com.google.gson.Gson;

/**
 * 对象与JSON的转换
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String bean2json(Object object) {
        return gson.toJson(object);
    }
}
