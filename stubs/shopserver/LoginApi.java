package shopserver;

import java.util.Map;

/**
 * Stand-in for the shop's backend: log in with a password or an SMS/voice code, register by
 * phone, log out, and the key the app encrypts passwords with. Codes are made by {@link Shop}
 * and sent nowhere; tests read them with Shop.lastCode.
 */
public class LoginApi {
    static void register(ShopServer s) {
        s.route("/loginReg/getEncryptKey.shtml", LoginApi::encryptKey);
        s.route("/loginReg/requestSubmitLogin.shtml", LoginApi::passwordLogin);
        s.route("/loginReg/sendLoginVerifyCode.shtml", LoginApi::sendCode);
        s.route("/loginReg/sendVoiceVerifyCode", LoginApi::sendCode);
        s.route("/loginReg/sendVerifyCode.shtml", LoginApi::sendCode);
        s.route("/loginReg/loginWithVerifyCode.shtml", LoginApi::codeLogin);
        s.route("/loginReg/checkVerifyCode.shtml", LoginApi::checkCode);
        s.route("/loginReg/submitRegister.shtml", LoginApi::submitRegister);
        s.route("/loginReg/checkLogin.shtml", LoginApi::checkLogin);
        s.route("/loginReg/logoutRemote.shtml", LoginApi::logout);
    }

    /** The RSA public key (X.509, Base64) for passwords sent with encryptFlag=Y (RSA/ECB/PKCS1Padding, Base64). */
    static Object encryptKey(ShopServer.Call c) {
        Map<String, Object> m = ShopServer.ok();
        m.put("publicKey", c.shop.publicKey());
        m.put("encryptKey", c.shop.publicKey());
        return m;
    }

    static String phone(ShopServer.Call c) {
        return c.param("memberVo.telphone", c.param("mobile", c.param("loginName", c.param("phone", ""))));
    }

    static String password(ShopServer.Call c, String name) {
        String p = c.param(name, "");
        return "Y".equals(c.param("encryptFlag")) ? c.shop.decrypt(p) : p;
    }

    /** Error codes as the login screen reads them: 203 no such account, 202 no password, 204 wrong password, 2030 disabled. */
    static Object passwordLogin(ShopServer.Call c) {
        String name = c.param("memberVo.logonName", "");
        String pwd = password(c, "memberVo.password");
        Shop.User u = c.shop.findUser(name);
        if (u == null) {
            return ShopServer.fail("203", "账号不存在");
        }
        if (pwd.isEmpty()) {
            return ShopServer.fail("202", "请输入密码");
        }
        if (u.disabled) {
            return ShopServer.fail("2030", "账号已停用");
        }
        if (!pwd.equals(u.password)) {
            return ShopServer.fail("204", "密码错误");
        }
        c.shop.login(c.session(), u);
        return loggedIn(c, u);
    }

    static Map<String, Object> loggedIn(ShopServer.Call c, Shop.User u) {
        Map<String, Object> m = ShopServer.ok();
        m.put("userId", u.id);
        m.put("userName", u.logonName);
        m.put("nickName", u.nickName);
        m.put("petName", u.nickName);
        m.put("mobile", u.phone);
        m.put("headImg", u.headImg);
        m.put("mobileBindStatus", u.phone != null);
        m.put("sessionId", c.session().id);
        return m;
    }

    static Object sendCode(ShopServer.Call c) {
        String phone = phone(c);
        if (!phone.matches("1\\d{10}")) {
            return ShopServer.fail("101", "请输入正确的手机号");
        }
        c.shop.sendCode(phone);
        Map<String, Object> m = ShopServer.ok();
        m.put("phone", phone);
        m.put("isExist", c.shop.findUser(phone) != null);
        m.put("userExists", c.shop.findUser(phone) != null);
        return m;
    }

    /** A right code logs the phone's user in; a phone with no account yet gets one. */
    static Object codeLogin(ShopServer.Call c) {
        String phone = phone(c);
        if (!c.shop.useCode(phone, c.param("smsCode", c.param("verifyCode", "")))) {
            return ShopServer.fail("102", "验证码错误");
        }
        Shop.User u = c.shop.findUser(phone);
        if (u == null) {
            u = c.shop.register(phone, null);
        }
        if (u.disabled) {
            return ShopServer.fail("2030", "账号已停用");
        }
        c.shop.login(c.session(), u);
        return loggedIn(c, u);
    }

    static Object checkCode(ShopServer.Call c) {
        String phone = phone(c);
        String code = c.param("smsCode", "");
        if (!c.shop.useCode(phone, code)) {
            return ShopServer.fail("102", "验证码错误");
        }
        c.session().verifiedPhone = phone;
        Map<String, Object> m = ShopServer.ok();
        m.put("verifyCode", code);
        return m;
    }

    static Object submitRegister(ShopServer.Call c) {
        String phone = phone(c);
        String pwd = password(c, "memberVo.password");
        if (!phone.equals(c.session().verifiedPhone)) {
            return ShopServer.fail("102", "请先验证手机号");
        }
        if (c.shop.findUser(phone) != null) {
            return ShopServer.fail("103", "该手机号已注册");
        }
        if (pwd.length() < 6) {
            return ShopServer.fail("202", "密码至少6位");
        }
        Shop.User u = c.shop.register(phone, pwd);
        c.session().verifiedPhone = null;
        c.shop.login(c.session(), u);
        return loggedIn(c, u);
    }

    static Object checkLogin(ShopServer.Call c) {
        Shop.User u = c.user();
        return u == null ? ShopServer.fail("1001", "未登录") : loggedIn(c, u);
    }

    static Object logout(ShopServer.Call c) {
        c.session().user = null;
        return ShopServer.ok();
    }
}
