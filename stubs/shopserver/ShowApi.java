/*
 * Serves the show-community endpoints that register binds to paths on ShopServer. Each handler
 * reads parameters from a ShopServer.Call, reads or changes the shared Shop state (posts, users,
 * messages, topics, labels, collections), and returns either ShopServer.fail with a code and
 * message or a map built from ShopServer.ok. Lists pass through page, which cuts ten items per
 * page from pageNo or pageNum, while show and user build the maps the app reads, with flags taken
 * from the caller. Every handler that changes state first requires a logged-in caller and gives
 * code 4001 otherwise; adding a comment also files a message of service type 203 for the replied
 * user or the post's author.
 */
package shopserver;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: the show community. Posts (shows) with their pictures,
 * comments, praise and collect marks; follows between users; the feeds, a show's detail, a user's
 * centre. Praise, collect and follow count once per user; a comment is deleted only by its author.
 */
public class ShowApi {
    static final int PAGE = 10;
    /** The collect type of a show collection (1 a show, 2 a subject). */
    static final String COLLECTION_TYPE = "3";

    static void register(ShopServer s) {
        s.route("/show/getRecommendShowList", ShowApi::recommend);
        s.route("/show/getFollowShowList", ShowApi::followFeed);
        s.route("/subject/getSubjectList", ShowApi::subjects);
        s.route("/show/showDetail", ShowApi::detail);
        s.route("/show/deleteShow", ShowApi::delete);
        s.route("/show/getShowPraiseUser", ShowApi::praisers);
        s.route("/showCommnet/getCommentList.html", ShowApi::comments);
        s.route("/showCommnet/addComment.html", ShowApi::addComment);
        s.route("/showCommnet/deleteComment.html", ShowApi::deleteComment);
        s.route("/praise/addPraise.shtml", c -> praise(c, true));
        s.route("/praise/cancelPraise.shtml", c -> praise(c, false));
        s.route("/collect/addCollect.shtml", c -> collect(c, true));
        s.route("/collect/cancelCollect.shtml", c -> collect(c, false));
        s.route("/concern/addConcern.shtml", c -> concern(c, true));
        s.route("/concern/cancelConcern.shtml", c -> concern(c, false));
        s.route("/userCenter/getShowUserInfo.shtml", ShowApi::userCenter);
        s.route("/userCenter/getUserShowList.shtml", ShowApi::userShows);
        s.route("/message/getMessageStatusInfo.shtml", ShowApi::messageStatus);
        s.route("/report/addReport", ShowApi::report);
        s.route("/message/getMessageList", ShowApi::messages);
        s.route("/message/deleteMessage", ShowApi::deleteMessage);
        s.route("/showTopic/getTopicDetail.shtml", ShowApi::topic);
        s.route("/showTopic/getShowTopicList", ShowApi::topicShows);
        s.route("/concern/concernList", c -> relations(c, true));
        s.route("/concern/fansList", c -> relations(c, false));
        s.route("/showLabel/queryLabelShowList", ShowApi::labelShows);
        s.route("/show/queryShowColletionList", ShowApi::collectionShows);
        s.route("/showLabel/addLabelConcern", c -> labelConcern(c, true));
        s.route("/showLabel/cancelLabelConcern", c -> labelConcern(c, false));
    }

    static Object notLoggedIn() {
        return ShopServer.fail("4001", "请先登录");
    }

    static String name(Shop.User u) {
        return u == null ? "" : u.nickName;
    }

    /** A user as the show's beans read one (SUserBaseInfo). */
    static Map<String, Object> user(Shop shop, Shop.User viewer, String userId) {
        Shop.User u = shop.users.get(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("petName", name(u));
        m.put("headPortrait", u == null || u.headImg == null ? "" : u.headImg);
        m.put("followFlag", viewer != null && viewer.follows.contains(userId) ? 1 : 0);
        m.put("talentFlag", 0);
        return m;
    }

    static Map<String, Object> comment(Shop shop, Shop.Post p, Shop.Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Long.parseLong(c.id));
        m.put("userId", Long.parseLong(c.userId));
        m.put("showId", Long.parseLong(p.id));
        m.put("petName", name(shop.users.get(c.userId)));
        m.put("headPortrait", "");
        m.put("commentDate", c.time);
        m.put("content", c.content);
        if (c.toUserId != null) {
            m.put("commentedUserId", Long.parseLong(c.toUserId));
            m.put("commentedPetName", name(shop.users.get(c.toUserId)));
        }
        return m;
    }

    /** A show as SShowInfo reads it. */
    static Map<String, Object> show(Shop shop, Shop.User viewer, Shop.Post p) {
        Map<String, Object> m = new LinkedHashMap<>(user(shop, viewer, p.userId));
        m.put("id", Long.parseLong(p.id));
        m.put("userId", Long.parseLong(p.userId));
        m.put("content", p.content);
        m.put("publishDate", p.time);
        m.put("recommendType", 1);
        m.put("ratioType", 1);
        m.put("picNum", p.imgs.size());
        List<Object> pictures = new ArrayList<>();
        for (String img : p.imgs) {
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("showId", Long.parseLong(p.id));
            pic.put("originalPicUrl", img);
            pic.put("originalThumbnailUrl", img);
            pic.put("oriEqualratioThumbnailUrl", img);
            pic.put("ratioType", 1);
            pictures.add(pic);
        }
        m.put("pictureList", pictures);
        if (!p.imgs.isEmpty()) {
            m.put("originalThumbnailUrl", p.imgs.get(0));
        }
        if (!p.goodsIds.isEmpty()) {
            m.put("goodsId", p.goodsIds.get(0));
        }
        m.put("praisedNum", p.praisedBy.size());
        m.put("praiseFlag", viewer != null && p.praisedBy.contains(viewer.id) ? 1 : 0);
        m.put("collectFlag", viewer != null && p.collectedBy.contains(viewer.id) ? 1 : 0);
        m.put("collectNum", p.collectedBy.size());
        m.put("commentNum", p.comments.size());
        List<Object> praisers = new ArrayList<>();
        for (String id : p.praisedBy) {
            praisers.add(user(shop, viewer, id));
        }
        m.put("praiseList", praisers);
        List<Object> comments = new ArrayList<>();
        for (int i = p.comments.size() - 1; i >= 0 && comments.size() < 3; i--) {
            comments.add(comment(shop, p, p.comments.get(i)));
        }
        m.put("commentList", comments);
        return m;
    }

    /** One page (pageNo / pageNum, from 1) of a list, under "showList" with totalPage. */
    static Map<String, Object> page(ShopServer.Call c, String key, List<?> all) {
        int page = c.intParam("pageNo", c.intParam("pageNum", 1));
        Map<String, Object> m = ShopServer.ok();
        m.put(key, new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE))));
        m.put("totalPage", (all.size() + PAGE - 1) / PAGE);
        m.put("totalCount", all.size());
        return m;
    }

    static Object recommend(ShopServer.Call c) {
        List<Object> all = new ArrayList<>();
        for (Shop.Post p : c.shop.posts) {
            all.add(show(c.shop, c.user(), p));
        }
        return page(c, "showList", all);
    }

    /** The shows of the users the caller follows. */
    static Object followFeed(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> all = new ArrayList<>();
        for (Shop.Post p : c.shop.posts) {
            if (u.follows.contains(p.userId)) {
                all.add(show(c.shop, u, p));
            }
        }
        Map<String, Object> m = page(c, "showList", all);
        m.put("concernUserNum", u.follows.size());
        return m;
    }

    /** The catalogue's topics as subjects. */
    static Object subjects(ShopServer.Call c) {
        List<Object> all = new ArrayList<>();
        for (Shop.Topic t : c.shop.catalogue.topics) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("subjectId", Integer.parseInt(t.id));
            s.put("name", t.name);
            s.put("outPic", t.pic);
            all.add(s);
        }
        return page(c, "subjectList", all);
    }

    static Shop.Post post(ShopServer.Call c) {
        return c.shop.findPost(c.param("showId", ""));
    }

    static Object detail(ShopServer.Call c) {
        Shop.Post p = post(c);
        if (p == null) {
            return ShopServer.fail("404", "该秀已删除");
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("showVO", show(c.shop, c.user(), p));
        return m;
    }

    /** Only the author deletes a show. */
    static Object delete(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Shop.Post p = post(c);
        if (p == null || !p.userId.equals(u.id)) {
            return ShopServer.fail("403", "只能删除自己的秀");
        }
        c.shop.posts.remove(p);
        Map<String, Object> m = ShopServer.ok();
        m.put("errorMsg", "删除成功");
        return m;
    }

    static Object praisers(ShopServer.Call c) {
        Shop.Post p = post(c);
        if (p == null) {
            return ShopServer.fail("404", "该秀已删除");
        }
        List<Object> all = new ArrayList<>();
        for (String id : p.praisedBy) {
            all.add(user(c.shop, c.user(), id));
        }
        return page(c, "userList", all);
    }

    static Object comments(ShopServer.Call c) {
        Shop.Post p = post(c);
        if (p == null) {
            return ShopServer.fail("404", "该秀已删除");
        }
        List<Object> all = new ArrayList<>();
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            all.add(comment(c.shop, p, p.comments.get(i)));
        }
        return page(c, "commentList", all);
    }

    /** content (URL-encoded by the app), showId, toUserId for a reply. */
    static Object addComment(ShopServer.Call c) throws Exception {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Shop.Post p = post(c);
        if (p == null) {
            return ShopServer.fail("404", "该秀已删除");
        }
        String content = URLDecoder.decode(c.param("content", ""), "UTF-8").trim();
        if (content.isEmpty()) {
            return ShopServer.fail("301", "评论内容不能为空");
        }
        Shop.Comment comment = c.shop.comment(u, p, content);
        comment.toUserId = c.param("toUserId");
        Shop.Message msg = c.shop.message(u.id, comment.toUserId != null ? comment.toUserId : p.userId, content);
        msg.serviceType = 203;
        msg.link = p.id;
        Map<String, Object> m = ShopServer.ok();
        m.put("errorMsg", "评论成功");
        return m;
    }

    /** Only the comment's author deletes it. */
    static Object deleteComment(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        String id = c.param("commentId", "");
        for (Shop.Post p : c.shop.posts) {
            for (Shop.Comment comment : p.comments) {
                if (comment.id.equals(id)) {
                    if (!comment.userId.equals(u.id)) {
                        return ShopServer.fail("403", "只能删除自己的评论");
                    }
                    p.comments.remove(comment);
                    Map<String, Object> m = ShopServer.ok();
                    m.put("errorMsg", "删除成功");
                    return m;
                }
            }
        }
        return ShopServer.fail("404", "评论不存在");
    }

    static Object praise(ShopServer.Call c, boolean add) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Shop.Post p = post(c);
        if (p == null) {
            return ShopServer.fail("404", "该秀已删除");
        }
        if (add ? !p.praisedBy.add(u.id) : !p.praisedBy.remove(u.id)) {
            return ShopServer.fail("204001", add ? "已赞过" : "未赞过");
        }
        return ShopServer.ok();
    }

    static Object collect(ShopServer.Call c, boolean add) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        if (SubjectApi.COLLECT_TYPE.equals(c.param("type"))) {
            return SubjectApi.collect(c, u, add);
        }
        if (COLLECTION_TYPE.equals(c.param("type"))) {
            Shop.ShowCollection sc = findCollection(c.shop, c.param("showId", ""));
            if (sc == null) {
                return ShopServer.fail("404", "合集不存在");
            }
            if (add) {
                sc.collectedBy.add(u.id);
            } else {
                sc.collectedBy.remove(u.id);
            }
            return ShopServer.ok();
        }
        Shop.Post p = post(c);
        if (p == null) {
            return ShopServer.fail("404", "该秀已删除");
        }
        if (add && !p.collectedBy.add(u.id)) {
            return ShopServer.fail("215001", "已收藏");
        }
        if (!add) {
            p.collectedBy.remove(u.id);
        }
        return ShopServer.ok();
    }

    /** concernUserId (or userId): the user to follow. */
    static Object concern(ShopServer.Call c, boolean add) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        String other = c.param("concernUserId", c.param("userId", ""));
        if (!c.shop.users.containsKey(other) || other.equals(u.id)) {
            return ShopServer.fail("404", "用户不存在");
        }
        if (add) {
            u.follows.add(other);
        } else {
            u.follows.remove(other);
        }
        return ShopServer.ok();
    }

    static Object userCenter(ShopServer.Call c) {
        String id = c.param("searchUserId", c.user() == null ? "" : c.user().id);
        Shop.User u = c.shop.users.get(id);
        if (u == null) {
            return ShopServer.fail("404", "用户不存在");
        }
        Map<String, Object> info = user(c.shop, c.user(), id);
        info.put("nickName", u.nickName);
        int shows = 0;
        for (Shop.Post p : c.shop.posts) {
            shows += p.userId.equals(id) ? 1 : 0;
        }
        int fans = 0;
        for (Shop.User other : c.shop.users.values()) {
            fans += other.follows.contains(id) ? 1 : 0;
        }
        info.put("showNum", shows);
        info.put("concernNum", u.follows.size());
        info.put("fansNum", fans);
        Map<String, Object> m = ShopServer.ok();
        m.put("userInfo", info);
        return m;
    }

    static Object userShows(ShopServer.Call c) {
        String id = c.param("searchUserId", "");
        List<Object> all = new ArrayList<>();
        for (Shop.Post p : c.shop.posts) {
            if (p.userId.equals(id)) {
                all.add(show(c.shop, c.user(), p));
            }
        }
        return page(c, "showList", all);
    }

    /** status 1 when the caller has unread messages. */
    static Object messageStatus(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        int unread = 0;
        for (Shop.Message msg : c.shop.messages) {
            unread += u.id.equals(msg.toUserId) && !msg.read ? 1 : 0;
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("status", unread > 0 ? 1 : 0);
        List<Object> kinds = new ArrayList<>();
        if (unread > 0) {
            // The messages the show makes come from comments (service type 203).
            Map<String, Object> kind = new LinkedHashMap<>();
            kind.put("serviceType", 203);
            kinds.add(kind);
        }
        m.put("statusInfos", kinds);
        return m;
    }

    static Object report(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        c.shop.reports.add(new String[]{c.param("infoType", ""), c.param("objectId", ""), c.param("reason", ""),
                c.param("beReportUserId", ""), u.id});
        return ShopServer.ok();
    }

    /** Whom searchUserId follows, or who follows searchUserId (fans). */
    static Object relations(ShopServer.Call c, boolean follows) {
        String id = c.param("searchUserId", "");
        Shop.User u = c.shop.users.get(id);
        if (u == null) {
            return ShopServer.fail("404", "用户不存在");
        }
        List<Object> all = new ArrayList<>();
        for (Shop.User other : c.shop.users.values()) {
            if (follows ? u.follows.contains(other.id) : other.follows.contains(id)) {
                all.add(user(c.shop, c.user(), other.id));
            }
        }
        return page(c, "userList", all);
    }

    static Shop.ShowTopic findTopic(ShopServer.Call c) {
        for (Shop.ShowTopic t : c.shop.showTopics) {
            if (t.id.equals(c.param("topicId", ""))) {
                return t;
            }
        }
        return null;
    }

    static Object topic(ShopServer.Call c) {
        Shop.ShowTopic t = findTopic(c);
        if (t == null) {
            return ShopServer.fail("404", "话题不存在");
        }
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("topicId", Integer.parseInt(t.id));
        vo.put("title", t.title);
        vo.put("content", t.content);
        vo.put("imageUrl", t.imageUrl);
        Map<String, Object> m = ShopServer.ok();
        m.put("topicVO", vo);
        return m;
    }

    /** A topic's shows: topicType 1 the chosen ones (most praised first), 2 the newest first. */
    static Object topicShows(ShopServer.Call c) {
        Shop.ShowTopic t = findTopic(c);
        if (t == null) {
            return ShopServer.fail("404", "话题不存在");
        }
        List<Shop.Post> posts = new ArrayList<>();
        for (Shop.Post p : c.shop.posts) {
            if (t.id.equals(p.topicId)) {
                posts.add(p);
            }
        }
        if ("1".equals(c.param("topicType", "1"))) {
            posts.sort((a, b) -> b.praisedBy.size() - a.praisedBy.size());
        }
        List<Object> all = new ArrayList<>();
        for (Shop.Post p : posts) {
            all.add(show(c.shop, c.user(), p));
        }
        return page(c, "showList", all);
    }

    /**
     * The caller's messages of type 2 (from other users; serviceType picks the kind) or 1 (system),
     * newest first. Listing them marks them read.
     */
    static Object messages(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        int kind = c.intParam("serviceType", 0);
        boolean system = "1".equals(c.param("type", "2"));
        List<Object> all = new ArrayList<>();
        for (int i = c.shop.messages.size() - 1; i >= 0; i--) {
            Shop.Message msg = c.shop.messages.get(i);
            if (!u.id.equals(msg.toUserId) || system != (msg.fromUserId == null) || (kind != 0 && kind != msg.serviceType)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>(user(c.shop, u, msg.fromUserId == null ? "" : msg.fromUserId));
            m.put("id", msg.id);
            m.put("senderId", msg.fromUserId);
            m.put("sendTime", msg.time);
            m.put("content", msg.content);
            m.put("serviceType", msg.serviceType);
            m.put("readFlag", msg.read ? 1 : 0);
            m.put("linkObject", msg.link);
            Shop.Post p = msg.link == null ? null : c.shop.findPost(msg.link);
            m.put("showPicUrl", p == null || p.imgs.isEmpty() ? "" : p.imgs.get(0));
            all.add(m);
            msg.read = true;
        }
        Map<String, Object> m = page(c, "messages", all);
        return m;
    }

    /** Only the receiver deletes a message. */
    static Object deleteMessage(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        for (Shop.Message msg : c.shop.messages) {
            if (msg.id.equals(c.param("messageId", "")) && u.id.equals(msg.toUserId)) {
                c.shop.messages.remove(msg);
                return ShopServer.ok();
            }
        }
        return ShopServer.fail("404", "消息不存在");
    }

    static Shop.ShowLabel findLabel(ShopServer.Call c) {
        for (Shop.ShowLabel l : c.shop.showLabels) {
            if (l.id.equals(c.param("labelId", ""))) {
                return l;
            }
        }
        return null;
    }

    /** A label's page (pageNo): the label with the viewer's concernFlag, the other labels, its shows. */
    static Object labelShows(ShopServer.Call c) {
        Shop.ShowLabel l = findLabel(c);
        if (l == null) {
            return ShopServer.fail("404", "标签不存在");
        }
        Shop.User u = c.user();
        List<Object> shows = new ArrayList<>();
        for (Shop.Post p : c.shop.posts) {
            if (l.showIds.contains(p.id)) {
                Map<String, Object> m = show(c.shop, u, p);
                m.put("id", p.id);
                m.put("hasVideo", 0);
                shows.add(m);
            }
        }
        Map<String, Object> m = page(c, "showList", shows);
        m.put("label", labelVO(l, u));
        List<Object> others = new ArrayList<>();
        for (Shop.ShowLabel o : c.shop.showLabels) {
            if (o != l) {
                others.add(labelVO(o, u));
            }
        }
        m.put("labelRecommends", others);
        return m;
    }

    static Map<String, Object> labelVO(Shop.ShowLabel l, Shop.User viewer) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("labelId", l.id);
        vo.put("title", l.title);
        vo.put("imgUrl", l.imgUrl);
        vo.put("shareImgUrl", l.imgUrl);
        vo.put("shareUrl", "https://show.shop.example/showLabel/" + l.id);
        vo.put("concernFlag", viewer != null && l.concernedBy.contains(viewer.id) ? "1" : "0");
        return vo;
    }

    /** labelId: the label the user follows or stops following; a follow counts once. */
    static Object labelConcern(ShopServer.Call c, boolean add) {
        Shop.User u = c.user();
        if (u == null) {
            return notLoggedIn();
        }
        Shop.ShowLabel l = findLabel(c);
        if (l == null) {
            return ShopServer.fail("404", "标签不存在");
        }
        if (add) {
            l.concernedBy.add(u.id);
        } else {
            l.concernedBy.remove(u.id);
        }
        return ShopServer.ok();
    }

    static Shop.ShowCollection findCollection(Shop shop, String id) {
        for (Shop.ShowCollection sc : shop.showCollections) {
            if (sc.id.equals(id)) {
                return sc;
            }
        }
        return null;
    }

    static Map<String, Object> collectionVO(Shop.ShowCollection sc, Shop.User viewer) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("showCollectionId", sc.id);
        vo.put("name", sc.name);
        vo.put("detailText", sc.detailText);
        vo.put("detailImgPath", sc.imgUrl);
        vo.put("listImgPath", sc.imgUrl);
        vo.put("shareUrl", "https://show.shop.example/showCollection/" + sc.id);
        vo.put("collectFlag", viewer != null && sc.collectedBy.contains(viewer.id) ? 1 : 0);
        return vo;
    }

    /** A collection's page (pageNo): the collection with the viewer's collectFlag, its shows, the other collections. */
    static Object collectionShows(ShopServer.Call c) {
        Shop.ShowCollection sc = findCollection(c.shop, c.param("showCollectionId", ""));
        if (sc == null) {
            return ShopServer.fail("404", "合集不存在");
        }
        Shop.User u = c.user();
        List<Object> shows = new ArrayList<>();
        for (Shop.Post p : c.shop.posts) {
            if (sc.showIds.contains(p.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("showId", p.id);
                m.put("originalPicUrl", p.imgs.isEmpty() ? "" : p.imgs.get(0));
                m.put("ratioType", 1);
                m.put("isSave", u != null && p.collectedBy.contains(u.id) ? "1" : "0");
                shows.add(m);
            }
        }
        Map<String, Object> m = page(c, "listShowCollectionDetail", shows);
        m.put("showCollectionVO", collectionVO(sc, u));
        List<Object> others = new ArrayList<>();
        for (Shop.ShowCollection o : c.shop.showCollections) {
            if (o != sc) {
                others.add(collectionVO(o, u));
            }
        }
        m.put("recommendShowCollectionList", others);
        return m;
    }
}
