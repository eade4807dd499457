package unnamed;

/**
 * Receives the result of a stock query.
 */
public interface StockObserver<T> {
    void onSubscribe(DisposableHandle handle);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
