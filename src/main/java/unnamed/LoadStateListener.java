package unnamed;

/**
 * Told when a further page was loaded (true) into the native page.
 */
public interface LoadStateListener {
    void setLoading(boolean isLoadMore);
}
