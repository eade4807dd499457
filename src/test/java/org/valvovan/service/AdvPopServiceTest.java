/*
 * Checks the home pop-up advert. The first test adds a "PopupInHome" advert to the server's
 * catalogue and runs the app to the main screen. It then picks the AdvPopService start out of the
 * recorded service starts and runs the service from it. After the advert view appears in the
 * window manager, a tap must remove it, store the pop time and open goods 5002. The second test
 * holds RxJava's io work in a TestScheduler so the service is created and destroyed before its
 * adverts load; releasing the work afterwards must add no view.
 */
package org.valvovan.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.valvovan.activity.StartFlow;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import shopserver.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.8: the home screen's pop-up advert: the main screen starts the service, which loads the
 * "PopupInHome" adverts and lays the first one over the screen; a tap opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvPopServiceTest {

    /**
     * Scans every view added to the window manager for one holding the advert image and returns
     * the first such view. Null means no advert is shown.
     */
    private View advert(Application app) {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.show_adv_iv) != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void homeAdvertOpensItsLink() {
        Shop shop = StartFlow.prepare();
        Shop.Adv adv = new Shop.Adv();
        adv.id = "A9";
        adv.type = "PopupInHome";
        adv.name = "极光新品";
        adv.imgUrl = "https://static.shop.example/img/adv-pop.png";
        adv.url = "xiuApp://xiu.app.goodsdetail/openwith?id=5002";
        shop.catalogue.advs.add(adv);

        // The main screen starts the service, but Robolectric only records service starts and does
        // not run them.
        StartFlow.startToMain();
        Application app = RuntimeEnvironment.getApplication();
        Intent start;
        // Each call removes one recorded start, so any other services the main screen started are
        // skipped.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!AdvPopService.class.getName().equals(start.getComponent().getClassName()));
        // Runs the service from the recorded intent: onCreate, then onStartCommand with flags 0
        // and start id 1.
        Robolectric.buildService(AdvPopService.class, start).create().startCommand(0, 1);
        StartFlow.waitUntil("advert", () -> advert(app) != null);

        advert(app).findViewById(R.id.show_adv_iv).performClick();
        // The tap removes the overlay from the window.
        assertNull(advert(app));
        // The tap stores the time the advert was shown.
        assertFalse(TextUtils.isEmpty(XiuApplication.getAppInstance().getAdvPopTime()));
        // The advert's link (id 5002) is routed to goods detail.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity", detail.getAction());
        assertEquals("5002", ((SimpleGoodsVO) detail.getSerializableExtra("goods")).getGoodsId());
    }

    /** A service stopped before its adverts arrive lays nothing over the screen. */
    @Test
    public void advertArrivingAfterStopShowsNothing() {
        Shop shop = StartFlow.prepare();
        Shop.Adv adv = new Shop.Adv();
        adv.id = "A9";
        adv.type = "PopupInHome";
        adv.imgUrl = "https://static.shop.example/img/adv-pop.png";
        shop.catalogue.advs.add(adv);
        Application app = RuntimeEnvironment.getApplication();
        // Work on the io scheduler waits until triggerActions, which fixes the order: create,
        // destroy, then the load.
        TestScheduler io = new TestScheduler();
        // The handler makes every lookup of the io scheduler return the test scheduler.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            // The service is destroyed before any queued io work has run.
            Robolectric.buildService(AdvPopService.class).create().destroy();
            // Runs the queued advert load now, after the destroy.
            io.triggerActions();
        } finally {
            // Resetting in finally keeps the replaced scheduler from reaching other tests, even
            // when a step throws.
            RxJavaPlugins.reset();
        }
        // Runs the main-looper work the late result posted, so any view it would add exists before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(advert(app));
    }
}
