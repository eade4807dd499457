package unnamed;

import modules.others.bean.ShareInfo;

/**
 * Told which channel (position) and which template the buyer picked to ask a friend to pay.
 */
public interface OtherPayShareListener {
    void onShareSelected(int position, ShareInfo shareInfo);
}
