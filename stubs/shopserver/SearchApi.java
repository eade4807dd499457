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
 * search-keyword (sk) and visited-list (vo) reports, kept with the other clicks; and the filter
 * screen's catalogs and brand facet of the goods a keyword (kw) and category (catId) match.
 */
public class SearchApi {
    static void register(ShopServer s) {
        s.route("/recommend/hot_sug", SearchApi::hotWords);
        s.route("/suggest/execute", SearchApi::suggest);
        s.route("/xclk/sk", c -> ClickStreamApi.record(c, "sk"));
        s.route("/xclk/vo", c -> ClickStreamApi.record(c, "vo"));
        s.route("/search/catList", SearchApi::catalogs);
        s.route("/search/attrList", SearchApi::facets);
        s.route("/list/filterListByCID", SearchApi::facets);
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

    /** Goods holding kw (in name or brand) of brand bId (ids split by ";") in category catId, as the goods search matches them. */
    static List<Shop.Goods> matching(ShopServer.Call c) {
        String kw = c.param("kw", null);
        String brand = c.param("bId", null);
        List<Shop.Goods> list = new ArrayList<>();
        for (Shop.Goods g : c.shop.catalogue.goods) {
            Shop.Brand b = c.shop.brand(g.brandId);
            boolean word = kw == null || g.name.contains(kw) || b.name.equalsIgnoreCase(kw) || b.cnName.equals(kw);
            if (word && (brand == null || java.util.Arrays.asList(brand.split(";")).contains(g.brandId)) && GoodsApi.inCategory(c.shop, g, c.param("catId", null))) {
                list.add(g);
            }
        }
        return list;
    }

    /** Top categories holding matches, each with its matching child categories (childCatalog). */
    static Object catalogs(ShopServer.Call c) {
        List<Shop.Goods> goods = matching(c);
        List<Object> catalogs = new ArrayList<>();
        for (Shop.Category top : c.shop.catalogue.categories) {
            if (!"0".equals(top.parentId)) {
                continue;
            }
            List<Object> children = new ArrayList<>();
            int total = 0;
            for (Shop.Category cat : c.shop.catalogue.categories) {
                int n = 0;
                for (Shop.Goods g : goods) {
                    if (cat.id.equals(g.catId)) {
                        n++;
                    }
                }
                if (n > 0 && top.id.equals(cat.parentId)) {
                    children.add(catalog(cat, n));
                    total += n;
                }
            }
            if (total > 0) {
                Map<String, Object> m = catalog(top, total);
                m.put("childCatalog", children);
                catalogs.add(m);
            }
        }
        Map<String, Object> m = head(ShopServer.ok());
        m.put("catalogs", catalogs);
        return m;
    }

    static Map<String, Object> catalog(Shop.Category cat, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("catalogId", Integer.parseInt(cat.id));
        m.put("catalogName", cat.name);
        m.put("display", cat.name);
        m.put("itemCount", count);
        m.put("mktType", 0);
        return m;
    }

    /** The brand facet (品牌) of the matches: each brand's id, name and number of matches. */
    static Object facets(ShopServer.Call c) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Shop.Goods g : matching(c)) {
            counts.merge(g.brandId, 1, Integer::sum);
        }
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", e.getKey());
            v.put("name", c.shop.brand(e.getKey()).name);
            v.put("itemCount", e.getValue());
            values.add(v);
        }
        List<Object> facets = new ArrayList<>();
        if (!values.isEmpty()) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("facetId", 1);
            f.put("facetType", "brand");
            f.put("facetFieldName", "brandId");
            f.put("facetDisplay", "品牌");
            f.put("facetValues", values);
            facets.add(f);
        }
        Map<String, Object> m = head(ShopServer.ok());
        m.put("attrFacets", facets);
        return m;
    }
}
