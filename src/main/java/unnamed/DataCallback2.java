package unnamed;

/**
 * The answer of a model to its presenter: the data, or that loading failed (the presenters name
 * the failure onFailure or onError; a model calls the one its presenter answers).
 */
public interface DataCallback2 {
    void onSuccess(Object data);

    default void onFailure() {
    }

    default void onError() {
    }

    /** Nothing came back: the same as a failed load. */
    default void onEmpty() {
        onFailure();
    }
}
