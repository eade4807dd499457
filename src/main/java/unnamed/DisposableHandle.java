package unnamed;

/**
 * Handle of a running request; disposing it drops the result.
 */
public interface DisposableHandle {
    void dispose();

    boolean isDisposed();
}
