package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: finding friends in the show community. A user uploads the
 * phone contacts (type 1) or Weibo friends (type 2) of the phone; the ones who are users of the
 * shop (by phone number, or by a bound third-party account) are listed to follow, the others to
 * invite. Users the caller does not follow yet are recommended; several may be followed at once.
 */
public class FindFriendApi {

    static void register(ShopServer s) {
        s.route("/findFriend/getFindFriendStatusInfo", FindFriendApi::status);
        s.route("/findFriend/batchAddFrinds", FindFriendApi::upload);
        s.route("/findFriend/getFriendIsShowerList", FindFriendApi::friends);
        s.route("/concern/getRecommendUserList", FindFriendApi::recommended);
        s.route("/concern/addConcernBatch", FindFriendApi::followAll);
    }

    /** The user an uploaded friend is: type 1 by phone, type 2 by a bound account's id. */
    static Shop.User userOf(Shop shop, String type, String value) {
        for (Shop.User u : shop.users.values()) {
            if ("1".equals(type) && value.equals(u.phone)) {
                return u;
            }
        }
        if ("2".equals(type)) {
            for (Map.Entry<String, String> e : shop.thirdAccounts.entrySet()) {
                if (e.getKey().endsWith(":" + value)) {
                    return shop.users.get(e.getValue());
                }
            }
        }
        return null;
    }

    static List<String[]> uploaded(Shop shop, Shop.User u, String type) {
        return shop.uploadedFriends.computeIfAbsent(u.id + ":" + type, k -> new ArrayList<>());
    }

    /** Per kind (1 phone, 2 Weibo): friends who are users not followed yet, whether uploaded, whether the phone is bound. */
    static Object status(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShowApi.notLoggedIn();
        }
        List<Object> infos = new ArrayList<>();
        for (String type : new String[]{"1", "2"}) {
            int fresh = 0;
            for (String[] friend : uploaded(c.shop, u, type)) {
                Shop.User other = userOf(c.shop, type, friend[1]);
                fresh += other != null && !other.id.equals(u.id) && !u.follows.contains(other.id) ? 1 : 0;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("friendType", Integer.parseInt(type));
            info.put("num", fresh);
            info.put("isUploadFriendMsg", !uploaded(c.shop, u, type).isEmpty());
            info.put("bindStatus", u.phone != null && !u.phone.isEmpty());
            infos.add(info);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("statusInfos", infos);
        return m;
    }

    /** json: {friends: [{name, value}]}; type 1 phone contacts, 2 Weibo friends. */
    @SuppressWarnings("unchecked")
    static Object upload(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShowApi.notLoggedIn();
        }
        String type = c.param("type", "1");
        Map<String, Object> json = ShopServer.GSON.fromJson(c.param("json", "{}"), Map.class);
        Object friends = json.get("friends");
        if (!(friends instanceof List) || ((List<Object>) friends).isEmpty()) {
            return ShopServer.fail("301", "没有联系人");
        }
        List<String[]> list = uploaded(c.shop, u, type);
        list.clear();
        for (Object f : (List<Object>) friends) {
            Map<String, Object> friend = (Map<String, Object>) f;
            list.add(new String[]{String.valueOf(friend.get("name")), String.valueOf(friend.get("value"))});
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("errorMsg", "上传成功");
        return m;
    }

    /** The uploaded friends of a kind: users (with their shows) to follow, the others to invite. */
    static Object friends(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShowApi.notLoggedIn();
        }
        String type = c.param("type", "1");
        List<Object> showers = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        for (String[] friend : uploaded(c.shop, u, type)) {
            Shop.User other = userOf(c.shop, type, friend[1]);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", friend[0]);
            m.put("value", friend[1]);
            if (other == null) {
                m.put("isShow", 5);
                others.add(m);
                continue;
            }
            m.put("showerUserId", Long.parseLong(other.id));
            m.put("showerName", other.nickName);
            m.put("headPortrait", other.headImg == null ? "" : other.headImg);
            m.put("followFlag", u.follows.contains(other.id) ? 1 : 0);
            List<Object> shows = new ArrayList<>();
            for (Shop.Post p : c.shop.posts) {
                if (p.userId.equals(other.id) && shows.size() < 3) {
                    shows.add(ShowApi.show(c.shop, u, p));
                }
            }
            m.put("showList", shows);
            showers.add(m);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("showerFriends", showers);
        m.put("notShowerFriends", others);
        m.put("totalPage", 1);
        return m;
    }

    static Object recommended(ShopServer.Call c) {
        Shop.User viewer = c.user();
        List<Object> users = new ArrayList<>();
        for (Shop.User other : c.shop.users.values()) {
            if (viewer == null || (!other.id.equals(viewer.id) && !viewer.follows.contains(other.id))) {
                users.add(ShowApi.user(c.shop, viewer, other.id));
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("userList", users);
        return m;
    }

    /** concernUserIds: ids joined by commas; each follow counts once. */
    static Object followAll(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShowApi.notLoggedIn();
        }
        for (String id : c.param("concernUserIds", "").split(",")) {
            if (c.shop.users.containsKey(id.trim()) && !id.trim().equals(u.id)) {
                u.follows.add(id.trim());
            }
        }
        return ShopServer.ok();
    }
}
