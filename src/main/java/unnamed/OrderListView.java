package unnamed;

import com.valvovan.app.moduleshopping.impl.order.bean.OrderListItemInfo;

import java.util.List;

/**
 * The order list screen as its presenter sees it.
 */
public interface OrderListView {
    void showOrders(List<OrderListItemInfo> orderListItemInfos);

    /** The count of orders of a tab changed after a payment. */
    void onCountChanged(int comeFrom, int payStatus);

    /** An order's pay status changed (cloudType: the pay channel). */
    void onStatusChanged(int comeFrom, int payStatus, int cloudType);
}
