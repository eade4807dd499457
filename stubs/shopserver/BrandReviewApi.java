package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: the reviews of a brand's goods (the brand named, or that of
 * the goods named by prodId/prodSn) from the buyers' saved reviews, newest first, 20 a page;
 * filtered by category (catgCode, "0" all) and satisfaction (pageType 1 satisfied: average score
 * 4 or more, 2 so-so: 3 to 4, 3 dissatisfied: under 3; 0 all); and the categories of a brand's
 * reviewed goods.
 */
public class BrandReviewApi {
    static void register(ShopServer s) {
        s.route("/mobile/list", BrandReviewApi::list);
        s.route("/mobile/brandCatlist", BrandReviewApi::categories);
    }

    static double average(Map<String, String> r) {
        return (Integer.parseInt(r.get("score_like")) + Integer.parseInt(r.get("score_ms")) + Integer.parseInt(r.get("score_zl"))) / 3.0;
    }

    static int satisfaction(Map<String, String> r) {
        double ave = average(r);
        return ave >= 4 ? 1 : ave >= 3 ? 2 : 3;
    }

    static List<Map<String, String>> reviewsOf(Shop shop, String brandId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : shop.reviews) {
            Shop.Goods g = shop.goods(r.get("goodsId"));
            if (g != null && brandId.equals(g.brandId)) {
                list.add(0, r);
            }
        }
        return list;
    }

    static String format(double d) {
        return String.valueOf(Math.round(d * 10) / 10.0);
    }

    static Object list(ShopServer.Call c) {
        Shop.Goods goods = c.shop.goods(c.param("prodId", c.param("prodSn", "")));
        String brandId = c.param("brandId", goods == null ? "" : goods.brandId);
        if (c.shop.brand(brandId) == null) {
            return ShopServer.fail("1", "品牌不存在");
        }
        String catg = c.param("catgCode", "0");
        int type = c.intParam("pageType", 0);
        List<Map<String, String>> all = reviewsOf(c.shop, brandId);
        int[] counts = new int[4];
        double[] sums = new double[4];
        List<Object> shown = new ArrayList<>();
        for (Map<String, String> r : all) {
            Shop.Goods g = c.shop.goods(r.get("goodsId"));
            counts[satisfaction(r)]++;
            sums[0] += Integer.parseInt(r.get("score_ms"));
            sums[1] += Integer.parseInt(r.get("score_zl"));
            sums[2] += Integer.parseInt(r.get("score_like"));
            sums[3] += average(r);
            if (("0".equals(catg) || catg.equals(g.catId)) && (type == 0 || type == satisfaction(r))) {
                Shop.User u = c.shop.users.get(r.get("userId"));
                Shop.Sku sku = c.shop.sku(r.get("sku"));
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("aveNumber", format(average(r)));
                comment.put("commentContent", r.get("content"));
                comment.put("commentDate", r.getOrDefault("time", "0"));
                comment.put("lastReplyContent", "");
                comment.put("prodId", g.id);
                Map<String, Object> prod = new LinkedHashMap<>();
                prod.put("prodName", g.name);
                prod.put("prodImgUrl", g.img);
                prod.put("prodColor", sku == null ? "" : sku.color);
                prod.put("prodSize", sku == null ? "" : sku.size);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("userNick", u == null ? "" : u.nickName);
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("comment", comment);
                e.put("commentProd", prod);
                e.put("commentUser", user);
                shown.add(e);
            }
        }
        List<Object> dims = new ArrayList<>();
        for (int i = 0; i < 4 && !all.isEmpty(); i++) {
            Map<String, Object> sum = new LinkedHashMap<>();
            sum.put("dimensionId", 10 + i);
            sum.put("aveNumber", format(sums[i] / all.size()));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("dimensionSum", sum);
            dims.add(d);
        }
        int size = c.intParam("pageSize", 20);
        Map<String, Object> m = ShopServer.ok();
        m.put("brandId", brandId);
        m.put("prodId", goods == null ? "" : goods.id);
        m.put("likeNum", counts[1]);
        m.put("normalLike", counts[2]);
        m.put("unLike", counts[3]);
        m.put("pageSize", size);
        m.put("total", shown.size());
        m.put("totalPage", (shown.size() + size - 1) / size);
        m.put("comBO", GoodsApi.page(shown, c.intParam("pageNo", 1), size));
        m.put("dimSumBOList", dims);
        return m;
    }

    static Object categories(ShopServer.Call c) {
        List<Object> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, String> r : reviewsOf(c.shop, c.param("brandId", ""))) {
            Shop.Goods g = c.shop.goods(r.get("goodsId"));
            if (!seen.contains(g.catId)) {
                seen.add(g.catId);
                Shop.Category cat = null;
                for (Shop.Category k : c.shop.catalogue.categories) {
                    cat = g.catId.equals(k.id) ? k : cat;
                }
                Map<String, Object> cls = new LinkedHashMap<>();
                cls.put("classCode", g.catId);
                cls.put("className", cat == null ? "" : cat.name);
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("firstCatCode", cat == null ? "" : cat.parentId);
                e.put("mvProdClass", cls);
                list.add(e);
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("mpcBOList", list);
        return m;
    }
}
