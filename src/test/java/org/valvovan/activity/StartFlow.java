package org.valvovan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.activity.splashModule.activityContract.StartUpActivity;
import org.valvovan.net.HttpRequestClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shopserver.Shop;
import testsupport.Screens;
import testsupport.TestServer;
import unnamed.MarketHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts P1 the way the launcher does: the shop's server stand-in up, the permissions granted,
 * StartUpActivity, and each screen it starts in turn.
 */
public final class StartFlow {

    private StartFlow() {
    }

    /** A fresh shop on the server and the permissions the splash asks for. */
    public static Shop prepare() {
        Shop shop = TestServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.SYSTEM_ALERT_WINDOW);
        return shop;
    }

    /** Launches the splash; with visited, as on any launch after the first. */
    public static StartUpActivity launch(boolean visited) {
        return launch(visited, null);
    }

    /** Launches the splash for a link (a scheme launch), or from the launcher when link is null. */
    public static StartUpActivity launch(boolean visited, Uri link) {
        if (visited) {
            MarketHelper.setVisited(Robolectric.buildActivity(Activity.class).get());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartUpActivity.class).setData(link);
        return Robolectric.buildActivity(StartUpActivity.class, intent).setup().get();
    }

    /** Runs the main looper (and its clock) until the app starts a screen, and returns its intent. */
    public static Intent nextScreen(String what) {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        waitUntil(what, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, one second of its clock a round, until the condition holds. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        Screens.waitUntil(what, 200, 50, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)), condition);
    }

    /** Logs the old HTTP client's session in, as its login screen does. */
    public static void logIn(String phone, String password) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("memberVo.logonName", phone));
        params.add(new BasicNameValuePair("memberVo.password", password));
        HttpRequestClient.executeRequestByForm("https://mportal.store.example/loginReg/requestSubmitLogin.shtml", params, true);
    }

    /** From the launch through the splash advert to the main screen. */
    public static MainActivity startToMain() {
        launch(true);
        Intent adv = nextScreen("splash advert");
        SplashAdvertisementActivity advertisement = open(SplashAdvertisementActivity.class, adv);
        return open(MainActivity.class, nextScreen("main screen"));
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
