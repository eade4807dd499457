package shopserver;

import java.util.Map;

/**
 * Stand-in for the shop's backend: the receiver's ID card of one of the user's addresses (for
 * goods from abroad): what the upload page shows (receiver name, user id) and saving the number,
 * name and pictures; a number that is not 15 digits, or 17 and a digit or X, is refused (2003).
 * A picture of the card is kept and answered with its URL (UploadApi).
 */
public class IdCardApi {
    static void register(ShopServer s) {
        s.route("/receiverId/getUpdateInfo.shtml", IdCardApi::info);
        s.route("/receiverId/updateAddress.shtml", IdCardApi::update);
        s.route("/receiverId/uploadFile.shtml", IdCardApi::picture);
    }

    static Object info(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "登录已过期，请重新登录");
        }
        Shop.Address a = OrderApi.address(u, c.param("addressId", ""));
        if (a == null) {
            return ShopServer.fail("2001", "收货地址不存在");
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("receiverName", a.idCardName != null ? a.idCardName : a.name);
        m.put("uId", u.id);
        m.put("reward", "");
        m.put("url", "");
        return m;
    }

    static Object picture(ShopServer.Call c) {
        if (c.user() == null) {
            return ShopServer.fail("4001", "登录已过期，请重新登录");
        }
        return UploadApi.upload(c);
    }

    static Object update(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "登录已过期，请重新登录");
        }
        Shop.Address a = OrderApi.address(u, c.param("addressId", ""));
        if (a == null) {
            return ShopServer.fail("2001", "收货地址不存在");
        }
        String idCard = c.param("idCard", "");
        if (!idCard.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return ShopServer.fail("2003", "身份证号码有误");
        }
        a.idCard = idCard;
        a.idCardName = c.param("receiverName", a.name);
        a.idCardFront = c.param("idHead", a.idCardFront);
        a.idCardBack = c.param("idTails", a.idCardBack);
        return ShopServer.ok();
    }
}
