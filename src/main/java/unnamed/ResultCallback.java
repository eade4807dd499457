package unnamed;

/**
 * The result of a task or request, handed back to its caller.
 */
public interface ResultCallback {
    void onResult(Object result);
}
