package unnamed;

/**
 * A tap on the head picture of a user centre.
 */
public interface HeadClickListener {
    void onHeadClick();
}
