package unnamed;

import modules.others.bean.ShareInfo;

/**
 * Makes the share content for one platform: 1 WeChat, 2 Moments, 3 QQ, 4 Qzone, 5 Weibo, 6 SMS.
 */
public interface ShareInfoBuilder {
    ShareInfo build(ShareInfo shareInfo, int platform);
}
