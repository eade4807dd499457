package unnamed;

import android.content.Context;

/**
 * The bounds of the lifecycle-aware MVP classes: a view gives its context, a presenter is attached
 * to a view.
 */
public interface LifeCycleContract {
    interface View2 {
        Context getContext();
    }

    interface Presenter<T extends View2> {
        void attach(T view);
    }
}
