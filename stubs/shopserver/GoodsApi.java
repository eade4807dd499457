package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the shop's backend: the catalogue (goods detail, a topic's goods, search and
 * category goods lists, categories, brands), answered from catalogue.json and the live stock.
 */
public class GoodsApi {
    static void register(ShopServer s) {
        s.route("/goods/getGoodsDetailV7", GoodsApi::detail);
        s.route("/cx/getTopicGoodsList.shtml", GoodsApi::topicGoods);
        s.route("/topicsExt/getTopicGoodsList.shtml", GoodsApi::topicGoods);
        s.route("/search/goodsList", GoodsApi::search);
        s.route("/list/goodsList", GoodsApi::search);
        s.route("/list/firstCatList", GoodsApi::firstCategories);
        s.route("/list/catListByPID", GoodsApi::childCategories);
        s.route("/wellChosenBrand/allBrands", GoodsApi::allBrands);
        s.route("/goods/checkStock", GoodsApi::checkStock);
        s.route("/goods/addAskBuyInfo", GoodsApi::askBuy);
        s.route("/favor/addFavorGoods.shtml", c -> favor(c, true, false));
        s.route("/favor/delFavorGoods.shtml", c -> favor(c, false, false));
        s.route("/favor/hasExistsFavorGoods.shtml", c -> hasFavor(c, false));
        s.route("/favorBrand/addFavorBrand.shtml", c -> favor(c, true, true));
        s.route("/favorBrand/delFavorBrand.shtml", c -> favor(c, false, true));
        s.route("/favorBrand/hasExistsFavorBrand.shtml", c -> hasFavor(c, true));
    }

    /** The names the app's goods beans read, for one goods of the catalogue. */
    static Map<String, Object> goods(Shop shop, Shop.Goods g) {
        Map<String, Object> m = new LinkedHashMap<>();
        Shop.Brand b = shop.brand(g.brandId);
        int stock = g.stock();
        m.put("goodsId", g.id);
        m.put("goodsSn", g.sn);
        m.put("goodsName", g.name);
        m.put("goodsImg", g.img);
        m.put("goodsImgUrl", g.img);
        m.put("brandId", Integer.parseInt(g.brandId));
        m.put("brandName", b.name);
        m.put("brandEnName", b.enName);
        m.put("brandCNName", b.cnName);
        m.put("brandCnName", b.cnName);
        m.put("price", g.marketPrice);
        m.put("marketPrice", g.marketPrice);
        m.put("zsPrice", g.price);
        m.put("discount", discount(g));
        m.put("stock", stock);
        m.put("stateOnsale", stock > 0 ? 1 : 0);
        m.put("stateOnSale", stock > 0 ? "1" : "0");
        m.put("catalogId", g.catId);
        m.put("categoryId", g.catId);
        m.put("isActivityGoods", 0);
        return m;
    }

    /** Shop price over market price in tenths, e.g. "7.1". */
    static String discount(Shop.Goods g) {
        return new BigDecimal(g.price).multiply(BigDecimal.TEN).divide(new BigDecimal(g.marketPrice), 1, RoundingMode.HALF_UP).toPlainString();
    }

    /** One page (from 1) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** The key the goods page knows a sku by: c and its colour's place, s and its size's place, in the order of the goods' skus. */
    static String skuKey(Shop.Goods g, Shop.Sku s) {
        Set<String> colors = new LinkedHashSet<>();
        Set<String> sizes = new LinkedHashSet<>();
        for (Shop.Sku k : g.skus) {
            colors.add(k.color);
            sizes.add(k.size);
        }
        return "c" + new ArrayList<>(colors).indexOf(s.color) + "s" + new ArrayList<>(sizes).indexOf(s.size);
    }

    static Object detail(ShopServer.Call c) {
        Shop.Goods g = c.shop.goods(c.param("goodsId", c.param("goodsSn", "")));
        if (g == null) {
            return ShopServer.fail("404", "商品不存在");
        }
        Shop.User u = c.user();
        Shop.Brand b = c.shop.brand(g.brandId);
        Map<String, Object> d = goods(c.shop, g);
        Set<String> colors = new LinkedHashSet<>();
        Set<String> sizes = new LinkedHashSet<>();
        List<Object> skus = new ArrayList<>();
        for (Shop.Sku s : g.skus) {
            colors.add(s.color);
            sizes.add(s.size);
            Map<String, Object> sku = new LinkedHashMap<>();
            sku.put("skuSn", s.sku);
            sku.put("key", skuKey(g, s));
            sku.put("goodsSn", g.sn);
            sku.put("goodsId", g.id);
            sku.put("goodsName", g.name);
            sku.put("price", g.marketPrice);
            sku.put("zsPrice", g.price);
            sku.put("color", s.color);
            sku.put("size", s.size);
            sku.put("stock", s.stock);
            sku.put("imageList", g.imgs);
            skus.add(sku);
        }
        d.put("colors", new ArrayList<>(colors));
        d.put("sizes", new ArrayList<>(sizes));
        d.put("primColor", 0);
        d.put("primSize", 0);
        d.put("skuList", skus);
        d.put("goodsDetail", g.detail);
        d.put("descImgList", g.imgs);
        d.put("favorGoods", u != null && u.favGoods.contains(g.id));
        d.put("favorBrand", u != null && u.favBrands.contains(g.brandId));
        Map<String, Object> brand = new LinkedHashMap<>();
        brand.put("brandId", b.id);
        brand.put("brandName", b.name);
        brand.put("brandEnName", b.enName);
        brand.put("brandCnName", b.cnName);
        brand.put("brandImg", b.logo);
        brand.put("country", b.country);
        brand.put("brandDesc", b.desc);
        d.put("brandInfo", brand);
        d.put("busDisplayType", 0);
        d.put("limitSaleNum", 0);
        d.put("supportAskBuy", g.stock() == 0);
        d.put("supportRejected", "1");
        d.put("commentNum", ReviewApi.ofGoods(c.shop, g.id).size());
        d.put("couponList", CouponApi.stationCoupons(c.shop));
        d.put("couponDescList", CouponApi.couponDescs(c.shop));
        d.put("promotionInfos", new ArrayList<>());
        d.put("commentList", ReviewApi.ofGoods(c.shop, g.id));
        Map<String, Object> m = ShopServer.ok();
        m.put("goodsDetailInfo", d);
        return m;
    }

    /** Sorted by order: 1 price low to high, 2 high to low, 3 discount; others keep the catalogue order. */
    static void sort(List<Shop.Goods> list, String order) {
        Comparator<Shop.Goods> byPrice = Comparator.comparing(g -> new BigDecimal(g.price));
        if ("1".equals(order)) {
            list.sort(byPrice);
        } else if ("2".equals(order)) {
            list.sort(byPrice.reversed());
        } else if ("3".equals(order)) {
            list.sort(Comparator.comparing(g -> new BigDecimal(discount(g))));
        }
    }

    static boolean inPrice(Shop.Goods g, String min, String max) {
        BigDecimal p = new BigDecimal(g.price);
        return (min == null || p.compareTo(new BigDecimal(min)) >= 0) && (max == null || p.compareTo(new BigDecimal(max)) <= 0);
    }

    /** A topic's goods (activityId), 20 a page (pageNum), with order, minPrice, maxPrice, onlyOnSale. */
    static Object topicGoods(ShopServer.Call c) {
        Shop.Topic t = c.shop.topic(c.param("activityId", ""));
        if (t == null) {
            return ShopServer.fail("404", "活动不存在");
        }
        List<Shop.Goods> list = new ArrayList<>();
        Set<String> cats = new LinkedHashSet<>();
        String topicCategory = c.param("topicCategory", null);
        for (String id : t.goods) {
            Shop.Goods g = c.shop.goods(id);
            cats.add(g.catId);
            if (inPrice(g, c.param("minPrice", null), c.param("maxPrice", null))
                    && !("1".equals(c.param("onlyOnSale")) && g.stock() == 0)
                    && (topicCategory == null || topicCategory.equals(categoryName(c.shop, g.catId)))) {
                list.add(g);
            }
        }
        sort(list, c.param("order"));
        List<Object> goods = new ArrayList<>();
        for (Shop.Goods g : page(list, c.intParam("pageNum", 1), 20)) {
            goods.add(goods(c.shop, g));
        }
        List<Object> categorys = new ArrayList<>();
        for (String cat : cats) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category", cat);
            m.put("goodsCatagOrder", categorys.size());
            categorys.add(m);
        }
        int pages = Math.max(1, (list.size() + 19) / 20);
        Map<String, Object> m = ShopServer.ok();
        m.put("activityId", Integer.parseInt(t.id));
        m.put("activityName", t.name);
        m.put("mobile_pic", t.pic);
        m.put("bannerPic", t.banner);
        try {
            m.put("endTime", String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t.endTime).getTime()));
        } catch (java.text.ParseException e) {
            m.put("endTime", t.endTime);
        }
        m.put("isShowCountDown", 1);
        m.put("pageTotal", pages);
        m.put("totalPage", pages);
        m.put("totalCount", list.size());
        m.put("categorys", categorys);
        List<Object> topicCategorys = new ArrayList<>();
        for (String cat : cats) {
            Map<String, Object> tc = new LinkedHashMap<>();
            tc.put("category", categoryName(c.shop, cat));
            tc.put("goodsCatagOrder", String.valueOf(topicCategorys.size()));
            topicCategorys.add(tc);
        }
        m.put("topicCategorys", topicCategorys);
        m.put("goodsList", goods);
        m.put("couponList", new ArrayList<>());
        return m;
    }

    /** A category's name (the sale list's categories are named), or its id when unknown. */
    static String categoryName(Shop shop, String catId) {
        for (Shop.Category cat : shop.catalogue.categories) {
            if (cat.id.equals(catId)) {
                return cat.name;
            }
        }
        return catId;
    }

    static boolean inCategory(Shop shop, Shop.Goods g, String catId) {
        if (catId == null || catId.equals(g.catId)) {
            return true;
        }
        for (Shop.Category cat : shop.catalogue.categories) {
            if (cat.id.equals(g.catId)) {
                return catId.equals(cat.parentId);
            }
        }
        return false;
    }

    /** Keyword (kw), brand (bId), category (catId) and price (sPrice-ePrice) search, pSize a page (p), sort as in {@link #sort}. */
    static Object search(ShopServer.Call c) {
        String kw = c.param("kw", null);
        String brand = c.param("bId", null);
        List<Shop.Goods> list = new ArrayList<>();
        for (Shop.Goods g : c.shop.catalogue.goods) {
            Shop.Brand b = c.shop.brand(g.brandId);
            boolean word = kw == null || g.name.contains(kw) || b.name.equalsIgnoreCase(kw) || b.cnName.equals(kw);
            if (word && (brand == null || brand.equals(g.brandId)) && inCategory(c.shop, g, c.param("catId", null))
                    && inPrice(g, c.param("sPrice", null), c.param("ePrice", null))) {
                list.add(g);
            }
        }
        sort(list, c.param("sort"));
        int size = c.intParam("pSize", 20);
        List<Object> items = new ArrayList<>();
        for (Shop.Goods g : page(list, c.intParam("p", 1), size)) {
            Map<String, Object> m = goods(c.shop, g);
            m.put("id", g.id);
            m.put("name", g.name);
            m.put("imgUrl", g.img);
            m.put("soldOut", g.stock() == 0);
            m.put("xiuPrice", g.price);
            m.put("mktPrice", g.marketPrice);
            m.put("showPrice", g.price);
            m.put("disCount", discount(g));
            m.put("pType", 0);
            items.add(m);
        }
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("code", "0");
        head.put("desc", "");
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", c.intParam("p", 1));
        page.put("pageCount", Math.max(1, (list.size() + size - 1) / size));
        page.put("recordCount", list.size());
        Map<String, Object> m = ShopServer.ok();
        m.put("head", head);
        m.put("page", page);
        m.put("goodsItems", items);
        return m;
    }

    static Map<String, Object> head() {
        return SearchApi.head(ShopServer.ok());
    }

    static Object firstCategories(ShopServer.Call c) {
        List<Object> cats = new ArrayList<>();
        for (Shop.Category cat : c.shop.catalogue.categories) {
            if ("0".equals(cat.parentId)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", cat.id);
                m.put("name", cat.name);
                m.put("img", cat.img);
                cats.add(m);
            }
        }
        Map<String, Object> m = head();
        m.put("cats", cats);
        return m;
    }

    /** The children of category pid, each with its own children as childCatalog. */
    static Object childCategories(ShopServer.Call c) {
        Map<String, Object> m = head();
        m.put("cats", children(c.shop, c.param("pid", c.param("parentId", ""))));
        return m;
    }

    static List<Object> children(Shop shop, String pid) {
        List<Object> list = new ArrayList<>();
        for (Shop.Category cat : shop.catalogue.categories) {
            if (cat.parentId.equals(pid)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("catalogId", cat.id);
                m.put("catalogName", cat.name);
                m.put("img", cat.img);
                m.put("display", "1");
                m.put("childCatalog", children(shop, cat.id));
                list.add(m);
            }
        }
        return list;
    }

    /** All brands grouped by the first letter of their name. */
    static Object allBrands(ShopServer.Call c) {
        Map<String, List<Object>> groups = new java.util.TreeMap<>();
        for (Shop.Brand b : c.shop.catalogue.brands) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("brandId", Integer.parseInt(b.id));
            m.put("brandCode", b.id);
            m.put("brandName", b.name);
            m.put("enName", b.enName);
            m.put("cnName", b.cnName);
            m.put("brandImg", b.logo);
            groups.computeIfAbsent(b.enName.substring(0, 1).toUpperCase(), k -> new ArrayList<>()).add(m);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", e.getKey());
            m.put("list", e.getValue());
            list.add(m);
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("allBrandList", list);
        return m;
    }
    /** goodsSn, goodsSku: the sku asked for while it is in stock; a sold-out one answers isChange with no sku. */
    static Object checkStock(ShopServer.Call c) {
        Shop.Goods g = c.shop.goodsOfSku(c.param("goodsSku", ""));
        if (g == null || !(g.sn.equals(c.param("goodsSn")) || g.id.equals(c.param("goodsSn")))) {
            return ShopServer.fail("404", "商品不存在");
        }
        Shop.Sku sku = c.shop.sku(c.param("goodsSku"));
        Map<String, Object> m = ShopServer.ok();
        m.put("isChange", sku.stock <= 0);
        m.put("goodsSku", sku.stock > 0 ? sku.sku : "");
        m.put("goodsSn", g.sn);
        m.put("goodsId", g.id);
        m.put("zsPrice", g.price);
        return m;
    }

    /** A request to be told when a goods is back (goodsSn, goodsSku, price range, mobile), kept by the shop. */
    static Object askBuy(ShopServer.Call c) {
        if (c.shop.goods(c.param("goodsId", c.param("goodsSn", ""))) == null) {
            return ShopServer.fail("404", "商品不存在");
        }
        if (!c.param("mobile", "").matches("1\\d{10}")) {
            return ShopServer.fail("201", "手机号码格式错误");
        }
        c.shop.askBuys.add(new LinkedHashMap<>(c.params));
        return ShopServer.ok();
    }
    /** The user's favourite goods (goodsId) or brands (brandId): add (once: "10008" the second time) or remove. */
    static Object favor(ShopServer.Call c, boolean add, boolean brand) {
        Shop.User u = c.user();
        if (u == null) {
            return ShopServer.fail("4001", "请先登录");
        }
        String id = c.param(brand ? "brandId" : "goodsId", "");
        if (brand ? c.shop.brand(id) == null : c.shop.goods(id) == null) {
            return ShopServer.fail("404", brand ? "品牌不存在" : "商品不存在");
        }
        java.util.Set<String> favs = brand ? u.favBrands : u.favGoods;
        if (add && !favs.add(id)) {
            return ShopServer.fail("10008", "已经收藏过了");
        }
        if (!add) {
            favs.remove(id);
        }
        return ShopServer.ok();
    }

    /** result true when the goods (brand) is among the user's favourites. */
    static Object hasFavor(ShopServer.Call c, boolean brand) {
        Shop.User u = c.user();
        String id = c.param(brand ? "brandId" : "goodsId", "");
        Map<String, Object> m = ShopServer.ok();
        m.put("result", u != null && (brand ? u.favBrands : u.favGoods).contains(id));
        return m;
    }
}
