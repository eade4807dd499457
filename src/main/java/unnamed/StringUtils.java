package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks and date conversions of the profile screens. Dates are "yyyy-MM-dd".
 */
public class StringUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Length in display units: a character outside ASCII (e.g. a Chinese one) counts as 2. */
    public static int getCharLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    /** An 11-digit mainland mobile number starting 13..19. */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    /** The date's milliseconds, or the current time when the text is empty or no date. */
    public static long toTimeMillis(String date) {
        if (!TextUtils.isEmpty(date)) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim()).getTime();
            } catch (ParseException e) {
                // falls through to now
            }
        }
        return System.currentTimeMillis();
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
    }
}
