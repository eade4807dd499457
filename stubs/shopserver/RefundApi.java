package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: the buyer's return and exchange requests (Shop.refunds, one map
 * each in the shape the app reads: code, id, orderId, orderStatus 0 waiting for review, applyStatus,
 * goodsInfoVo, ...); asking for one on a line of a paid or received order (no more than was bought,
 * less what earlier requests ask for), changing one, listing them, one by its code, cancelling
 * one that is not yet reviewed, the waybill of goods sent back and where to send them.
 */
public class RefundApi {
    static void register(ShopServer s) {
        s.route("/goodsRefund/getOrderList.shtml", RefundApi::list);
        s.route("/goodsRefund/getOrderInfo.shtml", RefundApi::detail);
        s.route("/goodsRefund/refundCancel.shtml", RefundApi::cancel);
        s.route("/goodsRefund/recordLogistics.shtml", RefundApi::logistics);
        s.route("/goodsRefund/getExpressList.shtml", RefundApi::express);
        s.route("/goodsRefund/getOrderRefundList.shtml", RefundApi::applyList);
        s.route("/goodsRefund/refundApply", RefundApi::apply);
        s.route("/goodsRefund/refundReplace", RefundApi::modify);
        s.route("/goodsRefund/getReceiveAddress.shtml", RefundApi::backAddress);
    }

    /** Where goods of a request are sent back: the shop's returns desk. */
    static Object backAddress(ShopServer.Call c) {
        Map<String, Object> desk = new LinkedHashMap<>();
        desk.put("receiver", "售后部");
        desk.put("phone", "4008886666");
        desk.put("address", "北京市朝阳区酒仙桥路10号");
        desk.put("postalCode", "100015");
        Map<String, Object> m = ShopServer.ok();
        m.put("data", java.util.Collections.singletonList(desk));
        return m;
    }

    /** How many of an order line may still be asked back: bought, less what its requests ask for (but refused or closed ones, applyStatus 2 or 3). */
    static int refundable(Shop shop, Shop.OrderItem oi) {
        int n = oi.quantity;
        for (Map<String, Object> r : shop.refunds) {
            if (oi.id.equals(r.get("orderDetailId")) && !Integer.valueOf(2).equals(r.get("applyStatus"))
                    && !Integer.valueOf(3).equals(r.get("applyStatus"))) {
                n -= ((Number) r.get("number")).intValue();
            }
        }
        return n;
    }

    /**
     * With an orderDetailId: the buyer's requests of that order line. Else a page of the buyer's
     * paid or received orders, each line with how many of it may still be returned.
     */
    static Object applyList(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        if (!c.param("orderDetailId", "").isEmpty()) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : c.shop.refunds) {
                if (u.id.equals(r.get("userId")) && c.param("orderDetailId").equals(r.get("orderDetailId"))) {
                    list.add(r);
                }
            }
            Map<String, Object> m = ShopServer.ok();
            m.put("totalPage", 1);
            m.put("orderInfoList", list);
            return m;
        }
        List<Object> orders = new ArrayList<>();
        for (Shop.Order o : u.orders) {
            if (o.status != 2 && o.status != 3) {
                continue;
            }
            Map<String, Object> e = OrderApi.orderJson(c, o);
            List<Object> goods = new ArrayList<>();
            for (Shop.OrderItem oi : o.items) {
                Map<String, Object> g = new LinkedHashMap<>();
                Shop.Goods cg = c.shop.goods(oi.goodsId);
                g.put("orderDetailId", Integer.parseInt(oi.id));
                g.put("goodsId", oi.goodsId);
                g.put("goodsName", oi.name);
                g.put("goodsImg", cg == null ? "" : cg.img);
                g.put("goodsAmount", String.valueOf(oi.quantity));
                g.put("zsPrice", oi.price);
                g.put("deliverType", 1);
                g.put("refundRecord", oi.quantity - refundable(c.shop, oi));
                g.put("refundableQuantity", refundable(c.shop, oi));
                goods.add(g);
            }
            e.put("goodsList", goods);
            orders.add(e);
        }
        int size = Math.max(1, c.intParam("pageSize", 20));
        int page = Math.max(1, c.intParam("pageNo", 1));
        Map<String, Object> m = ShopServer.ok();
        m.put("pageNo", page);
        m.put("total", orders.size());
        m.put("totalPage", Math.max(1, (orders.size() + size - 1) / size));
        m.put("listData", orders.subList(Math.min(orders.size(), (page - 1) * size), Math.min(orders.size(), page * size)));
        return m;
    }

    /** The contact, kind, reason and pictures of a request, checked; null when they are fine. */
    static String fill(ShopServer.Call c, Map<String, Object> r) {
        String type = c.param("type", "");
        if (!"1".equals(type) && !"2".equals(type)) {
            return "请选择退货或换货";
        }
        if (c.param("reason", "").trim().isEmpty()) {
            return "请选择退换货原因";
        }
        if (c.param("contactName", "").trim().isEmpty() || c.param("contactAddress", "").trim().isEmpty()) {
            return "请填写联系人和地址";
        }
        if (!c.param("contactMobile", "").matches("1\\d{10}")) {
            return "手机号码输入有误";
        }
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("contactName", c.param("contactName").trim());
        contact.put("contactMobile", c.param("contactMobile"));
        contact.put("receiverAddress", c.param("contactAddress").trim());
        contact.put("receiverPostCode", c.param("contactPostCode", ""));
        r.put("contactVo", contact);
        r.put("orderType", Integer.parseInt(type));
        r.put("refundReason", c.param("reason").trim());
        r.put("remark", c.param("description", ""));
        String pics = c.param("proofImgURL", "");
        if (!c.param("picFileList", "").isEmpty()) {
            pics = (pics.isEmpty() ? "" : pics + ";") + "https://static.shop.example/refund/" + r.get("id") + "-" + c.param("picFileList");
        }
        r.put("proofImgURL", pics);
        return null;
    }

    /** A new return (type 1) or exchange (type 2) request for some of an order line, waiting for review. */
    static Object apply(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Shop.Order o = OrderApi.order(u, c.param("orderId", ""));
        Shop.OrderItem line = null;
        for (int i = 0; o != null && (o.status == 2 || o.status == 3) && i < o.items.size(); i++) {
            if (o.items.get(i).id.equals(c.param("orderDetailId", ""))) {
                line = o.items.get(i);
            }
        }
        if (line == null) {
            return ShopServer.fail("11", "该商品不能申请售后");
        }
        int number = c.intParam("number", 0);
        if (number < 1 || number > refundable(c.shop, line)) {
            return ShopServer.fail("12", "您最多有" + refundable(c.shop, line) + "件商品可退换");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", u.id);
        r.put("id", c.shop.newId());
        r.put("code", "RC" + r.get("id"));
        String why = fill(c, r);
        if (why != null) {
            return ShopServer.fail("13", why);
        }
        Shop.Goods g = c.shop.goods(line.goodsId);
        Shop.Sku sku = c.shop.sku(line.sku);
        r.put("orderId", o.id);
        r.put("orderNo", o.id);
        r.put("orderDetailId", line.id);
        r.put("detailId", line.id);
        r.put("number", number);
        r.put("orderStatus", 0);
        r.put("orderStatusDesc", "等待审核");
        r.put("handleProgress", "等待审核");
        r.put("applyStatus", 0);
        r.put("handleStatus", 0);
        r.put("logisticsStatus", 0);
        r.put("applyDate", Shop.now());
        String total = new java.math.BigDecimal(line.price).multiply(java.math.BigDecimal.valueOf(number)).toPlainString();
        r.put("totalPrice", total);
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("goodsId", line.goodsId);
        goods.put("goodsSn", line.goodsSn);
        goods.put("goodsName", line.name);
        goods.put("goodsImg", g == null ? "" : g.img);
        goods.put("skuCode", line.sku);
        goods.put("color", sku == null ? "" : sku.color);
        goods.put("size", sku == null ? "" : sku.size);
        goods.put("discountPrice", line.price);
        goods.put("totalPrice", total);
        goods.put("orginalNumber", number);
        r.put("goodsInfoVo", goods);
        c.shop.refunds.add(r);
        Map<String, Object> m = ShopServer.ok();
        m.put("code", r.get("code"));
        return m;
    }

    /** Changes a request still waiting for review: its kind, reason, contact and pictures; the number stays. */
    static Object modify(ShopServer.Call c) {
        if (c.user() == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Map<String, Object> r = find(c, "id", c.param("id"));
        if (r == null || !Integer.valueOf(0).equals(r.get("orderStatus"))) {
            return ShopServer.fail("9", "该申请不能修改");
        }
        Map<String, Object> changed = new LinkedHashMap<>(r);
        String why = fill(c, changed);
        if (why != null) {
            return ShopServer.fail("13", why);
        }
        r.putAll(changed);
        return ShopServer.ok();
    }

    /** The courier companies the shop takes returns by. */
    static final String[] COURIERS = {"顺丰速运", "圆通速递", "中通快递", "申通快递", "韵达快递", "EMS"};

    static Object express(ShopServer.Call c) {
        String keyword = c.param("keyword", "");
        List<String> list = new ArrayList<>();
        for (String name : COURIERS) {
            if (name.contains(keyword)) {
                list.add(name);
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("expressList", list);
        return m;
    }

    /** The waybill of goods sent back for an accepted request that has none yet. */
    static Object logistics(ShopServer.Call c) {
        if (c.user() == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Map<String, Object> r = find(c, "id", c.param("refundOrderId"));
        if (r == null || !Integer.valueOf(1).equals(r.get("handleStatus")) || Integer.valueOf(1).equals(r.get("logisticsStatus"))) {
            return ShopServer.fail("10", "该申请不能登记快递");
        }
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("companyName", c.param("companyName"));
        waybill.put("logisticsCode", c.param("logisticsCode"));
        waybill.put("orderId", r.get("orderId"));
        waybill.put("refundOrderId", r.get("id"));
        r.put("logisticsVo", waybill);
        r.put("logisticsStatus", 1);
        return ShopServer.ok();
    }

    static Map<String, Object> find(ShopServer.Call c, String key, String value) {
        for (Map<String, Object> r : c.shop.refunds) {
            if (c.user().id.equals(r.get("userId")) && value != null && value.equals(r.get(key))) {
                return r;
            }
        }
        return null;
    }

    static Object list(ShopServer.Call c) {
        if (c.user() == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : c.shop.refunds) {
            if (c.user().id.equals(r.get("userId"))) {
                list.add(r);
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("totalPage", 1);
        m.put("orderInfoList", list);
        return m;
    }

    static Object detail(ShopServer.Call c) {
        if (c.user() == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Map<String, Object> r = find(c, "code", c.param("itemCode"));
        if (r == null) {
            return ShopServer.fail("8", "售后单不存在");
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("orderInfo", r);
        return m;
    }

    /** Only a request still waiting for review (orderStatus 0) can be cancelled; it goes away. */
    static Object cancel(ShopServer.Call c) {
        if (c.user() == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Map<String, Object> r = find(c, "id", c.param("id"));
        if (r == null || !Integer.valueOf(0).equals(r.get("orderStatus"))) {
            return ShopServer.fail("9", "该申请不能取消");
        }
        c.shop.refunds.remove(r);
        return ShopServer.ok();
    }
}
