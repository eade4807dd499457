package shopserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop's backend: shake to win. A signed-in user has SHAKES_A_DAY shakes; each
 * wins the catalogue's first coupon with the shop's chance (a test may set it with
 * {@link #setWinChance}), which goes into the user's coupons and the list of wins everyone sees.
 */
public class ShakeApi {
    static final int SHAKES_A_DAY = 3;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Shop, State> STATES = new WeakHashMap<>();

    static class State {
        double winChance = 0.2;
        final Map<String, Integer> shaken = new HashMap<>();
        final List<Map<String, Object>> wins = new ArrayList<>();
    }

    static State state(Shop shop) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(shop, s -> new State());
        }
    }

    /** The chance (0 to 1) that a shake on this shop wins. */
    public static void setWinChance(Shop shop, double chance) {
        state(shop).winChance = chance;
    }

    static void register(ShopServer s) {
        s.route("/shakeAndShake/goShakeAndShake.shtml", ShakeApi::enter);
        s.route("/shakeAndShake/mobileShake.shtml", ShakeApi::shake);
    }

    static int remaining(State st, Shop.User u) {
        return SHAKES_A_DAY - st.shaken.getOrDefault(u.id, 0);
    }

    static Object enter(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        State st = state(c.shop);
        Map<String, Object> m = ShopServer.ok();
        m.put("remainShakeTime", String.valueOf(remaining(st, u)));
        m.put("otherWinList", st.wins);
        return m;
    }

    static Object shake(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        State st = state(c.shop);
        if (remaining(st, u) <= 0) {
            Map<String, Object> m = ShopServer.fail("10030", "今天已经木有机会了,明天再来吧!");
            m.put("remainShakeTime", "0");
            return m;
        }
        st.shaken.merge(u.id, 1, Integer::sum);
        String left = String.valueOf(remaining(st, u));
        if (c.shop.catalogue.coupons.isEmpty() || RANDOM.nextDouble() >= st.winChance) {
            Map<String, Object> m = ShopServer.fail("10030", "没摇中，再来一次吧");
            m.put("remainShakeTime", left);
            return m;
        }
        Shop.CouponKind kind = c.shop.catalogue.coupons.get(0);
        Shop.Coupon coupon = new Shop.Coupon();
        coupon.id = c.shop.newId();
        coupon.kindId = kind.id;
        coupon.name = kind.name;
        coupon.amount = kind.amount;
        coupon.minAmount = kind.minAmount;
        coupon.endTime = kind.endTime;
        u.coupons.add(coupon);
        Map<String, Object> win = new LinkedHashMap<>();
        win.put("userName", u.nickName != null ? u.nickName : u.logonName);
        win.put("winDesc", "摇中" + kind.name);
        st.wins.add(win);

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("cardDesc", kind.name);
        info.put("cardType", "优惠券");
        info.put("useCondition", "满" + kind.minAmount + "元可用");
        info.put("validityDate", kind.endTime);
        Map<String, Object> m = ShopServer.ok();
        m.put("remainShakeTime", left);
        m.put("shakeWinInfo", info);
        return m;
    }
}
