package com.valvovan.app.nativecomponent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.valvovan.app.nativecomponent.Configure.TangramManager;
import com.valvovan.app.nativecomponent.bean.LoadMoreData;
import com.valvovan.app.nativecomponent.bean.UrlNativeComponetData;
import com.valvovan.app.nativecomponent.component.SimpleTitleView;
import com.valvovan.app.nativecomponent.component.SingleGoodsConponentView;
import com.valvovan.app.nativecomponent.component.SingleSixtyTwoAndThirdView;
import com.valvovan.app.nativecomponent.component.SingleVipAdvView;
import com.valvovan.app.nativecomponent.task.NativeComponentTsk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valvovan.activity.NativeComponentActivity;
import org.valvovan.activity.StartFlow;
import org.valvovan.module.schemeJump.JumpActionUtils;

import unnamed.CardLoader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * P1.6: a link the server marks native opens (through the app's link router) as Tangram cards with its title; reaching its end
 * loads the next page of cards.
 */
@RunWith(RobolectricTestRunner.class)
public class NativePageTest {
    static final String PAGE = "https://m.shop.example/native/summer.html";

    @Test
    public void showsCardsAndLoadsNextPage() {
        StartFlow.prepare();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpActionUtils.jumpPageFromNativeComponent(from, PAGE);
        Intent intent = StartFlow.nextScreen("native page");
        assertEquals("org.valvovan.activity.NativeComponentActivity", intent.getAction());
        assertEquals(2, ((UrlNativeComponetData) intent.getSerializableExtra("nativeComponetData")).getTotalPage());
        NativeComponentActivity screen = StartFlow.open(NativeComponentActivity.class, intent);
        RecyclerView cards = (RecyclerView) screen.findViewById(R.id.tangramRecycle);
        View root = screen.getWindow().getDecorView();
        StartFlow.waitUntil("cards", () -> StartFlow.visibleTexts(root).contains("夏日专场")
                && cards.getChildCount() >= 2);
        // The first page is shorter than the screen, so its load-more card shows and asks for page 2.
        StartFlow.waitUntil("next page", () -> StartFlow.visibleTexts(root).contains("更多好物"));
    }

    /** A goods cell without a price shows none, not the price its view showed for other goods. */
    @Test
    public void goodsCellWithoutPriceShowsNone() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SingleGoodsConponentView goods = new SingleGoodsConponentView(from);
        goods.bindData(cell("{\"goodsName\": \"手提包\", \"price\": \"2999.00\"}"));
        goods.bindData(cell("{\"goodsName\": \"春装\"}"));
        assertEquals("", ((TextView) goods.findViewById(R.id.tangram_single_goods_price_tv)).getText().toString());
    }

    /** A VIP cell whose data has no scrolling rows (itemData) binds without a crash. */
    @Test
    public void vipCellWithoutRowsBinds() throws Exception {
        StartFlow.prepare();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new TangramManager().attachView(from, new RecyclerView(from));
        new SingleVipAdvView(from).bindData(cell("{\"imgUrl\": \"https://images.shop.example/native/summer.jpg\"}"));
    }

    /** A title view bound with no cell binds without a crash. */
    @Test
    public void titleWithoutCellBinds() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new SimpleTitleView(from).bindData(null);
    }

    /** In the left column a shown third tile gets the small tiles' size. */
    @Test
    public void leftColumnSizesShownThirdTile() throws Exception {
        StartFlow.prepare();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new TangramManager().attachView(from, new RecyclerView(from));
        SingleSixtyTwoAndThirdView view = new SingleSixtyTwoAndThirdView(from);
        view.bindData(cell("{\"subType\": \"1\", \"itemData\": [{}, {}, {}]}"));
        assertEquals(view.findViewById(R.id.left_top_layout).getLayoutParams().height,
                view.findViewById(R.id.left_bottom_layout).getLayoutParams().height);
    }

    private static BaseCell cell(String extras) throws Exception {
        BaseCell cell = new BaseCell();
        cell.extras = new JSONObject(extras);
        return cell;
    }

    /** Paging stops at the last page; a page the server does not know is no native page. */
    @Test
    public void lastPageAndUnknownPage() {
        StartFlow.prepare();
        LoadMoreData last = new CardLoader2().load(2, null, PAGE);
        assertFalse(last.isNeedLoadMore);
        assertEquals(1, last.loadedJsonData.length());
        LoadMoreData beyond = new CardLoader2().load(3, null, PAGE);
        assertFalse(beyond.isNeedLoadMore);
        assertNull(beyond.loadedJsonData);
        assertFalse(NativeComponentTsk.fetch("https://m.shop.example/about.html", "1").isNative());
    }
}
