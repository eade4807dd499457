package unnamed;

/**
 * The goods list tells its screen that the share drawer opened (false) or closed (true), so the
 * bars above it fade or come back.
 */
public interface OnShareStateListener {
    void onShareStateChanged(boolean shown);
}
