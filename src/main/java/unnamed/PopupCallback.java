package unnamed;

/**
 * What the user chose in a goods tile's pop-up.
 */
public interface PopupCallback {
    void onAddToCart();

    void onCollect(boolean isCollected);

    void onShare();

    void onDismiss();
}
