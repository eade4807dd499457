package unnamed;

import com.valvovan.app.moduleshopping.impl.order.bean.OrderListItemInfo;

import java.util.List;

/**
 * The order list screen as its presenter sees it.
 */
public interface OrderListView {
    void showOrders(List<OrderListItemInfo> orderListItemInfos);
}
