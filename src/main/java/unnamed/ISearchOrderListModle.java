package unnamed;

/**
 * Finds the user's orders by a key (order number or goods name) within an order type.
 */
public interface ISearchOrderListModle {
    void searchOrderList(String orderKey, String orderType, DataCallback2 callback);
}
