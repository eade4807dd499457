package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the shop's backend: the suggestions of the search limited to one kind (type 1
 * brands, 2 categories, 3 sales, 4 subjects), a page (page, pageSize) at a time, each with the
 * id it opens; and the words of goods names holding the keyword.
 */
public class GuideApi {
    static void register(ShopServer s) {
        s.route("/suggest/labels", GuideApi::labels);
        s.route("/adv/getAdvInfo", GuideApi::advInfo);
    }

    /**
     * The category tab's places: "GoodsCategoryV5" lists the top categories (link type 7 opens
     * their children by id); other places list the catalogue's adverts of that place.
     */
    static Object advInfo(ShopServer.Call c) {
        String place = c.param("advPlaceCode", "");
        List<Object> list = new ArrayList<>();
        if ("GoodsCategoryV5".equals(place)) {
            for (Shop.Category cat : c.shop.catalogue.categories) {
                if ("0".equals(cat.parentId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("title", cat.name);
                    m.put("picPath", cat.img);
                    m.put("linkType", 7);
                    m.put("linkObject", cat.id);
                    list.add(m);
                }
            }
        } else {
            for (Shop.Adv a : c.shop.catalogue.advs) {
                if (place.equals(a.type)) {
                    list.add(StartApi.adv(a));
                }
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("advList", list);
        return m;
    }

    static Map<String, Object> hint(int type, String display, String kw, String address) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("display", display);
        m.put("matchValue", kw);
        m.put("accessesAddress", address);
        return m;
    }

    /** Every kind's suggestions for kw (data), those of the type asked for (suggests), goods names holding kw (suggestWords). */
    static Object labels(ShopServer.Call c) {
        String kw = c.param("kw", "").trim();
        List<Map<String, Object>> data = new ArrayList<>();
        Set<String> words = new LinkedHashSet<>();
        if (!kw.isEmpty()) {
            for (Shop.Brand b : c.shop.catalogue.brands) {
                if (b.name.toLowerCase().contains(kw.toLowerCase()) || b.cnName.contains(kw)) {
                    data.add(hint(1, b.name, kw, b.id));
                }
            }
            for (Shop.Category cat : c.shop.catalogue.categories) {
                if (cat.name.contains(kw)) {
                    data.add(hint(2, cat.name, kw, cat.id));
                }
            }
            for (Shop.Topic t : c.shop.catalogue.topics) {
                if (t.name.contains(kw)) {
                    data.add(hint(3, t.name, kw, t.id));
                    data.add(hint(4, t.name, kw, t.id));
                }
            }
            for (Shop.Goods g : c.shop.catalogue.goods) {
                if (g.name.contains(kw)) {
                    words.add(g.name);
                }
            }
        }
        List<Map<String, Object>> suggests = new ArrayList<>();
        for (Map<String, Object> h : data) {
            if (String.valueOf(h.get("type")).equals(c.param("type", ""))) {
                suggests.add(h);
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("suggestWords", new ArrayList<>(words));
        m.put("suggests", GoodsApi.page(suggests, c.intParam("page", 1), c.intParam("pageSize", 100)));
        m.put("data", data);
        return m;
    }
}
