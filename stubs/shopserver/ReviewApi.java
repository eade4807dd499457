package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the shop's backend: reviews of the goods of a received order (Shop.reviews). How
 * many goods of each order still wait for a review, the goods to review with their sizes to pick
 * from and a height to fill in, and saving the reviews the buyer wrote (each with its text, three
 * scores of 1 to 5 and the size and height, sent as the arrays attrValue_N[0], attrValue_N[1]);
 * the goods page shows them.
 * The review host gets no session cookie, so the buyer is also found by the userId the app sends.
 */
public class ReviewApi {
    static void register(ShopServer s) {
        s.route("/mobile/ordercomment", ReviewApi::counts);
        s.route("/mobile/initComment", ReviewApi::init);
        s.route("/mobile/save", ReviewApi::save);
    }

    static Shop.User user(ShopServer.Call c) {
        return c.user() != null ? c.user() : c.shop.users.get(c.param("userId", ""));
    }

    static Map<String, String> review(Shop shop, Shop.Order o, String sku) {
        for (Map<String, String> r : shop.reviews) {
            if (o.id.equals(r.get("orderId")) && sku.equals(r.get("sku"))) {
                return r;
            }
        }
        return null;
    }

    /** The goods of a received order of the buyer's that are not reviewed yet; null if there is no such order. */
    static List<Shop.OrderItem> toReview(ShopServer.Call c, String orderId) {
        Shop.User u = user(c);
        Shop.Order o = u == null ? null : OrderApi.order(u, orderId);
        if (o == null || o.status != 3) {
            return null;
        }
        List<Shop.OrderItem> items = new ArrayList<>();
        for (Shop.OrderItem oi : o.items) {
            if (review(c.shop, o, oi.sku) == null) {
                items.add(oi);
            }
        }
        return items;
    }

    /** The reviews of a goods, newest first, in the shape of the goods page's comments. */
    static List<Object> ofGoods(Shop shop, String goodsId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : shop.reviews) {
            if (goodsId.equals(r.get("goodsId"))) {
                Shop.Sku sku = shop.sku(r.get("sku"));
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("petName", r.get("petName"));
                e.put("commentDate", r.get("commentDate"));
                e.put("commentContent", r.get("content"));
                e.put("prodColor", sku == null ? "" : sku.color);
                e.put("prodSize", sku == null ? "" : sku.size);
                e.put("aveNumber", (Integer.parseInt(r.get("score_like")) + Integer.parseInt(r.get("score_ms"))
                        + Integer.parseInt(r.get("score_zl"))) / 3.0);
                list.add(0, e);
            }
        }
        return list;
    }

    static Object counts(ShopServer.Call c) {
        List<Object> data = new ArrayList<>();
        for (String id : c.param("orderIds", "").split(",")) {
            List<Shop.OrderItem> items = toReview(c, id);
            if (items != null) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("key", id);
                e.put("count", items.size());
                data.add(e);
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("data", data);
        return m;
    }

    static Object init(ShopServer.Call c) {
        List<Shop.OrderItem> items = toReview(c, c.param("orderId", ""));
        if (items == null) {
            return ShopServer.fail("1", "该订单不能评价");
        }
        List<Object> list = new ArrayList<>();
        for (Shop.OrderItem oi : items) {
            Shop.Goods g = c.shop.goods(oi.goodsId);
            Shop.Brand b = c.shop.brand(g.brandId);
            Shop.Sku sku = c.shop.sku(oi.sku);
            Set<String> sizes = new LinkedHashSet<>();
            for (Shop.Sku s : g.skus) {
                sizes.add(s.size);
            }
            Map<String, Object> attr = new LinkedHashMap<>();
            attr.put("attrType", 2);
            attr.put("attrName", "尺码");
            attr.put("attrItemList", ShopServer.GSON.toJson(sizes));
            Map<String, Object> height = new LinkedHashMap<>();
            height.put("attrType", 1);
            height.put("attrName", "身高");
            height.put("attrQty", "cm");
            List<Object> attrs = new ArrayList<>();
            attrs.add(attr);
            attrs.add(height);
            Map<String, Object> commentProd = new LinkedHashMap<>();
            commentProd.put("prodSellType", "1");
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("imgUrl", g.img);
            product.put("prdName", g.name);
            product.put("brandEnName", b == null ? null : b.enName);
            product.put("brandCNName", b == null ? null : b.cnName);
            product.put("prdOfferPrice", oi.price);
            Map<String, Object> itemBean = new LinkedHashMap<>();
            itemBean.put("productCatentryID", g.id);
            itemBean.put("skuCode", oi.sku);
            itemBean.put("color", sku == null ? "" : sku.color);
            itemBean.put("size", sku == null ? "" : sku.size);
            Map<String, Object> prod = new LinkedHashMap<>();
            prod.put("catProdAttrList", attrs);
            prod.put("commentProd", commentProd);
            prod.put("product", product);
            prod.put("itemBean", itemBean);
            list.add(prod);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("prodList", list);
        return m;
    }

    /** Saves the reviews of the posted goods; none is saved if one is empty, scored out of 1 to 5 or not to review. */
    static Object save(ShopServer.Call c) {
        String orderId = c.param("orderId", "");
        List<Shop.OrderItem> items = toReview(c, orderId);
        if (items == null) {
            return ShopServer.fail("1", "该订单不能评价");
        }
        int n = c.intParam("totalRecord", 0);
        List<Map<String, String>> reviews = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Shop.OrderItem item = null;
            for (Shop.OrderItem oi : items) {
                if (oi.sku.equals(c.param("prodSku_" + i, ""))) {
                    item = oi;
                }
            }
            String content = c.param("commentContent_" + i, "").trim();
            if (item == null) {
                return ShopServer.fail("2", "该商品不能评价");
            }
            if (content.isEmpty()) {
                return ShopServer.fail("3", "请输入评论内容");
            }
            Map<String, String> r = new LinkedHashMap<>();
            for (String score : new String[] {"score_like_", "score_ms_", "score_zl_"}) {
                double value;
                try {
                    value = Double.parseDouble(c.param(score + i, ""));
                } catch (NumberFormatException e) {
                    value = 0;
                }
                if (value < 1 || value > 5) {
                    return ShopServer.fail("4", "请为商品打分");
                }
                r.put(score.substring(0, score.length() - 1), String.valueOf((int) value));
            }
            r.put("userId", user(c).id);
            r.put("petName", user(c).nickName);
            r.put("commentDate", Shop.now());
            r.put("time", String.valueOf(System.currentTimeMillis()));
            r.put("orderId", orderId);
            r.put("goodsId", item.goodsId);
            r.put("sku", item.sku);
            r.put("content", content);
            r.put("size", c.param("attrValue_" + i + "[0]", ""));
            r.put("height", c.param("attrValue_" + i + "[1]", ""));
            reviews.add(r);
        }
        if (reviews.isEmpty()) {
            return ShopServer.fail("3", "请输入评论内容");
        }
        c.shop.reviews.addAll(reviews);
        return ShopServer.ok();
    }
}
