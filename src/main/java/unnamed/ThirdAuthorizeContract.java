/*
 * View contract of the third-party authorisation page: progress shown and hidden, plus a Context.
 */
package unnamed;

import android.content.Context;

/**
 * 第三方授权页
 */
public interface ThirdAuthorizeContract {

    interface View {

        void showProgress();

        Context getContext();

        void hideProgress();
    }
}
