/*
 * Serves a brand's show page from the shared Shop state. brand() resolves brandId, followers()
 * scans every user, and shows() scans every post, adding each post once at its first goods of the
 * brand. home() caps both lists at ten but counts all of them.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: a brand's page in the show community. The brand (from the
 * catalogue), who follows it (the users with the brand among their favourite brands, followFlag 1
 * for the caller's own follow) and its shows (the posts tagged with a goods of the brand, newest
 * first).
 */
public class ShowBrandApi {
    static void register(ShopServer s) {
        s.route("/brandShow/getBrandHomeShow", ShowBrandApi::home);
        s.route("/brandShow/getBrandShowList", c -> ShowApi.page(c, "showList", shows(c, brand(c))));
        s.route("/brandShow/getBrandFollowList", c -> ShowApi.page(c, "followList", followers(c, brand(c))));
    }

    static Shop.Brand brand(ShopServer.Call c) {
        return c.shop.brand(c.param("brandId", ""));
    }

    static List<Object> followers(ShopServer.Call c, Shop.Brand b) {
        List<Object> list = new ArrayList<>();
        for (Shop.User u : c.shop.users.values()) {
            if (b != null && u.favBrands.contains(b.id)) {
                list.add(ShowApi.user(c.shop, c.user(), u.id));
            }
        }
        return list;
    }

    static List<Object> shows(ShopServer.Call c, Shop.Brand b) {
        List<Object> list = new ArrayList<>();
        for (Shop.Post p : c.shop.posts) {
            for (String goodsId : p.goodsIds) {
                Shop.Goods g = c.shop.goods(goodsId);
                if (b != null && g != null && b.id.equals(g.brandId)) {
                    list.add(ShowApi.show(c.shop, c.user(), p));
                    break;
                }
            }
        }
        return list;
    }

    static Object home(ShopServer.Call c) {
        Shop.Brand b = brand(c);
        if (b == null) {
            return ShopServer.fail("404", "品牌不存在");
        }
        Shop.User viewer = c.user();
        List<Object> followers = followers(c, b);
        List<Object> shows = shows(c, b);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("brandId", Long.parseLong(b.id));
        info.put("brandName", b.name);
        info.put("logo", b.logo);
        info.put("banner", b.logo);
        info.put("storyImage", b.logo);
        info.put("story", b.desc);
        info.put("homeShareUrl", "https://m.shop.example/brand/" + b.id);
        info.put("storyShareUrl", "https://m.shop.example/brand/" + b.id + "/story");
        info.put("followFlag", viewer != null && viewer.favBrands.contains(b.id) ? 1 : 0);
        info.put("followNum", followers.size());
        info.put("followList", followers.subList(0, Math.min(10, followers.size())));
        info.put("showNum", shows.size());
        info.put("showList", shows.subList(0, Math.min(10, shows.size())));
        Map<String, Object> m = ShopServer.ok();
        m.put("brandInfo", info);
        return m;
    }
}
