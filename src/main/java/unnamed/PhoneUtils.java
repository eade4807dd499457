/*
 * Tells whether a phone string is null, empty or only whitespace.
 */
package unnamed;

import android.text.TextUtils;

public class PhoneUtils {

    public static boolean isEmpty(String phone) {
        // The trim means "  " counts as empty.
        return phone == null || TextUtils.isEmpty(phone.trim());
    }
}
