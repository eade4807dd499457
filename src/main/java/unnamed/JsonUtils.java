package unnamed;

/**
 * JSON to an object of the given class; null when the text is not such JSON.
 */
public class JsonUtils {
    public static <T> T parseObject(String json, Class<T> clazz) {
        return JsonParser.parse(json, clazz);
    }
}
