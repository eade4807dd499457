package unnamed;

import com.valvovan.app.basexiu.utils.XiuLogger;

/**
 * Hands on the result of a share a client app reports back: 0 shared, -2 cancelled, -1 failed.
 * Nothing in the app waits for it, so it is only logged.
 */
public class ShareResultSender {
    public static void notifyResult(int result) {
        XiuLogger.getInstance().log("share result " + result);
    }
}
