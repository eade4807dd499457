package com.valvovan.project.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovan.project.app.home.MainActivity;
import com.valvovan.project.app.splash.GuideActivity;
import com.valvovan.project.app.splash.SplashActivity;
import com.valvovan.project.app.tools.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.bingoogolapple.bgabanner.BGABanner;
import shopserver.Shop;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the second program the way it starts itself and drives its screens in tests.
 */
public final class P2 {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private P2() {
    }

    /** Builds and shows an activity; {@link #closeAll} destroys it after the test. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Destroys what the test opened, so that nothing of it (timers, subscriptions) outlives it. */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed
            }
        }
        opened.clear();
        idle();
    }

    /**
     * SplashActivity, then (after its 2 s) the guide of a first install; staying 800 ms on its last
     * page opens MainActivity.
     */
    public static MainActivity startApp() {
        SplashActivity splash = open(SplashActivity.class, new Intent());
        waitUntil("splash finished", () -> splash.isFinishing());
        GuideActivity guide = openNext(GuideActivity.class);
        ((BGABanner) guide.findViewById(R.id.banner_guide_background)).getViewPager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return openNext(MainActivity.class);
    }

    /** A user with this phone and password, logged in: the app holds the server session's id. */
    public static Shop.User loggedIn(String phone, String password) {
        Shop.User u = TestServer.addUser(phone, password);
        Shop.Session s = TestServer.shop().newSession();
        TestServer.shop().login(s, u);
        PreferencesUtils.getInstance().put("session_id", s.id);
        PreferencesUtils.getInstance().put("union_login_bind", "YES");
        return u;
    }

    /** Opens the screen that the last startActivity asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Class<T> expected) {
        // Requests without a component (the runtime permission request) are not screens of the app.
        waitUntil("a screen started", () -> {
            Intent peek = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            while (peek != null && peek.getComponent() == null) {
                nextStarted();
                peek = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            }
            return peek != null;
        });
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /** Answers the picture chooser the screen started last with files of these bytes, as a user picking them. */
    public static void pick(Activity activity, byte[]... pictures) throws java.io.IOException {
        Intent chooser = nextStarted();
        while (chooser.getComponent() == null) {
            chooser = nextStarted();
        }
        ArrayList<String> paths = new ArrayList<>();
        for (byte[] picture : pictures) {
            java.io.File file = java.io.File.createTempFile("picked", ".png");
            java.nio.file.Files.write(file.toPath(), picture);
            paths.add(file.getPath());
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(com.donkingliang.imageselector.utils.ImageSelector.SELECT_RESULT, paths));
        idle();
    }

    /** What the object store stand-in keeps under the URL the storage SDK gave for an upload, as text. */
    public static String stored(String url) throws Exception {
        java.net.URI uri = new java.net.URI(url);
        String bucket = uri.getHost().substring(0, uri.getHost().indexOf('.'));
        byte[] data = shopserver.ObsApi.objects(TestServer.shop()).get(bucket + uri.getPath());
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background requests run meanwhile. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        Screens.waitUntil(what, 300, 20, P2::idle, condition);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Clicks a view of a popup window. ButterKnife lets one click through and re-enables clicks by a
     * post to the clicked view, which a popup's content view (not attached here) never runs; so
     * clicks are enabled again as that post would.
     */
    public static void clickInPopup(View view) {
        view.performClick();
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Clicks a button of the last AlertDialog shown. */
    public static void clickDialog(int which) {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The item view of a list at the position, laid out on a 1000x2000 area. */
    public static View item(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The texts of the shown TextViews under the view, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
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
