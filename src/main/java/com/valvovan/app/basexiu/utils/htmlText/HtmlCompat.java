package com.valvovan.app.basexiu.utils.htmlText;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * HTML 文本: the text of an HTML snippet with its styling, on every API level.
 */
public class HtmlCompat {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }
}
