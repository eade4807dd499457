package unnamed;

/**
 * Loads one page of the buyer's orders of a status type.
 */
public interface IOrderListModel {
    void loadOrderList(int type);
}
