package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend, more of the "me" area: the common questions of the
 * contact-service page, the user's followed labels and brands, the shows, show lists and
 * subjects among the user's favourites, the "my exclusive" goods feed and the size manager's
 * saved sizes (kept per shop and user), and the points orders earn (one a yuan paid, credited
 * once the order is received), and the screenshot labels and the screenshots sent with them.
 */
public class MineMoreApi {
    /** The saved sizes by shop, then by user id, each a map of its fields. */
    /** The screenshots sent, by shop: their fields (and "shareState" once shared). */
    private static final Map<Shop, List<Map<String, String>>> SCREENSHOTS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<Shop, List<Map<String, String>>>());
    /** The labels to put on a screenshot: id and picture. */
    static final String[][] SCREENSHOT_LABELS = {{"61", "种草"}, {"62", "求同款"}, {"63", "好价"}, {"64", "晒单"}};
    private static final Map<Shop, Map<String, List<Map<String, Object>>>> SIZES =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<Shop, Map<String, List<Map<String, Object>>>>());

    /** Common questions: type title, then question and answer text pairs. */
    static final String[][] HELP = {
            {"订单问题", "如何查看订单物流？", "在“我的订单”中打开订单，点“查看物流”即可。"},
            {"退换货问题", "如何申请退换货？", "在订单详情中点“申请退换货”，填写原因后提交。"},
            {"其他问题", "如何联系客服？", "可在本页选择在线客服或拨打客服电话。"}};

    static void register(ShopServer s) {
        s.route("/help/getHelpTypes", MineMoreApi::helpTypes);
        s.route("/showLabel/getConcernLabelList", MineMoreApi::concernLabels);
        s.route("/favor/getFavorBrandList.shtml", MineMoreApi::favorBrands);
        s.route("/favor/delBatchFavorBrand", MineMoreApi::delFavorBrands);
        s.route("/collect/getCollectShowList.shtml", MineMoreApi::collectedShows);
        s.route("/collect/getCollectShowCollectionList.shtml", MineMoreApi::collectedShowLists);
        s.route("/favor/getFavorSubjectList.shtml", MineMoreApi::favorSubjects);
        s.route("/exclusive/classlist", MineMoreApi::exclusiveClasses);
        s.route("/exclusive/goodslist", MineMoreApi::exclusiveGoods);
        s.route("/favor/hasExistsFavorGoodsBatch", MineMoreApi::hasFavorGoodsBatch);
        s.route("/size/getUserSizeList", MineMoreApi::sizeList);
        s.route("/screenshot/queryicons", MineMoreApi::screenshotLabels);
        s.route("/screenshot/upload", MineMoreApi::uploadScreenshot);
        s.route("/screenshot/shareResult", MineMoreApi::screenshotShareResult);
        s.route("/credit/getCreditInfos", c -> creditInfos(c, 3));
        s.route("/credit/getUnCreditInfos", c -> creditInfos(c, 2));
        s.route("/size/getUserSizeDetail", MineMoreApi::sizeDetail);
        s.route("/size/saveUserSize", MineMoreApi::saveSize);
        s.route("/size/deleteUserSize", MineMoreApi::deleteSize);
    }

    /** The question types, each with its questions; an answer is one text item. */
    static Object helpTypes(ShopServer.Call c) {
        List<Map<String, Object>> types = new ArrayList<>();
        for (String[] h : HELP) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("contentItemType", 1);
            answer.put("contentItemData", h[2]);
            List<Object> answers = new ArrayList<>();
            answers.add(answer);
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("quation", h[1]);
            question.put("answerItemList", answers);
            List<Object> helps = new ArrayList<>();
            helps.add(question);
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("title", h[0]);
            type.put("typeDesc", h[0]);
            type.put("helps", helps);
            types.add(type);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("helpTypes", types);
        return m;
    }

    /** The labels the user follows (listStyle 0, with their shows), then the others as recommended (listStyle 1). */
    static Object concernLabels(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return MineApi.notLoggedIn();
        }
        List<Map<String, Object>> followed = new ArrayList<>();
        List<Map<String, Object>> recommended = new ArrayList<>();
        for (Shop.ShowLabel l : c.shop.showLabels) {
            boolean mine = l.concernedBy.contains(u.id);
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("labelId", Integer.parseInt(l.id));
            vo.put("title", l.title);
            vo.put("listStyle", mine ? 0 : 1);
            vo.put("concernFlag", mine ? 1 : 0);
            vo.put("firstItem", !mine && recommended.isEmpty());
            List<Map<String, Object>> shows = new ArrayList<>();
            for (Shop.Post p : c.shop.posts) {
                if (mine && l.showIds.contains(p.id)) {
                    Map<String, Object> show = new LinkedHashMap<>();
                    show.put("id", Long.parseLong(p.id));
                    show.put("originalThumbnailUrl", p.imgs.isEmpty() ? "" : p.imgs.get(0));
                    Shop.Goods g = p.goodsIds.isEmpty() ? null : c.shop.goods(p.goodsIds.get(0));
                    if (g != null) {
                        Shop.Brand b = c.shop.brand(g.brandId);
                        show.put("goodsName", g.name);
                        show.put("brandName", b == null ? "" : b.name);
                        show.put("discount", String.valueOf(g.price));
                        show.put("goodsPrice", String.valueOf(g.marketPrice));
                    }
                    shows.add(show);
                }
            }
            vo.put("newShowCount", 0);
            vo.put("listShow", shows);
            (mine ? followed : recommended).add(vo);
        }
        followed.addAll(recommended);
        Map<String, Object> m = ShopServer.ok();
        m.put("labelList", followed);
        return m;
    }

    /** The brands the user follows, in id order. */
    static Object favorBrands(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return MineApi.notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : new java.util.TreeSet<>(u.favBrands)) {
            Shop.Brand b = c.shop.brand(id);
            if (b == null) {
                continue;
            }
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("brandId", Integer.parseInt(b.id));
            vo.put("brandName", b.name);
            vo.put("brandImg", b.logo);
            vo.put("newGoodsFlag", 0);
            list.add(vo);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("brandList", list);
        return m;
    }

    /** Unfollows the brands given as brandIds (comma separated). */
    static Object delFavorBrands(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return MineApi.notLoggedIn();
        }
        String ids = c.param("brandIds", "");
        if (ids.isEmpty()) {
            return ShopServer.fail("1001", "请选择品牌");
        }
        for (String id : ids.split(",")) {
            u.favBrands.remove(id.trim());
        }
        return ShopServer.ok();
    }

    /** The shows the user (userId) collected, newest first, 10 a page (pageNum). */
    static Object collectedShows(ShopServer.Call c) {
        String userId = c.param("userId", "");
        List<Object> shows = new ArrayList<>();
        for (int i = c.shop.posts.size() - 1; i >= 0; i--) {
            Shop.Post p = c.shop.posts.get(i);
            if (p.collectedBy.contains(userId)) {
                shows.add(ShowApi.show(c.shop, c.user(), p));
            }
        }
        return ShowApi.page(c, "showList", shows);
    }

    /** The show lists (合集) the signed-in user collected, 10 a page (pageNum). */
    static Object collectedShowLists(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return MineApi.notLoggedIn();
        }
        List<Object> lists = new ArrayList<>();
        for (Shop.ShowCollection sc : c.shop.showCollections) {
            if (sc.collectedBy.contains(u.id)) {
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("showCollectionId", sc.id);
                vo.put("title", sc.name);
                vo.put("coverUrl", sc.imgUrl);
                vo.put("showNum", sc.showIds.size());
                lists.add(vo);
            }
        }
        return ShowApi.page(c, "collectionList", lists);
    }

    /** The subjects the signed-in user collected, pageSize a page (currentPage from 1). */
    static Object favorSubjects(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return MineApi.notLoggedIn();
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<String, java.util.Set<String>> e : c.shop.subjectCollects.entrySet()) {
            Shop.Topic t = c.shop.topic(e.getKey());
            if (t != null && e.getValue().contains(u.id)) {
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("subjectId", Integer.parseInt(t.id));
                vo.put("title", t.name);
                vo.put("picUrl", t.pic);
                all.add(vo);
            }
        }
        int size = Math.max(1, c.intParam("pageSize", 10));
        int page = Math.max(1, c.intParam("currentPage", 1));
        Map<String, Object> m = ShopServer.ok();
        m.put("subjectList", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        m.put("totalPage", (all.size() + size - 1) / size);
        return m;
    }

    /** The id of the top category of a sex: 1 male ("男士"), otherwise female ("女士"). */
    static String sexCategory(Shop shop, String sex) {
        String name = "1".equals(sex) ? "男士" : "女士";
        for (Shop.Category cat : shop.catalogue.categories) {
            if ("0".equals(cat.parentId) && name.equals(cat.name)) {
                return cat.id;
            }
        }
        return "";
    }

    /** The goods classes of the men's filter: the categories under "男士". */
    static Object exclusiveClasses(ShopServer.Call c) {
        String men = sexCategory(c.shop, "1");
        List<Map<String, Object>> classes = new ArrayList<>();
        for (Shop.Category cat : c.shop.catalogue.categories) {
            if (cat.parentId.equals(men)) {
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("classId", Integer.parseInt(cat.id));
                vo.put("className", cat.name);
                classes.add(vo);
            }
        }
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("code", "0");
        head.put("desc", "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("head", head);
        m.put("classList", classes);
        return m;
    }

    /**
     * The goods for a sex (categories under its top category), narrowed by classIds ("21;22;") or
     * by a price range ("100;500"), 10 a page (pageNum).
     */
    static Object exclusiveGoods(ShopServer.Call c) {
        String top = sexCategory(c.shop, c.param("sex", "2"));
        List<String> classIds = new ArrayList<>();
        for (String id : c.param("classIds", "").split(";")) {
            if (!id.trim().isEmpty()) {
                classIds.add(id.trim());
            }
        }
        String[] price = c.param("price", "").split(";");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Shop.Goods g : c.shop.catalogue.goods) {
            Shop.Category cat = null;
            for (Shop.Category k : c.shop.catalogue.categories) {
                if (k.id.equals(g.catId)) {
                    cat = k;
                }
            }
            if (cat == null || !cat.parentId.equals(top) || (!classIds.isEmpty() && !classIds.contains(g.catId))) {
                continue;
            }
            double p = Double.parseDouble(g.price);
            if (price.length == 2 && (p < Double.parseDouble(price[0]) || p > Double.parseDouble(price[1]))) {
                continue;
            }
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("goodsId", g.id);
            vo.put("goodsSn", g.sn);
            vo.put("goodsName", g.name);
            vo.put("goodsImgUrl", g.img);
            vo.put("zsPrice", g.price);
            vo.put("price", g.marketPrice);
            all.add(vo);
        }
        int page = Math.max(1, c.intParam("pageNum", 1));
        Map<String, Object> m = ShopServer.ok();
        m.put("goodsList", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10))));
        m.put("totalPage", Math.max(1, (all.size() + 9) / 10));
        return m;
    }

    /** Whether each of goodsIds (comma separated) is among the user's favourites, in that order. */
    static Object hasFavorGoodsBatch(ShopServer.Call c) {
        Shop.User u = c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : c.param("goodsIds", "").split(",")) {
            if (!id.trim().isEmpty()) {
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("goodsId", id.trim());
                vo.put("favorGoods", u != null && u.favGoods.contains(id.trim()));
                list.add(vo);
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("goodsList", list);
        return m;
    }

    /** Test hook and the handlers' store: the sizes the user saved. */
    public static List<Map<String, Object>> sizes(Shop shop, Shop.User u) {
        synchronized (SIZES) {
            return SIZES.computeIfAbsent(shop, k -> new LinkedHashMap<>()).computeIfAbsent(u.id, k -> new ArrayList<>());
        }
    }

    static Map<String, Object> findSize(List<Map<String, Object>> sizes, String id) {
        for (Map<String, Object> size : sizes) {
            if (size.get("sizeId").equals(id)) {
                return size;
            }
        }
        return null;
    }

    static Object sizeList(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return MineApi.notLoggedIn();
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("sizeList", new ArrayList<>(sizes(c.shop, u)));
        return m;
    }

    static Object sizeDetail(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return MineApi.notLoggedIn();
        }
        Map<String, Object> size = findSize(sizes(c.shop, u), c.param("sizeId", ""));
        if (size == null) {
            return ShopServer.fail("404", "尺码不存在");
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("data", size);
        return m;
    }

    /** Saves name, sex, height, weight and measurements; a new size when sizeId is empty. */
    static Object saveSize(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return MineApi.notLoggedIn();
        }
        if (c.param("name", "").trim().isEmpty() || c.param("height", "").trim().isEmpty()) {
            return ShopServer.fail("1001", "请填写称呼和身高");
        }
        List<Map<String, Object>> sizes = sizes(c.shop, u);
        String id = c.param("sizeId", "");
        Map<String, Object> size = id.isEmpty() ? null : findSize(sizes, id);
        if (size == null) {
            if (!id.isEmpty()) {
                return ShopServer.fail("404", "尺码不存在");
            }
            size = new LinkedHashMap<>();
            size.put("sizeId", c.shop.newId());
            sizes.add(size);
        }
        size.put("name", c.param("name", ""));
        size.put("sex", Integer.parseInt(c.param("sex", "2")));
        size.put("height", c.param("height", ""));
        size.put("weight", c.param("weight", ""));
        Map<String, String> measurements = new LinkedHashMap<>();
        for (String key : new String[]{"bust", "waist", "hip", "shoe"}) {
            measurements.put(key, c.param(key, ""));
        }
        size.put("measurements", measurements);
        Map<String, Object> m = ShopServer.ok();
        m.put("sizeId", size.get("sizeId"));
        return m;
    }

    static Object deleteSize(ShopServer.Call c) {
        Shop.User u = c.user();
        if (u == null) {
            return MineApi.notLoggedIn();
        }
        List<Map<String, Object>> sizes = sizes(c.shop, u);
        Map<String, Object> size = findSize(sizes, c.param("sizeId", ""));
        if (size == null) {
            return ShopServer.fail("404", "尺码不存在");
        }
        sizes.remove(size);
        return ShopServer.ok();
    }

    /** The points the user's received orders earned: one a whole yuan of the order's total. */
    public static int credited(Shop.User u) {
        int total = 0;
        for (Shop.Order o : u.orders) {
            if (o.status == 3) {
                total += o.totalAmount.intValue();
            }
        }
        return total;
    }

    /** The point records of the user's orders in a status (3 received: credited, 2 paid: pending), 10 a page. */
    static Object creditInfos(ShopServer.Call c, int status) {
        Shop.User u = c.user();
        if (u == null) {
            return MineApi.notLoggedIn();
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Shop.Order o : u.orders) {
            if (o.status == status) {
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("orderId", o.id);
                vo.put("credit", o.totalAmount.intValue());
                vo.put("time", o.createTime);
                vo.put("desc", "订单" + o.id + "购物积分");
                all.add(vo);
            }
        }
        int page = Math.max(1, c.intParam("pageNum", 1));
        Map<String, Object> m = ShopServer.ok();
        m.put("totalCredit", credited(u));
        m.put("creditList", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10))));
        m.put("totalPage", Math.max(1, (all.size() + 9) / 10));
        return m;
    }

    /** Test hook and the handlers' store: the screenshots sent to the shop. */
    public static List<Map<String, String>> screenshots(Shop shop) {
        synchronized (SCREENSHOTS) {
            return SCREENSHOTS.computeIfAbsent(shop, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
        }
    }

    static Object screenshotLabels(ShopServer.Call c) {
        List<Map<String, Object>> labels = new ArrayList<>();
        for (int i = 0; i < SCREENSHOT_LABELS.length; i++) {
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("id", SCREENSHOT_LABELS[i][0]);
            vo.put("showIdx", String.valueOf(i + 1));
            vo.put("img", "https://static.shop.example/img/screenshot-label-" + SCREENSHOT_LABELS[i][0] + ".png");
            labels.add(vo);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("data", labels);
        return m;
    }

    /** Keeps an edited screenshot (its file's name, label, page) and answers its id. */
    static Object uploadScreenshot(ShopServer.Call c) {
        if (c.param("file", "").isEmpty()) {
            return ShopServer.fail("1001", "没有图片");
        }
        Map<String, String> shot = new LinkedHashMap<>(c.params);
        shot.put("screenshotId", c.shop.newId());
        Shop.User u = c.user();
        shot.put("userId", u == null ? "" : u.id);
        screenshots(c.shop).add(shot);
        Map<String, Object> m = ShopServer.ok();
        m.put("screenshotId", shot.get("screenshotId"));
        return m;
    }

    /** Notes how sharing a screenshot went (state "1" shared, "2" failed). */
    static Object screenshotShareResult(ShopServer.Call c) {
        for (Map<String, String> shot : screenshots(c.shop)) {
            if (shot.get("screenshotId").equals(c.param("screenshotId", ""))) {
                shot.put("shareState", c.param("state", ""));
                return ShopServer.ok();
            }
        }
        return ShopServer.fail("404", "截图不存在");
    }
}
