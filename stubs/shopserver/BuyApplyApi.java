package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the shop's backend: buy requests (求购). A signed-in user's request is kept in the
 * shop's buyRequests and listed (newest first), shown in detail and deleted by its owner; the product
 * types offered are the catalogue's top categories with the brands of their goods.
 */
public class BuyApplyApi {
    static final String[] FIELDS = {"productType", "brandName", "sex", "referenceUrl", "productNumber", "productDesc", "mobile"};
    static final int PAGE = 10;

    static void register(ShopServer s) {
        s.route("/askBuy/addAskBuyInfo", BuyApplyApi::add);
        s.route("/askBuy/getAskBuyOrderList", BuyApplyApi::list);
        s.route("/askBuy/getAskBuyOrderDetail", BuyApplyApi::detail);
        s.route("/askBuy/deleteOrder", BuyApplyApi::delete);
        s.route("/askBuy/getNearOrderList", BuyApplyApi::near);
        s.route("/askBuy/getProductTypeAndBrand", BuyApplyApi::types);
    }

    static Object add(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        for (String f : new String[] {"productType", "brandName", "productDesc", "mobile"}) {
            if (c.param(f, "").trim().isEmpty()) {
                return ShopServer.fail("1", "请将必填资料填写完整");
            }
        }
        synchronized (c.shop) {
            Map<String, Object> order = new LinkedHashMap<>();
            List<Map<String, Object>> all = c.shop.buyRequests;
            order.put("orderId", String.valueOf(all.isEmpty() ? 1001 : Integer.parseInt((String) all.get(all.size() - 1).get("orderId")) + 1));
            order.put("userId", u.id);
            order.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            order.put("orderStatus", "询货中");
            for (String f : FIELDS) {
                order.put(f, c.param(f, ""));
            }
            List<String> pics = new ArrayList<>();
            for (Map.Entry<String, String> e : c.params.entrySet()) {
                if (!order.containsKey(e.getKey()) && !e.getValue().isEmpty() && e.getKey().toLowerCase().contains("file")) {
                    pics.add("https://mportal.shop.example/askBuy/img/" + e.getValue());
                }
            }
            order.put("picList", pics);
            c.shop.buyRequests.add(order);
        }
        return ShopServer.ok();
    }

    private static List<Map<String, Object>> ownOrders(ShopServer.Call c, Shop.User u) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (int i = c.shop.buyRequests.size() - 1; i >= 0; i--) {
            if (u.id.equals(c.shop.buyRequests.get(i).get("userId"))) {
                own.add(c.shop.buyRequests.get(i));
            }
        }
        return own;
    }

    static Object list(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        synchronized (c.shop) {
            List<Map<String, Object>> own = ownOrders(c, u);
            int page = Math.max(1, c.intParam("pageNum", 1));
            Map<String, Object> m = ShopServer.ok();
            m.put("isShowAddButton", true);
            m.put("totalPage", Math.max(1, (own.size() + PAGE - 1) / PAGE));
            m.put("orderList", new ArrayList<>(own.subList(Math.min(own.size(), (page - 1) * PAGE), Math.min(own.size(), page * PAGE))));
            return m;
        }
    }

    static Object detail(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        synchronized (c.shop) {
            for (Map<String, Object> order : ownOrders(c, u)) {
                if (order.get("orderId").equals(c.param("orderId"))) {
                    Map<String, Object> m = ShopServer.ok();
                    m.put("orderDetail", order);
                    return m;
                }
            }
        }
        return ShopServer.fail("2", "求购单不存在");
    }

    static Object delete(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        synchronized (c.shop) {
            for (Map<String, Object> order : ownOrders(c, u)) {
                if (order.get("orderId").equals(c.param("orderId"))) {
                    c.shop.buyRequests.remove(order);
                    return ShopServer.ok();
                }
            }
        }
        return ShopServer.fail("2", "求购单不存在");
    }

    /** The latest requests of everyone, one line each (brand and type). */
    static Object near(ShopServer.Call c) {
        List<String> lines = new ArrayList<>();
        synchronized (c.shop) {
            for (int i = c.shop.buyRequests.size() - 1; i >= 0 && lines.size() < PAGE; i--) {
                Map<String, Object> o = c.shop.buyRequests.get(i);
                lines.add(o.get("createDate") + " " + o.get("brandName") + " " + o.get("productType"));
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("orderList", lines);
        return m;
    }

    static Object types(ShopServer.Call c) {
        Shop.Catalogue cat = c.shop.catalogue;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop.Category top : cat.categories) {
            if (top.parentId != null && !top.parentId.isEmpty() && !"0".equals(top.parentId)) {
                continue;
            }
            Set<String> brands = new LinkedHashSet<>();
            for (Shop.Goods g : cat.goods) {
                Shop.Category gc = null;
                for (Shop.Category x : cat.categories) {
                    if (x.id.equals(g.catId)) {
                        gc = x;
                    }
                }
                if (gc != null && (top.id.equals(gc.id) || top.id.equals(gc.parentId)) && c.shop.brand(g.brandId) != null) {
                    brands.add(c.shop.brand(g.brandId).name);
                }
            }
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("productType", top.name);
            type.put("brandList", new ArrayList<>(brands));
            list.add(type);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("list", list);
        return m;
    }
}
