package com.valvovan.app.nativecomponent;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovan.app.nativecomponent.bean.UrlNativeComponetData;
import com.valvovan.app.nativecomponent.task.NativeComponentTsk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.activity.NativeComponentActivity;
import org.valvovan.activity.StartFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * P1.6: a page the server marks native opens as Tangram cards with its title; scrolling to its
 * end loads the next page of cards.
 */
@RunWith(RobolectricTestRunner.class)
public class NativePageTest {
    static final String PAGE = "https://m.shop.example/native/summer.html";

    @Test
    public void showsCardsAndLoadsNextPage() {
        StartFlow.prepare();
        UrlNativeComponetData[] data = new UrlNativeComponetData[1];
        new NativeComponentTsk(RuntimeEnvironment.getApplication(), o -> data[0] = (UrlNativeComponetData) o)
                .executeTask(PAGE, "1");
        StartFlow.waitUntil("page data", () -> data[0] != null);
        assertTrue(data[0].isNative());
        assertEquals(2, data[0].getTotalPage());

        Intent intent = new Intent("org.valvovan.activity.NativeComponentActivity")
                .putExtra("url", PAGE).putExtra("nativeComponetData", data[0]);
        NativeComponentActivity screen = StartFlow.open(NativeComponentActivity.class, intent);
        RecyclerView cards = (RecyclerView) screen.findViewById(R.id.tangramRecycle);
        View root = screen.getWindow().getDecorView();
        StartFlow.waitUntil("cards", () -> StartFlow.visibleTexts(root).contains("夏日专场")
                && cards.getChildCount() >= 2);
        assertFalse(StartFlow.visibleTexts(root).contains("更多好物"));

        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        StartFlow.waitUntil("next page", () -> StartFlow.visibleTexts(root).contains("更多好物"));
    }
}
