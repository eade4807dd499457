package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the shop's backend: the buyers' recommended goods (买手推荐, the catalogue's goods
 * with their description as the buyer's words), 10 a page, and a device liking one or taking its
 * like back (10004 when it already likes it).
 */
public class FindApi {
    static void register(ShopServer s) {
        s.route("/findGoods/getFindGoodsList.shtml", FindApi::list);
        s.route("/findGoods/addLovedTheGoods.shtml", c -> love(c, true));
        s.route("/findGoods/delLovedTheGoods.shtml", c -> love(c, false));
    }

    static Object list(ShopServer.Call c) {
        String device = c.param("deviceId", "");
        List<Object> all = new ArrayList<>();
        for (Shop.Goods g : c.shop.catalogue.goods) {
            Set<String> loved = c.shop.lovedGoods.getOrDefault(g.sn, new LinkedHashSet<>());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsId", g.id);
            m.put("goodsSn", g.sn);
            m.put("title", g.name);
            m.put("content", g.detail);
            m.put("goodsImg", g.img);
            m.put("goodsPrice", g.price);
            m.put("stock", g.stock());
            m.put("loveGoodsCnt", loved.size());
            m.put("isLove", loved.contains(device) ? "Y" : "N");
            all.add(m);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("totalPage", Math.max(1, (all.size() + 9) / 10));
        m.put("findGoodsList", GoodsApi.page(all, c.intParam("pageNum", 1), 10));
        return m;
    }

    static Object love(ShopServer.Call c, boolean add) {
        Shop.Goods g = c.shop.goods(c.param("goodsSn", ""));
        if (g == null) {
            return ShopServer.fail("10001", "商品不存在");
        }
        Set<String> loved = c.shop.lovedGoods.computeIfAbsent(g.sn, k -> new LinkedHashSet<>());
        String device = c.param("deviceId", "");
        if (add && !loved.add(device)) {
            return ShopServer.fail("10004", "已喜欢");
        }
        if (!add) {
            loved.remove(device);
        }
        return ShopServer.ok();
    }
}
