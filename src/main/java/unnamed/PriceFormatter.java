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

    public static String formatPrice(String price) {
        return format(price);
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
}
