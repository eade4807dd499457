package shopserver;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: the shopping cart of the caller's session (of its user once
 * logged in): add, count, details, sync of the app's local cart, delete.
 */
public class CartApi {
    static void register(ShopServer s) {
        s.route("/shoppingCart/addGoods.shtml", CartApi::add);
        s.route("/shoppingCart/getGoodsTotal.shtml", CartApi::total);
        s.route("/shoppingCartV2/getCartDetails.shtml", CartApi::details);
        s.route("/shoppingCart/getCartDetails.shtml", CartApi::details);
        s.route("/shoppingCart/synGoods.shtml", CartApi::sync);
        s.route("/shoppingCart/delGoods.shtml", CartApi::delete);
        s.route("/shoppingCart/calcCartDetail.shtml", CartApi::calc);
        s.route("/shoppingCart/moveToFavor.shtml", CartApi::moveToFavor);
    }

    static boolean checked(String value) {
        return value == null || !(value.equalsIgnoreCase("N") || "0".equals(value) || "false".equals(value));
    }

    static Shop.CartItem item(String sku, int quantity, String checked, String source, String sid, String tid, String page) {
        Shop.CartItem item = new Shop.CartItem();
        item.sku = sku;
        item.quantity = quantity;
        item.checked = checked(checked);
        item.goodsSource = source;
        item.sid = sid;
        item.tid = tid;
        item.referrerPageId = page;
        return item;
    }

    /** goodsSn, goodsSku, quantity (checked, goodsSource, referrerPageId, sid, tid kept with it). */
    static Object add(ShopServer.Call c) {
        List<Shop.CartItem> cart = c.session().cart();
        Shop.CartItem from = item(c.param("goodsSku", ""), c.intParam("quantity", 1), c.param("checked"), c.param("goodsSource"),
                c.param("sid"), c.param("tid"), c.param("referrerPageId"));
        String why = c.shop.addToCart(cart, c.param("goodsSn", null), from.sku, from.quantity, from);
        if (why != null) {
            return ShopServer.fail("201", why);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("total", Shop.cartTotal(cart));
        return m;
    }

    static Object total(ShopServer.Call c) {
        Map<String, Object> m = ShopServer.ok();
        m.put("total", Shop.cartTotal(c.session().cart()));
        return m;
    }

    /** The goods the app sends as "goods" (its local cart, a JSON list). */
    static List<Map<String, Object>> posted(ShopServer.Call c) {
        String goods = c.param("goods", "[]");
        List<Map<String, Object>> list = ShopServer.GSON.fromJson(goods, new TypeToken<List<Map<String, Object>>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? null : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
    }

    static Shop.CartItem item(Map<String, Object> m) {
        String q = str(m, "quantity");
        return item(str(m, "goodsSku"), q == null ? 1 : Integer.parseInt(q), str(m, "checked"), str(m, "goodsSource"),
                str(m, "sid"), str(m, "tid"), str(m, "referrerPageId"));
    }

    /** The session's cart, plus what the app sends of its own local cart, with prices and totals of the checked goods. */
    static Object details(ShopServer.Call c) {
        List<Shop.CartItem> items = new ArrayList<>(c.session().cart());
        for (Map<String, Object> m : posted(c)) {
            Shop.CartItem item = item(m);
            if (c.shop.sku(item.sku) != null && Shop.cartItem(items, item.sku) == null) {
                item.goodsSn = c.shop.goodsOfSku(item.sku).sn;
                items.add(item);
            }
        }
        List<Object> goodsList = new ArrayList<>();
        List<String> skus = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Shop.CartItem item : items) {
            Shop.Goods g = c.shop.goodsOfSku(item.sku);
            Shop.Sku sku = c.shop.sku(item.sku);
            BigDecimal amount = new BigDecimal(g.price).multiply(BigDecimal.valueOf(item.quantity));
            if (item.checked) {
                total = total.add(amount);
            }
            Map<String, Object> m = GoodsApi.goods(c.shop, g);
            m.put("goodsSku", item.sku);
            m.put("color", sku.color);
            m.put("size", sku.size);
            m.put("stock", sku.stock);
            m.put("inventory", sku.stock);
            m.put("limitSaleNum", -1);
            m.put("quantity", item.quantity);
            m.put("checked", item.checked ? "Y" : "N");
            m.put("purchasePrice", g.price);
            m.put("purchasePriceNew", g.price);
            m.put("priceLabel", "走秀价");
            m.put("goodsAmount", amount.toPlainString());
            m.put("goodsSource", item.goodsSource);
            m.put("referrerPageId", item.referrerPageId);
            m.put("sid", item.sid);
            m.put("tid", item.tid);
            m.put("activityItemList", new ArrayList<>());
            goodsList.add(m);
            skus.add(item.sku);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("goodsList", goodsList);
        m.put("noneActivityGoods", skus);
        m.put("activityItems", new ArrayList<>());
        m.put("totalAmount", total.toPlainString());
        m.put("goodsAmountNew", total.toPlainString());
        m.put("promoAmountNew", "0");
        return m;
    }

    /** Puts the app's local cart ("goods") into the session's cart. */
    static Object sync(ShopServer.Call c) {
        List<Shop.CartItem> cart = c.session().cart();
        for (Map<String, Object> m : posted(c)) {
            Shop.CartItem item = item(m);
            if (Shop.cartItem(cart, item.sku) == null) {
                c.shop.addToCart(cart, null, item.sku, item.quantity, item);
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("total", Shop.cartTotal(cart));
        return m;
    }

    /** goodsSkus=A,B */
    static Object delete(ShopServer.Call c) {
        List<Shop.CartItem> cart = c.session().cart();
        for (String sku : c.param("goodsSkus", "").split(",")) {
            cart.remove(Shop.cartItem(cart, sku));
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("total", Shop.cartTotal(cart));
        return m;
    }

    /** The app's changes to its cart ("goods": quantity and checked of each sku), then the cart as in {@link #details}. */
    static Object calc(ShopServer.Call c) {
        List<Shop.CartItem> cart = c.session().cart();
        for (Map<String, Object> m : posted(c)) {
            Shop.CartItem from = item(m);
            Shop.Sku sku = c.shop.sku(from.sku);
            if (sku == null) {
                continue;
            }
            if (from.quantity > sku.stock) {
                return ShopServer.fail("201", "库存不足");
            }
            Shop.CartItem item = Shop.cartItem(cart, from.sku);
            if (item != null) {
                item.quantity = from.quantity;
                item.checked = from.checked;
            }
        }
        return details(c);
    }

    /** goodsSkus=A,B goodsIds=1,2: out of the cart into the user's favourite goods. */
    static Object moveToFavor(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        for (String sku : c.param("goodsSkus", "").split(",")) {
            Shop.Goods g = c.shop.goodsOfSku(sku);
            if (g != null) {
                u.favGoods.add(g.id);
                u.cart.remove(Shop.cartItem(u.cart, sku));
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("total", Shop.cartTotal(u.cart));
        return m;
    }
}
