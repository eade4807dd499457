package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native (Tangram) component pages: given a page url and a page number, says
 * whether the page is native and answers that page's cards (jsonData, a JSON array as a string),
 * the page count, the coupon type and the title/share data. The pages come from
 * native_pages.json next to this file (-Dshopserver.nativePages to use another file).
 */
public class NativePageApi {

    static class Page {
        String title;
        String couponType;
        Map<String, Object> share;
        List<JsonArray> pages;
    }

    static Map<String, Page> pages;

    static void register(ShopServer s) {
        s.route("/nativeComponent/getPageData.shtml", NativePageApi::pageData);
    }

    static synchronized Map<String, Page> pages() throws Exception {
        if (pages == null) {
            File file = new File(System.getProperty("shopserver.nativePages", "stubs/shopserver/native_pages.json"));
            try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                pages = ShopServer.GSON.fromJson(in, new TypeToken<Map<String, Page>>() { }.getType());
            }
        }
        return pages;
    }

    /** Any url not in the file is no native page (the app then opens it as a web page). */
    static Object pageData(ShopServer.Call c) throws Exception {
        Page page = pages().get(c.param("url", "").trim());
        Map<String, Object> m = ShopServer.ok();
        m.put("isNative", page != null);
        if (page == null) {
            return m;
        }
        int p = c.intParam("page", 1);
        if (p < 1 || p > page.pages.size()) {
            return ShopServer.fail("404", "没有更多了");
        }
        m.put("jsonData", ShopServer.GSON.toJson(page.pages.get(p - 1)));
        m.put("totalPage", page.pages.size());
        m.put("couponType", page.couponType);
        Map<String, Object> share = new java.util.LinkedHashMap<>();
        share.put("title", page.title);
        share.put("shareContent", page.share);
        m.put("share", share);
        return m;
    }
}
