package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the recommendation service (xres): "guess you like", a plain JSON array of the
 * catalogue's goods in stock, at most num of them.
 */
public class RecommendApi {
    static void register(ShopServer s) {
        s.route("/recommend/guessYouLike", RecommendApi::guessYouLike);
    }

    static Object guessYouLike(ShopServer.Call c) {
        int num = c.intParam("num", 30);
        List<Object> list = new ArrayList<>();
        for (Shop.Goods g : c.shop.catalogue.goods) {
            if (g.stock() > 0 && list.size() < num) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("goodsId", g.id);
                m.put("name", g.name);
                m.put("pictureUrl", g.img);
                m.put("price", g.price);
                list.add(m);
            }
        }
        return list;
    }
}
