package testsupport;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.shoppingCart.model.GetShoppingNumFactory;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.valvovan.info.SalesInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.parse.GetHomeListFactory;

import static org.junit.Assert.assertEquals;

/**
 * The app's HTTP layers reach the shop by the URLs its code names, over HTTP and HTTPS (hosts
 * file and trust store of the build), and the OkHttp layer's cookie keeps one session across both.
 */
@RunWith(RobolectricTestRunner.class)
public class AppReachesShopServerTest {

    @Test
    public void appHttpLayersReachShopOverHttpAndHttps() throws Exception {
        TestServer.reset();
        // The old client (HttpRequestClient), HTTP: the topics of home channel 2.
        List<SalesInfo> topics = new GetHomeListFactory().getHomeListParse("queryTopicsVo.dataType=2&queryTopicsVo.pageNum=1&typeId=2");
        assertEquals(1, topics.size());
        assertEquals("北辰春装上新", topics.get(0).getName());
        // and HTTPS: the start page.
        String startPage = HttpRequestClient.executeRequestByGet("https://portal.shop.example/app/getLatelyAppStartPage.shtml", "", false);
        assertEquals(TestServer.shop().catalogue.startPage.url, new JSONObject(startPage).getJSONObject("appStartPage").getString("url"));

        // The OkHttp layer: into the cart over HTTP, the cart's count over HTTPS, in one session.
        OkHttpUtil.doGet("http://mportal.shop.example/shoppingCart/addGoods.shtml?goodsSn=G5004&goodsSku=G5004-WH-40&quantity=2&checked=Y");
        assertEquals(2, new GetShoppingNumFactory().fetchShoppingNum());
    }
}
