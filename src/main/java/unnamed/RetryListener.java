package unnamed;

/**
 * Told when the user leaves the first step of a login page.
 */
public interface RetryListener {

    void retry();
}
