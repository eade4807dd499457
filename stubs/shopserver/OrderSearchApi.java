package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for searching the user's orders (the order list's search): the orders whose number or
 * one of whose goods' names holds the key, among those of an order type (the order list's
 * queryType codes; 1 all), newest first as the list has them.
 */
public class OrderSearchApi {
    static void register(ShopServer s) {
        s.route("/myorder/searchOrderList.shtml", OrderSearchApi::search);
    }

    static Object search(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        String key = c.param("orderKey", "").trim().toLowerCase();
        String type = c.param("orderType", "1");
        List<Object> list = new ArrayList<>();
        for (Shop.Order o : u.orders) {
            int state = OrderApi.state(o);
            boolean ofType = "1".equals(type) || ("2".equals(type) && o.status == 1) || ("5".equals(type) && state == 2)
                    || ("3".equals(type) && state == 4) || ("6".equals(type) && o.status == 3);
            if (ofType && !key.isEmpty() && matches(o, key)) {
                list.add(OrderApi.orderJson(c, o));
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("listData", list);
        return m;
    }

    static boolean matches(Shop.Order o, String key) {
        if (o.id.toLowerCase().contains(key)) {
            return true;
        }
        for (Shop.OrderItem item : o.items) {
            if (item.name != null && item.name.toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }
}
