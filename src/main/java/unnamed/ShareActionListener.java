package unnamed;

/**
 * The entries of a share sheet beside the platforms: report, delete, collect.
 */
public interface ShareActionListener {
    void onReport();

    void onDelete();

    void onCollect();
}
