package unnamed;

import android.view.View;

import io.reactivex.Observable;

/**
 * Turns a view's clicks into a stream; each click emits the view.
 */
public class ClickBinder {
    public static Observable<Object> clicks(final View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(v));
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
