/*
 * OkGo converter that turns an OkHttp response body into T. The target comes from the Class or
 * Type given at construction. For a no-arg instance, it comes from the generic argument of an
 * anonymous subclass. convertResponse resolves the target, then parseClass handles plain classes,
 * with special cases for String and org.json types, and parseType sends other types to Gson.
 */
package com.valvovan.project.app.request;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.valvovan.project.app.tools.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    /**
     * The constructors set at most one of clazz and type, and convertResponse checks type first.
     */
    private Class<T> clazz;
    private Type type;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        LogUtils.e(response + "");
        // Resolution order: an explicit type wins, then clazz, otherwise reflection. The reflected
        // type is stored in the field, so later calls skip reflection.
        if (type == null) {
            if (clazz == null) {
                // Without an explicit type, take it from the subclass's generic superclass
                Type genType = getClass().getGenericSuperclass();
                // The cast needs a subclass such as new JsonConvert<List<Foo>>(){} whose
                // superclass is parameterized. A plain new JsonConvert() has Object as its
                // superclass, and the cast throws ClassCastException.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);
            }
        }
        // A Type that is really a Class goes through parseClass, so String, JSONObject and
        // JSONArray still get their special handling.
        if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    private T parseClass(Response response, Class<?> rawType) {
        if (rawType == null) {
            return null;
        }
        try {
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            // The reader wraps the body's char stream before the branch but is read only in the
            // Gson branch. The other branches consume the body through string().
            JsonReader jsonReader = new JsonReader(body.charStream());
            if (rawType == String.class) {
                return (T) body.string();
            } else if (rawType == JSONObject.class) {
                return (T) new JSONObject(body.string());
            } else if (rawType == JSONArray.class) {
                return (T) new JSONArray(body.string());
            } else {
                // Gson reads straight from the stream, then the response is closed. Any failure in
                // this method is printed and rethrown wrapped in a RuntimeException.
                T t = Convert.fromJson(jsonReader, rawType);
                response.close();
                return t;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private T parseType(Response response, Type type) throws Exception {
        // Unlike parseClass, exceptions here propagate unwrapped to convertResponse's caller.
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T t = Convert.fromJson(jsonReader, type);
        response.close();
        return t;
    }
}
