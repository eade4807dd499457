package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the statistics id ("type:id") an advert link carries as its statId parameter.
 */
public class UrlParamParser {

    public static String parseStatId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() ? uri.getQueryParameter("statId") : null;
    }

    /** Where a link was tapped, for the click stream: its statId ("type:id"). */
    public static String getSource(String url) {
        return parseStatId(url);
    }
}
