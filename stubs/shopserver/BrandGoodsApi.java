package shopserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the shop's backend: a brand's page (names, banner and story), its goods (the goods
 * search with bId) and the categories and facets its goods list is filtered by.
 */
public class BrandGoodsApi {
    static void register(ShopServer s) {
        s.route("/brand/getBrandInfo", BrandGoodsApi::brandInfo);
        s.route("/brand/brandGoodsSearchByParams", GoodsApi::search);
        s.route("/brand/brandCatalogsSearchByParams", SearchApi::catalogs);
        s.route("/brand/brandAttrsSearchByParams", SearchApi::facets);
    }

    /** code 0 and the brand, or code 1 for an unknown brand. */
    static Object brandInfo(ShopServer.Call c) {
        Shop.Brand b = c.shop.brand(c.param("bId", ""));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", b == null ? 1 : 0);
        if (b != null) {
            Map<String, Object> brand = new LinkedHashMap<>();
            brand.put("brandId", Integer.parseInt(b.id));
            brand.put("mainName", b.name);
            brand.put("enName", b.enName);
            brand.put("bannerPic", b.logo);
            brand.put("story", b.desc);
            m.put("brand", brand);
        }
        return m;
    }
}
