package shopserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: checkout of the goods the app posts ("goods", from the cart),
 * priced from the catalogue, less a coupon of the user's and the balance when it is used; creating
 * the order; asking to pay it (a payment channel answers; nothing is paid here unless the balance
 * covers it; an order may be paid in parts); the user's orders, one order, deleting one.
 */
public class OrderApi {
    /** How long an order waits for payment from its creation (ms). */
    static final long PAY_WINDOW = 30 * 60 * 1000L;

    static void register(ShopServer s) {
        s.route("/shoppingCart/goToBuy.shtml", OrderApi::checkout);
        s.route("/shoppingCart/calOrder.shtml", OrderApi::checkout);
        s.route("/shoppingCart/createOrder.shtml", OrderApi::create);
        s.route("/order/payOrder.shtml", OrderApi::pay);
        s.route("/myorder/getOrderListRemote.shtml", OrderApi::list);
        s.route("/myorder/getOrderDetailInfoRemote.shtml", OrderApi::detail);
        s.route("/order/deleteOrder.shtml", OrderApi::delete);
        s.route("/payForOthers/channelDisplay", OrderApi::channels);
        s.route("/wechatacty/spreadIsBlacklist", OrderApi::blacklist);
        s.route("/myorder/getCarryInfoRemote.shtml", OrderApi::carry);
        s.route("/myorder/confirmReceipt.shtml", OrderApi::confirmReceipt);
        s.route("/payForOthers/getPayForOthersURLAndTemplets", OrderApi::payForOthers);
    }

    /** The page a friend pays a waiting order on, and the card designs the buyer may send it with. */
    static Object payForOthers(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Shop.Order o = order(u, c.param("orderId", ""));
        if (o == null || o.status != 1) {
            return ShopServer.fail("5", "订单不能代付");
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("payForOthersUrl", "https://m.shop.example/payForOthers/pay.shtml?orderId=" + o.id);
        List<Object> templets = new ArrayList<>();
        String[][] designs = {{"1", "帮我付一下吧", "#FF6A6A"}, {"2", "谢谢老板", "#6A9BFF"}};
        for (int i = 0; i < designs.length; i++) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", Integer.parseInt(designs[i][0]));
            t.put("title", designs[i][1]);
            t.put("backgroundColor", designs[i][2]);
            t.put("templetPic", "https://static.shop.example/img/templet" + designs[i][0] + ".png");
            t.put("orderSeq", i + 1);
            t.put("status", 1);
            templets.add(t);
        }
        m.put("templetList", templets);
        return m;
    }

    /** The track of an order's shipment. */
    static Object carry(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Shop.Order o = order(u, c.param("orderId", ""));
        if (o == null) {
            return ShopServer.fail("6", "订单不存在");
        }
        List<Object> list = new ArrayList<>();
        for (String[] step : o.carries) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("carryTime", step[0]);
            e.put("address", step[1]);
            e.put("detail", step[2]);
            list.add(e);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("carryInfos", list);
        return m;
    }

    /** Whether the buyer is on the shop's blacklist of its spread activity; this shop keeps none. */
    static Object blacklist(ShopServer.Call c) {
        return c.user() == null ? ShopServer.fail("4001", "请先登录") : ShopServer.ok();
    }

    /** The pay channels the shop offers in the app. */
    static Object channels(ShopServer.Call c) {
        Map<String, Object> m = ShopServer.ok();
        m.put("channelDisplayList", java.util.Arrays.asList("ALIPAY_WIRE_APP", "WeChat", "CHINAPAY_MOBILE_APP",
                "ALIPAY_HUABEI", "PAY_MUTIPLE", "OTHER_PAY"));
        return m;
    }

    /** The posted goods with the catalogue's goods and sku; null when one is unknown. */
    static List<Shop.CartItem> items(ShopServer.Call c) {
        List<Shop.CartItem> items = new ArrayList<>();
        for (Map<String, Object> m : CartApi.posted(c)) {
            Shop.CartItem item = CartApi.item(m);
            if (c.shop.sku(item.sku) == null) {
                return null;
            }
            items.add(item);
        }
        return items;
    }

    static Shop.Address address(Shop.User u, String id) {
        for (Shop.Address a : u.addresses) {
            if (id == null ? a.isDefault : a.id.equals(id)) {
                return a;
            }
        }
        return id == null && !u.addresses.isEmpty() ? u.addresses.get(0) : null;
    }

    static Shop.Coupon coupon(Shop.User u, String code, BigDecimal goodsAmount) {
        for (Shop.Coupon coupon : u.coupons) {
            if (coupon.id.equals(code) && !coupon.used && goodsAmount.compareTo(new BigDecimal(coupon.minAmount)) >= 0) {
                return coupon;
            }
        }
        return null;
    }

    /** The goods to buy, the address they go to and what is to pay (goToBuy and calOrder). */
    static Object checkout(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        List<Shop.CartItem> items = items(c);
        if (items == null || items.isEmpty()) {
            return ShopServer.fail("1", "请选择商品");
        }
        List<Object> goodsList = new ArrayList<>();
        BigDecimal goodsAmount = BigDecimal.ZERO;
        int number = 0;
        for (Shop.CartItem item : items) {
            Shop.Goods g = c.shop.goodsOfSku(item.sku);
            Shop.Sku sku = c.shop.sku(item.sku);
            if (sku.stock < item.quantity) {
                return ShopServer.fail("2", g.name + "库存不足");
            }
            BigDecimal amount = new BigDecimal(g.price).multiply(BigDecimal.valueOf(item.quantity));
            goodsAmount = goodsAmount.add(amount);
            number += item.quantity;
            Map<String, Object> m = GoodsApi.goods(c.shop, g);
            m.put("goodsSku", item.sku);
            m.put("color", sku.color);
            m.put("size", sku.size);
            m.put("quantity", item.quantity);
            m.put("checked", "Y");
            m.put("canUseCoupon", "true");
            m.put("purchasePriceNew", g.price);
            m.put("goodsAmount", amount.toPlainString());
            goodsList.add(m);
        }
        Shop.Coupon coupon = coupon(u, c.param("couponCode", ""), goodsAmount);
        BigDecimal promo = coupon == null ? BigDecimal.ZERO : new BigDecimal(coupon.amount).min(goodsAmount);
        BigDecimal total = goodsAmount.subtract(promo);
        BigDecimal vpay = "1".equals(c.param("isVirtualPay")) ? u.balance.min(total) : BigDecimal.ZERO;
        Map<String, Object> m = ShopServer.ok();
        Shop.Address a = address(u, null);
        if (a != null) {
            m.put("addressVo", MineApi.addressJson(a));
        }
        m.put("uploadIdCardStatus", true);
        m.put("goodAreaType", 2);
        m.put("goodsList", goodsList);
        m.put("activityItems", new ArrayList<>());
        m.put("totalPrice", total.toPlainString());
        m.put("totalNumber", number);
        m.put("freight", "0");
        m.put("goodsAmountNew", goodsAmount.toPlainString());
        m.put("promoAmountNew", promo.toPlainString());
        m.put("vtotalAmount", u.balance.toPlainString());
        m.put("vpayAmount", vpay.toPlainString());
        m.put("leftAmount", total.subtract(vpay).toPlainString());
        m.put("couponIsAvailable", !u.coupons.isEmpty());
        m.put("huabeiPay", huabei(total.subtract(vpay)));
        m.put("orderPayConfig", payConfig(total.subtract(vpay).compareTo(MIN_PART) > 0));
        return m;
    }

    /** The least part of an order paid in several parts (unless less than that is left). */
    static final BigDecimal MIN_PART = new BigDecimal("100");

    /** The pay-in-parts setting of an order (orderPayConfig): whether it may be paid in parts, and the least part. */
    static Map<String, Object> payConfig(boolean supportMutilPay) {
        Map<String, Object> payConfig = new LinkedHashMap<>();
        payConfig.put("supportMutilPay", supportMutilPay);
        payConfig.put("minMutilPayAmount", MIN_PART.doubleValue());
        return payConfig;
    }

    /** Huabei instalments of an amount: 3, 6 or 12 periods at the channel's fee rates; 3 is offered first. */
    static Map<String, Object> huabei(BigDecimal amount) {
        int[] periods = {3, 6, 12};
        String[] rates = {"0.023", "0.045", "0.075"};
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < periods.length; i++) {
            BigDecimal n = BigDecimal.valueOf(periods[i]);
            BigDecimal totalFee = amount.multiply(new BigDecimal(rates[i])).setScale(2, BigDecimal.ROUND_HALF_UP);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("period", periods[i]);
            p.put("amount", amount.divide(n, 2, BigDecimal.ROUND_HALF_UP).toPlainString());
            p.put("fee", totalFee.divide(n, 2, BigDecimal.ROUND_HALF_UP).toPlainString());
            p.put("feeRate", rates[i]);
            p.put("totalAmount", amount.add(totalFee).toPlainString());
            p.put("totalFee", totalFee.toPlainString());
            p.put("supportFlag", 1);
            list.add(p);
        }
        Map<String, Object> first = new LinkedHashMap<>((Map<String, Object>) list.get(0));
        first.put("periodList", list);
        return first;
    }

    /** Orders the posted goods from the user's cart to an address of the user's. */
    static Object create(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Shop.Address a = address(u, c.param("orderReqVO.addressId", ""));
        if (a == null) {
            return ShopServer.fail("3", "请填写收货地址");
        }
        List<Shop.CartItem> items = items(c);
        if (items == null || items.isEmpty()) {
            return ShopServer.fail("1", "请选择商品");
        }
        for (Shop.CartItem item : u.cart) {
            item.checked = Shop.cartItem(items, item.sku) != null;
        }
        for (Shop.CartItem item : items) {
            if (Shop.cartItem(u.cart, item.sku) == null) {
                String why = c.shop.addToCart(u.cart, null, item.sku, item.quantity, item);
                if (why != null) {
                    return ShopServer.fail("2", why);
                }
            }
        }
        Shop.Order o = c.shop.createOrder(u, a.id, c.param("couponCode", ""));
        if (o == null) {
            return ShopServer.fail("2", "库存不足");
        }
        boolean paid = "1".equals(c.param("isVirtualPay")) && c.shop.payFromBalance(u, o);
        Map<String, Object> m = ShopServer.ok();
        m.put("orderId", o.id);
        m.put("addressId", a.id);
        m.put("paySuccessStatus", String.valueOf(paid));
        m.put("uploadIdCardStatus", true);
        m.put("goodAreaType", 2);
        return m;
    }

    static Shop.Order order(Shop.User u, String id) {
        for (Shop.Order o : u.orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The pay request handed to the payment channel the buyer chose; the order stays waiting. */
    static Object pay(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Shop.Order o = order(u, c.param("orderId", ""));
        if (o == null || o.status != 1) {
            return ShopServer.fail("5", "订单不能支付");
        }
        BigDecimal amount = o.totalAmount.subtract(o.paidAmount);
        if (!c.param("reqAmount", "").isEmpty()) {
            BigDecimal left = amount;
            amount = new BigDecimal(c.param("reqAmount", ""));
            if (amount.signum() <= 0 || amount.compareTo(left) > 0) {
                return ShopServer.fail("5", "支付金额不正确");
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("orderId", o.id);
        m.put("addressId", o.addressId);
        m.put("uploadIdCardStatus", true);
        m.put("paySuccessStatus", "false");
        Map<String, Object> payInfo = new LinkedHashMap<>();
        payInfo.put("payInfo", "orderId=" + o.id + "&amount=" + amount.toPlainString() + "&platform=" + c.param("payPlatform", ""));
        m.put("payInfoVO", payInfo);
        return m;
    }

    /** The order's status, with 4 for a paid order the carrier has on its way (it has a track). */
    static int state(Shop.Order o) {
        return o.status == 2 && !o.carries.isEmpty() ? 4 : o.status;
    }

    /** The ms left to pay an order waiting for payment (0 once its window is over, or when it waits for nothing). */
    static long left(Shop.Order o) {
        return o.status == 1 ? Math.max(0, ProjectApi.millis(o.createTime) + PAY_WINDOW - System.currentTimeMillis()) : 0;
    }

    static String statusName(int status) {
        return status == 1 ? "待付款" : status == 2 ? "待发货" : status == 4 ? "待收货" : status == 3 ? "已收货" : "已取消";
    }

    static int showStatusCode(int status) {
        return status == 1 ? 100 : status == 2 ? 300 : status == 4 ? 500 : status == 3 ? 600 : -100;
    }

    /** The buyer has the goods of an order on its way: it is received, and its goods wait for reviews. */
    static Object confirmReceipt(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Shop.Order o = order(u, c.param("orderId", ""));
        if (o == null || state(o) != 4) {
            return ShopServer.fail("8", "订单不能确认收货");
        }
        o.status = 3;
        return ShopServer.ok();
    }

    static Map<String, Object> orderJson(ShopServer.Call c, Shop.Order o) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("orderId", o.id);
        e.put("orderNo", o.id);
        e.put("status", statusName(state(o)));
        e.put("newStatus", statusName(state(o)));
        e.put("showStatusCode", showStatusCode(state(o)));
        e.put("when", o.createTime);
        e.put("price", o.totalAmount.toPlainString());
        e.put("confirmPaidFee", o.status == 2 ? o.totalAmount.toPlainString() : o.paidAmount.toPlainString());
        BigDecimal left = o.status == 1 ? o.totalAmount.subtract(o.paidAmount) : BigDecimal.ZERO;
        e.put("notAmount", left.toPlainString());
        e.put("left", left(o));
        e.put("isMutilPay", o.paidAmount.signum() > 0 ? 1 : 0);
        e.put("minMutilPayAmount", MIN_PART.doubleValue());
        e.put("orderPayConfig", payConfig(o.paidAmount.signum() > 0 || left.compareTo(MIN_PART) > 0));
        List<Object> goods = new ArrayList<>();
        for (Shop.OrderItem oi : o.items) {
            Map<String, Object> g = new LinkedHashMap<>();
            Shop.Goods cg = c.shop.goods(oi.goodsId);
            g.put("goodsId", oi.goodsId);
            g.put("goodsSn", oi.goodsSn);
            g.put("skuCode", oi.sku);
            g.put("goodsName", oi.name);
            g.put("goodsImg", cg == null ? "" : cg.img);
            g.put("discountPrice", oi.price);
            g.put("goodsAmount", String.valueOf(oi.quantity));
            goods.add(g);
            if (!e.containsKey("imgUrl")) {
                e.put("imgUrl", cg == null ? "" : cg.img);
            }
        }
        e.put("goodsList", goods);
        return e;
    }

    /** The user's orders of a tab (queryType 1 all, 2 waiting for payment, 5 waiting for shipment, 3 on its way, 6 received, to review). */
    static Object list(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        String type = c.param("queryType", "1");
        List<Object> list = new ArrayList<>();
        int waitPay = 0, waitDeliver = 0, onTheWay = 0, received = 0;
        for (Shop.Order o : u.orders) {
            waitPay += o.status == 1 ? 1 : 0;
            waitDeliver += state(o) == 2 ? 1 : 0;
            onTheWay += state(o) == 4 ? 1 : 0;
            received += o.status == 3 ? 1 : 0;
            if ("1".equals(type) || ("2".equals(type) && o.status == 1) || ("5".equals(type) && state(o) == 2)
                    || ("3".equals(type) && state(o) == 4) || ("6".equals(type) && o.status == 3)) {
                list.add(orderJson(c, o));
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("listData", list);
        m.put("allOrdersCount", u.orders.size());
        m.put("delayPayOrdersCount", waitPay);
        m.put("delayDelivedOrdersCount", waitDeliver);
        m.put("delivedOrdersCount", onTheWay);
        m.put("waitCommentOrdersCount", received);
        return m;
    }

    static Object detail(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Shop.Order o = order(u, c.param("orderId", ""));
        if (o == null) {
            return ShopServer.fail("6", "订单不存在");
        }
        Map<String, Object> m = ShopServer.ok();
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("orderId", o.id);
        base.put("orderNo", o.id);
        base.put("showStatusName", statusName(state(o)));
        base.put("newStatus", statusName(state(o)));
        base.put("showStatusCode", showStatusCode(state(o)));
        base.put("when", o.createTime);
        base.put("payStatus", o.status == 2 ? "1" : "0");
        base.put("promoAmount", o.couponAmount.toPlainString());
        base.put("logisticsCost", "0");
        base.put("payPrice", o.totalAmount.toPlainString());
        base.put("orderPrice", o.totalAmount.toPlainString());
        base.put("goodsTotalPrice", o.goodsAmount.toPlainString());
        base.put("goodsCount", o.items.size());
        base.put("confirmPaidFee", o.status == 2 ? o.totalAmount.doubleValue() : o.paidAmount.doubleValue());
        base.put("leftPayAmount", o.status == 1 ? o.totalAmount.subtract(o.paidAmount).doubleValue() : 0);
        base.put("left", left(o));
        m.put("orderBaseInfoVo", base);
        List<Object> goods = new ArrayList<>();
        for (Shop.OrderItem oi : o.items) {
            Map<String, Object> g = new LinkedHashMap<>();
            Shop.Goods cg = c.shop.goods(oi.goodsId);
            g.put("goodsId", oi.goodsId);
            g.put("goodsSn", oi.goodsSn);
            g.put("skuCode", oi.sku);
            g.put("goodsName", oi.name);
            g.put("goodsImg", cg == null ? "" : cg.img);
            g.put("discountPrice", oi.price);
            g.put("goodsAmount", String.valueOf(oi.quantity));
            int left = RefundApi.refundable(c.shop, oi);
            Shop.Sku sku = c.shop.sku(oi.sku);
            g.put("orderDetailId", oi.id);
            g.put("color", sku == null ? "" : sku.color);
            g.put("size", sku == null ? "" : sku.size);
            g.put("refundableQuantity", left);
            g.put("refundRecord", oi.quantity - left);
            g.put("refundFlag", (o.status == 2 || o.status == 3) && left > 0);
            boolean otherSize = false;
            for (Shop.Sku other : cg == null ? new ArrayList<Shop.Sku>() : cg.skus) {
                otherSize |= !other.sku.equals(oi.sku) && other.stock > 0;
            }
            g.put("replaceFlag", otherSize);
            goods.add(g);
        }
        m.put("commoSummaryVoList", goods);
        Map<String, Object> receiver = new LinkedHashMap<>();
        Shop.Address a = address(u, o.addressId);
        if (a != null) {
            receiver.put("addressId", a.id);
            receiver.put("receiver", a.name);
            receiver.put("mobile", a.mobile);
            receiver.put("address", a.detail);
        }
        m.put("receiverInfoVo", receiver);
        return m;
    }

    /** Only an order that is not waiting for payment or shipment can be deleted. */
    static Object delete(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Shop.Order o = order(u, c.param("orderId", ""));
        if (o == null || o.status != 0) {
            return ShopServer.fail("7", "订单不能删除");
        }
        u.orders.remove(o);
        return ShopServer.ok();
    }
}
