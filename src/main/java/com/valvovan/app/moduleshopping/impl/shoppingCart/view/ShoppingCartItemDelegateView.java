/*
 * Binds one cart goods row in a RecyclerView. After the base delegate's binding it shows the
 * quantity block, picks editable or read-only quantity from the presenter, and sets the row's
 * click handlers. The select checkbox mirrors the item's checked flag and sends changes through
 * shoppingOperation. Name, brand and image taps open the goods detail through that same operation.
 * Quantity edit and finish buttons toggle edit mode in the presenter and redraw from its SKU
 * quantity, and a long press reports the position to an optional OnShoppingListener.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.baseShoppingView.BaseShoppingItemDelegateView;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;
import com.valvovan.app.moduleshopping.impl.shoppingCart.presenter.ShoppingPresenter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import modules.shopping.bean.ShoppingCartGoodsInfo;

import unnamed.ShoppingCartCallbacks;

public class ShoppingCartItemDelegateView extends BaseShoppingItemDelegateView {




    /**
     * Must be set before rows bind, since bindItemActions only attaches the long-press handler
     * when it is non-null.
     */
    private OnShoppingListener onShoppingListener;
    public void setOnShoppingListener(OnShoppingListener onShoppingListener) {
        this.onShoppingListener = onShoppingListener;
    }


    public ShoppingCartItemDelegateView(Context ctx, ViewGroup rootGroup, ShoppingPresenter shoppingPresenter, ShoppingCartCallbacks.ShoppingOperation shoppinCartOperation) {
        super(ctx, rootGroup, shoppingPresenter, shoppinCartOperation);
    }

    @Override
    public void convert(ViewHolder holder, ShoppingRecycleViewItemBean item, int position) {
        super.convert(holder, item, position);

        ShoppingCartGoodsInfo goodsInfo = item.getShoppingItem();
        // Rows with no goods item keep only the base binding and get no quantity block or
        // handlers.
        if (Preconditions.isNull(goodsInfo)) return;
        SHelper.show(new View[]{holder.getView(R.id.product_num_llayout)});

        if (presenter.isEditSelected(goodsInfo)) {
            showNumEdit(holder, goodsInfo.getQuantity());
        }else {
            showNumText(holder, goodsInfo.getQuantity());
        }
        bindItemActions(holder, item, position);
    }

    @Override
    public void onCheckBoxBound(CheckBox widget, ShoppingCartGoodsInfo goodsInfo, int position) {
        // Checked only when the flag equals Y in any case; any other value, including null, leaves
        // the box unchecked.
        widget.setChecked("Y".equalsIgnoreCase(goodsInfo.getChecked()));

        // A stateOnsale of 0 or an inventory of 0 disables the box and forces it off, so such
        // goods cannot be selected.
        if ("0".equals(goodsInfo.getStateOnsale()) || goodsInfo.getInventory() == 0) {
            widget.setEnabled(false);
            widget.setChecked(false);

        }else{
            widget.setEnabled(true);
            widget.setOnClickListener((checkBoxView) -> {
                // Sends the inverse of the stored flag, not the widget's state, with the row
                // position as section: a flag of Y passes false and N passes true.
                shoppingOperation.onGoodsCheckChanged(!"Y".equalsIgnoreCase(goodsInfo.getChecked()),
                        position);
            });
            widget.setChecked("Y".equalsIgnoreCase(goodsInfo.getChecked()));
        }

    }

    /**
     * goodsInfo and position are captured by the lambdas at bind time, so each handler acts on the
     * item the row showed when it was bound.
     */
    protected void bindItemActions( ViewHolder holder, ShoppingRecycleViewItemBean item, int position) {
        ShoppingCartGoodsInfo goodsInfo = item.getShoppingItem();

        //bind listeners
        holder.setOnClickListener(R.id.productname,  (v) -> {
            getPriceText(goodsInfo);
        });
        holder.setOnClickListener(R.id.shopping_brnad_name,  (v) -> {
            getPriceText(goodsInfo);
        });

        holder.setOnClickListener(R.id.imgView_product,  (v) -> {
            getPriceText(goodsInfo);
        });

        holder.setOnClickListener(R.id.num_show_edit_iv,  (v) -> {
            //编辑商品数量
            presenter.toggleNumberEdit(goodsInfo);
            // After the toggle, the shown number is read from the presenter by SKU rather than
            // from goodsInfo.
            showNumEdit(holder, presenter.getQuantityBySku(goodsInfo.getGoodsSku()));
        });
        if(onShoppingListener != null){
            holder.setOnLongClickListener(R.id.shopping_cart_whole_rl,v -> {
                onShoppingListener.onShoppingItemClick(position);
                XiuLogger.getInstance().debug("position>>>>----" + position);
                // Returning false leaves the long press unconsumed.
                return false;
            });
        }

        holder.setOnClickListener(R.id.num_edit_finish_tv,  (v) -> {

            presenter.toggleNumberEdit(goodsInfo);
            showNumText(holder, presenter.getQuantityBySku(goodsInfo.getGoodsSku()));

        });
    }

    /**
     * 商品详情
     */
    private void getPriceText(ShoppingCartGoodsInfo goodsInfo) {
        // Only id and sn go into the detail bean; sid and tid are passed as separate arguments.
        GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();
        goodsDetailInfo.setGoodsId(goodsInfo.getGoodsId());
        goodsDetailInfo.setGoodsSn(goodsInfo.getGoodsSn());
        // With no operation set, the tap does nothing.
        if(shoppingOperation!=null) {
            shoppingOperation.openGoodsDetail(goodsDetailInfo, goodsInfo.getSid(), goodsInfo.getTid());
        }
    }

    public interface OnShoppingListener{
        void onShoppingItemClick(int position);
    }
}
