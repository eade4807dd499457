package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the recommendation service (xres): "guess you like", a plain JSON array of the
 * catalogue's goods in stock, at most num of them; the goods page's recommendations (vav), the
 * other goods of the category first, then the rest of the catalogue, at most num of them.
 */
public class RecommendApi {
    static void register(ShopServer s) {
        s.route("/recommend/guessYouLike", RecommendApi::guessYouLike);
        s.route("/recommend/vav", RecommendApi::vav);
    }

    static Object vav(ShopServer.Call c) {
        int num = c.intParam("num", 10);
        String goodsId = c.param("productId", "");
        String catId = c.param("catId", "");
        List<Object> same = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        for (Shop.Goods g : c.shop.catalogue.goods) {
            if (!g.id.equals(goodsId)) {
                (g.catId.equals(catId) ? same : others).add(item(g));
            }
        }
        same.addAll(others);
        return same.subList(0, Math.min(num, same.size()));
    }

    static Object guessYouLike(ShopServer.Call c) {
        int num = c.intParam("num", 30);
        List<Object> list = new ArrayList<>();
        for (Shop.Goods g : c.shop.catalogue.goods) {
            if (g.stock() > 0 && list.size() < num) {
                list.add(item(g));
            }
        }
        return list;
    }

    /** One goods as the recommendation parsers read it. */
    static Map<String, Object> item(Shop.Goods g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goodsId", g.id);
        m.put("name", g.name);
        m.put("pictureUrl", g.img);
        m.put("price", g.price);
        return m;
    }
}
