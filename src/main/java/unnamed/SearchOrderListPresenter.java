package unnamed;

/**
 * Searches the user's orders and shows what it finds on the search screen.
 */
public interface SearchOrderListPresenter {
    void searchOrderList(String orderKey, String orderType);
}
