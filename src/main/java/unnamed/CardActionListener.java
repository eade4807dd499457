package unnamed;

/**
 * A card asks the page to update the card of this id (a Tangram engine service).
 */
public interface CardActionListener {
    void onAction(String cardId);
}
