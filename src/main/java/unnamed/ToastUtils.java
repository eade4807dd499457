package unnamed;

import android.content.Context;

/**
 * Short notices on the screen: a plain one, and one that says something failed.
 */
public class ToastUtils {
    public static void showToast(Context context, String msg) {
        ToastUtil.show(context, msg);
    }

    public static void showError(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}
