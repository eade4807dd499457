package unnamed;

/**
 * Told that a bubble went away.
 */
public interface DismissListener {
    void onClick();
}
