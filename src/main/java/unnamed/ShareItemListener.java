package unnamed;

/**
 * Told which share channel of the share dialog was tapped.
 */
public interface ShareItemListener {
    void onShareItemClick(int index);
}
