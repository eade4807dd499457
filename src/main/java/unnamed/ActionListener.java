package unnamed;

/**
 * Told that one action of a bubble was chosen.
 */
public interface ActionListener {
    void onClick();
}
