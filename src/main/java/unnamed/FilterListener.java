package unnamed;

/**
 * A filter tag of the goods list was removed: type 0 a category (level -2 or 1 clears every
 * filter), otherwise the tag with this id only.
 */
public interface FilterListener {
    void onFilterChanged(int type, String id, int level);
}
