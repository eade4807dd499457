package shopserver;

import java.util.Map;

/**
 * Stand-in for the shop's backend: the slide check before SMS codes, binding a mobile to an
 * account, login with a third-party account (QQ, Weibo, Alipay, WeChat) and finding back a
 * password by phone or e-mail. Codes come from {@link Shop#sendCode}; tests read them there.
 */
public class LoginBindApi {
    static void register(ShopServer s) {
        s.route("/SlideValidate/getSlideValidate", LoginBindApi::getSlideValidate);
        s.route("/SlideValidate/checkSlideValidateCode", LoginBindApi::checkSlideValidateCode);
        s.route("/loginReg/checkUserExists", LoginBindApi::checkUserExists);
        s.route("/loginReg/sendSmsVerifyCodeBinding", LoginBindApi::sendBindingCode);
        s.route("/loginReg/sendVoiceVerifyCodeBinding", LoginBindApi::sendBindingCode);
        s.route("/user/bindMobile", LoginBindApi::bindMobile);
        s.route("/loginReg/federateLogin.shtml", LoginBindApi::federateLogin);
        s.route("/loginReg/federateLoginBindMobile", LoginBindApi::federateLoginBindMobile);
        s.route("/loginReg/unionRegisterAndBind", LoginBindApi::unionRegisterAndBind);
        s.route("/changePassword/sendVerifyCode", LoginBindApi::sendResetCode);
        s.route("/changePassword/checkVerifyCode", LoginBindApi::checkResetCode);
        s.route("/changePassword/sendFindPasswordEmail", LoginBindApi::sendResetEmail);
        s.route("/changePassword/validateEmail", LoginBindApi::validateEmail);
        s.route("/changePassword/reset/password", LoginBindApi::resetPassword);
        s.route("/test/testtimeout.html", LoginBindApi::passwordKey);
        s.route("/user/getUserInfo.shtml", LoginBindApi::userInfo);
    }

    /**
     * Level "2": the code may be sent at once (no code sent to the phone yet, or the slider was
     * just passed); "1": the slider must be passed first. The validate code goes back with the slide.
     */
    static Object getSlideValidate(ShopServer.Call c) {
        String phone = c.param("phone", "");
        boolean passed = "passed".equals(c.shop.slideCodes.get(phone));
        String validateCode = c.shop.newId();
        c.shop.slideCodes.put(phone, validateCode);
        Map<String, Object> m = ShopServer.ok();
        m.put("validateCode", validateCode);
        m.put("slideValidateStatus", passed || c.shop.lastCode(phone) == null ? "2" : "1");
        return m;
    }

    /** errorCode "0" is a failed check; a passed one answers "1". */
    static Object checkSlideValidateCode(ShopServer.Call c) {
        String phone = c.param("phone", "");
        String validateCode = c.param("validateCode", "");
        if (!validateCode.equals(c.shop.slideCodes.get(phone))) {
            return ShopServer.fail("0", "滑动验证未通过");
        }
        c.shop.slideCodes.put(phone, "passed");
        Map<String, Object> m = ShopServer.ok();
        m.put("errorCode", "1");
        return m;
    }

    static Object checkUserExists(ShopServer.Call c) {
        Map<String, Object> m = ShopServer.ok();
        m.put("userExists", c.shop.findUser(LoginApi.phone(c)) != null);
        return m;
    }

    /**
     * A phone bound to another account needs forceBinding=Y: 2031 for a third-party account
     * (userSource given), 2022 for the logged-in user.
     */
    static Object sendBindingCode(ShopServer.Call c) {
        String phone = LoginApi.phone(c);
        if (!phone.matches("1\\d{10}")) {
            return ShopServer.fail("101", "请输入正确的手机号");
        }
        Shop.User owner = c.shop.findUser(phone);
        if (owner != null && owner != c.user() && !"Y".equals(c.param("forceBinding"))) {
            String code = c.param("userSource", "").isEmpty() ? "2022" : "2031";
            return ShopServer.fail(code, phone + "已绑定其他账号，继续绑定将解除原绑定");
        }
        c.shop.sendCode(phone);
        return ShopServer.ok();
    }

    /** The phone moves to the user; an account it was bound to loses it. */
    static void bind(ShopServer.Call c, Shop.User u, String phone) {
        Shop.User owner = c.shop.findUser(phone);
        if (owner != null && owner != u) {
            owner.phone = null;
            if (phone.equals(owner.logonName)) {
                owner.logonName = owner.id;
            }
        }
        u.phone = phone;
    }

    static Object bindMobile(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("1001", "未登录");
        }
        String phone = LoginApi.phone(c);
        if (!c.shop.useCode(phone, c.param("validateCode", ""))) {
            return ShopServer.fail("102", "验证码错误");
        }
        bind(c, u, phone);
        return ShopServer.ok();
    }

    static String thirdKey(ShopServer.Call c) {
        return c.param("userSource", "") + ":" + c.param("partnerId", "");
    }

    /** The reply the third-party login reads (ThirdBindInfo): bindStatus, and userInfo once linked. */
    static Map<String, Object> thirdBindInfo(Shop.User u) {
        Map<String, Object> m = ShopServer.ok();
        m.put("bindStatus", u != null && u.phone != null);
        if (u != null) {
            Map<String, Object> info = new java.util.LinkedHashMap<>();
            info.put("id", u.id);
            info.put("userName", u.logonName);
            info.put("petName", u.nickName);
            info.put("mobile", u.phone);
            info.put("talentFlag", 0);
            m.put("userInfo", info);
        }
        return m;
    }

    /** A linked account with a bound phone is logged in; otherwise the app binds a phone first. */
    static Object federateLogin(ShopServer.Call c) {
        if (c.param("partnerId", "").isEmpty()) {
            return ShopServer.fail("2033", "授权信息不完整");
        }
        Shop.User u = c.shop.users.get(c.shop.thirdAccounts.get(thirdKey(c)));
        if (u != null && u.phone != null) {
            c.shop.login(c.session(), u);
        }
        return thirdBindInfo(u);
    }

    static Object federateLoginBindMobile(ShopServer.Call c) {
        Shop.User u = c.shop.users.get(c.shop.thirdAccounts.get(thirdKey(c)));
        if (u == null) {
            return ShopServer.fail("2033", "第三方账号未关联");
        }
        String phone = LoginApi.phone(c);
        if (!c.shop.useCode(phone, c.param("validateCode", ""))) {
            return ShopServer.fail("102", "验证码错误");
        }
        bind(c, u, phone);
        c.shop.login(c.session(), u);
        return ShopServer.ok();
    }

    /** Links the third-party account to the phone's account, made now when the phone has none. */
    static Object unionRegisterAndBind(ShopServer.Call c) {
        String phone = c.param("loginName", "");
        if (!c.shop.useCode(phone, c.param("smsCode", ""))) {
            return ShopServer.fail("102", "验证码错误");
        }
        Shop.User u = c.shop.findUser(phone);
        if (u == null) {
            u = c.shop.register(phone, null);
            u.nickName = c.param("thirdName", u.nickName);
        }
        c.shop.thirdAccounts.put(thirdKey(c), u.id);
        c.shop.login(c.session(), u);
        return thirdBindInfo(u);
    }

    /** The logged-in user, as the app keeps it after a login. */
    static Object userInfo(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("1001", "未登录");
        }
        Map<String, Object> info = new java.util.LinkedHashMap<>();
        info.put("id", u.id);
        info.put("logonName", u.logonName);
        info.put("custName", u.logonName);
        info.put("petName", u.nickName);
        info.put("mobile", u.phone);
        info.put("mobileBindStatus", u.phone != null);
        info.put("headPortrait", u.headImg);
        info.put("isEmptyPassword", u.password == null);
        info.put("talentFlag", 0);
        Map<String, Object> m = ShopServer.ok();
        m.put("userInfo", info);
        return m;
    }

    static Object sendResetCode(ShopServer.Call c) {
        String phone = LoginApi.phone(c);
        if (c.shop.findUser(phone) == null) {
            return ShopServer.fail("2001", "该手机号未注册");
        }
        c.shop.sendCode(phone);
        return ShopServer.ok();
    }

    /** A right code lets this session set a new password for the phone's account. */
    static Object checkResetCode(ShopServer.Call c) {
        String phone = LoginApi.phone(c);
        if (!c.shop.useCode(phone, c.param("smsCode", ""))) {
            return ShopServer.fail("102", "验证码错误");
        }
        c.session().verifiedPhone = phone;
        return ShopServer.ok();
    }

    static Object sendResetEmail(ShopServer.Call c) {
        String email = c.param("email", "");
        if (c.shop.findUser(email) == null) {
            return ShopServer.fail("2002", "该邮箱未注册");
        }
        c.shop.sendCode(email);
        return ShopServer.ok();
    }

    static Object validateEmail(ShopServer.Call c) {
        String email = c.param("email", "");
        if (!c.shop.useCode(email, c.param("validateCode", ""))) {
            return ShopServer.fail("102", "验证码错误");
        }
        c.session().verifiedPhone = email;
        return ShopServer.ok();
    }

    /** The key the new password comes encrypted with (encryptFlag=Y). */
    static Object passwordKey(ShopServer.Call c) {
        Map<String, Object> m = ShopServer.ok();
        m.put("testMessage", c.shop.publicKey());
        return m;
    }

    static Object resetPassword(ShopServer.Call c) {
        String name = c.param("memberVo.logonName", "");
        Shop.User u = c.shop.findUser(name);
        if (u == null || !name.equals(c.session().verifiedPhone)) {
            return ShopServer.fail("102", "请先验证手机号");
        }
        String pwd = LoginApi.password(c, "newPassword");
        if (pwd.length() < 6) {
            return ShopServer.fail("202", "密码至少6位");
        }
        u.password = pwd;
        c.session().verifiedPhone = null;
        return ShopServer.ok();
    }
}
