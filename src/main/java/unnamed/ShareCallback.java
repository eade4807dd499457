package unnamed;

/**
 * The outcome of one share.
 */
public interface ShareCallback {
    void onSuccess();

    void onFailure();

    void onCancel();
}
