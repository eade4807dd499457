/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call to drive native
 * navigation. Most methods start an activity from the application context, passing the page's id
 * or url as an intent extra. goHome and goUserCenter instead post a HomeShowEvent and then call
 * ActivityUtil.finishOtherActivity.
 */
package com.valvovan.project.app.common;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.goods.activity.GoodsDetailActivity;
import com.valvovan.project.app.goods.activity.GoodsListActivity;
import com.valvovan.project.app.goods.activity.ShoppingCartActivity;
import com.valvovan.project.app.home.event.HomeShowEvent;
import com.valvovan.project.app.search.activity.SearchActivity;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.tools.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class JSNativeInterface {

    @JavascriptInterface
    public String getInfo() {
        LogUtils.v("JSNativeInterface==>>getInfo");
        // Returns a constant and reads no app state.
        return "";
    }

    @JavascriptInterface
    public void goSearch() {
        LogUtils.v("JSNativeInterface==>>goSearch");
        // FLAG_ACTIVITY_NEW_TASK is required because the application context used here is not an
        // Activity.
        BaseApplication.getInstance().startActivity(new Intent(BaseApplication.getInstance(), SearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @JavascriptInterface
    public void goURL(String url) {
        LogUtils.v("JSNativeInterface==>>goURL==>>" + url);
        // The url is passed unchanged under the "url" extra; no check is made here.
        BaseApplication.getInstance().startActivity(new Intent(BaseApplication.getInstance(), WebViewActivity.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @JavascriptInterface
    public void goItem(String id) {
        LogUtils.v("JSNativeInterface==>>goItem；id=" + id);
        BaseApplication.getInstance().startActivity(new Intent(BaseApplication.getInstance(), GoodsDetailActivity.class).putExtra("product_id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @JavascriptInterface
    public void goCategory(String id) {
        LogUtils.v("JSNativeInterface==>>goCategory；id=" + id);
        // goCategory, goBrand and goGroup open the same list screen and differ only in the extra
        // key the id is passed under.
        BaseApplication.getInstance().startActivity(new Intent(BaseApplication.getInstance(), GoodsListActivity.class).putExtra("dispId", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @JavascriptInterface
    public void goBrand(String id) {
        LogUtils.v("JSNativeInterface==>>goBrand；id=" + id);
        BaseApplication.getInstance().startActivity(new Intent(BaseApplication.getInstance(), GoodsListActivity.class).putExtra("brandIds", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @JavascriptInterface
    public void goGroup(String id) {
        LogUtils.v("JSNativeInterface==>>goGroup；id=" + id);
        BaseApplication.getInstance().startActivity(new Intent(BaseApplication.getInstance(), GoodsListActivity.class).putExtra("planId", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @JavascriptInterface
    public void goHome() {
        LogUtils.v("JSNativeInterface==>>goHome");
        // The event carries 0 here and 3 in goUserCenter; subscribers decide what each value does.
        EventBus.getDefault().post(new HomeShowEvent(0));
        // Runs after the post, so the event is already delivered or queued before activities are
        // finished.
        ActivityUtil.finishOtherActivity();
    }

    @JavascriptInterface
    public void goCart() {
        LogUtils.v("JSNativeInterface==>>goCart");
        BaseApplication.getInstance().startActivity(new Intent(BaseApplication.getInstance(), ShoppingCartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @JavascriptInterface
    public void goUserCenter() {
        LogUtils.v("JSNativeInterface==>>goUserCenter");
        EventBus.getDefault().post(new HomeShowEvent(3));
        ActivityUtil.finishOtherActivity();
    }
}
