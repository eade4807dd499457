package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: the on-site coupons (站内优惠券) a signed-in user claims by
 * rule number (the coupon kind's id), and the page a coupon's rule leads to.
 */
public class CouponApi {
    static void register(ShopServer s) {
        s.route("/coupon/receiveCoupon", CouponApi::receive);
        s.route("/coupon/getCouponTarget", CouponApi::target);
        s.route("/coupon/getCouponGoodsList", CouponApi::goods);
    }

    /** The goods a rule (activityId) applies to, those priced at its threshold or more, 20 a page (pageNum). */
    static Object goods(ShopServer.Call c) {
        Shop.CouponKind k = null;
        for (Shop.CouponKind kind : c.shop.catalogue.coupons) {
            if (kind.id.equals(c.param("activityId", ""))) {
                k = kind;
            }
        }
        if (k == null) {
            return ShopServer.fail("1", "优惠券不存在");
        }
        List<Shop.Goods> all = new ArrayList<>();
        for (Shop.Goods g : c.shop.catalogue.goods) {
            if (Double.parseDouble(g.price) >= Double.parseDouble(k.minAmount)) {
                all.add(g);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Goods g : GoodsApi.page(all, c.intParam("pageNum", 1), 20)) {
            list.add(GoodsApi.goods(c.shop, g));
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("ruleDesc", k.name);
        m.put("shareUrl", "https://m.shop.example/coupon/" + k.id + ".html");
        m.put("totalPage", String.valueOf(Math.max(1, (all.size() + 19) / 20)));
        m.put("goodsList", list);
        return m;
    }

    static Shop.CouponKind kind(ShopServer.Call c) {
        for (Shop.CouponKind k : c.shop.catalogue.coupons) {
            if (k.id.equals(c.param("ruleNumber", ""))) {
                return k;
            }
        }
        return null;
    }

    /** A user gets each kind once; a second claim answers "领取失败" and the coupon counts as gone. */
    static Object receive(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Shop.CouponKind k = kind(c);
        if (k == null) {
            return ShopServer.fail("1", "优惠券不存在");
        }
        Map<String, Object> m = ShopServer.ok();
        for (Shop.Coupon mine : u.coupons) {
            if (mine.kindId.equals(k.id)) {
                m.put("message", "领取失败");
                m.put("couponMessage", "您已领取过该优惠券");
                return m;
            }
        }
        c.shop.giveCoupon(u, k.id);
        m.put("message", "领取成功");
        m.put("couponMessage", k.name + "已放入您的账户");
        return m;
    }

    /** A coupon without a threshold is good for all goods; others for the goods of their rule. */
    static Object target(ShopServer.Call c) {
        Shop.CouponKind k = kind(c);
        if (k == null) {
            return ShopServer.fail("1", "优惠券不存在");
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("pageType", Double.parseDouble(k.minAmount) == 0 ? "allGoods" : "goods");
        m.put("pageId", k.id);
        return m;
    }

    /** The on-site coupons as a goods page lists them (StationCouponInfo): every kind, in stock. */
    static List<Map<String, Object>> stationCoupons(Shop shop) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop.CouponKind k : shop.catalogue.coupons) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ruleNumber", k.id);
            m.put("cardType", "2");
            m.put("disAmount", k.amount);
            m.put("ruleDesc", k.name);
            m.put("useCondition", Double.parseDouble(k.minAmount) == 0 ? "无门槛" : "满" + k.minAmount + "可用");
            m.put("stockState", "1");
            m.put("terminal", "全平台");
            m.put("validTime", "有效期至 " + k.endTime);
            m.put("useScope", "全场通用");
            m.put("remark", "");
            list.add(m);
        }
        return list;
    }

    static List<String> couponDescs(Shop shop) {
        List<String> list = new ArrayList<>();
        for (Shop.CouponKind k : shop.catalogue.coupons) {
            list.add(k.name);
        }
        return list;
    }
}
