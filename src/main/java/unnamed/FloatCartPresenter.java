package unnamed;

/**
 * The floating cart icon of a page: shows the current cart count, hidden when the cart is empty.
 */
public interface FloatCartPresenter {
    void updateFloatView();
}
