package run;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.valvovan.R;
import org.valvovan.activity.MainActivity;
import org.valvovan.activity.StartFlow;

/**
 * Starts P1 under Robolectric as the launcher does (the manifest's Application, the splash, the
 * splash advert, MainActivity) with the shop's server stand-in up, and prints what each tab of
 * MainActivity shows: the visible texts of its view tree.
 */
@RunWith(RobolectricTestRunner.class)
public class StartP1 {

    @Test
    public void start() {
        StartFlow.prepare();
        MainActivity main = StartFlow.startToMain();
        View root = main.findViewById(android.R.id.content);
        int[] tabs = {R.id.bootom_menu_s_order_ll, R.id.bootom_menu_s_broadcast_ll,
                R.id.img_category_menu_s_broadcast_ll, R.id.bootom_menu_s_shopping_cart_ll, R.id.bootom_menu_s_me_ll};
        for (int i = 0; i < tabs.length; i++) {
            System.out.println("== MainActivity, tab " + i);
            try {
                main.findViewById(tabs[i]).performClick();
                // Lets the tab's page load what it asks the server for: until its texts stay the
                // same for 20 rounds of the main looper.
                final Object[] last = {null};
                final int[] same = {0};
                StartFlow.waitUntil("tab " + i, () -> {
                    Object now = StartFlow.visibleTexts(root);
                    same[0] = now.equals(last[0]) ? same[0] + 1 : 0;
                    last[0] = now;
                    return same[0] >= 20;
                });
            } catch (Throwable e) {
                // A page that fails is reported, and the other tabs are still shown.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("(the page failed: " + cause + ")");
            }
            for (String text : StartFlow.visibleTexts(root)) {
                System.out.println(text);
            }
        }
    }
}
