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
        s.route("/wellChosenBrand/getwellChosenBrandList.shtml", GuideApi::chosenBrands);
        s.route("/favorBrand/getAttentionBrandsList.shtml", GuideApi::followedBrands);
    }

    static Map<String, Object> brand(Shop.Brand b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("brandId", Integer.parseInt(b.id));
        m.put("brandCode", b.id);
        m.put("brandName", b.name);
        m.put("enName", b.enName);
        m.put("cnName", b.cnName);
        m.put("brandImg", b.logo);
        return m;
    }

    /** The chosen brands, those with goods in stock, grouped by the first letter of their name. */
    static Object chosenBrands(ShopServer.Call c) {
        Map<String, List<Object>> groups = new java.util.TreeMap<>();
        for (Shop.Brand b : c.shop.catalogue.brands) {
            boolean inStock = false;
            for (Shop.Goods g : c.shop.catalogue.goods) {
                inStock |= g.brandId.equals(b.id) && g.stock() > 0;
            }
            if (inStock) {
                groups.computeIfAbsent(b.enName.substring(0, 1).toUpperCase(), k -> new ArrayList<>()).add(brand(b));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", e.getKey());
            m.put("list", e.getValue());
            list.add(m);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("wellChosenBrandList", list);
        return m;
    }

    /** The brands the signed-in user follows. */
    static Object followedBrands(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Brand b : c.shop.catalogue.brands) {
            if (u.favBrands.contains(b.id)) {
                list.add(brand(b));
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("favorBrandList", list);
        return m;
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
