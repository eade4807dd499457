/*
 * Pairs the bottom tab bar view with its presenter: the presenter attaches to the view, loads the
 * menu and selects tabs by index.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The bottom tab bar and its presenter.
 */
public interface NavigationBottomContract {
    interface View {
        Context getContext();

        void showSelectedTab(int index);

        void showMenu(List menuList, int selectIndex);
    }

    interface Presenter {
        void attachView(View view);

        void loadMenu();

        void selectTab(int selectIndex);
    }
}
