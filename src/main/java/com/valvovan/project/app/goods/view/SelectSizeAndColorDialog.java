/*
 * Bottom dialog that takes the user from a color to a size to a quantity, then either opens order
 * confirmation or adds the chosen SKU to the cart. Colors come from the product's SKU list, and
 * each color holds its own list of size entries. colorIndex and sizeIndex index into those two
 * lists, and selectedSku() resolves them to one size entry. Choosing a color rebuilds the size row
 * and resets size and quantity; choosing a size resets quantity and shows its price. confirm()
 * needs a full selection and a logged-in user before it acts.
 */
package com.valvovan.project.app.goods.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.LoginActivity;
import com.valvovan.project.app.goods.data.CartCommonData;
import com.valvovan.project.app.goods.data.GoodsDetailData;
import com.valvovan.project.app.goods.event.CartChangeEvent;
import com.valvovan.project.app.order.activity.ConfirmOrderActivity;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.tools.GlideUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择颜色、尺码和数量，然后加入购物车或者立即购买（确认订单页 from=goods_detail）
 */
public class SelectSizeAndColorDialog extends Dialog {

    /**
     * Used as the Context for every chip and to start activities, so it must stay alive while the
     * dialog is shown.
     */
    private final Activity mActivity;
    /**
     * Called from the close icon without a null check, so callers must pass a non-null listener.
     */
    private final SelectDialogCancelListener cancelListener;
    private final GoodsDetailData.DataBean productBean;
    /**
     * Shown on the confirm button, and confirm() also compares it to decide between buying now and
     * adding to cart.
     */
    private final String btnText;

    private FlexboxLayout fblColor;
    private FlexboxLayout fblSize;
    private TextView tvPrice;
    private TextView tvNum;
    /**
     * -1 means no color has been chosen; otherwise it is an index into skuList().
     */
    private int colorIndex = -1;
    /**
     * -1 means no size has been chosen. selectColor resets it to -1 because the old index belonged
     * to another color's size list.
     */
    private int sizeIndex = -1;
    /**
     * Quantity to order; it starts at 1 and the minus button never takes it below 1.
     */
    private int num = 1;

    public SelectSizeAndColorDialog(Activity context, int theme, SelectDialogCancelListener cancelListener,
                                    GoodsDetailData.DataBean productBean, String btnText) {
        super(context, theme);
        this.mActivity = context;
        this.cancelListener = cancelListener;
        this.productBean = productBean;
        this.btnText = btnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_size_color_layout);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity, full width and wrapped height pin the dialog to the bottom edge
            // across the whole screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        fblColor = (FlexboxLayout) findViewById(R.id.fbl_select_color);
        fblSize = (FlexboxLayout) findViewById(R.id.fbl_select_size);
        tvPrice = (TextView) findViewById(R.id.tv_select_price);
        tvNum = (TextView) findViewById(R.id.tv_select_num);
        Button btnConfirm = (Button) findViewById(R.id.btn_select_confirm);
        btnConfirm.setText(btnText);
        findViewById(R.id.iv_select_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then tells the caller that the selection was cancelled.
                dismiss();
                cancelListener.onCancelClick(v);
            }
        });
        findViewById(R.id.tv_select_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num > 1) {
                    num--;
                    tvNum.setText(String.valueOf(num));
                }
            }
        });
        findViewById(R.id.tv_select_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailData.DataBean.SkuListBean.SkuAndPriceListBean sku = selectedSku();
                // The stock check applies only once both a color and a size are chosen. Available
                // stock is stockBlance minus stockPreCost: with 5 and 2 the count can go 1, 2, 3,
                // and the next tap shows the shortage toast.
                if (sku != null && num >= sku.getStockBlance() - sku.getStockPreCost()) {
                    RxToast.showToast("库存不足");
                    return;
                }
                num++;
                tvNum.setText(String.valueOf(num));
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Shows the starting quantity before any choice is made.
        tvNum.setText(String.valueOf(num));
        // With no product nothing is drawn, both indices stay -1, and confirm() only shows the
        // prompt toast.
        if (productBean != null) {
            GlideUtils.loadImage(mActivity, productBean.getMainImgUrl(), (ImageView) findViewById(R.id.iv_select_goods));
            showColors();
        }
    }

    private List<GoodsDetailData.DataBean.SkuListBean> skuList() {
        // Read on every use rather than cached, so it always follows the bean's current list.
        return productBean.getSkuList();
    }

    private GoodsDetailData.DataBean.SkuListBean.SkuAndPriceListBean selectedSku() {
        // Returns null until both a color and a size are chosen, and the size entry for that pair
        // after that.
        if (colorIndex < 0 || sizeIndex < 0) {
            return null;
        }
        return skuList().get(colorIndex).getSkuAndPriceList().get(sizeIndex);
    }

    /**
     * Builds one option chip. A disabled chip gets grey text and does not fire its click listener,
     * so sold-out options cannot be picked.
     */
    private TextView optionView(String text, boolean enabled) {
        TextView tv = new TextView(mActivity);
        tv.setText(text);
        tv.setEnabled(enabled);
        tv.setBackgroundResource(R.drawable.bg_goods_size);
        tv.setTextColor(mActivity.getResources().getColor(enabled ? R.color.c_666666 : R.color.c_aaaaaa));
        int padding = RxImageTool.dp2px(8);
        // 8dp of padding left and right, and half that (4dp) top and bottom.
        tv.setPadding(padding, padding / 2, padding, padding / 2);
        return tv;
    }

    private ViewGroup.MarginLayoutParams optionParams() {
        // A new params object is made for each child so chips don't share one; the 10dp right and
        // bottom margins space the chips as they wrap.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = RxImageTool.dp2px(10);
        params.bottomMargin = RxImageTool.dp2px(10);
        return params;
    }

    private static boolean inStock(GoodsDetailData.DataBean.SkuListBean.SkuAndPriceListBean sku) {
        // A size counts as in stock when stockBlance minus stockPreCost is above zero; 5 and 5
        // gives 0, so that size is out of stock.
        return sku.getStockBlance() - sku.getStockPreCost() > 0;
    }

    private void showColors() {
        // Clears the old chips so that redrawing does not duplicate them.
        fblColor.removeAllViews();
        if (skuList() == null) {
            return;
        }
        for (int i = 0; i < skuList().size(); i++) {
            // Copied into a final local because the click listener captures it while the loop
            // variable keeps changing.
            final int position = i;
            boolean hasStock = false;
            for (GoodsDetailData.DataBean.SkuListBean.SkuAndPriceListBean sku : skuList().get(i).getSkuAndPriceList()) {
                // A color is enabled if any of its sizes has stock; OR-ing keeps the flag true
                // once one in-stock size has been seen.
                hasStock |= inStock(sku);
            }
            TextView tv = optionView(skuList().get(i).getFirstClassAttrName(), hasStock);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectColor(position);
                }
            });
            fblColor.addView(tv, optionParams());
        }
    }

    private void selectColor(int position) {
        // Records the color, drops any earlier size and quantity, highlights the chip, then
        // rebuilds the size row from this color's list.
        colorIndex = position;
        sizeIndex = -1;
        num = 1;
        tvNum.setText(String.valueOf(num));
        markSelected(fblColor, position);
        fblSize.removeAllViews();
        List<GoodsDetailData.DataBean.SkuListBean.SkuAndPriceListBean> sizes = skuList().get(position).getSkuAndPriceList();
        for (int i = 0; i < sizes.size(); i++) {
            final int sizePosition = i;
            // Each size chip is enabled only when that size itself has stock.
            TextView tv = optionView(sizes.get(i).getSubClassAttrName(), inStock(sizes.get(i)));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sizeIndex = sizePosition;
                    num = 1;
                    tvNum.setText(String.valueOf(num));
                    markSelected(fblSize, sizePosition);
                    // selectedSku() is non-null here because a color was chosen before these chips
                    // existed and sizeIndex has just been set.
                    tvPrice.setText("¥" + selectedSku().getSellingPrice());
                }
            });
            fblSize.addView(tv, optionParams());
        }
    }

    private void markSelected(FlexboxLayout layout, int position) {
        // Highlights the chip at position and resets all the others; disabled chips are skipped so
        // they keep their grey look.
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Children are in the order they were added, so i lines up with colorIndex or
            // sizeIndex.
            TextView tv = (TextView) layout.getFlexItemAt(i);
            if (!tv.isEnabled()) {
                continue;
            }
            tv.setBackgroundResource(i == position ? R.drawable.bg_goods_size_sel : R.drawable.bg_goods_size);
            tv.setTextColor(mActivity.getResources().getColor(i == position ? R.color.c_111111 : R.color.c_666666));
        }
    }

    private void confirm() {
        // Order matters: the selection is checked before login, and login before either action. A
        // guest with a full choice is sent to login and the dialog stays open.
        GoodsDetailData.DataBean.SkuListBean.SkuAndPriceListBean sku = selectedSku();
        if (sku == null) {
            RxToast.showToast("请选择颜色和尺码");
            return;
        }
        if (!BaseApplication.isLogin()) {
            ActivityUtil.startToActivity(mActivity, LoginActivity.class);
            return;
        }
        // Only an exact match with this label takes the buy-now path; any other button text adds
        // to cart.
        if (TextUtils.equals("立即购买", btnText)) {
            dismiss();
            // Sends the quantity, SKU id and supplier id, with from set to goods_detail, to the
            // order confirmation screen.
            mActivity.startActivity(new Intent(mActivity, ConfirmOrderActivity.class)
                    .putExtra("from", "goods_detail")
                    .putExtra("num", num)
                    .putExtra("skuId", sku.getSkuId())
                    .putExtra("supplierId", productBean.getSupplierId()));
        } else {
            addShoppingCart(sku.getSkuId());
        }
    }

    private void addShoppingCart(String skuId) {
        // Sends num and skuId as strings in the add-cart request.
        Map<String, String> map = new HashMap<>();
        map.put("num", num + "");
        map.put("skuId", skuId);
        ServiceManger.getInstance().addCart(map, new BaseRequestCallback<CartCommonData>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(CartCommonData data) {
                // A null response or result does nothing. A result of "1" counts as success; any
                // other value shows the server's message and leaves the dialog open.
                if (data != null && data.getResult() != null) {
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        // Posts a CartChangeEvent so that subscribers can refresh their cart data.
                        EventBus.getDefault().post(new CartChangeEvent());
                        RxToast.info("加入购物车成功");
                        dismiss();
                    } else {
                        RxToast.info(data.getResult().getMessage());
                    }
                }
            }
        });
    }

    public interface SelectDialogCancelListener {
        void onCancelClick(View v);
    }
}
