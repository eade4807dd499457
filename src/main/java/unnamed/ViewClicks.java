package unnamed;

import android.view.View;

import io.reactivex.Observable;

/**
 * Clicks of a view as a stream; each click emits the view.
 */
public class ViewClicks {
    public static Observable<Object> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(v);
                }
            });
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
