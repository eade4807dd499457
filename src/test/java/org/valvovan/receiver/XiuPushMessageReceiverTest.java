/*
 * Sends the two broadcasts the push service delivers and checks what the receiver does with each.
 * A notification-click broadcast carries JSON in custom_content whose url is a goods link. That
 * link must open goods detail as a new task and leave XiuPushMessageReceiver.isPushFrom set. A
 * bind broadcast with channel and user ids must reach the server's pushDevices map. It must also
 * leave the device marked as bound and the upload noted on the application.
 */
package org.valvovan.receiver;

import android.app.Application;
import android.content.Intent;

import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.utils.PushUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.activity.StartFlow;

import shopserver.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.10: what the push service delivers: the bind result (the device's channel goes to the
 * server) and a tapped notification, whose link opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class XiuPushMessageReceiverTest {
    /**
     * Its pushDevices map, keyed by channel id, is read by the bind test.
     */
    private Shop shop;
    private Application app;

    @Before
    public void setUp() {
        shop = StartFlow.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tappedNotificationOpensItsLink() {
        // Only the url inside custom_content decides the page; here it names goods 5003.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .putExtra("title", "到货提醒")
                .putExtra("custom_content", "{\"url\":\"xiuApp://xiu.app.goodsdetail/openwith?id=5003\"}"));
        // The page starts later, so the test peeks until a start is recorded and then takes it.
        StartFlow.waitUntil("goods page", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity", detail.getAction());
        assertEquals("5003", ((SimpleGoodsVO) detail.getSerializableExtra("goods")).getGoodsId());
        // Activities started from a non-activity context, such as a receiver's, need
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A static flag that stays set after the click.
        assertTrue(XiuPushMessageReceiver.isPushFrom);
    }

    @Test
    public void bindUploadsTheDevice() {
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE")
                .putExtra("method", "method_bind").putExtra("error_msg", 0)
                .putExtra("channel_id", "ch-77").putExtra("user_id", "pu-77"));
        // The upload is sent over the network later, so the test waits for the server's entry
        // under channel "ch-77".
        StartFlow.waitUntil("device upload", () -> shop.pushDevices.containsKey("ch-77"));
        assertEquals("pu-77", shop.pushDevices.get("ch-77").get("pushUserId"));
        assertTrue(PushUtils.isBind(app));
        // The application's flag is set after the upload's reply, so it is waited for on its own.
        StartFlow.waitUntil("upload noted", () -> XiuApplication.getAppInstance().getPushUploadDeviceBoolean());
    }
}
