package unnamed;

/**
 * Gets the share choice picked in the "tell a friend" dialog (0 WeChat friend, 1 moments, 2 copy
 * link).
 */
public interface ShareDialogListener {
    void onShareOptionSelected(int option);
}
