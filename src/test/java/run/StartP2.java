package run;

import android.view.View;
import android.view.ViewGroup;

import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.P2;
import com.valvovan.project.app.R;
import com.valvovan.project.app.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

/**
 * Starts the second program (P2) under Robolectric as its launcher does (its own Application,
 * SplashActivity, the guide of a first install, then MainActivity) with the shop's server stand-in
 * up, and prints what each tab of MainActivity shows: the visible texts of its view tree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StartP2 {

    @Test
    public void start() {
        TestServer.reset();
        MainActivity main = P2.startApp();
        View root = main.findViewById(android.R.id.content);
        P2.waitUntil("the home tab's channels", () -> P2.visibleTexts(root).size() > 5);
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottomBar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).performClick();
            P2.idle();
            System.out.println("== P2 MainActivity, tab " + (i + 1) + ": " + P2.visibleTexts(root));
        }
        bar.getChildAt(0).performClick();
        P2.idle();
    }
}
