package shopserver;

/**
 * Stand-in for the shop's backend: the old feedback screen's suggestions, kept in the shop's
 * feedbacks list (text and contact).
 */
public class FeedbackApi {
    static void register(ShopServer s) {
        s.route("/vomitsay/addvomitsayRemote.shtml", FeedbackApi::add);
    }

    static Object add(ShopServer.Call c) {
        String text = c.param("vomitSayVo.vomitRmks", "").trim();
        if (text.isEmpty()) {
            return ShopServer.fail("1", "请输入您的意见和建议");
        }
        c.shop.feedbacks.add(new String[] {text, c.param("vomitSayVo.vomitContact", "")});
        return ShopServer.ok();
    }
}
