package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: share for rebate (CPS). The orders bought through a user's
 * shared link (Order.cpsFromId) earn the user 5% of what was paid: pending until the order is
 * received, paid then, none when it is cancelled. Totals, the orders (all, unsettled or settled,
 * within order dates, 20 a page) and an order's goods.
 */
public class RebateApi {
    static final BigDecimal RATIO = new BigDecimal("0.05");

    static void register(ShopServer s) {
        s.route("/cpsCommisson/cpsAmount", RebateApi::amount);
        s.route("/cpsCommisson/cpsOrderList", RebateApi::orders);
        s.route("/cpsCommisson/cpsOrderGoodsList", RebateApi::goods);
    }

    /** 1 pending, 2 paid, 3 none. */
    static int rebateStatus(Shop.Order o) {
        return o.status == 0 ? 3 : o.status == 3 ? 2 : 1;
    }

    static BigDecimal rebate(BigDecimal amount) {
        return amount.multiply(RATIO).setScale(2, RoundingMode.HALF_UP);
    }

    static List<Shop.Order> ordersFrom(Shop shop, Shop.User u) {
        List<Shop.Order> list = new ArrayList<>();
        for (Shop.User buyer : shop.users.values()) {
            for (Shop.Order o : buyer.orders) {
                if (u.id.equals(o.cpsFromId)) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    static Object amount(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "登录已过期，请重新登录");
        }
        BigDecimal past = BigDecimal.ZERO.setScale(2);
        BigDecimal future = BigDecimal.ZERO.setScale(2);
        for (Shop.Order o : ordersFrom(c.shop, u)) {
            if (rebateStatus(o) == 2) {
                past = past.add(rebate(o.totalAmount));
            } else if (rebateStatus(o) == 1) {
                future = future.add(rebate(o.totalAmount));
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("totalCommissionsAmount", past.add(future).toPlainString());
        m.put("pastCommissionsAmount", past.toPlainString());
        m.put("futureCommissionsAmount", future.toPlainString());
        return m;
    }

    /** commissionsStatus 0 all, 1 unsettled (pending), 2 settled (paid); order dates as yyyy-MM-dd, either end may be empty. */
    static Object orders(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "登录已过期，请重新登录");
        }
        int status = c.intParam("commissionsStatus", 0);
        String min = c.param("minOrderTime", "");
        String max = c.param("maxOrderTime", "");
        List<Object> list = new ArrayList<>();
        for (Shop.Order o : ordersFrom(c.shop, u)) {
            String day = o.createTime.substring(0, 10);
            if ((status == 0 || status == rebateStatus(o)) && (min.isEmpty() || day.compareTo(min) >= 0)
                    && (max.isEmpty() || day.compareTo(max) <= 0)) {
                Shop.User buyer = c.shop.users.get(o.userId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderId", Long.parseLong(o.id));
                m.put("orderCode", Long.parseLong(o.id));
                m.put("commissionsStatus", rebateStatus(o));
                m.put("commissionsAmount", rebate(o.totalAmount).toPlainString());
                m.put("orderStatus", o.status);
                m.put("orderTime", o.createTime);
                m.put("orderUser", buyer.nickName);
                m.put("orderUserId", buyer.id);
                m.put("signStatus", o.status == 0 ? 4 : o.status == 3 ? 3 : 1);
                list.add(m);
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("orderInfoList", GoodsApi.page(list, c.intParam("pageNo", 1), 20));
        return m;
    }

    static Object goods(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "登录已过期，请重新登录");
        }
        for (Shop.Order o : ordersFrom(c.shop, u)) {
            if (o.id.equals(c.param("orderCode", ""))) {
                List<Object> list = new ArrayList<>();
                for (Shop.OrderItem oi : o.items) {
                    BigDecimal paid = new BigDecimal(oi.price).multiply(BigDecimal.valueOf(oi.quantity));
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("commissionsStatus", rebateStatus(o));
                    m.put("orderCode", o.id);
                    m.put("remark", o.status == 0 ? "订单已取消" : "");
                    m.put("itemImageUrl", c.shop.goods(oi.goodsId).img);
                    m.put("commissionsAmount", rebate(paid).toPlainString());
                    m.put("quantity", oi.quantity);
                    m.put("commissionsRatio", RATIO.toPlainString());
                    m.put("xiuPrice", oi.price);
                    m.put("finalPrice", paid.toPlainString());
                    m.put("productName", oi.name);
                    m.put("newCode", oi.sku);
                    list.add(m);
                }
                Map<String, Object> m = ShopServer.ok();
                m.put("orderGoodsList", list);
                return m;
            }
        }
        return ShopServer.fail("2001", "订单不存在");
    }
}
