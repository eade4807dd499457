package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * JSON text to beans, with fastjson. Empty or bad text gives null.
 */
public class JsonParser {

    public static <T> T parse(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) { return parse(json, clazz); }
    public static <T> T parseObject(String json, Class<T> clazz) { return parse(json, clazz); }

    /** The text as a JSON object, or null. */
    public static com.alibaba.fastjson.JSONObject parse(String json) {
        return parse(json, com.alibaba.fastjson.JSONObject.class);
    }

    /** A JSON array of beans; empty or bad text gives null. */
    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) { return parseArray(json, clazz); }

    // ---- org.json helpers: a missing index or key gives null / "" instead of an exception

    public static JSONObject optJSONObject(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONObject getJsonObject(JSONArray array, int index) { return optJSONObject(array, index); }
    public static JSONObject getObject(JSONArray array, int index) { return optJSONObject(array, index); }
    public static JSONObject getItem(JSONArray array, int index) { return optJSONObject(array, index); }

    /** The text under key; a dotted key ("a.b") looks into the inner objects. */
    public static String getString(JSONObject object, String key) {
        if (object == null || key == null) {
            return "";
        }
        String[] keys = key.split("\\.");
        for (int i = 0; i < keys.length - 1 && object != null; i++) {
            object = object.optJSONObject(keys[i]);
        }
        return object == null ? "" : object.optString(keys[keys.length - 1]);
    }

    /** Puts a value under a dotted path ("a.b.c"), making the objects on the way as needed. */
    public static void putString(JSONObject object, String path, String value) {
        if (object == null || path == null) {
            return;
        }
        try {
            String[] keys = path.split("\\.");
            JSONObject target = object;
            for (int i = 0; i < keys.length - 1; i++) {
                JSONObject next = target.optJSONObject(keys[i]);
                if (next == null) {
                    next = new JSONObject();
                    target.put(keys[i], next);
                }
                target = next;
            }
            target.put(keys[keys.length - 1], value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The object with the array put under key, or null when that fails. */
    public static JSONObject putArray(JSONObject object, String key, JSONArray array) {
        if (object == null) {
            return null;
        }
        try {
            return object.put(key, array);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setObject(JSONArray array, int index, JSONObject object) {
        if (array == null) {
            return;
        }
        try {
            array.put(index, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
