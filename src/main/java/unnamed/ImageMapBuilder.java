package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pictures of a goods by sku key, from the order page's "goodsImgUrlList":
 * [{"key": "c0s0", "imgList": ["url", ...]}, ...]. Text that is no such list gives an empty map.
 */
public class ImageMapBuilder {
    public static LinkedHashMap<String, List<String>> build(String json) {
        LinkedHashMap<String, List<String>> map = new LinkedHashMap<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                JSONArray imgs = item.optJSONArray("imgList");
                List<String> list = new ArrayList<>();
                for (int j = 0; imgs != null && j < imgs.length(); j++) {
                    list.add(imgs.getString(j));
                }
                map.put(item.optString("key"), list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
