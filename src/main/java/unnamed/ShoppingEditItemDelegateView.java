/*
 * Binds a cart row in edit mode. It reuses the base row binding, then shows the quantity as text
 * and takes over the checkbox. Unlike normal mode, every row's checkbox is enabled, and a tap asks
 * the page's ShoppingOperation to toggle that row.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.valvovan.app.moduleshopping.impl.baseShoppingView.BaseShoppingItemDelegateView;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;
import com.valvovan.app.moduleshopping.impl.shoppingCart.presenter.ShoppingPresenter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import modules.shopping.bean.ShoppingCartGoodsInfo;

/**
 * Row of the cart in edit mode: every goods, sold out ones too, can be checked for deleting or
 * moving to favourites; the quantity is shown as text.
 */
public class ShoppingEditItemDelegateView extends BaseShoppingItemDelegateView {

    public ShoppingEditItemDelegateView(Context ctx, ViewGroup rootGroup, ShoppingPresenter shoppingPresenter, ShoppingCartCallbacks.ShoppingOperation operation) {
        super(ctx, rootGroup, shoppingPresenter, operation);
    }

    @Override
    public void convert(ViewHolder holder, ShoppingRecycleViewItemBean item, int position) {
        // The base binding runs first, so the quantity text and checkbox set here override what it
        // set.
        super.convert(holder, item, position);
        if (item.getShoppingItem() != null) {
            // Rows without a shopping item keep the base binding only.
            showNumText(holder, item.getShoppingItem().getQuantity());
        }
    }

    @Override
    public void onCheckBoxBound(CheckBox widget, ShoppingCartGoodsInfo goodsInfo, int position) {
        // Enabled for every goods, so sold-out goods can also be selected for deletion or moving
        // to favourites.
        widget.setEnabled(true);
        // Checked when the goods' checked flag is "Y", in any letter case.
        widget.setChecked("Y".equalsIgnoreCase(goodsInfo.getChecked()));
        // Sends the opposite of the current flag: a "Y" row asks for false. The adapter position
        // is passed as the section.
        widget.setOnClickListener(v -> shoppingOperation.onGoodsCheckChanged(!"Y".equalsIgnoreCase(goodsInfo.getChecked()), position));
    }
}
