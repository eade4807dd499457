package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: a brand's sales (the topics holding its goods), 10 a page,
 * with start and end as milliseconds.
 */
public class BrandTopicApi {
    static void register(ShopServer s) {
        s.route("/favorBrand/getBrandTopicList.shtml", BrandTopicApi::brandTopics);
    }

    static Object brandTopics(ShopServer.Call c) throws Exception {
        String brandId = c.param("brandId", "");
        Shop.Brand brand = c.shop.brand(brandId);
        if (brand == null) {
            Map<String, Object> m = ShopServer.fail("1", "品牌不存在");
            m.put("msg", "品牌不存在");
            return m;
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Object> all = new ArrayList<>();
        for (Shop.Topic t : c.shop.catalogue.topics) {
            boolean hasBrand = false;
            for (String goodsId : t.goods) {
                Shop.Goods g = c.shop.goods(goodsId);
                hasBrand |= g != null && brandId.equals(g.brandId);
            }
            if (hasBrand) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("activityId", t.id);
                m.put("brandName", brand.name);
                m.put("name", t.name);
                m.put("mobilePic", t.pic);
                m.put("startTime", String.valueOf(time.parse(t.startTime).getTime()));
                m.put("endTime", String.valueOf(time.parse(t.endTime).getTime()));
                all.add(m);
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("totalPage", Math.max(1, (all.size() + 9) / 10));
        m.put("brandTopicList", GoodsApi.page(all, c.intParam("pageNum", 1), 10));
        return m;
    }
}
