/*
 * Robolectric test that starts the application declared in the manifest and checks the delegate it
 * creates. The delegate must be reachable through its static accessor, point back to the same
 * Application and context, and have set a global RxJava error handler. Its activity callbacks must
 * also record in AppManager when an activity stops.
 */
package com.valvovan.app;

import android.app.Activity;
import android.app.Application;

import com.valvovan.app.basexiu.utils.AppManager;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * P1.1: the manifest's Tinker application builds the XiuApplication delegate and hands it the
 * lifecycle; the delegate sets up the global services.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsDelegateAndGlobalServices() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof XiuApplicationApp);
        XiuApplication delegate = XiuApplication.getAppInstance();
        assertNotNull(delegate);
        assertSame(app, delegate.getApplication());
        assertSame(app, delegate.context);
        assertNotNull("Rx error handler", RxJavaPlugins.getErrorHandler());

        // The activity lifecycle callbacks keep AppManager's stopped flags.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // AppManager's flag is keyed by the activity's local class name, so the same name is
        // queried before and after the stop.
        String name = controller.get().getLocalClassName();
        assertFalse(AppManager.getInstance().isActivityStopped(name));
        // Setup alone leaves the flag unset, as the assertFalse above checks; only stopping the
        // activity sets it.
        controller.stop();
        assertTrue(AppManager.getInstance().isActivityStopped(name));
    }
}
