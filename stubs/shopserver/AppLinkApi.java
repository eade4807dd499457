package shopserver;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the shop's backend: the paths around the app's link router (part router): the
 * share code (秀口令) a copied link stands for, the push channel a device uploads, the first-login
 * reward and whether followed users posted new shows.
 */
public class AppLinkApi {
    static void register(ShopServer s) {
        s.route("/xiuCommand/queryXiuCommand", AppLinkApi::xiuCommand);
        s.route("/push/bindXiuUserToDevice", AppLinkApi::bindPushDevice);
        s.route("/app/rewardFirstLogin", AppLinkApi::rewardFirstLogin);
        s.route("/show/getNewShowStatus", AppLinkApi::newShowStatus);
    }

    /**
     * A goods link (.../product/ID.html) gives a goods card (type 1), a sale link (.../cx/ID.html) a
     * sale card (type 2); a link to nothing of the shop gives result false.
     */
    static Object xiuCommand(ShopServer.Call c) {
        String url = c.param("url", "");
        String path = url.split("[?#]")[0];
        String id = path.substring(path.lastIndexOf('/') + 1).split("\\.")[0];
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url);
        Shop.Goods g = path.contains("/product/") ? c.shop.goods(id) : null;
        Shop.Topic t = path.contains("/cx/") ? c.shop.topic(id) : null;
        if (g != null) {
            Shop.Brand b = c.shop.brand(g.brandId);
            data.put("type", "1");
            data.put("brandName", b == null ? "" : b.name);
            data.put("title", g.name);
            data.put("price", g.price);
            data.put("imgUrl", g.img);
        } else if (t != null) {
            data.put("type", "2");
            data.put("title", t.name);
            data.put("imgUrl", t.pic);
        } else {
            Map<String, Object> m = ShopServer.ok();
            m.put("result", false);
            return m;
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("xiuWordData", data);
        return m;
    }

    /** Keeps the device's push channel, bound to the caller's user when one is logged in. */
    static Object bindPushDevice(ShopServer.Call c) {
        String channel = c.param("channelId", null);
        if (channel == null) {
            return ShopServer.fail("1", "缺少channelId");
        }
        Map<String, String> device = new LinkedHashMap<>(c.params);
        if (c.user() != null) {
            device.put("userId", c.user().id);
        }
        c.shop.pushDevices.put(channel, device);
        return ShopServer.ok();
    }

    /** The reward is given once per user; isFirst tells whether this login earned it. */
    static Object rewardFirstLogin(ShopServer.Call c) {
        if (c.user() == null) {
            return ShopServer.fail("4001", "未登录");
        }
        boolean first = !c.shop.firstLogins.contains(c.user().id);
        if (first) {
            c.shop.firstLogins.add(c.user().id);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("isFirst", first);
        return m;
    }

    /** status: a user the caller follows posted a show after lastQueryTime (ms); with that user's portrait. */
    static Object newShowStatus(ShopServer.Call c) throws Exception {
        if (c.user() == null) {
            return ShopServer.fail("4001", "未登录");
        }
        long since = Long.parseLong(c.param("lastQueryTime", "0"));
        Map<String, Object> m = ShopServer.ok();
        m.put("status", false);
        for (Shop.Post p : c.shop.posts) {
            if (c.user().follows.contains(p.userId)
                    && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p.time).getTime() > since) {
                Shop.User poster = c.shop.users.get(p.userId);
                m.put("status", true);
                m.put("headPortrait", poster == null ? "" : poster.headImg);
            }
        }
        return m;
    }
}
