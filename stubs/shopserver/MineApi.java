package shopserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop's backend, "me" area: the profile, delivery addresses, coupons and card
 * activation, balance and withdrawals with bank accounts, share cashback, the message centre,
 * browse history and the counts on the "me" page. State the Shop does not keep itself (sex,
 * birthday, messages, withdrawals...) lives in a {@link Mine} kept per shop, so a fresh shop
 * starts it afresh.
 */
public class MineApi {
    /** What the "me" area keeps besides the Shop's users. */
    public static class Mine {
        public final Map<String, Map<String, String>> profiles = new LinkedHashMap<>();
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public final Map<String, Integer> categoryStatus = new LinkedHashMap<>();
        public final List<Map<String, String>> withdrawals = new ArrayList<>();
        public final List<Map<String, String>> accountChanges = new ArrayList<>();
        public final List<Map<String, String>> bankAccounts = new ArrayList<>();
        public final List<Map<String, String>> browsed = new ArrayList<>();
    }

    private static final Map<Shop, Mine> MINES = Collections.synchronizedMap(new WeakHashMap<Shop, Mine>());
    /** Message categories: id and name. */
    static final String[][] CATEGORIES = {{"1", "订单消息"}, {"2", "物流消息"}, {"3", "优惠消息"}};
    /** Regions: code, name, parent code, level (1 province, 2 city, 3 district), postcode. */
    static final String[][] REGIONS = {
            {"110000", "北京", "0", "1", ""}, {"310000", "上海", "0", "1", ""},
            {"110100", "北京市", "110000", "2", ""}, {"310100", "上海市", "310000", "2", ""},
            {"110101", "东城区", "110100", "3", "100010"}, {"110105", "朝阳区", "110100", "3", "100020"},
            {"310101", "黄浦区", "310100", "3", "200001"}};

    public static Mine mine(Shop shop) {
        synchronized (MINES) {
            Mine m = MINES.get(shop);
            if (m == null) {
                m = new Mine();
                MINES.put(shop, m);
            }
            return m;
        }
    }

    /** Test hook and the shop's own notices: a message to the user in a category. */
    public static Map<String, Object> addMessage(Shop shop, Shop.User u, String categoryId, String title, String content) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("msgId", Integer.parseInt(shop.newId().replaceAll("\\D", "")) % 1000000);
        msg.put("userId", u.id);
        msg.put("categoryId", Integer.parseInt(categoryId));
        msg.put("title", title);
        msg.put("content", content);
        msg.put("pushTime", Shop.now());
        msg.put("read", false);
        mine(shop).messages.add(msg);
        return msg;
    }

    static void register(ShopServer s) {
        s.route("/myxiu/getFuncBlocks", MineApi::funcBlocks);
        s.route("/favor/getCollectAndFollowNum", MineApi::collectAndFollowNum);
        s.route("/favor/getFavorGoodsList.shtml", MineApi::favorGoodsList);
        s.route("/favor/delBatchFavorGoods", MineApi::delBatchFavorGoods);
        s.route("/favor/delAllSoldOutFavorGoods", MineApi::delSoldOutFavorGoods);
        s.route("/user/getMyAssets", MineApi::myAssets);
        s.route("/message/getUnReadMsgInfo", MineApi::unread);
        s.route("/user/getUserAllInfo", MineApi::userAllInfo);
        s.route("/user/updateSex", c -> updateProfile(c, "sex", c.param("sex", "")));
        s.route("/user/updateBirthday", c -> updateProfile(c, "birthday", c.param("birthday", "")));
        s.route("/user/uploadHeadPortrait", MineApi::uploadHead);
        s.route("/user/updateInfo.shtml", MineApi::updateInfo);
        s.route("/user/realnameauth", MineApi::realnameAuth);
        s.route("/user/sendBindEmail", MineApi::sendBindEmail);
        s.route("/user/bindEmail", MineApi::bindEmail);
        s.route("/user/sendSmsVerifyCodeBinding", MineApi::sendBindCode);
        s.route("/user/sendVoiceVerifyCodeBinding", MineApi::sendBindCode);
        s.route("/loginReg/getUserPhone", MineApi::userPhone);
        s.route("/changePassword/modify/password", MineApi::modifyPassword);
        s.route("/user/reset/password", MineApi::setPassword);
        s.route("/address/getAddressListRemote.shtml", MineApi::addressList);
        s.route("/address/initAddAddressRemote.shtml", c -> regions(c, "0"));
        s.route("/address/getAddressParamRemote.shtml", c -> regions(c, c.param("parentCode", "")));
        s.route("/address/getAddressDetailRemote.shtml", MineApi::addressDetail);
        s.route("/address/saveAddressRemote.shtml", MineApi::saveAddress);
        s.route("/address/updateAddressRemote.shtml", MineApi::saveAddress);
        s.route("/address/delAddressRemote.shtml", MineApi::deleteAddress);
        s.route("/address/setMasterAddressRemote.shtml", MineApi::setDefaultAddress);
        s.route("/coupon/list", MineApi::couponList);
        s.route("/coupon/validateCardCoupon", MineApi::validateCoupon);
        s.route("/order/calcOrder.shtml", MineApi::calcOrder);
        s.route("/coupon/active", MineApi::activateCoupon);
        s.route("/withDraw/getWithDrawAmountInfo.shtml", MineApi::accountInfo);
        s.route("/withDraw/getAccountChangeList.shtml", MineApi::accountChanges);
        s.route("/withDraw/getAccountChangeInfo.shtml", MineApi::accountChange);
        s.route("/withDraw/getWithDrawList.shtml", MineApi::withdrawList);
        s.route("/withDraw/sendWithDrawVerifyCode.shtml", MineApi::sendWithdrawCode);
        s.route("/withDraw/addWithDrawInfo.shtml", MineApi::withdraw);
        s.route("/withDraw/delWithDrawInfo.shtml", MineApi::cancelWithdraw);
        s.route("/withDraw/getWithDrawBankList.shtml", MineApi::bankList);
        s.route("/withDraw/addOrUpdateWithDrawBankInfo.shtml", MineApi::saveBank);
        s.route("/withDraw/delWithDrawBankInfo.shtml", MineApi::deleteBank);
        s.route("/cps/getCpsShareIndex", MineApi::cpsIndex);
        s.route("/cps/getShareRankList", MineApi::cpsRank);
        s.route("/cps/getShareGoodsList", MineApi::cpsGoods);
        s.route("/message/queryMsgCenter", MineApi::messageCenter);
        s.route("/message/queryMsgList", MineApi::messageList);
        s.route("/message/queryMsgDetail", MineApi::messageDetail);
        s.route("/message/updateMsgRead", MineApi::markRead);
        s.route("/message/queryMsgCategory", MineApi::messageCategories);
        s.route("/message/updateMsgCategoryStatus", MineApi::categoryStatus);
        s.route("/message/cleanUserMsg", MineApi::cleanMessages);
        s.route("/browseGoods/addBrowseGoods.shtml", MineApi::addBrowse);
        s.route("/browseGoods/getBrowseGoodsList.shtml", MineApi::browseList);
        s.route("/browseGoods/deleteAllBrowseGoods.shtml", MineApi::clearBrowse);
    }

    static Object notLoggedIn() {
        return ShopServer.fail("4001", "请先登录");
    }

    static Map<String, String> profile(ShopServer.Call c, Shop.User u) {
        Map<String, Map<String, String>> profiles = mine(c.shop).profiles;
        synchronized (profiles) {
            Map<String, String> p = profiles.get(u.id);
            if (p == null) {
                p = new LinkedHashMap<>();
                profiles.put(u.id, p);
            }
            return p;
        }
    }

    // ---- the "me" page ----

    /** The grid entries of the "me" page, in the order shown. */
    static Object funcBlocks(ShopServer.Call c) {
        String[][] items = {{"我的收藏", "xiuApp://xiu.app.collection/openwith"}, {"我的关注", "xiuApp://xiu.app.follow/openwith"},
                {"浏览记录", "xiuApp://xiu.app.browsingrecord/openwith"}, {"扫一扫", "xiuApp://xiu.app.discover/openwith?page=scan"},
                {"积分签到", "xiuApp://xiu.app.userCreditCenter/openwith"}, {"新品专享", "xiuApp://xiu.app.newgoodscustomized/openwith"},
                {"尺码助手", "xiuApp://xiu.app.sizeAssist/openwith"}, {"联系客服", "xiuApp://xiu.app.customerservice/openwith"}};
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("id", i + 1);
            b.put("name", items[i][0]);
            b.put("url", items[i][1]);
            b.put("iconClickUrl", "https://static.shop.example/img/me-" + (i + 1) + ".png");
            b.put("isNeedLogin", 1);
            b.put("orderSeq", i);
            blocks.add(b);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("funcBlocks", blocks);
        return m;
    }

    static Object collectAndFollowNum(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("collectionNum", String.valueOf(u.favGoods.size()));
        data.put("followNum", String.valueOf(u.follows.size() + u.favBrands.size()));
        Map<String, Object> m = ShopServer.ok();
        m.put("data", data);
        return m;
    }

    /** The user's favourite goods, 10 a page (pageNum from 1), in id order. */
    static Object favorGoodsList(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<String> ids = new ArrayList<>(new java.util.TreeSet<>(u.favGoods));
        int page = Math.max(1, Integer.parseInt(c.param("pageNum", "1")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(ids.size(), page * 10); i++) {
            Shop.Goods g = c.shop.goods(ids.get(i));
            if (g == null) {
                continue;
            }
            Shop.Brand b = c.shop.brand(g.brandId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsId", Integer.parseInt(g.id));
            m.put("goodsSn", g.sn);
            m.put("goodsName", g.name);
            m.put("goodsImgUrl", g.img);
            m.put("goodsPrice", g.marketPrice);
            m.put("price", g.price);
            m.put("stock", g.stock());
            m.put("brandName", b == null ? "" : b.name);
            list.add(m);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("favorGoodsList", list);
        m.put("totalPage", Math.max(1, (ids.size() + 9) / 10));
        return m;
    }

    /** Removes the favourite goods listed in goodsIds ("12,34,"). */
    static Object delBatchFavorGoods(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        for (String id : c.param("goodsIds", "").split(",")) {
            u.favGoods.remove(id.trim());
        }
        return ShopServer.ok();
    }

    /** Removes the favourite goods that have no stock left. */
    static Object delSoldOutFavorGoods(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        u.favGoods.removeIf(id -> c.shop.goods(id) == null || c.shop.goods(id).stock() < 1);
        return ShopServer.ok();
    }

    static int unusedCoupons(Shop.User u) {
        int n = 0;
        for (Shop.Coupon k : u.coupons) {
            n += k.used ? 0 : 1;
        }
        return n;
    }

    static Object myAssets(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coupons", String.valueOf(unusedCoupons(u)));
        data.put("integral", String.valueOf(MineMoreApi.credited(u)));
        data.put("acctMoney", u.balance.setScale(2).toPlainString());
        data.put("payAmount", "0.00");
        Map<String, Object> m = ShopServer.ok();
        m.put("data", data);
        return m;
    }

    static Object unread(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        int n = 0;
        for (Map<String, Object> msg : userMessages(c, u, null)) {
            n += Boolean.TRUE.equals(msg.get("read")) ? 0 : 1;
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("unReadQty", n);
        return m;
    }

    // ---- profile ----

    static Object userAllInfo(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Map<String, String> p = profile(c, u);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", Integer.parseInt(u.id.replaceAll("\\D", "0")) % 100000000);
        info.put("logonName", u.logonName);
        info.put("petName", u.nickName);
        info.put("mobile", u.phone);
        info.put("email", u.email);
        info.put("headPortrait", u.headImg);
        info.put("sex", p.get("sex"));
        info.put("birthday", p.get("birthday"));
        info.put("isEmptyPassword", u.password == null || u.password.isEmpty());
        info.put("mobileBindStatus", u.phone != null && !u.phone.isEmpty());
        Map<String, Object> m = ShopServer.ok();
        m.put("userInfo", info);
        m.put("isFirstChangeName", !"Y".equals(p.get("nameChanged")));
        m.put("bindUserInfoList", new ArrayList<>());
        if (p.get("authState") != null) {
            Map<String, Object> auth = new LinkedHashMap<>();
            auth.put("idName", p.get("authIdName"));
            auth.put("idNumber", p.get("authIdNumber"));
            auth.put("createTime", p.get("authTime"));
            auth.put("reviewState", Integer.parseInt(p.get("authState")));
            m.put("authData", auth);
        }
        return m;
    }

    /** The app's key for the name and ID number it sends encrypted (AES/ECB, Base64). */
    static final String REALNAME_KEY = "AES_KEY_16_CHARS";

    static String decrypt(String base64) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(REALNAME_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Real-name check: name, an 18-character ID number (both encrypted) and both ID card photos
     * (idHeads, idTails) are required; the submission waits for review (reviewState 0).
     */
    static Object realnameAuth(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        String name = decrypt(c.param("idName", ""));
        String number = decrypt(c.param("idNumber", ""));
        if (name == null || name.isEmpty() || number == null || !number.matches("\\d{17}[\\dXx]")) {
            return ShopServer.fail("1", "姓名或身份证号码不正确");
        }
        if (c.param("idHeads", "").isEmpty() || c.param("idTails", "").isEmpty()) {
            return ShopServer.fail("2", "请上传身份证图片");
        }
        Map<String, String> p = profile(c, u);
        p.put("authIdName", name);
        p.put("authIdNumber", number.substring(0, 4) + "**********" + number.substring(14));
        p.put("authTime", Shop.now());
        p.put("authState", "0");
        return ShopServer.ok();
    }

    static Object updateProfile(ShopServer.Call c, String field, String value) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        if (value.isEmpty()) {
            return ShopServer.fail("1", "参数错误");
        }
        profile(c, u).put(field, value);
        return ShopServer.ok();
    }

    static Object uploadHead(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        u.headImg = "https://static.shop.example/head/" + u.id + "-" + c.shop.newId() + ".png";
        Map<String, Object> m = ShopServer.ok();
        m.put("imgURL", u.headImg);
        return m;
    }

    /** Nickname (petName) any time; the logon name once, and only if nobody else has it. */
    static Object updateInfo(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        String petName = c.param("petName", c.param("nickname", ""));
        String logonName = c.param("logonName", c.param("username", ""));
        if (!petName.isEmpty()) {
            u.nickName = petName;
        }
        if (!logonName.isEmpty()) {
            Map<String, String> p = profile(c, u);
            if ("Y".equals(p.get("nameChanged"))) {
                return ShopServer.fail("2", "用户名只能修改一次");
            }
            Shop.User other = c.shop.findUser(logonName);
            if (other != null && other != u) {
                return ShopServer.fail("3", "该用户名已被使用");
            }
            u.logonName = logonName;
            p.put("nameChanged", "Y");
        }
        return ShopServer.ok();
    }

    static Object sendBindEmail(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        String email = c.param("email", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return ShopServer.fail("1", "邮箱格式不正确");
        }
        if (email.equals(u.email)) {
            return ShopServer.fail("2028", "绑定邮箱不能相同");
        }
        Shop.User other = c.shop.findUser(email);
        if (other != null && other != u) {
            return ShopServer.fail("2027", "该邮箱已被其它账号绑定");
        }
        c.shop.sendCode(email);
        return ShopServer.ok();
    }

    static Object bindEmail(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        String email = c.param("email", "");
        if (!c.shop.useCode(email, c.param("validateCode", c.param("verifyCode", "")))) {
            return ShopServer.fail("1", "验证码错误");
        }
        u.email = email;
        return ShopServer.ok();
    }

    static Object sendBindCode(ShopServer.Call c) {
        String phone = c.param("mobile", c.param("phone", ""));
        Shop.User other = c.shop.findUser(phone);
        if (other != null && other != c.user() && !"Y".equals(c.param("forceBinding"))) {
            return ShopServer.fail("2022", "该手机号已绑定其他账号");
        }
        c.shop.sendCode(phone);
        return ShopServer.ok();
    }

    static Object userPhone(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("phone", u.phone == null ? "" : u.phone);
        return m;
    }

    static Object modifyPassword(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        if (!LoginApi.password(c, "oldPassword").equals(u.password)) {
            return ShopServer.fail("1", "原密码错误");
        }
        u.password = LoginApi.password(c, "newPassword");
        return ShopServer.ok();
    }

    static Object setPassword(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        u.password = LoginApi.password(c, "newPassword");
        return ShopServer.ok();
    }

    // ---- addresses ----

    static String[] region(String code) {
        for (String[] r : REGIONS) {
            if (r[0].equals(code)) {
                return r;
            }
        }
        return null;
    }

    static String regionName(String code) {
        String[] r = region(code);
        return r == null ? "" : r[1];
    }

    static List<Map<String, Object>> regionList(String parent) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] r : REGIONS) {
            if (r[2].equals(parent)) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("paramCode", r[0]);
                e.put("paramDesc", r[1]);
                e.put("paramType", r[3]);
                e.put("parentCode", r[2]);
                list.add(e);
            }
        }
        return list;
    }

    /** paramType 4 asks for the postcode of a district. */
    static Object regions(ShopServer.Call c, String parent) {
        Map<String, Object> m = ShopServer.ok();
        if ("4".equals(c.param("paramType"))) {
            String[] r = region(parent);
            List<Map<String, Object>> post = new ArrayList<>();
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("paramCode", r == null ? "" : r[4]);
            e.put("paramDesc", r == null ? "" : r[4]);
            e.put("paramType", "4");
            e.put("parentCode", parent);
            post.add(e);
            m.put("prcVos", post);
        } else {
            m.put("prcVos", regionList(parent));
        }
        return m;
    }

    static Map<String, Object> addressJson(Shop.Address a) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("addressId", a.id);
        e.put("rcverName", a.name);
        e.put("mobile", a.mobile);
        e.put("provinceCode", a.province);
        e.put("provinceCodeDesc", regionName(a.province));
        e.put("regionCode", a.city);
        e.put("regionCodeDesc", regionName(a.city));
        e.put("cityCode", a.area);
        e.put("cityCodeDesc", regionName(a.area));
        e.put("cityCodeRemark", "");
        e.put("addressPrefix", regionName(a.province) + " " + regionName(a.city) + " " + regionName(a.area) + " ");
        e.put("addressInfo", a.detail);
        String[] r = region(a.area);
        e.put("postCode", r == null ? "" : r[4]);
        e.put("isMaster", a.isDefault ? "Y" : "N");
        return e;
    }

    static Object addressList(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (u.addresses) {
            for (Shop.Address a : u.addresses) {
                list.add(addressJson(a));
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("adressList", list);
        return m;
    }

    static Shop.Address address(Shop.User u, String id) {
        synchronized (u.addresses) {
            for (Shop.Address a : u.addresses) {
                if (a.id.equals(id)) {
                    return a;
                }
            }
        }
        return null;
    }

    static Object addressDetail(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Shop.Address a = address(u, c.param("addressId", ""));
        if (a == null) {
            return ShopServer.fail("1", "地址不存在");
        }
        Map<String, Object> addresses = new LinkedHashMap<>();
        addresses.put("addressDetail", addressJson(a));
        addresses.put("list_province", regionList("0"));
        addresses.put("list_region", regionList(a.province));
        addresses.put("list_city", regionList(a.city));
        Map<String, Object> m = ShopServer.ok();
        m.put("addresses", addresses);
        return m;
    }

    /** The app sends the address fields as "addressVo.name"; plain names are accepted too. */
    static String addressParam(ShopServer.Call c, String name, String def) {
        String v = c.param("addressVo." + name, null);
        return v != null ? v : c.param(name, def);
    }

    static String addressParam(ShopServer.Call c, String name) {
        return addressParam(c, name, null);
    }

    /**
     * Adds (no addressId) or changes an address. Receiver, an 11-digit mobile, a known district
     * and the street are required; the user's first address becomes the default. An isMaster of
     * "Y" makes the address the default, "N" takes that away.
     */
    static Object saveAddress(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        String name = addressParam(c, "rcverName", "");
        String mobile = addressParam(c, "mobile", "");
        String detail = addressParam(c, "addressInfo", "");
        String area = addressParam(c, "cityCode", "");
        if (name.isEmpty() || detail.isEmpty()) {
            return ShopServer.fail("1", "请填写完整的收货信息");
        }
        if (!mobile.matches("1\\d{10}")) {
            return ShopServer.fail("2", "手机号码格式不正确");
        }
        if (region(area) == null) {
            return ShopServer.fail("3", "请选择所在地区");
        }
        String id = addressParam(c, "addressId", "");
        Shop.Address a = id.isEmpty() ? null : address(u, id);
        if (!id.isEmpty() && a == null) {
            return ShopServer.fail("4", "地址不存在");
        }
        synchronized (u.addresses) {
            if (a == null) {
                a = new Shop.Address();
                a.id = c.shop.newId();
                a.isDefault = u.addresses.isEmpty();
                u.addresses.add(a);
            }
            a.name = name;
            a.mobile = mobile;
            a.province = addressParam(c, "provinceCode", region(region(area)[2])[2]);
            a.city = addressParam(c, "regionCode", region(area)[2]);
            a.area = area;
            a.detail = detail;
            if ("Y".equals(addressParam(c, "isMaster"))) {
                for (Shop.Address other : u.addresses) {
                    other.isDefault = other == a;
                }
            } else if ("N".equals(addressParam(c, "isMaster"))) {
                a.isDefault = false;
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("addressId", a.id);
        return m;
    }

    /** Removing the default makes the first remaining address the default. */
    static Object deleteAddress(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Shop.Address a = address(u, c.param("addressId", ""));
        if (a == null) {
            return ShopServer.fail("1", "地址不存在");
        }
        synchronized (u.addresses) {
            u.addresses.remove(a);
            if (a.isDefault && !u.addresses.isEmpty()) {
                u.addresses.get(0).isDefault = true;
            }
        }
        return ShopServer.ok();
    }

    static Object setDefaultAddress(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Shop.Address a = address(u, c.param("addressId", ""));
        if (a == null) {
            return ShopServer.fail("1", "地址不存在");
        }
        synchronized (u.addresses) {
            for (Shop.Address other : u.addresses) {
                other.isDefault = other == a;
            }
        }
        return ShopServer.ok();
    }

    // ---- coupons ----

    /** actionType 1: coupons still usable; otherwise the used ones. */
    /** The goods amount of a direct purchase: goodsSnStr (or goodsSn) times number (or quantity); null if the goods is unknown. */
    static BigDecimal directAmount(ShopServer.Call c) {
        Shop.Goods g = c.shop.goods(c.param("goodsSnStr", c.param("goodsSn", "")));
        if (g == null) {
            return null;
        }
        return new BigDecimal(g.price).multiply(new BigDecimal(c.intParam("number", c.intParam("quantity", 1))));
    }

    /** The user's unused coupon by its code, or null. */
    static Shop.Coupon usableCoupon(Shop.User u, String code) {
        for (Shop.Coupon k : u.coupons) {
            if (k.id.equals(code) && !k.used) {
                return k;
            }
        }
        return null;
    }

    /** A coupon for a direct purchase (or the cart's goods): the user's, unused, and the goods amount reaches its minimum. */
    static Object validateCoupon(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Shop.Coupon k = usableCoupon(u, c.param("cardCode", ""));
        if (k == null) {
            return ShopServer.fail("1", "优惠券不可用");
        }
        BigDecimal amount = c.param("goods") == null ? directAmount(c) : PayShareApi.cartAmount(c);
        if (amount == null) {
            return ShopServer.fail("2", "商品不存在");
        }
        if (amount.compareTo(new BigDecimal(k.minAmount)) < 0) {
            return ShopServer.fail("3", "订单金额未满" + k.minAmount + "元，不能使用该优惠券");
        }
        return ShopServer.ok();
    }

    /** The amounts of a direct purchase, less the coupon (couponCode) when it applies, or 10029 when the SKU has too little stock; the goods' price as the cart labels it. */
    static Object calcOrder(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        BigDecimal goods = directAmount(c);
        if (goods == null) {
            return ShopServer.fail("2", "商品不存在");
        }
        Shop.Sku sku = c.shop.sku(c.param("goodsSku", ""));
        if (sku != null && sku.stock < c.intParam("quantity", 1)) {
            return ShopServer.fail("10029", "库存不足");
        }
        Shop.Coupon k = usableCoupon(u, c.param("couponCode", c.param("cardCode", "")));
        BigDecimal promo = k != null && goods.compareTo(new BigDecimal(k.minAmount)) >= 0
                ? new BigDecimal(k.amount).min(goods) : BigDecimal.ZERO;
        BigDecimal pay = goods.subtract(promo);
        Map<String, Object> m = ShopServer.ok();
        m.put("amount", pay.setScale(2).toPlainString());
        m.put("totalAmount", pay.setScale(2).toPlainString());
        m.put("freight", "0.00");
        m.put("goodsAmountNew", goods.setScale(2).toPlainString());
        Shop.Goods g = c.shop.goods(c.param("goodsSnStr", c.param("goodsSn", "")));
        m.put("price", g.price);
        m.put("goodsMktPriceNew", g.marketPrice);
        m.put("priceLabel", "走秀价");
        m.put("promoAmountNew", promo.setScale(2).toPlainString());
        // As the cart's checkout: the balance, what of it pays (isVirtualPay), what is left to pay and how.
        BigDecimal vpay = "1".equals(c.param("isVirtualPay")) ? u.balance.min(pay) : BigDecimal.ZERO;
        m.put("vtotalAmount", u.balance.toPlainString());
        m.put("vpayAmount", vpay.setScale(2).toPlainString());
        m.put("leftAmount", pay.subtract(vpay).setScale(2).toPlainString());
        m.put("goodAreaType", 2);
        m.put("huabeiPay", OrderApi.huabei(pay.subtract(vpay)));
        m.put("orderPayConfig", OrderApi.payConfig(pay.subtract(vpay).compareTo(OrderApi.MIN_PART) > 0));
        m.put("canUseCoupon", true);
        m.put("couponIsAvailable", k != null);
        return m;
    }

    static Object couponList(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        boolean valid = "1".equals(c.param("actionType", "1"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop.Coupon k : u.coupons) {
            if (k.used == valid) {
                continue;
            }
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("cardId", k.id);
            e.put("cardTypeName", k.name);
            e.put("cardType", 1);
            e.put("couponType", "1");
            e.put("useCondition", new BigDecimal(k.minAmount).signum() == 0 ? "无门槛" : "满" + k.minAmount + "可用");
            e.put("cardRuleLists", k.name + "\n" + k.amount);
            e.put("endTime", k.endTime);
            e.put("limitAmount", new BigDecimal(k.minAmount).intValue());
            e.put("useStatus", k.used ? "1" : "0");
            e.put("userId", u.id);
            e.put("ruleId", k.kindId);
            list.add(e);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("coupons", list);
        return m;
    }

    /** A card of a catalogue coupon kind, once per user; the activation code must be given. */
    static Object activateCoupon(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        String card = c.param("cardCode", "").trim();
        if (c.param("activeCode", "").trim().isEmpty()) {
            return ShopServer.fail("1", "请输入激活码");
        }
        for (Shop.Coupon k : u.coupons) {
            if (k.kindId.equals(card)) {
                return ShopServer.fail("2", "该优惠券已激活");
            }
        }
        if (c.shop.giveCoupon(u, card) == null) {
            return ShopServer.fail("3", "优惠券号不存在");
        }
        return ShopServer.ok();
    }

    // ---- balance and withdrawals ----

    static BigDecimal frozen(ShopServer.Call c, Shop.User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, String> w : mine(c.shop).withdrawals) {
            if (w.get("userId").equals(u.id) && "0".equals(w.get("billStatus"))) {
                sum = sum.add(new BigDecimal(w.get("applyAmount")));
            }
        }
        return sum;
    }

    static Object accountInfo(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("totalMoney", u.balance.add(frozen(c, u)).setScale(2).toPlainString());
        m.put("unableDrawMoney", u.balance.setScale(2).toPlainString());
        m.put("unableNoDrawMoney", "0.00");
        m.put("freezeTotalMoney", frozen(c, u).setScale(2).toPlainString());
        return m;
    }

    static List<Map<String, String>> changesOf(ShopServer.Call c, Shop.User u) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> ch : mine(c.shop).accountChanges) {
            if (ch.get("userId").equals(u.id)) {
                list.add(ch);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Newest first. */
    static Object accountChanges(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        // type 1 is money in ("01"), 2 money out ("02"), anything else all.
        String type = c.param("type", "0");
        String ioType = "1".equals(type) ? "01" : "2".equals(type) ? "02" : "";
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> ch : changesOf(c, u)) {
            if (ioType.isEmpty() || ioType.equals(ch.get("ioType"))) {
                list.add(ch);
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("totalPage", 1);
        m.put("acctChangeList", list);
        return m;
    }

    static Object accountChange(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        for (Map<String, String> ch : changesOf(c, u)) {
            if (ch.get("accountChangeId").equals(c.param("accountChangeId", ""))) {
                Map<String, Object> m = ShopServer.ok();
                m.put("acctChangeInfo", ch);
                return m;
            }
        }
        return ShopServer.fail("1", "记录不存在");
    }

    static Object withdrawList(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> w : mine(c.shop).withdrawals) {
            if (w.get("userId").equals(u.id)) {
                list.add(0, w);
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("totalPage", 1);
        m.put("checkResult", u.balance.signum() > 0);
        m.put("withDrawList", list);
        return m;
    }

    static Object sendWithdrawCode(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        if (u.phone == null || !u.phone.equals(c.param("mobile", ""))) {
            return ShopServer.fail("1", "请先绑定手机");
        }
        c.shop.sendCode(u.phone);
        return ShopServer.ok();
    }

    /** The amount must be positive and within the balance, the code the last one sent to the mobile. */
    static Object withdraw(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.param("withDrawAmount", ""));
        } catch (NumberFormatException e) {
            return ShopServer.fail("1", "输入金额不合法");
        }
        Map<String, String> bank = null;
        for (Map<String, String> b : mine(c.shop).bankAccounts) {
            if (b.get("bankAcctId").equals(c.param("bankAcctId", "")) && b.get("userId").equals(u.id)) {
                bank = b;
            }
        }
        if (bank == null) {
            return ShopServer.fail("2", "请选择银行账户");
        }
        if (amount.signum() <= 0 || amount.compareTo(u.balance) > 0) {
            return ShopServer.fail("3", "提现金额不能大于总额度");
        }
        if (!c.shop.useCode(u.phone, c.param("verifyCode", ""))) {
            return ShopServer.fail("4", "验证码错误");
        }
        u.balance = u.balance.subtract(amount);
        Map<String, String> w = new LinkedHashMap<>();
        w.put("drawId", c.shop.newId());
        w.put("userId", u.id);
        w.put("applyAmount", amount.setScale(2).toPlainString());
        w.put("bankName", bank.get("bankName"));
        w.put("bankAccount", bank.get("bankAcctNo"));
        w.put("signName", bank.get("bankAcctName"));
        w.put("contactInfo", u.phone);
        w.put("billStatus", "0");
        w.put("billStatusDesc", "处理中");
        w.put("gmtCreate", Shop.now());
        mine(c.shop).withdrawals.add(w);
        addChange(c.shop, u, "out", amount, "提现");
        return ShopServer.ok();
    }

    /** A withdrawal still waiting (billStatus 0) is cancelled: the record goes and the amount comes back. */
    static Object cancelWithdraw(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        for (Map<String, String> w : mine(c.shop).withdrawals) {
            if (w.get("drawId").equals(c.param("drawId", "")) && w.get("userId").equals(u.id) && "0".equals(w.get("billStatus"))) {
                mine(c.shop).withdrawals.remove(w);
                BigDecimal amount = new BigDecimal(w.get("applyAmount"));
                u.balance = u.balance.add(amount);
                addChange(c.shop, u, "in", amount, "取消提现");
                return ShopServer.ok();
            }
        }
        return ShopServer.fail("1", "该提现不能取消");
    }

    /** Records a change of the user's balance (the balance itself is changed by the caller). */
    public static void addChange(Shop shop, Shop.User u, String ioType, BigDecimal amount, String desc) {
        Map<String, String> ch = new LinkedHashMap<>();
        ch.put("accountChangeId", shop.newId().replaceAll("\\D", ""));
        ch.put("userId", u.id);
        ch.put("ioType", "out".equals(ioType) ? "02" : "01");
        ch.put("ioAmount", amount.setScale(2).toPlainString());
        ch.put("busiType", "out".equals(ioType) ? "withdraw" : "refund");
        ch.put("busiTypeDesc", desc);
        ch.put("createTime", Shop.now());
        ch.put("lastIoAmount", u.balance.setScale(2).toPlainString());
        ch.put("rltCode", "0");
        ch.put("acctTypeCodeDesc", "账户余额");
        mine(shop).accountChanges.add(ch);
    }

    static List<Map<String, String>> banksOf(ShopServer.Call c, Shop.User u) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> b : mine(c.shop).bankAccounts) {
            if (b.get("userId").equals(u.id)) {
                list.add(b);
            }
        }
        return list;
    }

    static Object bankList(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("withDrawBankList", banksOf(c, u));
        m.put("unableDrawMoney", u.balance.doubleValue());
        m.put("mobile", u.phone == null ? "" : u.phone);
        return m;
    }

    /** Holder, card number (10 to 19 digits) and bank are required; bankAcctId edits that account. */
    static Object saveBank(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        String holder = c.param("bankAcctName", "");
        String no = c.param("bankAcctNo", "").replace(" ", "");
        String bankName = c.param("bankName", "");
        if (holder.isEmpty() || bankName.isEmpty()) {
            return ShopServer.fail("1", "请填写完整的银行信息");
        }
        if (!no.matches("\\d{10,19}")) {
            return ShopServer.fail("2", "银行卡号格式不正确");
        }
        Map<String, String> b = null;
        for (Map<String, String> e : banksOf(c, u)) {
            if (e.get("bankAcctId").equals(c.param("bankAcctId", ""))) {
                b = e;
            }
        }
        if (b == null) {
            b = new LinkedHashMap<>();
            b.put("bankAcctId", c.shop.newId());
            b.put("userId", u.id);
            mine(c.shop).bankAccounts.add(b);
        }
        b.put("bankAcctName", holder);
        b.put("bankAcctNo", no);
        b.put("bankName", bankName);
        b.put("bankNameBranch", c.param("bankNameBranch", ""));
        b.put("provinceCode", c.param("provinceCode", ""));
        b.put("provinceName", c.param("provinceName", regionName(c.param("provinceCode", ""))));
        b.put("cityCode", c.param("cityCode", ""));
        b.put("cityName", c.param("cityName", regionName(c.param("cityCode", ""))));
        b.put("mobile", u.phone == null ? "" : u.phone);
        Map<String, Object> m = ShopServer.ok();
        m.put("bankAcctId", b.get("bankAcctId"));
        return m;
    }

    static Object deleteBank(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        for (Map<String, String> b : banksOf(c, u)) {
            if (b.get("bankAcctId").equals(c.param("bankAcctId", ""))) {
                mine(c.shop).bankAccounts.remove(b);
                return ShopServer.ok();
            }
        }
        return ShopServer.fail("1", "银行账户不存在");
    }

    // ---- share cashback ----

    static Object cpsIndex(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Map<String, Object> index = new LinkedHashMap<>();
        index.put("xiuUserId", Integer.parseInt(u.id.replaceAll("\\D", "0")) % 100000000);
        index.put("personalCode", u.id);
        index.put("totalAmount", 0.0);
        index.put("hasPayAmount", 0.0);
        index.put("notPayAmount", 0.0);
        index.put("shareUrl", "https://m.shop.example/cps/" + u.id);
        Map<String, Object> m = ShopServer.ok();
        m.put("indexVO", index);
        return m;
    }

    static Object cpsRank(ShopServer.Call c) {
        Map<String, Object> m = ShopServer.ok();
        m.put("rankingList", new ArrayList<>());
        return m;
    }

    /** The goods in the user's cart, and the catalogue's first goods as the hot ones. */
    static Object cpsGoods(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> cart = new ArrayList<>();
        for (Shop.CartItem item : u.cart) {
            Shop.Goods g = c.shop.goods(item.goodsSn);
            if (g != null) {
                cart.add(shareGoods(g));
            }
        }
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Shop.Goods g : c.shop.catalogue.goods) {
            if (hot.size() < 4) {
                hot.add(shareGoods(g));
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("shareCartGoodsList", cart);
        m.put("shareHotGoodsList", hot);
        return m;
    }

    static Map<String, Object> shareGoods(Shop.Goods g) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("goodsId", g.id);
        e.put("goodsSn", g.sn);
        e.put("goodsName", g.name);
        e.put("goodsImg", g.img);
        e.put("price", g.price);
        e.put("shareUrl", "https://m.shop.example/goods/" + g.id);
        return e;
    }

    // ---- message centre ----

    static List<Map<String, Object>> userMessages(ShopServer.Call c, Shop.User u, String categoryId) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (mine(c.shop).messages) {
            for (Map<String, Object> msg : mine(c.shop).messages) {
                if (msg.get("userId").equals(u.id) && (categoryId == null || String.valueOf(msg.get("categoryId")).equals(categoryId))) {
                    list.add(0, msg);
                }
            }
        }
        return list;
    }

    static Map<String, Object> categoryJson(ShopServer.Call c, Shop.User u, String[] cat) {
        List<Map<String, Object>> msgs = userMessages(c, u, cat[0]);
        int unread = 0;
        for (Map<String, Object> msg : msgs) {
            unread += Boolean.TRUE.equals(msg.get("read")) ? 0 : 1;
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("categoryId", Integer.parseInt(cat[0]));
        e.put("categoryName", cat[1]);
        e.put("unread", String.valueOf(unread));
        e.put("content", msgs.isEmpty() ? "" : msgs.get(0).get("title"));
        e.put("pushTime", msgs.isEmpty() ? "" : msgs.get(0).get("pushTime"));
        Integer status = mine(c.shop).categoryStatus.get(u.id + ":" + cat[0]);
        e.put("status", status == null ? 1 : status);
        return e;
    }

    static Object messageCenter(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] cat : CATEGORIES) {
            list.add(categoryJson(c, u, cat));
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("messageCenter", list);
        return m;
    }

    static Object messageCategories(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] cat : CATEGORIES) {
            list.add(categoryJson(c, u, cat));
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("categoryList", list);
        return m;
    }

    static Object messageList(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        int page = c.intParam("pageNo", 1);
        List<Map<String, Object>> all = userMessages(c, u, c.param("categoryId", ""));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * 10; i < all.size() && i < page * 10; i++) {
            list.add(all.get(i));
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("totalPage", (all.size() + 9) / 10);
        m.put("msgCategoryList", list);
        return m;
    }

    /** Opening a message marks it read. */
    static Object messageDetail(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        for (Map<String, Object> msg : userMessages(c, u, null)) {
            if (String.valueOf(msg.get("msgId")).equals(c.param("msgId", ""))) {
                msg.put("read", true);
                Map<String, Object> detail = new LinkedHashMap<>(msg);
                for (String[] cat : CATEGORIES) {
                    if (cat[0].equals(String.valueOf(msg.get("categoryId")))) {
                        detail.put("categoryName", cat[1]);
                    }
                }
                Map<String, Object> m = ShopServer.ok();
                m.put("msgDetail", detail);
                return m;
            }
        }
        return ShopServer.fail("1", "消息不存在");
    }

    /** An empty msgId marks the whole category read. */
    static Object markRead(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        String msgId = c.param("msgId", "");
        for (Map<String, Object> msg : userMessages(c, u, c.param("categoryId", ""))) {
            if (msgId.isEmpty() || String.valueOf(msg.get("msgId")).equals(msgId)) {
                msg.put("read", true);
            }
        }
        return ShopServer.ok();
    }

    static Object categoryStatus(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        mine(c.shop).categoryStatus.put(u.id + ":" + c.param("categoryId", ""), c.intParam("status", 1));
        return ShopServer.ok();
    }

    static Object cleanMessages(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        synchronized (mine(c.shop).messages) {
            mine(c.shop).messages.removeIf(msg -> msg.get("userId").equals(u.id));
        }
        return ShopServer.ok();
    }

    // ---- browse history ----

    static Object addBrowse(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        for (String sn : c.param("goodsSns", "").split(",")) {
            if (sn.isEmpty() || c.shop.goods(sn) == null) {
                continue;
            }
            List<Map<String, String>> browsed = mine(c.shop).browsed;
            browsed.removeIf(b -> b.get("userId").equals(u.id) && b.get("goodsSn").equals(sn));
            Map<String, String> b = new LinkedHashMap<>();
            b.put("userId", u.id);
            b.put("goodsSn", sn);
            browsed.add(b);
        }
        return ShopServer.ok();
    }

    static Object clearBrowse(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        mine(c.shop).browsed.removeIf(b -> b.get("userId").equals(u.id));
        return ShopServer.ok();
    }

    /** Newest first, 10 a page. */
    static Object browseList(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, String> b : mine(c.shop).browsed) {
            Shop.Goods g = c.shop.goods(b.get("goodsSn"));
            if (b.get("userId").equals(u.id) && g != null) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("goodsSn", g.sn);
                e.put("goodsName", g.name);
                e.put("goodsImgUrl", g.img);
                e.put("zsPrice", g.price);
                e.put("stock", g.stock());
                all.add(0, e);
            }
        }
        int page = c.intParam("pageNo", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * 10; i < all.size() && i < page * 10; i++) {
            list.add(all.get(i));
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("totalPage", (all.size() + 9) / 10);
        m.put("browseGoodsList", list);
        return m;
    }
}
