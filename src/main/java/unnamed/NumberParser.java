package unnamed;

import android.text.TextUtils;

/**
 * Numbers from the text the server and the user give; text that is no number reads as 0.
 */
public class NumberParser {

    public static int parse(String text) {
        return parseInt(text);
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static int parseInt(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseDouble(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double toDouble(String text) {
        return parseDouble(text);
    }

    /** A price such as "¥1,299.00". */
    public static double parsePrice(String text) {
        return parseDouble(text == null ? null : text.replace("¥", "").replace(",", ""));
    }
}
