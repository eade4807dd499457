package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether a sign-in client is installed, by its display name (QQ, 微信, 微博, 支付宝).
 */
public class AppInstallChecker {

    public static boolean isAppInstalled(Context context, String name) {
        String packageName;
        if ("QQ".equals(name)) {
            packageName = "com.tencent.mobileqq";
        } else if ("微信".equals(name)) {
            packageName = "com.tencent.mm";
        } else if ("微博".equals(name)) {
            packageName = "com.sina.weibo";
        } else if ("支付宝".equals(name)) {
            packageName = "com.eg.android.AlipayGphone";
        } else {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
