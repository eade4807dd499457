package shopserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop's backend: publishing a show. An id handed out before the upload, the
 * word check of the text, the upload itself (a multipart form: the show as JSON and its pictures)
 * that makes the show a post seen in the feeds and the user centre, the topics to choose from,
 * the tags a user used last, and the goods a user bought (to tag a picture with).
 */
public class ShowPublishApi {
    /** Words a show's text or a tag may not hold (the check answers 212001). */
    static final List<String> SENSITIVE_WORDS = Arrays.asList("赌博", "毒品");

    static void register(ShopServer s) {
        s.route("/show/getShowSequence", ShowPublishApi::sequence);
        s.route("/show/checkSensitiveWord", ShowPublishApi::checkWord);
        s.route("/show/publishShowAll", ShowPublishApi::publish);
        s.route("/showTopic/getTopicList", ShowPublishApi::topics);
        s.route("/tag/getLastUsedTagList", ShowPublishApi::usedTags);
        s.route("/tag/deleteAllUsedTag", ShowPublishApi::clearUsedTags);
        s.route("/show/getBuyGoodsList", ShowPublishApi::boughtGoods);
    }

    /** A new show id for the caller to publish under. */
    static Object sequence(ShopServer.Call c) {
        if (c.user() == null) {
            return ShowApi.notLoggedIn();
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("showId", Long.parseLong(c.shop.newId()));
        return m;
    }

    static Object checkWord(ShopServer.Call c) {
        String content = c.param("content", "");
        for (String word : SENSITIVE_WORDS) {
            if (content.contains(word)) {
                return ShopServer.fail("212001", "您输入的信息包含不良信息");
            }
        }
        return ShopServer.ok();
    }

    /**
     * json: the show (id from getShowSequence, content, pictureList with each picture's tagList);
     * topicId; one file part per picture. Goods tags (type 3) become the post's goods; every tag's
     * name goes first in the user's last used tags.
     */
    @SuppressWarnings("unchecked")
    static Object publish(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShowApi.notLoggedIn();
        }
        Map<String, Object> show = ShopServer.GSON.fromJson(c.param("json", "{}"), Map.class);
        List<String> files = new ArrayList<>();
        Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(c.body, StandardCharsets.ISO_8859_1));
        while (m.find()) {
            files.add(m.group(1));
        }
        if (files.isEmpty()) {
            return ShopServer.fail("201002", "请至少上传一张图片");
        }
        Object id = show.get("id");
        if (!(id instanceof Number) || ((Number) id).longValue() <= 0 || c.shop.findPost(String.valueOf(((Number) id).longValue())) != null) {
            return ShopServer.fail("201003", "秀的编号无效");
        }
        Shop.Post p;
        synchronized (c.shop) {
            p = c.shop.post(u, show.get("content") == null ? "" : String.valueOf(show.get("content")));
            p.id = String.valueOf(((Number) id).longValue());
            p.topicId = c.param("topicId");
            for (String file : files) {
                p.imgs.add("https://upload.example/show/img/" + p.id + "/" + file);
            }
            List<String> used = c.shop.usedTags.computeIfAbsent(u.id, k -> new ArrayList<>());
            Object pictures = show.get("pictureList");
            for (Object pic : pictures instanceof List ? (List<Object>) pictures : new ArrayList<>()) {
                Object tags = ((Map<String, Object>) pic).get("tagList");
                for (Object t : tags instanceof List ? (List<Object>) tags : new ArrayList<>()) {
                    Map<String, Object> tag = (Map<String, Object>) t;
                    if (tag.get("type") instanceof Number && ((Number) tag.get("type")).intValue() == 3 && tag.get("objectId") instanceof Number) {
                        p.goodsIds.add(String.valueOf(((Number) tag.get("objectId")).longValue()));
                    }
                    String name = String.valueOf(tag.get("name"));
                    used.remove(name);
                    used.add(0, name);
                }
            }
        }
        return ShopServer.ok();
    }

    /** The show topics (话题), by pageNum; with isNeedHot=1 the hot ones (the first two) come too. */
    static Object topics(ShopServer.Call c) {
        List<Object> all = new ArrayList<>();
        List<Object> hot = new ArrayList<>();
        for (int i = 0; i < c.shop.showTopics.size(); i++) {
            Shop.ShowTopic t = c.shop.showTopics.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("topicId", Integer.parseInt(t.id));
            m.put("title", t.title);
            m.put("isHot", i < 2 ? 1 : 0);
            all.add(m);
            if (i < 2) {
                hot.add(m);
            }
        }
        Map<String, Object> m = ShowApi.page(c, "topicList", all);
        if ("1".equals(c.param("isNeedHot"))) {
            m.put("hotTopicList", hot);
        }
        return m;
    }

    static Object usedTags(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShowApi.notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (String name : c.shop.usedTags.getOrDefault(u.id, new ArrayList<>())) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("name", name);
            list.add(tag);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("usedTagList", list);
        return m;
    }

    static Object clearUsedTags(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShowApi.notLoggedIn();
        }
        c.shop.usedTags.remove(u.id);
        return ShopServer.ok();
    }

    /** The goods of the caller's orders, one row each, by pageNum. */
    static Object boughtGoods(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShowApi.notLoggedIn();
        }
        List<String> ids = new ArrayList<>();
        for (Shop.Order o : u.orders) {
            for (Shop.OrderItem item : o.items) {
                if (!ids.contains(item.goodsId)) {
                    ids.add(item.goodsId);
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Shop.Goods g = c.shop.goods(id);
            if (g == null) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsId", Integer.parseInt(g.id));
            m.put("goodsName", g.name);
            m.put("goodsImgUrl", g.img);
            m.put("goodsPrice", g.price);
            list.add(m);
        }
        Map<String, Object> m = ShowApi.page(c, "goodsList", list);
        m.put("totalPage", Math.max(1, ((Number) m.get("totalPage")).intValue()));
        return m;
    }
}
