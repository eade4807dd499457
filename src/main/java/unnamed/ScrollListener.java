package unnamed;

/**
 * Told which screen of a paged layout is now shown.
 */
public interface ScrollListener {
    void onScreenChange(int whichScreen);
}
