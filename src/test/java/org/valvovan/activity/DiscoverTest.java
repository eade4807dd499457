/*
 * One Robolectric test launches the app with a deep link and follows each screen started from it,
 * from splash advert to the main screen. It checks the main screen lands on the discover tab. It
 * then clicks two entries on the discover fragment. The recommendation entry starts
 * FindRecommendActivity. The shake entry starts login with a forward tag, because no user is
 * logged in.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.fragment.FindFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.44: a discover link opens the main screen on its discover page, which leads to the buyers'
 * recommendations and, for a visitor, sends shake-to-win to the login page first.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void discoverLinkOpensDiscoverPage() {
        StartFlow.prepare();
        // The page=findGoods query selects the discover page. Each nextScreen below takes the
        // intent the previous screen started.
        StartFlow.launch(true, Uri.parse("xiuApp://xiu.app.index/openwith?page=findGoods"));
        StartFlow.open(SplashAdvertisementActivity.class, StartFlow.nextScreen("splash advert"));
        MainActivity main = StartFlow.open(MainActivity.class, StartFlow.nextScreen("main screen"));
        assertEquals(MainActivity.TAB_FIND, main.getCurrentTab());
        // The main screen keeps each tab's fragment under the tag tab plus the tab number, so this
        // finds the discover fragment.
        FindFragment discover = (FindFragment) main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_FIND);
        assertEquals("发现", ((TextView) discover.getView().findViewById(R.id.page_title_name_text)).getText().toString());

        discover.getView().findViewById(R.id.find_recommend_item_layout).performClick();
        Intent recommend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindRecommendActivity.class.getName(), recommend.getComponent().getClassName());

        discover.getView().findViewById(R.id.find_shaking_item_layout).performClick();
        // Nobody is logged in, so shake sends the user to the login home screen. The tag tells
        // login where to go next.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName().endsWith("LoginHomeActivity"));
        assertEquals("shakeAndShake", login.getStringExtra("forward_tag"));
    }
}
