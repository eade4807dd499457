package testsupport;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovan.app.basexiu.net.OkHttpUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens in tests: waiting for background work, reading, typing and clicking views.
 */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds; background requests run meanwhile. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        waitUntil(what, 200, 50, () -> shadowOf(Looper.getMainLooper()).idle(), condition);
    }

    /** Runs a step of the main looper, then sleeps, until the condition holds; at most rounds times. */
    public static void waitUntil(String what, int rounds, long sleepMillis, Runnable step, Callable<Boolean> condition) {
        try {
            for (int i = 0; i < rounds; i++) {
                step.run();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(sleepMillis);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }

    /** Clicks and runs what the click posted (ButterKnife's debounce re-enables clicks that way). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown view of the tree holds this text. */
    public static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean showsText(Activity activity, String text) {
        return showsText(activity.getWindow().getDecorView(), text);
    }

    /** Sends the login page's request to the shop server, so that the app holds the user's session. */
    public static void postLogin(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("memberVo.logonName", phone);
        params.put("memberVo.password", password);
        if (OkHttpUtil.post("https://mportal.shop.example/loginReg/requestSubmitLogin.shtml", params) == null) {
            fail("login request failed");
        }
    }

    /** Registers a content provider whose queries answer these rows, in these columns (null: those asked for). */
    public static void provide(String authority, String[] columns, Object[]... rows) {
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(columns == null ? projection : columns);
                for (Object[] row : rows) {
                    c.addRow(row);
                }
                return c;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
