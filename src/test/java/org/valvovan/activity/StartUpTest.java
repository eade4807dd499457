package org.valvovan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovan.app.XiuApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.R;
import org.valvovan.activity.splashModule.activityContract.StartUpActivity;
import org.valvovan.util.SPUtils;
import org.valvovan.view.TabPageIndicator;

import java.util.Arrays;

import shopserver.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.2 to P1.5: the launcher, the first-run guide, the main screen's server tabs and the home
 * channels, each opened the way the program opens it, against the shop's server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private Shop shop;

    @Before
    public void setUp() {
        shop = StartFlow.prepare();
        XiuApplication.updateState = 0;
    }

    /**
     * P1.2: a later launch checks for updates, keeps the server's start page picture for the next
     * launch, shows the server's splash advert, then home, passing the link on.
     */
    @Test
    public void launchShowsSplashAdvertThenHome() {
        Uri link = Uri.parse("xiuApp://xiu.app.goodsdetail?id=5001");
        StartUpActivity splash = StartFlow.launch(true, link);
        Intent adv = StartFlow.nextScreen("splash advert");
        assertEquals(SplashAdvertisementActivity.class.getName(), adv.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(0, XiuApplication.updateState);
        StartFlow.waitUntil("start page picture", () -> shop.catalogue.startPage.url.equals(
                SPUtils.getInstance().getSplashImageUrl(RuntimeEnvironment.getApplication())));

        SplashAdvertisementActivity advertisement = StartFlow.open(SplashAdvertisementActivity.class, adv);
        Intent main = StartFlow.nextScreen("main screen");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getParcelableExtra("para"));
        assertTrue(advertisement.isFinishing());
    }

    /** A forced update stops the launch behind the update dialog: no screen follows the splash. */
    @Test
    public void forcedUpdateHaltsLaunch() {
        shop.catalogue.appVersion.versionNo = "2";
        shop.catalogue.appVersion.forcedUpdate = 1;
        StartUpActivity splash = StartFlow.launch(true);
        StartFlow.waitUntil("forced update", () -> XiuApplication.updateState == 1);
        for (int i = 0; i < 10; i++) {
            StartFlow.waitUntil("a while", () -> true);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    /** Offline, the launch skips the splash requests and opens home at once. */
    @Test
    public void offlineLaunchOpensHomeAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        StartFlow.launch(true);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** P1.3: the first launch reports the new device, shows the guide, and its start button opens home. */
    @Test
    public void firstLaunchShowsGuideThenHome() {
        StartFlow.launch(false);
        Intent guide = StartFlow.nextScreen("guide");
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        StartFlow.waitUntil("first-open report", () -> !shop.firstOpens.isEmpty());

        GuideActivity guideActivity = StartFlow.open(GuideActivity.class, guide);
        ((ViewPager) guideActivity.findViewById(R.id.guide_vPager)).setCurrentItem(3);
        guideActivity.findViewById(R.id.btn_start).performClick();
        Intent main = StartFlow.nextScreen("main screen");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // The next launch goes past the guide.
        StartFlow.launch(false);
        assertEquals(SplashAdvertisementActivity.class.getName(),
                StartFlow.nextScreen("splash advert").getComponent().getClassName());
    }

    /** P1.4: the tab bar takes the menu the splash cached (colour, icons), and a tab click selects it. */
    @Test
    public void mainTabsFollowServerMenu() {
        MainActivity main = StartFlow.startToMain();
        View bar = main.findViewById(R.id.bootom_menu_ll_container);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) bar.getBackground()).getColor());
        // With the server's menu the titles give way to the icons.
        assertFalse(main.findViewById(R.id.bootom_menu_s_order_tv).isShown());
        assertTrue(main.findViewById(R.id.bootom_menu_s_order).isSelected());

        main.findViewById(R.id.bootom_menu_s_me_ll).performClick();
        assertEquals(MainActivity.TAB_ME, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.bootom_menu_s_me).isSelected());
        assertFalse(main.findViewById(R.id.bootom_menu_s_order).isSelected());
    }

    /** P1.5: home shows the server's topic channels, and the first channel its sales. */
    @Test
    public void homeShowsTopicChannels() {
        MainActivity main = StartFlow.startToMain();
        StartFlow.waitUntil("channels", () -> main.findViewById(R.id.main_item_indicator) != null
                && StartFlow.visibleTexts(main.findViewById(R.id.main_item_indicator)).size() == 3);
        TabPageIndicator indicator = (TabPageIndicator) main.findViewById(R.id.main_item_indicator);
        assertEquals(Arrays.asList("特卖", "女士", "男士"), StartFlow.visibleTexts(indicator));

        StartFlow.waitUntil("sales", () -> StartFlow.visibleTexts(main.findViewById(R.id.goods_list_view_pager))
                .contains("北辰春装上新"));
    }

    /** The home channels are shown again, on one home page, when the main screen is made anew (a rotation). */
    @Test
    public void homeChannelsComeBackAfterRecreate() {
        StartFlow.launch(true);
        StartFlow.open(SplashAdvertisementActivity.class, StartFlow.nextScreen("splash advert"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                StartFlow.nextScreen("main screen")).setup();
        StartFlow.waitUntil("channels", () -> StartFlow.visibleTexts(controller.get().findViewById(R.id.main_item_indicator)).size() == 3);
        controller.recreate();
        StartFlow.waitUntil("channels again", () -> StartFlow.visibleTexts(controller.get().findViewById(R.id.main_item_indicator)).size() == 3);
        ViewGroup content = controller.get().findViewById(R.id.main_content);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }
}
