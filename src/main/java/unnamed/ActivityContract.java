package unnamed;

import android.content.Context;

/**
 * The goods-list screen as its ActivityPresenter sees it: a loaded page to show, or nothing to
 * show.
 */
public interface ActivityContract {
    interface ActivityView {
        Context getContext();

        void showGoodsList(Object info);

        void showEmptyView();

        String getPageType();
    }
}
