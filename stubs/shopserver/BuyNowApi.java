package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: buying one sku of a goods at once, past the cart (the goods
 * page's buy-now): the goods and the user's default address for the confirm page, and the order.
 */
public class BuyNowApi {
    static void register(ShopServer s) {
        s.route("/goods/loadGoodsAndAddressInfo.shtml", BuyNowApi::goodsAndAddress);
        s.route("/order/createOrder.shtml", BuyNowApi::create);
    }

    /** goodsSn: the goods, its pictures by sku key (c0s0, as the goods page keys its skus) and the default address. */
    static Object goodsAndAddress(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Shop.Goods g = c.shop.goods(c.param("goodsSn", ""));
        if (g == null) {
            return ShopServer.fail("2", "商品不存在");
        }
        List<Object> imgs = new ArrayList<>();
        for (Shop.Sku s : g.skus) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("key", GoodsApi.skuKey(g, s));
            e.put("imgList", g.imgs);
            imgs.add(e);
        }
        Map<String, Object> m = ShopServer.ok();
        Shop.Address a = OrderApi.address(u, null);
        if (a != null) {
            m.put("addressVo", MineApi.addressJson(a));
        }
        m.put("goodsSn", g.sn);
        m.put("goodsName", g.name);
        m.put("goodsPrice", g.price);
        m.put("goodsImgUrlList", imgs);
        m.put("promptInfoList", new ArrayList<>());
        return m;
    }

    /** goodsSn, goodsSku, quantity to an address of the user's, less a coupon (couponCode); the cart is left as it is. */
    static Object create(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        Shop.Address a = OrderApi.address(u, c.param("orderReqVO.addressId", ""));
        if (a == null) {
            return ShopServer.fail("3", "请填写收货地址");
        }
        List<Shop.CartItem> items = new ArrayList<>();
        String why = c.shop.addToCart(items, c.param("goodsSn", null), c.param("goodsSku", ""), c.intParam("quantity", 1), null);
        if (why != null) {
            return ShopServer.fail("2", why);
        }
        Shop.Order o = c.shop.createOrder(u, items, a.id, c.param("couponCode", ""));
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
}
