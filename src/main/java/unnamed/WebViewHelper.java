package unnamed;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Runs a script in a page on the main thread (the JS bridge's callbacks into the page).
 */
public class WebViewHelper {
    public static void loadJs(Activity activity, final WebView webView, final String js) {
        if (activity == null || webView == null) {
            return;
        }
        activity.runOnUiThread(() -> webView.loadUrl("javascript:" + js));
    }
}
