package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop's backend: pictures the app uploads as a multipart form (the file under
 * "imgFile"), kept under their URL (https://static.shop.example/upload/NAME) and served back on
 * it; the user's own picture becomes the user's head picture. Also the region codes (province,
 * city, district, as far as they are known) and the district's postcode of a located
 * "province,city,district".
 */
public class UploadApi {
    public static final String URL = "https://static.shop.example/upload/";
    private static final Map<Shop, Map<String, byte[]>> STATES = new WeakHashMap<>();

    /** The pictures kept for this shop, by URL. */
    public static Map<String, byte[]> files(Shop shop) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(shop, s -> new LinkedHashMap<>());
        }
    }

    static void register(ShopServer s) {
        s.route("/user/uploadFile.shtml", UploadApi::userPicture);
        s.route("/upload", UploadApi::picture);
        s.route("/address/getRegionCode", UploadApi::regionCode);
    }

    /** Keeps the file of the field "imgFile" of the call's multipart form; its URL, or null without one. */
    static String keep(ShopServer.Call c) {
        String name = c.param("imgFile", "");
        byte[] data = c.files.get("imgFile");
        if (data == null || name.isEmpty()) {
            return null;
        }
        String url = URL + c.shop.newId() + "-" + name;
        files(c.shop).put(url, data);
        return url;
    }

    /** A kept picture, answered as the parser reads it: its URL in imgURL. */
    static Map<String, Object> upload(ShopServer.Call c) {
        String url = keep(c);
        if (url == null) {
            return ShopServer.fail("-1", "请选择图片");
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("imgURL", url);
        return m;
    }

    static Object userPicture(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return MineApi.notLoggedIn();
        }
        Map<String, Object> m = upload(c);
        if (m.get("imgURL") != null) {
            u.headImg = (String) m.get("imgURL");
        }
        return m;
    }

    static Object picture(ShopServer.Call c) {
        String url = URL + c.exchange.getRequestURI().getPath().substring("/upload/".length());
        byte[] data = files(c.shop).get(url);
        if (data == null) {
            throw new IllegalArgumentException("no picture " + url);
        }
        return data;
    }

    /** regionNames "province,city,district": the code of each name among the regions under the one before. */
    static Object regionCode(ShopServer.Call c) {
        List<Map<String, Object>> found = new ArrayList<>();
        String parent = "0";
        for (String name : c.param("regionNames", "").split(",")) {
            Map<String, Object> match = null;
            for (Map<String, Object> r : MineApi.regionList(parent)) {
                if (r.get("paramDesc").equals(name.trim())) {
                    match = r;
                }
            }
            if (match == null) {
                break;
            }
            found.add(match);
            parent = (String) match.get("paramCode");
        }
        String[] last = MineApi.region(parent);
        Map<String, Object> m = ShopServer.ok();
        m.put("regionList", found);
        m.put("postCode", last == null ? "" : last[4]);
        return m;
    }
}
