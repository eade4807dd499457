package com.valvovan.project.app;

import com.valvovan.project.app.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

import static org.junit.Assert.assertTrue;

/**
 * P2.1-P2.8: the second program's start, its tab shell, home and category pages, update check,
 * push and the H5 bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShellTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void splashOpensMainWithHomeChannels() {
        MainActivity main = P2.startApp();
        P2.waitUntil("home channels", () -> P2.visibleTexts(main.getWindow().getDecorView()).contains("特卖"));
        assertTrue(P2.visibleTexts(main.getWindow().getDecorView()).contains("主页"));
    }
}
