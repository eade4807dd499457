package org.valvovan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.valvovan.util.CookieUtil;

import shopserver.ShakeApi;
import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.100: shake to win, opened by the action the program's H5 bridge starts; a shake past the
 * threshold asks the server, which gives a coupon or uses up one of the day's chances.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
    private Shop shop;
    private ShakeAndShakeActivity screen;

    @Before
    public void setUp() {
        shop = TestServer.reset();
        CookieUtil.getInstance().clearCookies();
        TestServer.addUser("13900007777", "secret88");
        StartFlow.logIn("13900007777", "secret88");
        // Sound off, as the screen's own switch leaves it.
        RuntimeEnvironment.getApplication().getSharedPreferences("test", 0).edit().putBoolean("soundFlag", false).commit();
        // Sounds end at once, so a shake's button sound is over before the server replies.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));

        // The phone's accelerometer.
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        Intent intent = new Intent("moduleothers.other.shakeAndShake.ShakeAndShakeNewActivity");
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ShakeAndShakeActivity.class.getName(), target.activityInfo.name);
        screen = Robolectric.buildActivity(ShakeAndShakeActivity.class, intent).setup().get();
        TextView count = (TextView) screen.findViewById(R.id.shake_num_txt);
        StartFlow.waitUntil("chances", () -> count.getText().toString().contains("3次"));
    }

    private void shake(float force) {
        SensorManager sm = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accel).setValues(new float[] {force, 9.8f, 0f}).build());
    }

    @Test
    public void shakeWinsACoupon() {
        ShakeApi.setWinChance(shop, 1);
        shake(25f);
        StartFlow.waitUntil("win", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView name = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.coupon_name);
        assertEquals(shop.catalogue.coupons.get(0).name, name.getText().toString());
        assertEquals(1, TestServer.user("13900007777").coupons.size());
    }

    /** A gentle move is no shake; a miss uses up a chance and says so. */
    @Test
    public void missUsesAChance() {
        ShakeApi.setWinChance(shop, 0);
        shake(12f);
        StartFlow.waitUntil("a while", () -> true);
        TextView count = (TextView) screen.findViewById(R.id.shake_num_txt);
        assertTrue(count.getText().toString().contains("3次"));

        shake(25f);
        StartFlow.waitUntil("miss", () -> count.getText().toString().contains("2次"));
        assertEquals("没摇中，再来一次吧", ((TextView) screen.findViewById(R.id.shake_middle_hint)).getText().toString());
        assertEquals(0, TestServer.user("13900007777").coupons.size());
    }

    /** With sound on, a win whose reply comes after the shake's button sound still shows the coupon. */
    @Test
    public void soundOnWinShowsTheCoupon() {
        ShakeApi.setWinChance(shop, 1);
        screen.findViewById(R.id.shake_sing_btn).performClick();
        shake(25f);
        StartFlow.waitUntil("win", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
