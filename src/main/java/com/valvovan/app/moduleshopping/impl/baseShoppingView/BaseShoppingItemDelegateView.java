/*
 * Binds a shopping cart goods row, for both activity and non-activity items, into the shared list
 * item layout. convert fills in the image, sold-out icon, brand, name, prices, colour and size,
 * coupon tag and price reminder from the row's ShoppingCartGoodsInfo. It then hides the quantity
 * area and, only when a presenter is present, wires a GoodsAddMinusView whose quantity changes go
 * back to that presenter. The presenter, context and root view are fixed at construction and
 * shared by every row this delegate binds. Subclasses extend it through onCheckBoxBound and by
 * calling showNumText or showNumEdit to reveal the quantity area again.
 */
package com.valvovan.app.moduleshopping.impl.baseShoppingView;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.keyboard.utils.KeyboardUtil;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;
import com.valvovan.app.moduleshopping.impl.shoppingCart.presenter.ShoppingPresenter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import modules.shopping.bean.ShoppingCartGoodsInfo;

import unnamed.NumberParser;
import unnamed.PriceFormatter;
import unnamed.ShoppingCartCallbacks;

public class BaseShoppingItemDelegateView implements ItemViewDelegate<ShoppingRecycleViewItemBean> {

    protected ShoppingPresenter presenter;
    protected Context context;
    protected ShoppingCartCallbacks.ShoppingOperation shoppingOperation;
    /**
     * Currency sign put in front of both the purchase price and the struck-through original price.
     */
    private static String RMB="\u00A5";
    /**
     * Container handed to KeyboardUtil for the custom numeric keyboard; it is null when the
     * single-argument constructor is used.
     */
    private ViewGroup rootView;
    public BaseShoppingItemDelegateView(Context context, ViewGroup root, ShoppingPresenter presenter, ShoppingCartCallbacks.ShoppingOperation shoppingOperation) {
        this.presenter = presenter;
        this.context = context;
        this.shoppingOperation=shoppingOperation;
        this.rootView=root;
    }

    /**
     * With no presenter, convert skips bindAddMinus and setSelloutIcon always hides the sold-out
     * icon.
     */
    public BaseShoppingItemDelegateView(Context context) {
        this(context, null, null, null);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.shopping_cart_list_item;
    }


    @Override
    public boolean isForViewType(ShoppingRecycleViewItemBean item, int position) {
        // Claims activity and non-activity goods rows; any other kind of item is left for another
        // delegate in the same adapter.
        return item.isActivityItem() || item.isNoActivityItem();
    }

    @Override
    public void convert(ViewHolder holder, ShoppingRecycleViewItemBean shoppingRecycleViewItemBean, int position) {
        // 基类统一设置购物车条目的样式

        ShoppingCartGoodsInfo shoppingCartGoodsInfo = shoppingRecycleViewItemBean.getShoppingItem();

        // 图片
        BaseImageLoaderUtils.getInstance().displayImage(context,(ImageView) holder.getView(R.id.imgView_product),shoppingCartGoodsInfo.getGoodsImgUrl());
        setSelloutIcon((ImageView) holder.getView(R.id.sellout_iv), shoppingCartGoodsInfo);
        // Hook for subclasses; the base implementation leaves the checkbox untouched.
        onCheckBoxBound((CheckBox) holder.getView(R.id.shopping_choose_chk),shoppingCartGoodsInfo,position);
        // 品牌名称
        String brandName = Preconditions.isNullOrEmpty(shoppingCartGoodsInfo.getBrandEnName()) ? shoppingCartGoodsInfo.getBrandCNName() : shoppingCartGoodsInfo.getBrandEnName();
        SHelper.setText((TextView) holder.getView(R.id.shopping_brnad_name), brandName);

        // 商品名称
        SHelper.setText((TextView) holder.getView(R.id.productname), shoppingCartGoodsInfo.getGoodsName());

        // 实际购买价格
        SHelper.setText((TextView) holder.getView(R.id.tv_product_buy_price), getPriceText(shoppingCartGoodsInfo));

        // 原价
        showOriginalPrice((TextView) holder.getView(R.id.origanl_price_tv), shoppingCartGoodsInfo);

        // 尺码和颜色
        setColorSize((TextView) holder.getView(R.id.colorsize), shoppingCartGoodsInfo);

        // 优惠券标签
        setCouponVisibility((TextView) holder.getView(R.id.product_support_coupon), shoppingCartGoodsInfo);

        // 价格提醒
        setPriceReminder(holder, shoppingCartGoodsInfo);

        // The quantity area is hidden on every bind because holders are reused between rows; a
        // subclass must call showNumText or showNumEdit afterwards to show it.
        SHelper.gone(holder.getView(R.id.product_num_llayout));
        // bindAddMinus calls the presenter without a null check, so it only runs when a presenter
        // was supplied.
        if(presenter!=null) {
            bindAddMinus(holder, shoppingCartGoodsInfo, position);
        }
    }

    private String getPriceText(ShoppingCartGoodsInfo shoppingCartGoodsInfo) {
        // Label L and formatted price F give the text "L :¥F"; the purchase price comes from
        // getPurchasePriceNew, not getPrice.
        return shoppingCartGoodsInfo.getPriceLabel() + " :" +RMB+ PriceFormatter.format(shoppingCartGoodsInfo.getPurchasePriceNew());
    }

    private void showOriginalPrice(TextView originalPriceTv, ShoppingCartGoodsInfo shoppingCartGoodsInfo) {
        // The original price is shown only when the list price parses higher than the purchase
        // price, e.g. 199 against 159; an equal or lower list price hides it.
        if (isPriceReduced(shoppingCartGoodsInfo)) {
            SHelper.show(originalPriceTv);
            originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //原价
            SHelper.setText(originalPriceTv, RMB+PriceFormatter.format(shoppingCartGoodsInfo.getPrice() + ""));
        } else {
            SHelper.gone(originalPriceTv);
        }
    }

    private boolean isPriceReduced(ShoppingCartGoodsInfo shoppingCartGoodsInfo) {
        return NumberParser.parsePrice(shoppingCartGoodsInfo.getPrice()) > NumberParser.parsePrice(shoppingCartGoodsInfo.getPurchasePriceNew());
    }

    private void setColorSize(TextView colorSizeTv, ShoppingCartGoodsInfo shoppingCartGoodsInfo) {
        // Colour 红 and size M give "颜色:红   尺码:M"; a size alone gives text that starts with three
        // spaces, and neither gives an empty string.
        StringBuffer buffer = new StringBuffer();
        if (!Preconditions.isNullOrEmpty(shoppingCartGoodsInfo.getColor())) {
            buffer.append("颜色:");
            buffer.append(shoppingCartGoodsInfo.getColor());
        }
        if (!Preconditions.isNullOrEmpty(shoppingCartGoodsInfo.getSize())) {
            buffer.append("   尺码:");
            buffer.append(shoppingCartGoodsInfo.getSize());
        }
        SHelper.setText(colorSizeTv, buffer.toString());
    }

    private void setCouponVisibility(TextView coupon, ShoppingCartGoodsInfo shoppingItem) {
        // The tag is hidden only when the flag is exactly the string "true"; null or any other
        // value shows it.
        if ("true".equals(shoppingItem.getCanUseCoupon())) {
            SHelper.gone(coupon);
        } else {
            SHelper.show(coupon);
        }
    }

    private void setPriceReminder(ViewHolder holder, ShoppingCartGoodsInfo shoppingCartGoodsInfo) {
        // The reminder row and its text appear only for a non-empty memo, so a recycled row from
        // an earlier memo is hidden again.
        if (!Preconditions.isNullOrEmpty(shoppingCartGoodsInfo.getPriceReduceMemo())) {
            SHelper.show(holder.getView(R.id.price_reminder_llayout));
            //title
            SHelper.setText((TextView) holder.getView(R.id.price_off_hit_tv), shoppingCartGoodsInfo.getPriceReduceMemo());
        } else {
            SHelper.gone(holder.getView(R.id.price_reminder_llayout));
        }
    }

    private void setSelloutIcon(ImageView selloutIv, ShoppingCartGoodsInfo shoppingCartGoodsInfo) {
        // The icon appears only when a presenter exists and it reports the goods as unavailable.
        if (!(Preconditions.isNull(presenter) || presenter.isGoodsAvailable(shoppingCartGoodsInfo))) {
            SHelper.show(selloutIv);
        } else {
            SHelper.gone(selloutIv);
        }
    }

    /**
     * Sold-out rows only get disabled controls; no check list, callback or keyboard listener is
     * set for them.
     */
    protected void bindAddMinus(ViewHolder holder, ShoppingCartGoodsInfo shoppingCartGoodsInfo, final int position) {
        final GoodsAddMinusView addMinus = (GoodsAddMinusView) holder.getView(R.id.order_edit_add_minus);
        boolean isSelloutItem = !presenter.isGoodsAvailable(shoppingCartGoodsInfo);
        if (isSelloutItem) {
            addMinus.setEnable(false);
        } else {
            addMinus.setEnable(true);
            ArrayList<CheckNumAndHintMessage> checkList = new ArrayList<>();
            // Order matters: the purchase limit is checked before the inventory, so when both are
            // exceeded the limit message wins. A value of -1 means no ceiling, and 0 makes the
            // constructor throw.
            checkList.add(new CheckNumAndHintMessage(shoppingCartGoodsInfo.getLimitSaleNum(), "已达到限购数量"));
            checkList.add(new CheckNumAndHintMessage(shoppingCartGoodsInfo.getInventory(), "此商品库存不足"));
            addMinus.setCheckList(checkList);
            addMinus.setOnOrderEditCallBack(new GoodsAddMinusView.OnOrderEditListener() {
                @Override
                public void onOrderEdit(int position, int flag, int newNumber) {
                    // Button presses go to updateGoodsQuantity, and typed numbers go to
                    // updateGoodsQuantityLocal.
                    if (flag == GoodsAddMinusView.FLAG_ADD_MINUS_BTN) {
                        presenter.updateGoodsQuantity(position, newNumber);
                    } else if (flag == GoodsAddMinusView.FLAG_EDIT_TEXT) {
                        presenter.updateGoodsQuantityLocal(position, newNumber);
                    }
                }
            });
            // setPosition creates keyboardUtil, so it must run before the keyboard listener below
            // is attached.
            addMinus.setPosition(context, position, rootView);
            addMinus.keyboardUtil.setOnKeyboardActionListener(new KeyboardUtil.OnKeyboardActionListener() {
                @Override
                public void onAction(int viewId, EditText editText) {
                    // 2 is the same value GoodsAddMinusView passes when it builds its
                    // KeyboardTouchListener.
                    if (viewId == 2) {
                        // A field left empty is sent as quantity 1 before the list is refreshed;
                        // the refresh happens for any text.
                        if (!Preconditions.isNull(editText) && Preconditions.isNullOrEmpty(editText.getEditableText().toString())) {
                            presenter.updateGoodsQuantity(position, 1);
                        }
                        presenter.refreshGoodsList();
                    }
                }
            });
        }
    }

    /**
     * 显示数量文本
     */
    protected void showNumText(ViewHolder holder, int quantity) {
        // Read-only mode: shows the quantity area with the plain text and hides the editor.
        SHelper.show(holder.getView(R.id.product_num_llayout));
        SHelper.gone(holder.getView(R.id.num_edit_llayout));
        SHelper.show(holder.getView(R.id.num_show_llayout));
        ((TextView) holder.getView(R.id.num_show_tv)).setText(String.valueOf(quantity));

    }

    /**
     * 显示数量编辑
     */
    protected void showNumEdit(ViewHolder holder, int quantity) {
        // Edit mode: swaps in the add-minus editor; its setText turns off checking, so filling the
        // value triggers no limit check or callback.
        SHelper.show(holder.getView(R.id.product_num_llayout));
        SHelper.gone(holder.getView(R.id.num_show_llayout));
        SHelper.show(holder.getView(R.id.num_edit_llayout));
        ((GoodsAddMinusView) holder.getView(R.id.order_edit_add_minus)).setText(String.valueOf(quantity));
    }

    /**绑定选择框，由子类按需实现*/
    public void onCheckBoxBound(CheckBox bt,ShoppingCartGoodsInfo data, int id) {

    }
}
