package unnamed;

import android.view.View;

import io.reactivex.Observable;

/**
 * Clicks of a view as a stream; each click emits the view.
 */
public class ViewClickObservable {
    public static Observable<Object> of(View view) {
        return ViewClicks.clicks(view);
    }
}
