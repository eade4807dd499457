/*
 * Every short-toast method ends in show, and showLongToast ends in showLong. Both skip a null
 * context as well as a null or empty message.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; an empty message shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        // Only emptiness is checked, so a message made of spaces still shows a toast.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    /**
     * These methods differ only in name; each shows the same short toast through show.
     */
    public static void showShort(Context context, String msg) { show(context, msg); }
    public static void showText(Context context, String msg) { show(context, msg); }
    public static void showTip(Context context, String msg) { show(context, msg); }
    public static void showHint(Context context, String msg) { show(context, msg); }
    public static void showWarning(Context context, String msg) { show(context, msg); }
    public static void showError(Context context, String msg) { show(context, msg); }

    /**
     * The same guard as show; only the duration differs.
     */
    public static void showLong(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLongToast(Context context, String msg) { showLong(context, msg); }
}
