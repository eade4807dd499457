/*
 * Tests the shopping-guide module from two entry points. One is a page script interface
 * (JSActionInterface) whose jump actions start the brand and category goods lists. The other is
 * the "Guiding" module obtained from the registry, whose long-press pop-up reports the chosen
 * action to a callback. StartFlow.prepare() runs first in each test. Only the pop-up test injects
 * the module field.
 */
package com.valvovan.app.moduleshoppingguide.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.app.moduleothers.other.html5.JSActionInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.activity.BrandGoodsListActivity;
import org.valvovan.activity.SearchGoodsListActivity;
import org.valvovan.activity.StartFlow;

import framework.loader.ModuleOperator;
import unnamed.JumpModule;
import unnamed.ModuleInject;
import unnamed.PopupCallback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.106: the guide module ("Guiding") opens the brand and category goods lists a page script asks
 * for, and shows a goods tile's long-press actions.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidingModuleTest {

    /**
     * Filled by ModuleOperator.inject(this), which only longPressActions calls. In
     * pageScriptOpensGoodsLists the field stays null and is not used.
     */
    @ModuleInject(name = "Guiding")
    JumpModule guidingModule;

    @Test
    public void pageScriptOpensGoodsLists() {
        StartFlow.prepare();
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The script interface is built over a plain activity and a fresh WebView. No page is
        // loaded; the jump methods are called directly as a script would call them.
        JSActionInterface script = new JSActionInterface(page, new WebView(page));

        script.jumpBrandGoodsListAction("1266", "极光");
        // Each jump is read off the application's started-activity queue right after the call, so
        // the brand and category intents are checked one at a time in order.
        Intent brand = shadowOf(app).getNextStartedActivity();
        assertEquals(BrandGoodsListActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("1266", brand.getStringExtra("brand_id"));

        script.jumpCatGoodsListAction("11", "女装");
        Intent category = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchGoodsListActivity.class.getName(), category.getComponent().getClassName());
        // getIntExtra's fallback is 0, so this passes only if the category jump actually put
        // search_type 1 into the intent.
        assertEquals(1, category.getIntExtra("search_type", 0));
        assertEquals("11", category.getStringExtra("catalog_id"));
    }

    /** The collect action follows the tile's state and hands it back; every action closes the pop-up. */
    @Test
    public void longPressActions() {
        StartFlow.prepare();
        ModuleOperator.inject(this);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        View tile = new View(page);
        // The tile becomes the activity's content so that the pop-up anchored on it has a window
        // to attach to.
        page.setContentView(tile);
        // The callbacks append their names here, recording both which callbacks ran and their
        // order.
        StringBuilder chosen = new StringBuilder();
        guidingModule.showTouchPopup(tile, true, true, new PopupCallback() {
            public void onAddToCart() { chosen.append("cart;"); }
            public void onCollect(boolean isCollected) { chosen.append("collect ").append(isCollected).append(';'); }
            public void onShare() { chosen.append("share;"); }
            public void onDismiss() { chosen.append("dismiss;"); }
        }, false);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup actions = (ViewGroup) popup.getContentView();
        // The second action reads 取消收藏 (un-collect), which shows the pop-up took the tile's state
        // as already collected.
        assertEquals("取消收藏", ((TextView) actions.getChildAt(1)).getText().toString());
        actions.getChildAt(1).performClick();
        // The expected string fixes the order: three dismiss callbacks come before the collect
        // callback, and the collect callback receives true.
        assertEquals("dismiss;dismiss;dismiss;collect true;", chosen.toString());
    }
}
