package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: the third-party accounts (QQ, WeChat, Alipay, Weibo) bound to
 * the logged-in user, binding one and unbinding one. An account with no password cannot unbind (2017).
 */
public class BindingApi {
    static void register(ShopServer s) {
        s.route("/user/getBindInfoList.shtml", BindingApi::bindList);
        s.route("/loginReg/federateBindUser.shtml", BindingApi::bind);
        s.route("/loginReg/unBindUser.shtml", BindingApi::unbind);
    }

    static Object bindList(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请重新登录");
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : c.shop.thirdAccounts.entrySet()) {
            if (u.id.equals(e.getValue())) {
                String[] key = e.getKey().split(":", 2);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userSource", key[0]);
                m.put("partnerId", key[1]);
                m.put("userId", u.id);
                m.put("thirdName", c.shop.thirdNames.get(e.getKey()));
                list.add(m);
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("bindUserInfoList", list);
        return m;
    }

    static Object bind(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请重新登录");
        }
        String key = LoginBindApi.thirdKey(c);
        String owner = c.shop.thirdAccounts.get(key);
        if (owner != null && !owner.equals(u.id)) {
            return ShopServer.fail("2030", "该账号已绑定其他账号");
        }
        c.shop.thirdAccounts.put(key, u.id);
        c.shop.thirdNames.put(key, c.param("thirdName", ""));
        return ShopServer.ok();
    }

    static Object unbind(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请重新登录");
        }
        if (u.password == null) {
            return ShopServer.fail("2017", "该账号没有登录密码");
        }
        String key = LoginBindApi.thirdKey(c);
        if (!u.id.equals(c.shop.thirdAccounts.get(key))) {
            return ShopServer.fail("2032", "该账号未绑定");
        }
        c.shop.thirdAccounts.remove(key);
        c.shop.thirdNames.remove(key);
        return ShopServer.ok();
    }
}
