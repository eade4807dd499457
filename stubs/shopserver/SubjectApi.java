/*
 * Answers subject calls from the shared Shop. topic() resolves subjectId in the catalogue, and
 * comments are kept per subject id in shop.subjectComments; commentsOf() creates an empty list
 * there the first time a subject is read. detail() builds the article items (banner as type 2,
 * name as type 1, one type 3 item per goods) and adds the first comment page and the caller's
 * collect flag. commentPage() reverses the stored order so the newest comment comes first, and
 * pages by ShowApi.PAGE. collect() adds the user to, or removes them from, shop.subjectCollects,
 * which detail() reads; a repeated add answers 215001. deleteComment() searches every subject's
 * list and removes a comment only for its author.
 */
package shopserver;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the show server's subjects (专题, the catalogue's topics): a subject's article (its
 * banner, its text and its goods), its comments (written, deleted by their author, reported),
 * collecting it (collect type 2), and the subjects of a user.
 */
public class SubjectApi {
    static final String COLLECT_TYPE = "2";

    static void register(ShopServer s) {
        s.route("/subject/getSubjectDetail.shtml", SubjectApi::detail);
        s.route("/subject/getSubjectCommentList.shtml", SubjectApi::comments);
        s.route("/subject/getUserSubjectList.shtml", SubjectApi::userSubjects);
        s.route("/subjectComment/addComment.shtml", SubjectApi::addComment);
        s.route("/subjectComment/deleteComment.shtml", SubjectApi::deleteComment);
        s.route("/subjectComment/reportComment.shtml", SubjectApi::report);
    }

    static Shop.Topic topic(ShopServer.Call c) {
        return c.shop.topic(c.param("subjectId", ""));
    }

    static List<Shop.Comment> commentsOf(Shop shop, String subjectId) {
        return shop.subjectComments.computeIfAbsent(subjectId, k -> new ArrayList<>());
    }

    static Map<String, Object> vo(Shop.Topic t) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("subjectId", Integer.parseInt(t.id));
        vo.put("name", t.name);
        vo.put("outPic", t.pic);
        vo.put("publishTime", t.startTime);
        vo.put("time", t.startTime);
        return vo;
    }

    /** The article: the banner, a line naming the subject, then each of its goods. */
    static Object detail(ShopServer.Call c) {
        Shop.Topic t = topic(c);
        if (t == null) {
            return ShopServer.fail("404", "专题不存在");
        }
        Map<String, Object> vo = vo(t);
        List<Object> items = new ArrayList<>();
        items.add(item(2, t.banner, 750, 300));
        items.add(item(1, t.name, 0, 0));
        for (String id : t.goods) {
            Shop.Goods g = c.shop.goods(id);
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("goodId", g.id);
            goods.put("brand", c.shop.brand(g.brandId).name);
            goods.put("goodName", g.name);
            goods.put("price", g.marketPrice);
            goods.put("zsPrice", g.price);
            Map<String, Object> item = item(3, null, 0, 0);
            item.put("goodsImage", g.img);
            item.put("goodItemVO", goods);
            items.add(item);
        }
        vo.put("contentItemList", items);
        vo.put("subjectTagList", new ArrayList<>());
        vo.put("couponList", new ArrayList<>());
        Shop.User u = c.user();
        Map<String, Object> m = ShopServer.ok();
        m.put("subjectVO", vo);
        if (t.authorId != null && c.shop.users.containsKey(t.authorId)) {
            m.put("userInfo", user(c.shop.users.get(t.authorId)));
        }
        m.put("subjectCommentData", commentPage(c, t.id, 1));
        m.put("collect", u != null && c.shop.subjectCollects.getOrDefault(t.id, new HashSet<>()).contains(u.id));
        m.put("shareUrl", "https://m.shop.example/subject/" + t.id);
        return m;
    }

    static Map<String, Object> item(int type, String data, int width, int height) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contentItemType", type);
        m.put("contentItemData", data);
        m.put("width", width);
        m.put("height", height);
        return m;
    }

    /** Newest first, 10 a page. */
    static Map<String, Object> commentPage(ShopServer.Call c, String subjectId, int page) {
        List<Shop.Comment> all = new ArrayList<>(commentsOf(c.shop, subjectId));
        java.util.Collections.reverse(all);
        List<Object> list = new ArrayList<>();
        for (Shop.Comment comment : GoodsApi.page(all, page, ShowApi.PAGE)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Integer.parseInt(comment.id));
            m.put("userId", Integer.parseInt(comment.userId));
            m.put("subjectId", Integer.parseInt(subjectId));
            m.put("petName", ShowApi.name(c.shop.users.get(comment.userId)));
            m.put("headPortrait", "");
            m.put("commentDate", comment.time);
            m.put("content", comment.content);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalPage", Math.max(1, (all.size() + ShowApi.PAGE - 1) / ShowApi.PAGE));
        m.put("subjectCommentList", list);
        return m;
    }

    static Object comments(ShopServer.Call c) {
        Shop.Topic t = topic(c);
        if (t == null) {
            return ShopServer.fail("404", "专题不存在");
        }
        Map<String, Object> m = ShopServer.ok();
        m.putAll(commentPage(c, t.id, c.intParam("pageNum", 1)));
        return m;
    }

    static Object addComment(ShopServer.Call c) throws Exception {
        Shop.User u = c.user();
        if (u == null) {
            return ShowApi.notLoggedIn();
        }
        Shop.Topic t = topic(c);
        if (t == null) {
            return ShopServer.fail("404", "专题不存在");
        }
        String content = URLDecoder.decode(c.param("content", ""), "UTF-8").trim();
        if (content.isEmpty()) {
            return ShopServer.fail("301", "评论内容不能为空");
        }
        Shop.Comment comment = new Shop.Comment();
        comment.id = c.shop.newId();
        comment.userId = u.id;
        comment.content = content;
        comment.time = Shop.now();
        commentsOf(c.shop, t.id).add(comment);
        return ShopServer.ok();
    }

    /** Only the comment's author deletes it. */
    static Object deleteComment(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShowApi.notLoggedIn();
        }
        String id = c.param("commentId", "");
        for (List<Shop.Comment> list : c.shop.subjectComments.values()) {
            for (Shop.Comment comment : list) {
                if (comment.id.equals(id)) {
                    if (!comment.userId.equals(u.id)) {
                        return ShopServer.fail("403", "只能删除自己的评论");
                    }
                    list.remove(comment);
                    return ShopServer.ok();
                }
            }
        }
        return ShopServer.fail("404", "评论不存在");
    }

    static Object report(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return ShowApi.notLoggedIn();
        }
        c.shop.reports.add(new String[]{"subjectComment", c.param("commentId", ""), c.param("reportCause", ""), null, u.id});
        return ShopServer.ok();
    }

    static Object collect(ShopServer.Call c, Shop.User u, boolean add) {
        String id = c.param("showId", "");
        if (c.shop.topic(id) == null) {
            return ShopServer.fail("404", "专题不存在");
        }
        java.util.Set<String> users = c.shop.subjectCollects.computeIfAbsent(id, k -> new HashSet<>());
        if (add && !users.add(u.id)) {
            return ShopServer.fail("215001", "已收藏");
        }
        if (!add) {
            users.remove(u.id);
        }
        return ShopServer.ok();
    }

    static Map<String, Object> user(Shop.User u) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", Integer.parseInt(u.id));
        user.put("userName", ShowApi.name(u));
        user.put("headPortrait", u.headImg);
        return user;
    }

    /** The subjects a user wrote, with the user. */
    static Object userSubjects(ShopServer.Call c) {
        Shop.User u = c.shop.users.get(c.param("userId", ""));
        if (u == null) {
            return ShopServer.fail("404", "用户不存在");
        }
        List<Object> subjects = new ArrayList<>();
        for (Shop.Topic t : c.shop.catalogue.topics) {
            if (u.id.equals(t.authorId)) {
                subjects.add(vo(t));
            }
        }
        Map<String, Object> m = ShowApi.page(c, "subjectList", subjects);
        m.put("userInfo", user(u));
        return m;
    }
}
