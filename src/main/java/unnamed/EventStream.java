/*
 * Wraps a serialized PublishSubject. post pushes events, subscribe attaches one consumer pair and
 * keeps its Disposable, and dispose cancels that subscription and completes the subject.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * One subscriber's stream of RxBus events of one type.
 */
public class EventStream<T> {
    /**
     * toSerialized lets post be called from several threads; subscribers get only the events
     * posted after they subscribe.
     */
    final Subject<T> subject = PublishSubject.<T>create().toSerialized();
    private Disposable disposable;

    public Observable<T> toObservable() {
        return subject;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        // A second subscribe overwrites the kept Disposable, so dispose cancels only the latest
        // subscription.
        disposable = subject.subscribe(onNext, onError);
        return disposable;
    }

    public void post(T event) {
        subject.onNext(event);
    }

    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
        // Once completed, the subject drops any later post.
        subject.onComplete();
    }
}
