/*
 * Logs the Weibo logout result to the login logger: the server's raw answer on success, and the
 * exception message on failure.
 */
package unnamed;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.valvovan.app.basexiu.utils.XiuLogger;

/**
 * 微博退出登录的结果
 */
public class LogoutCallback implements RequestListener {

    @Override
    public void onComplete(String response) {
        XiuLogger.getLoginLogger().log("微博退出登录：" + response);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        XiuLogger.getLoginLogger().log("微博退出登录失败：" + e.getMessage());
    }
}
