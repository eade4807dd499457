/*
 * Shows a web page in a WebView and lets the page's script call native code. onCreate fills a
 * name-to-handler map, exposes two script objects and loads the URL from the intent's "url" extra.
 * A script call to callHandler hops to the UI thread, looks up the handler by name and checks the
 * host of the current page. If both pass, the handler runs and its result goes back through
 * evaluateJavascript, keyed by the caller's callback id. Back presses walk the page history before
 * leaving the activity.
 */
package com.valvovan.project.app.common;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.view.jsbridge.BridgeHandler;
import com.valvovan.project.app.view.jsbridge.CallBackFunction;
import com.valvovan.project.app.view.jsbridge.handler.CloseWebViewBridgeHandler;
import com.valvovan.project.app.view.jsbridge.handler.DistrictPickerHandler;
import com.valvovan.project.app.view.jsbridge.handler.GetAppVersionHandle;
import com.valvovan.project.app.view.jsbridge.handler.GetUserInfoBridgeHandler;
import com.valvovan.project.app.view.jsbridge.handler.GetViewHeightHandler;
import com.valvovan.project.app.view.jsbridge.handler.GoToNativeHandler;
import com.valvovan.project.app.view.jsbridge.handler.HideLoadingHandler;
import com.valvovan.project.app.view.jsbridge.handler.OpenNewPageHandler;
import com.valvovan.project.app.view.jsbridge.handler.PhoneCallHandler;
import com.valvovan.project.app.view.jsbridge.handler.RefreshCartHandler;
import com.valvovan.project.app.view.jsbridge.handler.RefreshOrderHandler;
import com.valvovan.project.app.view.jsbridge.handler.SetTopBarHandler;
import com.valvovan.project.app.view.jsbridge.handler.ShareHandler;
import com.valvovan.project.app.view.jsbridge.handler.ShowLoadingHandler;
import com.valvovan.project.app.view.jsbridge.handler.ShowToastHandler;
import com.valvovan.project.app.view.jsbridge.handler.TabSwitchHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * H5页面（帮助、关于、积分细则、站内信、客服）：标题取页面标题；页面通过 xiu 调用 JSNativeInterface，
 * 通过 xiuBridge.callHandler(name, data, callbackId) 调用按名称注册的 BridgeHandler，结果回传 window.xiuBridgeCallback
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    /**
     * Filled once in registerHandlers before any page loads, and read only on the UI thread inside
     * callHandler; a name with no entry is silently ignored.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        initTitleViews();
        initBackButton();
        webView = (WebView) findViewById(R.id.web_view);
        // Script must be enabled, or neither exposed object can be reached from the page.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps followed links inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page change updates the bar, so the title tracks the page the user is on
                // after navigation.
                setBarTitle(title);
            }
        });
        // Registered before the script objects are added and the URL is loaded, so the map is
        // complete before any page script can reach callHandler.
        registerHandlers();
        webView.addJavascriptInterface(new JSNativeInterface(), "xiu");
        // Exposes this activity itself; script reaches callHandler through this name.
        webView.addJavascriptInterface(this, "xiuBridge");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Keys are the names that page script passes as handlerName, and each handler gets this
     * activity; putting a key twice would replace the earlier handler.
     */
    private void registerHandlers() {
        handlers.put("closeWebView", new CloseWebViewBridgeHandler(this));
        handlers.put("districtPicker", new DistrictPickerHandler(this));
        handlers.put("getAppVersion", new GetAppVersionHandle(this));
        handlers.put("getUserInfo", new GetUserInfoBridgeHandler(this));
        handlers.put("getViewHeight", new GetViewHeightHandler(this));
        handlers.put("goToNative", new GoToNativeHandler(this));
        handlers.put("hideLoading", new HideLoadingHandler(this));
        handlers.put("openNewPage", new OpenNewPageHandler(this));
        handlers.put("phoneCall", new PhoneCallHandler(this));
        handlers.put("refreshCart", new RefreshCartHandler(this));
        handlers.put("refreshOrder", new RefreshOrderHandler(this));
        handlers.put("setTopBar", new SetTopBarHandler(this));
        handlers.put("share", new ShareHandler(this));
        handlers.put("showLoading", new ShowLoadingHandler(this));
        handlers.put("showToast", new ShowToastHandler(this));
        handlers.put("tabSwitch", new TabSwitchHandler(this));
    }

    @JavascriptInterface
    public void callHandler(final String handlerName, final String data, final String callbackId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.get(handlerName);
                // Handlers answer only a page of the shop's own hosts, not an outside page opened or followed.
                String host = Uri.parse(String.valueOf(webView.getUrl())).getHost();
                // Prefixing a dot makes the suffix test match whole labels: host shop.example
                // becomes .shop.example and passes, m.shop.example also passes, but myshop.example
                // becomes .myshop.example and fails. A null URL turns into the text "null", whose
                // parsed host is null, so the call is dropped. A dropped call never answers, so
                // the page's callback is not invoked.
                if (handler == null || host == null || !(("." + host).endsWith(".shop.example")
                        || ("." + host).endsWith(".store.example") || ("." + host).endsWith(".mall.example"))) {
                    return;
                }
                // The handler may answer at once or later; the callback captures callbackId so the
                // answer reaches the right waiting script call.
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String result) {
                        // JSONObject.quote turns both strings into quoted, escaped script
                        // literals, so quotes or backslashes in the id or result cannot break the
                        // generated call; the null second argument ignores the script's return
                        // value.
                        webView.evaluateJavascript("window.xiuBridgeCallback(" + JSONObject.quote(callbackId) + ","
                                + JSONObject.quote(result) + ")", null);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // Goes back through the page history first, and only leaves the activity when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed here because the WebView lives only as long as this activity; nothing may use
        // it after this call.
        webView.destroy();
        super.onDestroy();
    }
}
