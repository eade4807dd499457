package shopserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's backend: the paths the app's start calls (tab menu, home channels and
 * topics, start page, adverts, update check, first-start report) and the pictures the catalogue
 * names.
 */
public class StartApi {
    static void register(ShopServer s) {
        s.route("/findMenu/getAppNavMenuList", StartApi::navMenu);
        s.route("/cx/getTopicTypeList.shtml", StartApi::topicTypes);
        s.route("/cx/getActList.shtml", StartApi::topics);
        s.route("/app/getLatelyAppStartPage.shtml", StartApi::startPage);
        s.route("/adv/getAdvList", StartApi::advs);
        s.route("/app/getNewestAppVersion", StartApi::newestVersion);
        s.route("/app/reportFirstOpenApp", StartApi::firstOpen);
        s.route("/img", StartApi::picture);
    }

    /** The tab menu; the app reverses the list, so it goes out last tab first. */
    static Object navMenu(ShopServer.Call c) {
        Map<String, Object> m = ShopServer.ok();
        List<Shop.NavMenu> menu = new ArrayList<>(c.shop.catalogue.navMenu);
        Collections.reverse(menu);
        m.put("appNavMenuList", menu);
        return m;
    }

    static Object topicTypes(ShopServer.Call c) {
        Map<String, Object> m = ShopServer.ok();
        m.put("findChannelVersion", 1);
        m.put("topicTypeList", c.shop.catalogue.topicTypes);
        return m;
    }

    /** Topics of a channel (typeId, or queryTopicsVo.dataType), 10 a page (queryTopicsVo.pageNum). */
    static Object topics(ShopServer.Call c) {
        String type = c.param("typeId", c.param("queryTopicsVo.dataType", "1"));
        List<Object> all = new ArrayList<>();
        for (Shop.Topic t : c.shop.catalogue.topics) {
            if ("1".equals(type) || type.equals(t.typeId)) {
                all.add(topic(t));
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("totalPage", Math.max(1, (all.size() + 9) / 10));
        m.put("topicList", GoodsApi.page(all, c.intParam("queryTopicsVo.pageNum", c.intParam("pageNum", 1)), 10));
        return m;
    }

    static Map<String, Object> topic(Shop.Topic t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activity_id", t.id);
        m.put("activityId", t.id);
        m.put("name", t.name);
        m.put("mobile_pic", t.pic);
        m.put("bannerPic", t.banner);
        m.put("start_time", t.startTime);
        m.put("end_time", t.endTime);
        m.put("content_type", t.contentType);
        m.put("url", t.url);
        return m;
    }

    static Object startPage(ShopServer.Call c) {
        Map<String, Object> m = ShopServer.ok();
        m.put("appStartPage", c.shop.catalogue.startPage);
        return m;
    }

    /** Adverts of one place (advPlaceCode or type); all of them when none is named. */
    static Object advs(ShopServer.Call c) {
        String place = c.param("advPlaceCode", c.param("type", null));
        List<Object> list = new ArrayList<>();
        for (Shop.Adv a : c.shop.catalogue.advs) {
            if (place == null || place.equals(a.type)) {
                list.add(adv(a));
            }
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("advList", list);
        return m;
    }

    /** An advert as both the splash (imgUrl, url) and the advert places (picPath, xiuAppUrl or httpUrl) read it. */
    static Map<String, Object> adv(Shop.Adv a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("type", a.type);
        m.put("name", a.name);
        m.put("title", a.name);
        m.put("imgUrl", a.imgUrl);
        m.put("picPath", a.imgUrl);
        m.put("url", a.url);
        m.put(a.url != null && a.url.startsWith("http") ? "httpUrl" : "xiuAppUrl", a.url);
        m.put("showTime", a.showTime);
        return m;
    }

    /** result true (with appVersion) only when the shop's version is newer than versionNo. */
    static Object newestVersion(ShopServer.Call c) {
        Shop.AppVersion v = c.shop.catalogue.appVersion;
        int newest = Integer.parseInt(v.versionNo);
        if (newest <= c.intParam("versionNo", 0)) {
            return ShopServer.fail("1", "已是最新版本");
        }
        Map<String, Object> m = ShopServer.ok();
        m.put("appVersion", v);
        return m;
    }

    static Object firstOpen(ShopServer.Call c) {
        String device = c.param("deviceId", c.param("imei", ""));
        c.session().deviceId = device;
        c.shop.firstOpens.add(device);
        return ShopServer.ok();
    }

    /** Any picture path of the catalogue (/img/NAME.png): a plain 8x8 square in a colour of its own. */
    static Object picture(ShopServer.Call c) throws Exception {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = c.exchange.getRequestURI().getPath().hashCode() | 0x404040;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
