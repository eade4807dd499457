package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * Maps a JSON text onto a bean.
 */
public class JsonConverter {
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
