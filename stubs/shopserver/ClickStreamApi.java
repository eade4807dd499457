package shopserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the click-stream server (xres): page views, clicks, orders made and feedback on
 * goods, visits of a goods list and search keywords are kept in the shop's clicks list, each with its
 * kind ("pv", "clk", "pi", "fb", "vo" or "sk") and the parameters the app sent.
 */
public class ClickStreamApi {
    static void register(ShopServer s) {
        s.route("/xclk/pv", c -> record(c, "pv"));
        s.route("/xclk/clk", c -> record(c, "clk"));
        s.route("/xclk/pi", c -> record(c, "pi"));
        s.route("/xclk/fb", c -> record(c, "fb"));
        s.route("/xclk/vo", c -> record(c, "vo"));
        s.route("/xclk/sk", c -> record(c, "sk"));
    }

    static Object record(ShopServer.Call c, String kind) {
        Map<String, String> event = new LinkedHashMap<>(c.params);
        event.put("kind", kind);
        c.shop.clicks.add(event);
        return ShopServer.ok();
    }
}
