/*
 * Static wrappers that send all JSON parsing and serialization through one shared Gson instance
 * with default settings.
 */
package com.valvovan.project.app.request;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * Holder idiom: the nested class's static initializer creates the Gson on the first create()
     * call, and JVM class initialization ensures that this happens only once.
     */
    private static class GsonHolder {
        private static Gson gson;

        static {
            gson = new Gson();
        }

    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }


    /**
     * This overload declares no throws clause, but Gson's parse exceptions are unchecked and still
     * propagate.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }


    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }


    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }


    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }


    public static String toJson(Object src) {
        return create().toJson(src);
    }


    /**
     * Passing typeOfSrc lets generic objects such as lists serialize with their declared type
     * rather than their runtime class.
     */
    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }


}
