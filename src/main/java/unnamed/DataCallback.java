package unnamed;

/**
 * The answer of a request: the data on success, or why it failed.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailure(String msg);
}
