package shopserver;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Stand-in for the shop's backend: the code the old register screen asks for before an account
 * is made. Its screen takes a 4-digit code, so this path sends one of 4 digits (made here, sent
 * nowhere; tests read it with Shop.lastCode). Checking and registering are LoginApi's.
 */
public class RegisterApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShopServer s) {
        s.route("/loginReg/sendVerifyCode.shtml", RegisterApi::sendCode);
    }

    static Object sendCode(ShopServer.Call c) {
        String phone = LoginApi.phone(c);
        if (!phone.matches("1\\d{10}")) {
            return ShopServer.fail("101", "请输入正确的手机号");
        }
        if (c.shop.findUser(phone) != null) {
            return ShopServer.fail("103", "该手机号已注册");
        }
        c.shop.codes.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
        Map<String, Object> m = ShopServer.ok();
        m.put("phone", phone);
        return m;
    }
}
