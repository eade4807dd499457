/*
 * Serves a shop backend's JSON calls. register binds three URL paths and a set of router method
 * names to static handlers. Each handler takes a ShopServer.Call and returns nested maps built by
 * reply, ok or no. Handlers that need a user get it from user(), which yields null unless the call
 * carries a sessionId, and most then answer with the shared NOT_LOGGED_IN map. Data lives in the
 * Shop's users, orders, carts and coupons, and in a per-Shop State that the synchronized state()
 * creates lazily in a WeakHashMap. Some calls depend on earlier ones: smsCode checks the captcha
 * stored by imageCode, while findPassword and bindAccount's phone branch consume a phone that
 * checkCode marked verified.
 */
package shopserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's backend of the second program (P2, com.valvovan.project.app): the router
 * methods (POST or GET /router with "method"), the home channel bar (cms /operationContent/getByCode)
 * and the es search (/product/search, /plan/search). Replies have the shape P2's beans read:
 * {"result":{"result":"1","message":""},"data":...}; "0" and a message when a call is refused.
 * The caller's session comes with the sessionId parameter. What the shop keeps for P2 alone (profile,
 * points, invoices, comments, returns, captcha codes) is in {@link State}, one per Shop.
 */
public class ProjectApi {

    /** P2's own state beside the shop's. */
    public static class State {
        public final Map<String, Map<String, String>> profiles = new HashMap<>();
        public final Map<String, String> imgCodes = new HashMap<>();
        public final Set<String> verifiedPhones = new HashSet<>();
        public final Map<String, Integer> orderStatus = new HashMap<>();
        public final List<Map<String, Object>> invoices = new ArrayList<>();
        public final List<Map<String, Object>> comments = new ArrayList<>();
        public final List<String> feedbacks = new ArrayList<>();
        public final List<Map<String, Object>> returns = new ArrayList<>();
        /** The scheme ("http" or "https") each router method was last called by. */
        public final Map<String, String> schemes = new HashMap<>();
    }

    private static final Map<Shop, State> STATES = new WeakHashMap<>();

    public static synchronized State state(Shop shop) {
        State s = STATES.get(shop);
        if (s == null) {
            s = new State();
            STATES.put(shop, s);
        }
        return s;
    }

    static void register(ShopServer s) {
        s.route("/operationContent/getByCode", ProjectApi::homeChannel);
        s.route("/product/search", ProjectApi::search);
        s.route("/plan/search", ProjectApi::search);
        s.method("version.get", ProjectApi::checkUpdate);
        s.method("user.login", ProjectApi::login);
        s.method("user.get.imgcode", ProjectApi::imageCode);
        s.method("user.getcode", ProjectApi::smsCode);
        s.method("usercode.check", ProjectApi::checkCode);
        s.method("user.find.pwd", ProjectApi::findPassword);
        s.method("user.validateAccount", ProjectApi::validateAccount);
        s.method("user.quick.register", ProjectApi::register);
        s.method("joint.login", ProjectApi::jointLogin);
        s.method("accountBangding", ProjectApi::bindAccount);
        s.method("freeAccountBangding", ProjectApi::unbindAccount);
        s.method("user.get", ProjectApi::userInfo);
        s.method("user.msg.edit", ProjectApi::editUser);
        s.method("edit.user.pwd", ProjectApi::modifyPassword);
        s.method("user.opinion", ProjectApi::feedback);
        s.method("member.getAccountBalance", ProjectApi::balance);
        s.method("getMemberPlbRecord", ProjectApi::balanceRecords);
        s.method("member.getAccumulatedPoints", ProjectApi::points);
        s.method("getMemberPointRecord", ProjectApi::pointRecords);
        s.method("user.siteMail.get", ProjectApi::siteMails);
        s.method("order.get.count", ProjectApi::orderCount);
        s.method("memberDelivery.query", ProjectApi::addresses);
        s.method("memberDelivery.add", ProjectApi::saveAddress);
        s.method("memberDelivery.modify", ProjectApi::saveAddress);
        s.method("memberDelivery.delete", ProjectApi::deleteAddress);
        s.method("memberDelivery.setDefault", ProjectApi::defaultAddress);
        s.method("coupon.get", ProjectApi::coupons);
        s.method("product.coupon.get", ProjectApi::goodsCoupons);
        s.method("coupon.receive", ProjectApi::receiveCoupon);
        s.method("product.newDetail.get", ProjectApi::goodsDetail);
        s.method("product.getCommentList", ProjectApi::goodsComments);
        s.method("product.comment.save", ProjectApi::saveComment);
        s.method("product.comment.getMyComment", ProjectApi::myComment);
        s.method("product.favorProductList.get", ProjectApi::favGoods);
        s.method("product.addFavorProduct.post", ProjectApi::addFavGoods);
        s.method("product.removeFavorProduct.post", ProjectApi::removeFavGoods);
        s.method("brand.concerns", ProjectApi::favBrands);
        s.method("brand.addconcern", ProjectApi::addFavBrand);
        s.method("brand.delconcern", ProjectApi::removeFavBrand);
        s.method("cart.getList", ProjectApi::cart);
        s.method("cart.add", ProjectApi::addCart);
        s.method("cart.del", ProjectApi::deleteCart);
        s.method("cart.updateNum", ProjectApi::updateCart);
        s.method("cart.check", ProjectApi::checkCart);
        s.method("cart.num", ProjectApi::cartNum);
        s.method("order.settlement", ProjectApi::settlement);
        s.method("order.settlement.direct", ProjectApi::settlement);
        s.method("order.create", ProjectApi::createOrder);
        s.method("order.create.direct", ProjectApi::createOrder);
        s.method("order.coupon.get", ProjectApi::orderCoupons);
        s.method("pay.type", ProjectApi::payTypes);
        s.method("pay.sign", ProjectApi::paySign);
        s.method("order.list", ProjectApi::orders);
        s.method("order.show", ProjectApi::orderDetail);
        s.method("order.cancel", ProjectApi::cancelOrder);
        s.method("order.confirm", ProjectApi::confirmOrder);
        s.method("express.getTrackingByOrderId", ProjectApi::tracking);
        s.method("order.toreturn", ProjectApi::applyReturn);
        s.method("order.return", ProjectApi::submitReturn);
        s.method("order.returns.list", ProjectApi::returns);
        s.method("order.get.return", ProjectApi::returnDetail);
        s.method("order.return.cancel", ProjectApi::cancelReturn);
        s.method("order.return.update", ProjectApi::returnExpress);
        s.method("express.suppliers", ProjectApi::expressSuppliers);
        s.method("user.findInvoiceInfo", ProjectApi::invoices);
        s.method("user.saveInvoiceInfo", ProjectApi::saveInvoice);
    }

    // ---- reply shapes ----
    static Map<String, Object> reply(String result, String message, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("result", result);
        r.put("message", message);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", r);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return reply("1", "成功", data);
    }

    static Map<String, Object> no(String message) {
        return reply("0", message, null);
    }

    static final Map<String, Object> NOT_LOGGED_IN = no("请先登录");

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Shop.User user(ShopServer.Call c) {
        return c.params.containsKey("sessionId") ? c.user() : null;
    }

    static State state(ShopServer.Call c) {
        return state(c.shop);
    }

    static Map<String, String> profile(ShopServer.Call c, Shop.User u) {
        Map<String, String> p = state(c).profiles.get(u.id);
        if (p == null) {
            p = new HashMap<>();
            state(c).profiles.put(u.id, p);
        }
        return p;
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- home, update ----
    /** The home channel bar: the catalogue's topic types, each a page on the mobile site. */
    static Object homeChannel(ShopServer.Call c) {
        List<Object> list = new ArrayList<>();
        for (Shop.TopicType t : c.shop.catalogue.topicTypes) {
            list.add(map("name", t.name, "url", "http://mobile.shop.example/h5/channel.html?id=" + t.id));
        }
        return ok(list);
    }

    /** flag 1: a forced update, 2: an update the user may skip, 0: up to date. */
    static Object checkUpdate(ShopServer.Call c) {
        Shop.AppVersion v = c.shop.catalogue.appVersion;
        int mine = c.intParam("versionNo", 0);
        int latest = Integer.parseInt(v.versionNo);
        String flag = latest <= mine ? "0" : v.forcedUpdate == 1 ? "1" : "2";
        return ok(map("flag", flag, "message", v.content, "url", v.url));
    }

    // ---- account ----
    static Map<String, Object> session(ShopServer.Call c, Shop.User u) {
        Shop.Session s = c.shop.newSession();
        c.shop.login(s, u);
        return map("sessionId", s.id, "accountState", u.phone == null ? "0" : "1");
    }

    static Object login(ShopServer.Call c) {
        Shop.User u = c.shop.findUser(c.param("ac"));
        if (u == null || !u.password.equals(c.param("pwd"))) {
            return no("账号或密码错误");
        }
        if (u.disabled) {
            return no("账号已停用");
        }
        return ok(session(c, u));
    }

    /** A 4-digit captcha for the phone, drawn as a PNG and sent Base64-encoded. */
    static Object imageCode(ShopServer.Call c) throws Exception {
        String code = String.valueOf(1000 + new java.util.Random().nextInt(9000));
        state(c).imgCodes.put(c.param("mb", ""), code);
        BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
        g.drawString(code, 10, 23);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return ok(map("verifyCodeImg", Base64.getEncoder().encodeToString(out.toByteArray())));
    }

    /** The SMS code (the shop keeps it; nothing is sent) once the captcha of the phone is right. */
    static Object smsCode(ShopServer.Call c) {
        String phone = c.param("ac", "");
        String img = state(c).imgCodes.get(phone);
        if (c.params.containsKey("imgCode") && (img == null || !img.equals(c.param("imgCode")))) {
            return no("图形验证码错误");
        }
        c.shop.sendCode(phone);
        return ok(null);
    }

    static Object checkCode(ShopServer.Call c) {
        String phone = c.param("mb", c.param("ac", ""));
        if (!c.shop.useCode(phone, c.param("code"))) {
            return no("验证码错误");
        }
        state(c).verifiedPhones.add(phone);
        return ok(null);
    }

    /** A new password for a phone whose SMS code was checked. */
    static Object findPassword(ShopServer.Call c) {
        String phone = c.param("mb", "");
        Shop.User u = c.shop.findUser(phone);
        if (u == null) {
            return no("账号不存在");
        }
        if (!state(c).verifiedPhones.remove(phone)) {
            return no("请先验证手机号");
        }
        u.password = c.param("pwd", "");
        return ok(null);
    }

    static Object validateAccount(ShopServer.Call c) {
        return c.shop.findUser(c.param("mb")) == null ? ok(null) : no("该手机号已注册");
    }

    static Object register(ShopServer.Call c) {
        String phone = c.param("mb", "");
        if (c.shop.findUser(phone) != null) {
            return no("该手机号已注册");
        }
        if (!c.shop.useCode(phone, c.param("code"))) {
            return no("验证码错误");
        }
        return ok(session(c, c.shop.register(phone, c.param("pwd", ""))));
    }

    /** The profile field that keeps the uuid of a platform: login and bind type 1 QQ, 2 WeChat, 3 Weibo. */
    static final String[] ACCOUNT_FIELDS = {"", "accountQq", "accountWeixin", "accountWeibo"};

    static String thirdKey(String type, String uuid) {
        return "p2:" + type + ":" + uuid;
    }

    /** Sign-in with a platform account: its user, or a new one without a phone (accountState 0) that must bind one. */
    static Object jointLogin(ShopServer.Call c) {
        String type = c.param("type", "");
        String uuid = c.param("uuid", "");
        if (uuid.isEmpty() || !type.matches("[123]")) {
            return no("授权失败");
        }
        Shop.User u = c.shop.users.get(c.shop.thirdAccounts.get(thirdKey(type, uuid)));
        if (u == null) {
            u = new Shop.User();
            u.id = c.shop.newId();
            u.nickName = c.param("nickName", "用户" + u.id);
            u.headImg = c.param("picUrl");
            c.shop.users.put(u.id, u);
            c.shop.thirdAccounts.put(thirdKey(type, uuid), u.id);
            profile(c, u).put(ACCOUNT_FIELDS[Integer.parseInt(type)], uuid);
        }
        return ok(session(c, u));
    }

    /**
     * Binds: a logged-in user without a phone gets the phone (its SMS code checked before); with a
     * uuid, the platform account joins the user of the phone.
     */
    static Object bindAccount(ShopServer.Call c) {
        Shop.User u = user(c);
        String phone = c.param("mb", "");
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        if (c.params.containsKey("uuid")) {
            String type = c.param("type", "");
            Shop.User owner = c.shop.findUser(phone);
            if (owner == null || !type.matches("[123]")) {
                return no("绑定失败");
            }
            c.shop.thirdAccounts.put(thirdKey(type, c.param("uuid")), owner.id);
            profile(c, owner).put(ACCOUNT_FIELDS[Integer.parseInt(type)], c.param("uuid"));
            return ok(map("sessionId", c.param("sessionId")));
        }
        if (u.phone != null) {
            return no("已绑定手机号");
        }
        if (!state(c).verifiedPhones.remove(phone)) {
            return no("请先验证手机号");
        }
        Shop.User owner = c.shop.findUser(phone);
        if (owner == null) {
            u.phone = phone;
            u.logonName = phone;
            u.password = "";
            return ok(map("sessionId", c.param("sessionId")));
        }
        for (Map.Entry<String, String> e : c.shop.thirdAccounts.entrySet()) {
            if (e.getValue().equals(u.id)) {
                e.setValue(owner.id);
            }
        }
        profile(c, owner).putAll(profile(c, u));
        c.shop.users.remove(u.id);
        return ok(session(c, owner));
    }

    /** Unbinds a platform account of the user: type 2 QQ, 3 WeChat, 4 Weibo. */
    static Object unbindAccount(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        int type = c.intParam("type", 0) - 1;
        if (type < 1 || type > 3) {
            return no("解绑失败");
        }
        String uuid = profile(c, u).remove(ACCOUNT_FIELDS[type]);
        if (uuid == null) {
            return no("没有绑定");
        }
        c.shop.thirdAccounts.remove(thirdKey(String.valueOf(type), uuid));
        return ok(null);
    }

    static Object userInfo(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, String> p = profile(c, u);
        Map<String, Object> d = map("id", Integer.parseInt(u.id), "nickName", u.nickName, "phone", u.phone,
                "picUrl", u.headImg, "memberLevel", 1, "plb", u.balance.doubleValue(), "name", p.get("name"),
                "sex", p.get("sex"), "birthday", p.get("birthday"), "constellation", p.get("constellation"),
                "accountQq", p.get("accountQq"), "accountWeixin", p.get("accountWeixin"), "accountWeibo", p.get("accountWeibo"),
                "favorProductCount", u.favGoods.size(), "attentionBrandCount", u.favBrands.size());
        return ok(d);
    }

    static Object editUser(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        if (c.param("nickName") != null) {
            u.nickName = c.param("nickName");
        }
        if (c.param("picUrl") != null && !c.param("picUrl").isEmpty()) {
            u.headImg = c.param("picUrl");
        }
        for (String key : new String[]{"name", "sex", "birthday", "constellation"}) {
            if (c.param(key) != null) {
                profile(c, u).put(key, c.param(key));
            }
        }
        return userInfo(c);
    }

    static Object modifyPassword(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        if (!u.password.equals(c.param("pwd"))) {
            return no("原密码错误");
        }
        u.password = c.param("newPwd", "");
        return ok(null);
    }

    static Object feedback(ShopServer.Call c) {
        String content = c.param("content", "").trim();
        if (content.isEmpty()) {
            return no("请输入反馈内容");
        }
        state(c).feedbacks.add(content);
        return ok(null);
    }

    // ---- balance, points, mail ----
    static Object balance(ShopServer.Call c) {
        Shop.User u = user(c);
        return u == null ? NOT_LOGGED_IN : ok(map("plb", u.balance.doubleValue()));
    }

    /** Balance records: every order paid from the balance (mathType 0, spent). */
    static Object balanceRecords(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Order o : u.orders) {
            if (o.status == 2) {
                list.add(map("detail", "订单" + o.id, "type", 1, "mathType", 0, "plb", o.totalAmount.doubleValue(),
                        "createTime", millis(o.createTime)));
            }
        }
        return ok(list);
    }

    /** One point for every whole yuan of paid orders. */
    static int points(Shop.User u) {
        int n = 0;
        for (Shop.Order o : u.orders) {
            if (o.status == 2) {
                n += o.totalAmount.intValue();
            }
        }
        return n;
    }

    static Object points(ShopServer.Call c) {
        Shop.User u = user(c);
        return u == null ? NOT_LOGGED_IN : ok(map("points", points(u)));
    }

    static Object pointRecords(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Order o : u.orders) {
            if (o.status == 2) {
                list.add(map("detail", "订单" + o.id, "type", 1, "mathType", 1, "point", o.totalAmount.intValue(),
                        "createTime", millis(o.createTime)));
            }
        }
        return ok(list);
    }

    static Object siteMails(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Message m : c.shop.messages) {
            if (u.id.equals(m.toUserId)) {
                list.add(map("title", "站内信", "content", m.content, "createTime", millis(m.time),
                        "pagUrl", "http://mobile.shop.example/h5/message.html?id=" + m.id));
            }
        }
        return ok(map("totalPage", 1, "result", list));
    }

    // ---- addresses ----
    static Map<String, Object> address(Shop.Address a) {
        String[] area = a.area == null ? new String[0] : a.area.split("\\|", -1);
        return map("id", Integer.parseInt(a.id), "deliveryName", a.name, "deliveryPhone", a.mobile, "province", a.province,
                "city", a.city, "area", area.length > 0 ? area[0] : "", "provinceName", a.province, "cityName", a.city,
                "areaName", area.length > 1 ? area[1] : "", "address", a.detail, "isDefault", a.isDefault ? 1 : 0,
                "deliveryIdcard", a.idCard, "deliveryIdcardName", a.idCardName, "deliveryIdcardImg01", a.idCardFront,
                "deliveryIdcardImg02", a.idCardBack);
    }

    static Object addresses(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Address a : u.addresses) {
            list.add(address(a));
        }
        return ok(list);
    }

    static Shop.Address findAddress(Shop.User u, String id) {
        for (Shop.Address a : u.addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** Adds (no id) or changes (id) an address; the first one is the default. */
    static Object saveAddress(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.Address a = c.params.containsKey("id") ? findAddress(u, c.param("id")) : new Shop.Address();
        if (a == null) {
            return no("地址不存在");
        }
        if (c.param("deliveryName", "").isEmpty() || c.param("deliveryPhone", "").isEmpty()) {
            return no("请填写收货人和电话");
        }
        a.name = c.param("deliveryName");
        a.mobile = c.param("deliveryPhone");
        a.province = c.param("province", "");
        a.city = c.param("city", "");
        a.area = c.param("area", "");
        a.detail = c.param("address", "");
        a.idCard = c.param("deliveryIdcard");
        a.idCardName = c.param("deliveryIdcardName");
        a.idCardFront = c.param("deliveryIdcardImg01", a.idCardFront);
        a.idCardBack = c.param("deliveryIdcardImg02", a.idCardBack);
        if (a.id == null) {
            a.id = c.shop.newId();
            a.isDefault = u.addresses.isEmpty();
            u.addresses.add(a);
        }
        return ok(null);
    }

    static Object deleteAddress(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.Address a = findAddress(u, c.param("id", ""));
        if (a == null) {
            return no("地址不存在");
        }
        u.addresses.remove(a);
        return ok(null);
    }

    static Object defaultAddress(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.Address a = findAddress(u, c.param("id", ""));
        if (a == null) {
            return no("地址不存在");
        }
        for (Shop.Address other : u.addresses) {
            other.isDefault = other == a;
        }
        return ok(null);
    }

    // ---- coupons ----
    static Map<String, Object> coupon(Shop.Coupon k, int status) {
        long end = millis(k.endTime);
        return map("couponId", k.id, "receiveId", k.id, "showName", k.name, "status", status, "type", 2,
                "money", Double.parseDouble(k.amount), "denomination", Double.parseDouble(k.amount),
                "pleased", Double.parseDouble(k.minAmount), "startTime", end - 365L * 24 * 3600 * 1000, "endTime", end);
    }

    /** status 0 unused, 1 used, 2 expired. */
    static Object coupons(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        String status = c.param("status", "");
        List<Object> list = new ArrayList<>();
        for (Shop.Coupon k : u.coupons) {
            int s = k.used ? 1 : millis(k.endTime) < System.currentTimeMillis() ? 2 : 0;
            if (status.isEmpty() || status.equals(String.valueOf(s))) {
                list.add(coupon(k, s));
            }
        }
        return ok(list);
    }

    static Object goodsCoupons(ShopServer.Call c) {
        Shop.User u = user(c);
        List<Object> list = new ArrayList<>();
        for (Shop.CouponKind k : c.shop.catalogue.coupons) {
            boolean received = false;
            if (u != null) {
                for (Shop.Coupon mine : u.coupons) {
                    received |= mine.kindId.equals(k.id);
                }
            }
            long end = millis(k.endTime);
            list.add(map("couponId", k.id, "ticketId", k.id, "displayName", k.name, "denomination", Double.parseDouble(k.amount),
                    "pleased", Double.parseDouble(k.minAmount), "startTime", end - 365L * 24 * 3600 * 1000, "endTime", end,
                    "isReceived", received ? 1 : 0));
        }
        return ok(list);
    }

    static Object receiveCoupon(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        for (Shop.Coupon mine : u.coupons) {
            if (mine.kindId.equals(c.param("couponId"))) {
                return no("已经领取过了");
            }
        }
        return c.shop.giveCoupon(u, c.param("couponId", "")) == null ? no("优惠券不存在") : ok(null);
    }

    // ---- goods ----
    static Object goodsDetail(ShopServer.Call c) {
        Shop.Goods g = c.shop.goods(c.param("pid", ""));
        if (g == null) {
            return no("商品不存在");
        }
        Shop.User u = user(c);
        Shop.Brand b = c.shop.brand(g.brandId);
        Map<String, List<Map<String, Object>>> byColor = new LinkedHashMap<>();
        for (Shop.Sku s : g.skus) {
            List<Map<String, Object>> sizes = byColor.get(s.color);
            if (sizes == null) {
                sizes = new ArrayList<>();
                byColor.put(s.color, sizes);
            }
            sizes.add(map("skuId", s.sku, "subClassAttrName", s.size, "sellingPrice", Double.parseDouble(g.price),
                    "markOffPrice", Double.parseDouble(g.marketPrice), "stockBlance", s.stock, "stockPreCost", 0));
        }
        List<Object> skuList = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byColor.entrySet()) {
            skuList.add(map("firstClassAttrName", e.getKey(), "imgUrlList", g.imgs, "skuAndPriceList", e.getValue()));
        }
        Map<String, Object> brand = b == null ? null : map("brandId", Long.parseLong(b.id), "brandCname", b.cnName,
                "brandLogo", b.logo, "modifyuser", 0, "hasFavor", u != null && u.favBrands.contains(b.id) ? 1 : 0);
        return ok(map("productId", Long.parseLong(g.id), "productName", g.name, "mainImgUrl", g.img,
                "productDetail", "<p>" + g.detail + "</p>", "supplierId", "1", "supplierName", "商城自营",
                "deliveryRegion", "国内", "saleDaysMin", 1, "saleDaysMax", 3, "tariffType", 0,
                "hasFavor", u != null && u.favGoods.contains(g.id) ? 1 : 0, "isInvalid", g.stock() > 0 ? 0 : 1,
                "firstClassName", "颜色", "subClassName", "尺码", "brand", brand, "skuList", skuList,
                "attributeList", new ArrayList<>()));
    }

    /** The es search: goods whose name or brand has the key (or of the brand / category given). */
    static Object search(ShopServer.Call c) {
        String key = c.param("key", "");
        String brandIds = c.param("brandIds", "");
        String dispId = c.param("dispId", "");
        int pageNum = Math.max(1, c.intParam("pageNum", 1));
        int pageSize = Math.max(1, c.intParam("pageSize", 20));
        List<Object> found = new ArrayList<>();
        for (Shop.Goods g : c.shop.catalogue.goods) {
            Shop.Brand b = c.shop.brand(g.brandId);
            String brandName = b == null ? "" : b.cnName;
            if (!key.isEmpty() && !g.name.contains(key) && !brandName.contains(key)) {
                continue;
            }
            if (!brandIds.isEmpty() && !brandIds.equals(g.brandId)) {
                continue;
            }
            if (!dispId.isEmpty() && !dispId.equals(g.catId)) {
                continue;
            }
            found.add(map("productSid", g.id, "productName", g.name, "brandName", brandName, "proPictDir", g.img,
                    "cuPrice", g.price, "originalPrice", g.marketPrice));
        }
        List<Object> page = found.subList(Math.min(found.size(), (pageNum - 1) * pageSize), Math.min(found.size(), pageNum * pageSize));
        Map<String, Object> data = map("pageNum", pageNum, "totalCount", found.size(),
                "totalPage", (found.size() + pageSize - 1) / pageSize, "esProducts", new ArrayList<>(page));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", map("result", "1", "code", "0"));
        m.put("data", data);
        return m;
    }

    static Object goodsComments(ShopServer.Call c) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : state(c).comments) {
            if (m.get("productId").equals(c.param("productId"))) {
                list.add(m);
            }
        }
        return ok(map("totalPage", 1, "result", list));
    }

    static Object saveComment(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.Goods g = c.shop.goodsOfSku(c.param("skuId", ""));
        if (g == null || c.param("content", "").trim().isEmpty()) {
            return no("请填写评价内容");
        }
        Shop.Sku s = c.shop.sku(c.param("skuId"));
        List<Object> imgs = new ArrayList<>();
        for (int i = 0; c.params.containsKey("imgs[" + i + "].imgUrl"); i++) {
            imgs.add(map("imgUrl", c.param("imgs[" + i + "].imgUrl"), "sort", i));
        }
        state(c).comments.add(map("id", Long.parseLong(c.shop.newId()), "productId", g.id, "skuId", s.sku, "userId", u.id,
                "nickName", u.nickName, "memberPicurl", u.headImg, "grade", c.intParam("grade", 1),
                "accordGrade", c.intParam("accordGrade", 5), "logisticsGrade", c.intParam("logisticsGrade", 5),
                "attitudeGrade", c.intParam("attitudeGrade", 5),
                "orderItemId", c.param("orderItemId"), "skuAttr", s.color + " " + s.size, "content", c.param("content"),
                "createTime", System.currentTimeMillis(),
                "imgs", imgs));
        return ok(null);
    }

    static Object myComment(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        for (Map<String, Object> m : state(c).comments) {
            if (u.id.equals(m.get("userId")) && String.valueOf(m.get("orderItemId")).equals(c.param("orderItemId"))) {
                return ok(m);
            }
        }
        return no("没有评价");
    }

    // ---- favourites ----
    static Object favGoods(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        List<Object> list = new ArrayList<>();
        for (String id : u.favGoods) {
            Shop.Goods g = c.shop.goods(id);
            list.add(map("productId", Long.parseLong(g.id), "productName", g.name, "subName", g.detail, "mainImgUrl", g.img));
        }
        // No favourite goods: success without a data object.
        return ok(list.isEmpty() ? null : map("totalCount", list.size(), "totalPage", 1, "productList", list));
    }

    static Object addFavGoods(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.Goods g = c.shop.goods(c.param("pid", ""));
        if (g == null) {
            return no("商品不存在");
        }
        u.favGoods.add(g.id);
        return ok(null);
    }

    static Object removeFavGoods(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        return u.favGoods.remove(c.param("pid", "")) ? ok(null) : no("没有收藏该商品");
    }

    static Object favBrands(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        List<Object> list = new ArrayList<>();
        for (String id : u.favBrands) {
            Shop.Brand b = c.shop.brand(id);
            list.add(map("brandId", b.id, "brandName", b.cnName, "brandLogo", b.logo, "brandIntroduce", b.desc));
        }
        return ok(map("totalAmount", list.size(), "brands", list));
    }

    static Object addFavBrand(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        if (c.shop.brand(c.param("brandId", "")) == null) {
            return no("品牌不存在");
        }
        u.favBrands.add(c.param("brandId"));
        return ok(null);
    }

    static Object removeFavBrand(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        return u.favBrands.remove(c.param("brandId", "")) ? ok(null) : no("没有关注该品牌");
    }

    // ---- cart ----
    static Object cart(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        if (u.cart.isEmpty()) {
            return ok(map("totalPrice", 0, "couponPrice", 0, "totalPayPrice", 0, "totalCheckNum", 0));
        }
        BigDecimal total = BigDecimal.ZERO;
        int checkNum = 0;
        List<Object> items = new ArrayList<>();
        for (Shop.CartItem item : u.cart) {
            Shop.Goods g = c.shop.goodsOfSku(item.sku);
            Shop.Sku s = c.shop.sku(item.sku);
            items.add(map("skuId", item.sku, "pId", g.id, "productName", g.name, "imgUrl", g.img,
                    "skuAttr", s.color + " " + s.size, "price", Double.parseDouble(g.price), "num", item.quantity, "check", item.checked));
            if (item.checked) {
                total = total.add(new BigDecimal(g.price).multiply(BigDecimal.valueOf(item.quantity)));
                checkNum += item.quantity;
            }
        }
        return ok(map("totalPrice", total.doubleValue(), "couponPrice", 0, "totalPayPrice", total.doubleValue(),
                "totalCheckNum", checkNum, "carts", map("item", items)));
    }

    static Object addCart(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        String why = c.shop.addToCart(u.cart, null, c.param("skuId", ""), c.intParam("num", 1), null);
        return why == null ? reply("1", "成功", String.valueOf(Shop.cartTotal(u.cart))) : reply("0", why, why);
    }

    static Object deleteCart(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.CartItem item = Shop.cartItem(u.cart, c.param("skuId", ""));
        if (item == null) {
            return reply("0", "商品不在购物车里", "商品不在购物车里");
        }
        u.cart.remove(item);
        return reply("1", "成功", String.valueOf(Shop.cartTotal(u.cart)));
    }

    static Object updateCart(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.CartItem item = Shop.cartItem(u.cart, c.param("skuId", ""));
        int num = c.intParam("num", 0);
        if (item == null || num <= 0) {
            return reply("0", "商品数量错误", "商品数量错误");
        }
        if (num > c.shop.sku(item.sku).stock) {
            return reply("0", "库存不足", "库存不足");
        }
        item.quantity = num;
        return reply("1", "成功", String.valueOf(Shop.cartTotal(u.cart)));
    }

    static Object checkCart(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        boolean check = "1".equals(c.param("check"));
        for (String sku : c.param("skuIds", "").split(",")) {
            Shop.CartItem item = Shop.cartItem(u.cart, sku.trim());
            if (item != null) {
                item.checked = check;
            }
        }
        return reply("1", "成功", String.valueOf(Shop.cartTotal(u.cart)));
    }

    static Object cartNum(ShopServer.Call c) {
        Shop.User u = user(c);
        return u == null ? reply("1", "成功", "0") : reply("1", "成功", String.valueOf(Shop.cartTotal(u.cart)));
    }

    // ---- orders ----
    /** The lines an order would have: the cart's checked items, or one sku (settlement.direct). */
    static List<Shop.CartItem> orderLines(ShopServer.Call c, Shop.User u) {
        List<Shop.CartItem> lines = new ArrayList<>();
        if (c.param("method", "").endsWith(".direct")) {
            Shop.CartItem item = new Shop.CartItem();
            item.sku = c.param("skuId", "");
            item.quantity = c.intParam("num", 1);
            if (c.shop.sku(item.sku) != null) {
                lines.add(item);
            }
        } else {
            for (Shop.CartItem item : u.cart) {
                if (item.checked) {
                    lines.add(item);
                }
            }
        }
        return lines;
    }

    static Shop.Address defaultAddress(Shop.User u, String id) {
        Shop.Address chosen = id == null || id.isEmpty() ? null : findAddress(u, id);
        for (Shop.Address a : u.addresses) {
            if (chosen == null && a.isDefault) {
                chosen = a;
            }
        }
        return chosen;
    }

    static Shop.Coupon usableCoupon(Shop.User u, String id, BigDecimal amount) {
        for (Shop.Coupon k : u.coupons) {
            if (k.id.equals(id) && !k.used && amount.compareTo(new BigDecimal(k.minAmount)) >= 0) {
                return k;
            }
        }
        return null;
    }

    static Object settlement(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        List<Shop.CartItem> lines = orderLines(c, u);
        if (lines.isEmpty()) {
            return no("没有可结算的商品");
        }
        BigDecimal total = BigDecimal.ZERO;
        List<Object> items = new ArrayList<>();
        for (Shop.CartItem item : lines) {
            Shop.Goods g = c.shop.goodsOfSku(item.sku);
            Shop.Sku s = c.shop.sku(item.sku);
            items.add(map("storeId", "1", "skuId", item.sku, "pId", g.id, "pName", g.name, "skuName", s.color + " " + s.size,
                    "imgUrl", g.img, "price", Double.parseDouble(g.price), "skuQty", item.quantity));
            total = total.add(new BigDecimal(g.price).multiply(BigDecimal.valueOf(item.quantity)));
        }
        Shop.Coupon coupon = usableCoupon(u, c.param("couponReceiveId", ""), total);
        BigDecimal couponPrice = coupon == null ? BigDecimal.ZERO : new BigDecimal(coupon.amount).min(total);
        Shop.Address a = defaultAddress(u, c.param("addressId"));
        Map<String, Object> d = map("totalPrice", total.doubleValue(), "totalCouponPrice", couponPrice.doubleValue(),
                "totalTransferFee", 0, "totalPayablePrice", total.subtract(couponPrice).doubleValue(),
                "stores", java.util.Collections.singletonList(map("storeId", "1", "deliveryType", 1, "items", items)));
        if (a != null) {
            d.put("addressId", a.id);
            d.put("receiveName", a.name);
            d.put("receiveMobilePhone", a.mobile);
            d.put("receiveProvinceId", a.province);
            d.put("receiveProvinceName", a.province);
            d.put("receiveCityId", a.city);
            d.put("receiveCityName", a.city);
            d.put("receiveAreaId", a.area);
            d.put("receiveAddress", a.detail);
        }
        return ok(d);
    }

    /** Orders the settled lines: a direct buy goes through the cart of that one sku. */
    static Object createOrder(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.Address a = defaultAddress(u, c.param("addressId"));
        if (a == null) {
            return no("请添加收货地址");
        }
        Shop.Order o;
        if (c.param("method", "").endsWith(".direct")) {
            List<Shop.CartItem> saved = new ArrayList<>(u.cart);
            u.cart.clear();
            String why = c.shop.addToCart(u.cart, null, c.param("skuId", ""), c.intParam("num", 1), null);
            o = why == null ? c.shop.createOrder(u, a.id, c.param("couponReceiveId")) : null;
            u.cart.clear();
            u.cart.addAll(saved);
            if (why != null) {
                return no(why);
            }
        } else {
            o = c.shop.createOrder(u, a.id, c.param("couponReceiveId"));
        }
        return o == null ? no("没有可下单的商品") : ok(o.id);
    }

    static Object orderCoupons(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        BigDecimal total = BigDecimal.ZERO;
        for (String price : c.param("price", "").split(",")) {
            if (!price.trim().isEmpty()) {
                total = total.add(new BigDecimal(price.trim()));
            }
        }
        List<Object> canuse = new ArrayList<>();
        List<Object> notuse = new ArrayList<>();
        for (Shop.Coupon k : u.coupons) {
            if (!k.used) {
                (total.compareTo(new BigDecimal(k.minAmount)) >= 0 ? canuse : notuse).add(coupon(k, 0));
            }
        }
        return ok(map("canuse", canuse, "notuse", notuse));
    }

    static Object payTypes(ShopServer.Call c) {
        return ok(java.util.Arrays.asList(map("id", "alipayMobile", "name", "支付宝"), map("id", "wechatMobile", "name", "微信支付")));
    }

    static Shop.Order findOrder(Shop.User u, String id) {
        for (Shop.Order o : u.orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The balance (cash_pay) pays at once (returncode -99900); other types get the parameters their SDK takes. */
    static Object paySign(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.Order o = findOrder(u, c.param("orderId", ""));
        if (o == null || o.status != 1) {
            return no("订单不能支付");
        }
        if ("cash_pay".equals(c.param("payTypeId"))) {
            if (!c.shop.payFromBalance(u, o)) {
                return ok(map("returncode", "-1", "message", "余额不足"));
            }
            return ok(map("returncode", "-99900", "message", "支付成功"));
        }
        return ok(map("returncode", "0", "sign", "order_id=" + o.id + "&total_fee=" + o.totalAmount.toPlainString(),
                "appid", "wx-shop", "partnerid", "1", "prepayid", "prepay-" + o.id, "noncestr", c.shop.newId(),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay"));
    }

    /** P2's order status: 10 unpaid, 20 paid (awaiting delivery), 50 received, 90 cancelled. */
    static int status(ShopServer.Call c, Shop.Order o) {
        Integer s = state(c).orderStatus.get(o.id);
        if (s != null) {
            return s;
        }
        return o.status == 1 ? 10 : o.status == 2 ? 20 : o.status == 3 ? 50 : 90;
    }

    static String statusStr(int status) {
        switch (status) {
            case 10:
                return "待付款";
            case 20:
                return "待发货";
            case 30:
                return "待收货";
            case 40:
                return "待评价";
            case 50:
                return "交易完成";
            default:
                return "已取消";
        }
    }

    static List<Object> orderItems(ShopServer.Call c, Shop.Order o, int status) {
        List<Object> items = new ArrayList<>();
        for (Shop.OrderItem oi : o.items) {
            Shop.Sku s = c.shop.sku(oi.sku);
            Shop.Goods g = c.shop.goods(oi.goodsId);
            items.add(map("orderId", o.id, "itemId", o.id + "-" + oi.sku, "pId", oi.goodsId, "pName", oi.name, "skuId", oi.sku,
                    "skuName", s == null ? "" : s.color + " " + s.size, "imgUrl", g == null ? "" : g.img,
                    "price", Double.parseDouble(oi.price), "skuQty", oi.quantity, "productType", 1, "status", status,
                    "statusStr", statusStr(status)));
        }
        return items;
    }

    static int totalQty(Shop.Order o) {
        int n = 0;
        for (Shop.OrderItem oi : o.items) {
            n += oi.quantity;
        }
        return n;
    }

    static Object orders(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        int wanted = c.intParam("status", -1);
        List<Object> list = new ArrayList<>();
        for (int i = u.orders.size() - 1; i >= 0; i--) {
            Shop.Order o = u.orders.get(i);
            int s = status(c, o);
            if (wanted != -1 && wanted != s) {
                continue;
            }
            list.add(map("orderId", o.id, "status", s, "statusStr", statusStr(s), "storeName", "商城自营",
                    "price", o.totalAmount.doubleValue(), "transferPrice", 0, "totalQty", totalQty(o),
                    "orderItemModels", java.util.Collections.singletonList(map("items", orderItems(c, o, s)))));
        }
        return ok(map("totalPage", 1, "result", list));
    }

    static Object orderDetail(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.Order o = findOrder(u, c.param("orderId", ""));
        if (o == null) {
            return no("订单不存在");
        }
        int s = status(c, o);
        Shop.Address a = findAddress(u, o.addressId);
        Map<String, Object> d = map("orderId", o.id, "status", s, "statusStr", statusStr(s), "payCountDown", 30 * 60 * 1000,
                "createTime", millis(o.createTime), "price", o.totalAmount.doubleValue(), "couponPrice", o.couponAmount.doubleValue(),
                "discountPrice", 0, "transferPrice", 0, "totalQty", totalQty(o), "userPoint", o.totalAmount.intValue(),
                "orderItemModels", java.util.Collections.singletonList(map("storeName", "商城自营", "receiveRemark", "",
                        "items", orderItems(c, o, s))));
        if (a != null) {
            d.put("receiveName", a.name);
            d.put("receiveMobilePhone", a.mobile);
            d.put("receiveProvinceId", a.province);
            d.put("receiveCityId", a.city);
            d.put("receiveAreaId", a.area);
            d.put("receiveAddress", a.detail);
        }
        if (o.status == 2) {
            d.put("orderExpressModels", java.util.Collections.singletonList(map("expressName", "商城物流",
                    "oddNumber", "SF" + o.id, "createTime", millis(o.createTime))));
        }
        return ok(d);
    }

    /** An unpaid order is cancelled: its stock comes back. */
    static Object cancelOrder(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.Order o = findOrder(u, c.param("orderId", ""));
        if (o == null || o.status != 1) {
            return no("订单不能取消");
        }
        o.status = 0;
        for (Shop.OrderItem oi : o.items) {
            c.shop.sku(oi.sku).stock += oi.quantity;
        }
        return ok(null);
    }

    /** Receipt of a paid order. */
    static Object confirmOrder(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.Order o = findOrder(u, c.param("orderId", ""));
        if (o == null || o.status != 2) {
            return no("订单不能确认收货");
        }
        state(c).orderStatus.put(o.id, 50);
        return ok(null);
    }

    static Object orderCount(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, Object> counts = map("s10", 0, "s20", 0, "s30", 0, "s40", 0, "s50", 0, "s999", 0);
        for (Shop.Order o : u.orders) {
            String key = "s" + status(c, o);
            if (counts.containsKey(key)) {
                counts.put(key, (Integer) counts.get(key) + 1);
            }
        }
        return ok(counts);
    }

    static Object tracking(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Shop.Order o = findOrder(u, c.param("logisticCode", "").replaceFirst("^SF", ""));
        if (o == null) {
            return no("运单不存在");
        }
        List<Object> trackings = new ArrayList<>();
        if (o.status == 2) {
            trackings.add(map("occurDatetime", o.createTime, "trackingContent", "商家已接单，等待发货", "businessLinkName", "已接单"));
        }
        return ok(map("expressCompany", "商城物流", "deliverPerson", "", "phone", "", "orderId", o.id, "trackings", trackings));
    }

    // ---- after-sales ----
    static final Map<String, String> REASONS = new LinkedHashMap<>();

    static {
        REASONS.put("1", "不想要了");
        REASONS.put("2", "商品质量问题");
        REASONS.put("3", "尺码不合适");
        REASONS.put("4", "发错货");
        REASONS.put("5", "其他");
    }

    /** The ordered line of an itemId (orderId-sku) of the user, as {order, item}. */
    static Object[] orderItem(Shop.User u, String itemId) {
        int dash = itemId == null ? -1 : itemId.indexOf('-');
        Shop.Order o = dash < 0 ? null : findOrder(u, itemId.substring(0, dash));
        if (o != null) {
            for (Shop.OrderItem oi : o.items) {
                if (itemId.substring(dash + 1).equals(oi.sku)) {
                    return new Object[]{o, oi};
                }
            }
        }
        return null;
    }

    static Object applyReturn(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Object[] line = orderItem(u, c.param("itemId"));
        if (line == null || ((Shop.Order) line[0]).status != 2) {
            return no("该商品不能申请售后");
        }
        Shop.OrderItem oi = (Shop.OrderItem) line[1];
        return ok(map("price", new BigDecimal(oi.price).multiply(BigDecimal.valueOf(oi.quantity)).doubleValue(),
                "num", 1, "maxnum", oi.quantity, "reasonType", REASONS));
    }

    static String typeStr(int type) {
        return type == 1 ? "仅退款" : type == 2 ? "退款退货" : "换货";
    }

    static Object submitReturn(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Object[] line = orderItem(u, c.param("itemId"));
        int type = c.intParam("type", 0);
        if (line == null || type < 1 || type > 3 || !REASONS.containsKey(c.param("reasonType", ""))) {
            return no("请填写完整的售后信息");
        }
        Shop.OrderItem oi = (Shop.OrderItem) line[1];
        Shop.Goods g = c.shop.goods(oi.goodsId);
        Shop.Sku s = c.shop.sku(oi.sku);
        Map<String, Object> r = map("returnId", c.shop.newId(), "userId", u.id, "itemId", c.param("itemId"), "type", type,
                "typeStr", typeStr(type), "status", 0, "statusLabel", "待审核", "returnsDesc", "您的申请已提交，等待商家审核",
                "goodsTypeStr", "2".equals(c.param("goodsType")) ? "货已收到" : "未收到货",
                "reasonTypeStr", REASONS.get(c.param("reasonType")), "num", c.intParam("num", 1), "remark", c.param("remark", ""),
                "storeReturnsAddress", "北京市朝阳区商城售后中心", "expressStatus", 0,
                "productSku", map("productName", g.name, "mainImgUrl", g.img, "productAttributeStr", s.color + " " + s.size,
                        "markOffPrice", Double.parseDouble(oi.price)));
        for (int i = 1; i <= 5; i++) {
            if (c.param("img" + i) != null) {
                r.put("img" + i, c.param("img" + i));
            }
        }
        state(c).returns.add(r);
        return ok(null);
    }

    /** By returnId, or the latest request of an itemId. */
    static Map<String, Object> findReturn(ShopServer.Call c, Shop.User u) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : state(c).returns) {
            if (u.id.equals(r.get("userId")) && (r.get("returnId").equals(c.param("returnId"))
                    || c.param("returnId") == null && r.get("itemId").equals(c.param("itemId")))) {
                found = r;
            }
        }
        return found;
    }

    static Object returns(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : state(c).returns) {
            if (u.id.equals(r.get("userId"))) {
                list.add(r);
            }
        }
        return ok(map("totalPage", 1, "result", list));
    }

    static Object returnDetail(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, Object> r = findReturn(c, u);
        return r == null ? no("售后单不存在") : ok(r);
    }

    /** A request not yet settled is withdrawn (status -1). */
    static Object cancelReturn(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, Object> r = findReturn(c, u);
        if (r == null || (Integer) r.get("status") < 0) {
            return no("售后单不能取消");
        }
        r.put("status", -1);
        r.put("statusLabel", "已取消");
        r.put("returnsDesc", "您已取消售后申请");
        return ok(null);
    }

    /** The return shipment of the goods: its carrier and waybill number. */
    static Object returnExpress(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, Object> r = findReturn(c, u);
        if (r == null || c.param("transferSupplierId", "").isEmpty() || c.param("transferInfoCode", "").isEmpty()) {
            return no("请填写快递公司和运单号");
        }
        r.put("expressStatus", 1);
        r.put("expressId", c.param("transferSupplierId"));
        r.put("expressNum", c.param("transferInfoCode"));
        for (int i = 1; c.params.containsKey("transferInfoimg0" + i); i++) {
            r.put("transferInfoimg0" + i, c.param("transferInfoimg0" + i));
        }
        return ok(null);
    }

    static Object expressSuppliers(ShopServer.Call c) {
        return ok(java.util.Arrays.asList(map("sign", "SF", "name", "顺丰速运"), map("sign", "YTO", "name", "圆通速递")));
    }

    // ---- invoices ----
    static Object invoices(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : state(c).invoices) {
            if (u.id.equals(m.get("userId"))) {
                list.add(m);
            }
        }
        return ok(list);
    }

    static Object saveInvoice(ShopServer.Call c) {
        Shop.User u = user(c);
        if (u == null) {
            return NOT_LOGGED_IN;
        }
        long id = Long.parseLong(c.shop.newId());
        Map<String, Object> m = map("id", id, "userId", u.id);
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            if (!e.getKey().equals("method") && !e.getKey().equals("sessionId")) {
                m.put(e.getKey(), e.getValue());
            }
        }
        state(c).invoices.add(m);
        return ok(map("memberInvoiceInfoId", id));
    }
}
