/*
 * A Robolectric test of the scan history. It saves three scans straight into the history store,
 * with G5001 scanned twice. It then opens the scan page and clicks its history button, following
 * the started intent to the history list. After counting the rows, it clears the history through
 * the confirm popup and checks the toast, the empty store and the empty list.
 */
package com.valvovan.app.moduleothers.zxing;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.db.dao.impl.XiuScanSaveHistoryImpl;
import com.valvovan.app.moduleothers.other.zxing.XiuScanCaptureActivity;
import com.valvovan.app.moduleothers.other.zxing.XiuScanHistoryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.102: the scan page opens its history; the history lists the scanned goods by day and clears them. */
@RunWith(RobolectricTestRunner.class)
public class ScanHistoryTest {

    /**
     * Builds goods with the given sn and name and a fixed price string.
     */
    private static GoodsInfo goods(String sn, String name) {
        GoodsInfo g = new GoodsInfo();
        g.setGoodsSn(sn);
        g.setGoodsName(name);
        g.setZsPrice("2999.00");
        return g;
    }

    /**
     * Unwraps a HeaderViewListAdapter so that only the wrapped adapter's rows are counted; a
     * missing adapter counts as 0.
     */
    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a == null ? 0 : a.getCount();
    }

    @Test
    public void listsTheScannedGoodsAndClearsThem() {
        XiuScanSaveHistoryImpl store = new XiuScanSaveHistoryImpl(RuntimeEnvironment.getApplication());
        store.saveHistory(goods("G5001", "小牛皮手提包"));
        store.saveHistory(goods("G5002", "链条斜挎包"));
        // Scanning G5001 again keeps one entry for it, so two goods remain.
        store.saveHistory(goods("G5001", "小牛皮手提包"));

        XiuScanCaptureActivity scan = Robolectric.buildActivity(XiuScanCaptureActivity.class).setup().get();
        scan.findViewById(R.id.scan_history_btn).performClick();
        Intent started = shadowOf(scan).getNextStartedActivity();
        assertEquals(XiuScanHistoryListActivity.class.getName(), started.getComponent().getClassName());

        XiuScanHistoryListActivity page = Robolectric.buildActivity(XiuScanHistoryListActivity.class, started).setup().get();
        ListView list = page.findViewById(R.id.browse_goods_listview);
        // One day row and the two goods, the latest scan first.
        assertEquals(3, rows(list));

        page.findViewById(R.id.page_title_del_browse_button).performClick();
        // Clearing asks for confirmation in a popup; bnConfirm is its confirm button.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.bnConfirm).performClick();
        assertEquals("清空完成", ShadowToast.getTextOfLatestToast());
        assertTrue(store.queryAll().getGoodsList().isEmpty());
        // The same list object reads 0 rows after clearing, without the page being rebuilt.
        assertEquals(0, rows(list));
    }
}
