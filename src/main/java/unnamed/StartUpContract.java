/*
 * Pairs the launch screen's view with a presenter contract that is typed to it through
 * LifeCycleContract's generic Presenter, so the presenter binds to a StartUpViewContract.
 */
package unnamed;

import android.view.View;

import com.valvovan.app.modulemine.impl.creditModule.model.SplashAdvInfo;

/**
 * The launch screen and its presenter.
 */
public interface StartUpContract {
    interface StartUpViewContract extends LifeCycleContract.View2 {
        void showAdvInfo(SplashAdvInfo model);

        void showHomePage();

        void showGuideOrAdvPageDelay();

        void showGuideOrAdvPage();

        View getStartUpView();
    }

    interface StartUpPresenterContract extends LifeCycleContract.Presenter<StartUpViewContract> {
    }
}
