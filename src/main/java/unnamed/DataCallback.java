package unnamed;

/**
 * The answer of a request: the data on success, or why it failed.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    default void onFailure(String msg) {
    }

    /** The name some callers and views use for onFailure. */
    default void onError(String msg) {
        onFailure(msg);
    }
}
