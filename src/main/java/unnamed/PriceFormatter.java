package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Prices and numbers as the pages show them.
 */
public class PriceFormatter {

    /** At most two decimals, without trailing zeros: "599.00" gives "599", "12.50" gives "12.5". */
    public static String format(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /** The market price is not shown when it is missing or not above the sale price. */
    public static boolean shouldHideMarketPrice(String price, String marketPrice) {
        try {
            return new BigDecimal(marketPrice.trim()).compareTo(new BigDecimal(price.trim())) <= 0;
        } catch (RuntimeException e) {
            return true;
        }
    }

    public static String formatPrice(String price) {
        return format(price);
    }

    /** The last part of a link's path, without its query: ".../list-1234.html?a=b" gives "list-1234.html". */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** The last count characters, e.g. the end of a card number; shorter text stays whole. */
    public static String lastDigits(String text, int count) {
        if (text == null || text.length() <= count) {
            return text;
        }
        return text.substring(text.length() - count);
    }

    /** "13800000001" gives "138****0001". */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** The text cut to at most max characters, ending in suffix when cut. */
    public static String ellipsize(String text, int max, String suffix) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + suffix;
    }

    /** The text cut to at most max characters, ending in "..." when cut. */
    public static String truncate(String text, int max) {
        return ellipsize(text, max, "...");
    }

    /** Two prices that show the same ("599" and "599.00"). */
    public static boolean isSamePrice(String a, String b) {
        return format(a).equals(format(b));
    }

    /** The string resource filled with the arguments (its %d, %s...). */
    public static String format(android.content.Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
