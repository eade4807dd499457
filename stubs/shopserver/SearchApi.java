package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the shop's backend: the search screen's hot words and its suggestions for what
 * is typed (keywords of the matching goods, brands and categories), and the click-stream's
 * search-keyword (sk) and visited-list (vo) reports, kept with the other clicks.
 */
public class SearchApi {
    static void register(ShopServer s) {
        s.route("/recommend/hot_sug", SearchApi::hotWords);
        s.route("/suggest/execute", SearchApi::suggest);
        s.route("/xclk/sk", c -> ClickStreamApi.record(c, "sk"));
        s.route("/xclk/vo", c -> ClickStreamApi.record(c, "vo"));
    }

    static Map<String, Object> head(Map<String, Object> m) {
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("code", "0");
        head.put("desc", "");
        m.put("head", head);
        return m;
    }

    /** Hot words as {type 0, name}. */
    static Object hotWords(ShopServer.Call c) {
        List<Object> result = new ArrayList<>();
        for (String w : c.shop.catalogue.hotWords) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", 0);
            m.put("name", w);
            result.add(m);
        }
        Map<String, Object> m = head(ShopServer.ok());
        m.put("result", result);
        return m;
    }

    /** For kw: the brands (type 2) and categories (type 1) it names, then the names of goods holding it (type 0). */
    static Object suggest(ShopServer.Call c) {
        String kw = c.param("q", "").trim();
        List<Object> data = new ArrayList<>();
        if (!kw.isEmpty()) {
            for (Shop.Brand b : c.shop.catalogue.brands) {
                if (b.name.toLowerCase().contains(kw.toLowerCase()) || b.cnName.contains(kw)) {
                    Map<String, Object> m = entry(2, b.name, kw);
                    m.put("brandId", Integer.parseInt(b.id));
                    m.put("brandName", b.name);
                    data.add(m);
                }
            }
            for (Shop.Category cat : c.shop.catalogue.categories) {
                if (cat.name.contains(kw)) {
                    Map<String, Object> m = entry(1, cat.name, kw);
                    m.put("catalogId", cat.id);
                    m.put("catalogName", cat.name);
                    data.add(m);
                }
            }
            Set<String> names = new LinkedHashSet<>();
            for (Shop.Goods g : c.shop.catalogue.goods) {
                if (g.name.contains(kw)) {
                    names.add(g.name);
                }
            }
            for (String name : names) {
                data.add(entry(0, name, kw));
            }
        }
        Map<String, Object> m = head(ShopServer.ok());
        m.put("data", data);
        return m;
    }

    static Map<String, Object> entry(int type, String display, String kw) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("display", display);
        m.put("matchValue", kw);
        return m;
    }
}
