package unnamed;

import com.valvovan.app.modulemine.impl.creditModule.model.SplashAdvInfo;
import com.valvovan.app.moduleothers.other.setting.bean.CheckAppUpdateInfo;

/**
 * Callbacks of the launch screen's model.
 */
public interface SplashModelContract {
    interface UpdateCheckListener {
        void onForceUpdate(CheckAppUpdateInfo info);

        void onOptionalUpdate(CheckAppUpdateInfo info);

        void onNoUpdate();

        void onCheckFailed();
    }

    interface SplashAdvListener {
        void onAdvLoaded(SplashAdvInfo model);

        void onNoAdv();
    }

    /** Gets the login check's response, or null when the check could not be made. */
    interface LoginCheckListener {
        void onResult(Object responseInfo);
    }
}
