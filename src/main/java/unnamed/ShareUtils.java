/*
 * Answers whether a share channel number can be used on this device. WeChat is checked through the
 * app's IWXAPI, QQ and Weibo by looking up their package names, SMS and copy-link always count as
 * usable, and any other number is false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valvovan.app.basexiu.base.BaseXiuApplication;

/**
 * Whether a share channel can be used here (1, 2 WeChat, 3, 4 QQ, 5 Weibo need their app; 6 SMS
 * and 7 copy link always can).
 */
public class ShareUtils {
    public static boolean isAvailable(Context context, int shareId) {
        switch (shareId) {
            case 1:
            case 2:
                return BaseXiuApplication.getAppInstance().wxAPI != null && BaseXiuApplication.getAppInstance().wxAPI.isWXAppInstalled();
            case 3:
            case 4:
                return installed(context, "com.tencent.mobileqq");
            case 5:
                return installed(context, "com.sina.weibo");
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is absent, and that exception
     * is turned into false.
     */
    private static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
