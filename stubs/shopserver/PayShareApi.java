package shopserver;

import java.math.BigDecimal;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend, around paying and sharing: the coupon check at the cart's
 * checkout (as the direct purchase's, on the cart's goods), short links (Shop.shortUrls) and
 * their redirect to the long link, the red envelope a paid order gives to share with friends,
 * and one line of an order for asking after-sales again.
 */
public class PayShareApi {
    /** Where the shop's short links live: a code after this leads to its long link. */
    static final String SHORT = "https://m.shop.example/s/";

    static void register(ShopServer s) {
        s.route("/shoppingCart/validateCardCoupon", MineApi::validateCoupon);
        s.route("/shortUrl/create", PayShareApi::shortUrl);
        s.route("/s", PayShareApi::resolve);
        s.route("/wechatacty/spreadSendRewardNew", PayShareApi::redEnvelope);
        s.route("/myorder/getSingleOrderDetail.shtml", PayShareApi::singleOrderDetail);
    }

    /** What the checked-out goods ("goods", as the checkout posts them) come to; null when one is unknown. */
    static BigDecimal cartAmount(ShopServer.Call c) {
        List<Shop.CartItem> items = OrderApi.items(c);
        if (items == null || items.isEmpty()) {
            return null;
        }
        BigDecimal amount = BigDecimal.ZERO;
        for (Shop.CartItem item : items) {
            amount = amount.add(new BigDecimal(c.shop.goodsOfSku(item.sku).price).multiply(BigDecimal.valueOf(item.quantity)));
        }
        return amount;
    }

    /** A short link of a long one (url); the same long link keeps its code. */
    static Object shortUrl(ShopServer.Call c) {
        String url = c.param("url", "");
        if (!url.startsWith("http")) {
            return ShopServer.fail("1", "链接不正确");
        }
        String code = null;
        for (Map.Entry<String, String> e : c.shop.shortUrls.entrySet()) {
            if (e.getValue().equals(url)) {
                code = e.getKey();
            }
        }
        if (code == null) {
            code = Long.toString(Long.parseLong(c.shop.newId()), 36);
            c.shop.shortUrls.put(code, url);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("shortURL", SHORT + code);
        return m;
    }

    /** A short link opened: a redirect to its long link. */
    static Object resolve(ShopServer.Call c) {
        String path = c.exchange.getRequestURI().getPath();
        String url = c.shop.shortUrls.get(path.substring(path.lastIndexOf('/') + 1));
        return url == null ? ShopServer.fail("404", "链接不存在") : URI.create(url);
    }

    /** The shop gives a friend's red envelope for every whole 100 of a paid order, at least one. */
    static final BigDecimal PER_ENVELOPE = new BigDecimal("100");

    /** The red envelopes a paid order (spreadUnionId) of the buyer gives to share, and the page friends open them on. */
    static Object redEnvelope(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Shop.Order o = OrderApi.order(u, c.param("spreadUnionId", ""));
        if (o == null || (o.status != 2 && o.status != 3)) {
            return ShopServer.fail("5", "订单未支付，没有红包");
        }
        int count = Math.max(1, o.totalAmount.divideToIntegralValue(PER_ENVELOPE).intValue());
        Map<String, Object> m = ShopServer.ok();
        m.put("giftbagCount", count);
        m.put("shareUrl", "https://m.shop.example/wechatacty/spreadReward.shtml?activityCode="
                + c.param("activityCode", "") + "&spreadUnionId=" + o.id);
        m.put("shareTitle", "送你" + count + "个购物红包");
        m.put("shareContent", (o.items.isEmpty() ? "" : "我买了" + o.items.get(0).name + "，") + "红包先到先得");
        return m;
    }

    /** One line (orderDetailId) of an order of the buyer, in the fields of the order's detail. */
    @SuppressWarnings("unchecked")
    static Object singleOrderDetail(ShopServer.Call c) {
        Object reply = OrderApi.detail(c);
        Map<String, Object> m = (Map<String, Object>) reply;
        if (!Boolean.TRUE.equals(m.get("result"))) {
            return reply;
        }
        Map<String, Object> line = null;
        for (Object g : (List<Object>) m.get("commoSummaryVoList")) {
            if (c.param("orderDetailId", "").equals(((Map<String, Object>) g).get("orderDetailId"))) {
                line = (Map<String, Object>) g;
            }
        }
        if (line == null) {
            return ShopServer.fail("6", "订单商品不存在");
        }
        line.put("orderDetailId", Integer.parseInt((String) line.get("orderDetailId")));
        m.put("commoSummaryVoList", line);
        m.put("uploadIdCardStatus", true);
        return m;
    }
}
