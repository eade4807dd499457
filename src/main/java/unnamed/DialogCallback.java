package unnamed;

/**
 * Gets the tag of a dialog whose confirm button was pressed.
 */
public interface DialogCallback {
    void onButtonClick(int dialogType);
}
