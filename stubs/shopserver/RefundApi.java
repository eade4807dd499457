package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: the buyer's return and exchange requests (Shop.refunds, one map
 * each in the shape the app reads: code, id, orderId, orderStatus 0 waiting for review, applyStatus,
 * goodsInfoVo, ...); listing them, one by its code, and cancelling one that is not yet reviewed.
 */
public class RefundApi {
    static void register(ShopServer s) {
        s.route("/goodsRefund/getOrderList.shtml", RefundApi::list);
        s.route("/goodsRefund/getOrderInfo.shtml", RefundApi::detail);
        s.route("/goodsRefund/refundCancel.shtml", RefundApi::cancel);
        s.route("/goodsRefund/recordLogistics.shtml", RefundApi::logistics);
        s.route("/goodsRefund/getExpressList.shtml", RefundApi::express);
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
        r.put("companyName", c.param("companyName"));
        r.put("logisticsCode", c.param("logisticsCode"));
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
