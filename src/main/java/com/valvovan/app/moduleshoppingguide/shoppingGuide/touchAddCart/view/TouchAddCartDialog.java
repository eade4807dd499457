/*
 * Bottom-panel dialog for choosing a product's color and size before adding it to the cart. Every
 * call to refreshSkuSelection clears both button rows and rebuilds them from the product's SKU
 * list. Each button is marked selected, selectable or greyed according to the current color and
 * size indices (-1 means none) and the SKU's stock. The same call updates the price, header image,
 * selection text, low-stock note and which action button is visible. Tapping a chip goes through
 * SizeColorOnclickListener, which writes the new index into the presenter's colorIndex or
 * sizeIndex and calls the presenter's updateSelectedSku. The confirm button needs both indices set
 * before it reports the stored type through CancelListener.onSelect and closes.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.ui.activity.BrowserBigPictureActivity;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.prenester.TouchAddCartPrenester;
import com.valvovan.commLib.widget.FlowLayout;

import java.util.HashSet;
import java.util.Set;

import unnamed.NumberParser;
import unnamed.PriceFormatter;
import unnamed.ToastUtil;

public class TouchAddCartDialog extends AlertDialog implements View.OnClickListener {

    private TextView tv_price;
    private TextView tv_info;
    private FlowLayout fl_size;
    private FlowLayout fl_color;
    private Button bt_confirm;
    private Button bt_request_buy;
    private ImageView iv_titleImg;
    private TextView tv_limited;
    private TextView tv_size;
    private Context mContext;
    /**
     * Index of the chosen color, or -1 for none. It is set by the constructor and by each
     * refreshSkuSelection call, and the confirm button checks it.
     */
    private int colorIndex;
    private int sizeIndex;
    private GoodsDetailInfo goodsDetailInfo;
    /**
     * Recomputed in every createButton call from the product-level stock and on-sale state, so it
     * reflects the most recent chip built, not any single SKU.
     */
    public boolean canNotBuy = false;
    /**
     * Passed back unchanged to CancelListener.onSelect when confirm succeeds.
     */
    private int type;

    private CancelListener cancelListener;

    /**
     * Owns the selection. The chip listener writes colorIndex and sizeIndex here and asks it to
     * update, and its primSkuItem supplies the fallback header image.
     */
    private TouchAddCartPrenester touchAddCartPrenester;

    /**
     * 构造器
     */
    public TouchAddCartDialog(Context context, TouchAddCartPrenester touchAddCartPrenester, GoodsDetailInfo goodsDetailInfo, CancelListener cancelListener, int sizeIndex, int colorIndex, int type) {
        super(context);
        this.mContext = context;
        this.touchAddCartPrenester = touchAddCartPrenester;
        this.goodsDetailInfo = goodsDetailInfo;
        this.cancelListener = cancelListener;
        this.colorIndex = colorIndex;
        this.sizeIndex = sizeIndex;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before bindViews, because bindViews looks up every child
        // view by id.
        setContentView(R.layout.module_guide_shopping_goods_list_buy_dialog_v2);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Anchors the window at the screen bottom and stretches it to full width.
        win.setGravity(Gravity.BOTTOM);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        bindViews();
    }

    /**
     * Looks up the header, price, info text, rows and buttons, and sends close, confirm and
     * request-buy clicks to onClick. It ends by drawing the rows for the constructor's indices, so
     * all rows must be bound before that last call.
     */
    private void bindViews() {
        findViewById(R.id.detail_dialog_title_close).setOnClickListener(this);
        // imageloader默认显示图片
        iv_titleImg = ((ImageView) findViewById(R.id.detail_dialog_title_img));

        tv_price = ((TextView) findViewById(R.id.detail_color_size_dialog_price));//价格
        // The unformatted starting price stays while nothing is selected, because updatePrice only
        // rewrites the text when called with false.
        tv_price.setText("¥" + goodsDetailInfo.getZsPrice());
        tv_info = ((TextView) findViewById(R.id.detail_color_size_dialog_selected_info)); //已经选中的商品信息
        tv_limited = ((TextView) findViewById(R.id.detail_color_size_dialog_limited));//库存紧张

        fl_color = ((FlowLayout) findViewById(R.id.fl_color)); //颜色
        fl_size = ((FlowLayout) findViewById(R.id.fl_size)); //尺码
        tv_size = ((TextView) findViewById(R.id.detail_size_title)); //尺码标题
        // A nonzero display type labels the second row as a configuration choice instead of sizes.
        if (goodsDetailInfo.getBusDisplayType() != 0) {
            tv_size.setText("配置 :");
        } else {
            tv_size.setText("尺码 :");
        }

        bt_confirm = ((Button) findViewById(R.id.detail_dialog_confirm_btn)); //确定button
        bt_confirm.setOnClickListener(this);

        bt_request_buy = ((Button) findViewById(R.id.detail_dialog_ask_to_buy_btn)); //提交到货申请button
        bt_request_buy.setOnClickListener(this);

        refreshSkuSelection(colorIndex, sizeIndex);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detail_dialog_title_close) { //关闭dialog
            cancel();
        } else if (v.getId() == R.id.detail_dialog_confirm_btn) {
            // Checks the dialog's own indices, which are the ones last passed to
            // refreshSkuSelection. A half-made selection shows a prompt and keeps the dialog open.
            if (this.colorIndex == -1) {
                ToastUtil.show(mContext, "请选择颜色");
            } else if (this.sizeIndex == -1) {
                ToastUtil.show(mContext, "请选择尺码");
            } else {
                // Only the stored type is reported; the chosen indices live in the presenter.
                cancelListener.onSelect(type);
                cancel();
            }
        }
    }

    /**
     * 尺码选择事件
     *
     * @param colorIndex 已选颜色
     * @param sizeIndex  已选尺码
     */
    public GoodsDetailSkuItemInfo refreshSkuSelection(int colorIndex, int sizeIndex) {
        // Stores the indices first so the confirm check uses them. It returns the SKU matching
        // both indices, or null when either is -1 or no SKU matches both.
        this.colorIndex = colorIndex;
        this.sizeIndex = sizeIndex;

        fl_color.removeAllViews();
        fl_size.removeAllViews();
        Button extraBtn = null;

        // add returns false for a label already shown, so each distinct color or size gets one
        // chip. The chip comes from the first SKU, in list order, that reaches that branch.
        Set<String> sizeSet = new HashSet<String>();
        Set<String> colorSet = new HashSet<String>();
        GoodsDetailSkuItemInfo info = null;
        String cUrl = null;
        String c = null;
        String s = null;

        for (GoodsDetailSkuItemInfo sku : goodsDetailInfo.getSkuList()) {
            String color = sku.getColor();
            String size = sku.getSize();
            String key = sku.getKey();
            // The key is read as one leading character, the color index, an "s", then the size
            // index. For key "c2s4" the color index is 2 and the size index is 4.
            int sizeTmp = NumberParser.toInt(key.split("s")[1]);
            int colorTmp = NumberParser.toInt(key.substring(1).split("s")[0]);

            if (colorIndex > -1) { //如果当前选中了颜色
                // The header image is the first image of the first SKU with the chosen color that
                // has images; later SKUs never replace it.
                if (cUrl == null && colorTmp == colorIndex) { //如果路径为空,且循环中的颜色index等于用户选中的颜色index,获取图片路径
                    if (sku.getImageList() != null && sku.getImageList().size() > 0) {
                        cUrl = sku.getImageList().get(0);
                    }
                }
            }


            // 选中值为默认时(等于-1)，就是打开弹框显示时的数据(或者是操作前重置后的数据)
            if (colorIndex == -1 && sizeIndex == -1) {
                // With nothing chosen, every color and size is selectable. updatePrice with true
                // leaves the starting price text.
                if (colorSet.add(color)) {
                    Button button = createButton(1, 1, color);
                    fl_color.addView(button);
                }
                if (sizeSet.add(size)) {
                    Button button = createButton(1, 2, size);
                    fl_size.addView(button);
                }
                updatePrice(sku,true);
                updateConfirmButtons("bt_confirm_show");
            }

            //只选中了尺码
            if (colorIndex == -1 && sizeIndex > -1) {
                // The size row lists every size, with the chosen one drawn selected. The color row
                // only gets colors that exist in the chosen size.
                if (sizeSet.add(size)) {
                    // 判断该尺码是否为用户选中的值
                    Button button = sizeTmp == sizeIndex ? createButton(0, 2, size) : createButton(1, 2, size);
                    fl_size.addView(button);
                }

                if (sizeTmp == sizeIndex) {
                    // 该尺码下的颜色按库存决定是否可选
                    if (s == null) {
                        // s holds the size label for the selection text; the first matching SKU
                        // supplies it.
                        s = sku.getSize();
                    }
                    if (colorSet.add(color)) {
                        Button button = createColorButton(sku, color);
                        fl_color.addView(button);
                    }
                    updatePrice(sku,false);
                }
                updateConfirmButtons("bt_confirm_show");
            }

            //只选中了颜色
            if (sizeIndex == -1 && colorIndex > -1) {
                // Mirror of the size-only case: all colors are listed, and the size row only gets
                // sizes that exist in the chosen color.
                if (colorSet.add(color)) {
                    Button button = (colorTmp == colorIndex) ? createButton(0, 1, color) : createButton(1, 1, color);
                    fl_color.addView(button);
                }
                if (colorTmp == colorIndex) {
                    if (c == null) {
                        c = sku.getColor();
                    }

                    if (sizeSet.add(size)) {
                        Button button;
                        // A size is selectable when the SKU has stock, or has exactly zero stock
                        // and ask-to-buy is supported; otherwise it is greyed. For example, stock
                        // 0 without ask-to-buy gives state 2.
                        if (sku.getStock() > 0) {
                            button = createButton(1, 2, size);
                        } else {
                            if (sku.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) {
                                button = createButton(1, 2, size);
                            } else {
                                button = createButton(2, 2, size);
                            }
                        }
                        fl_size.addView(button);
                    }
                    updatePrice(sku,false);
                }
                updateConfirmButtons("bt_confirm_show");
            }

            //既选中颜色又选中了尺寸
            if (sizeIndex > -1 && colorIndex > -1 && (colorTmp == colorIndex || sizeTmp == sizeIndex)) {
                // With both chosen, SKUs sharing neither index are skipped, so each row only shows
                // options reachable from the other choice. The exact match marks both chips
                // selected and drives the price, action buttons and return value.
                if (colorTmp == colorIndex && sizeTmp == sizeIndex) {
                    if (c == null) {
                        c = sku.getColor();
                    }
                    if (s == null) {
                        s = sku.getSize();
                    }

                    if (sizeSet.add(size)) {
                        Button button;
                        button = createButton(0, 2, size);
                        fl_size.addView(button);
                    }

                    if (colorSet.add(color)) {
                        Button button;
                        button = createButton(0, 1, color);
                        fl_color.addView(button);
                    }

                    updatePrice(sku,false);
                    updateButtons(sku);
                    info = sku;
                } else {
                    // 颜色index 不等于该属性的颜色或者尺寸index不等于该属性的尺寸
                    if (colorTmp == colorIndex) {
                        // Other sizes of the chosen color follow the same stock rule as
                        // createSizeButton.
                        if (sizeSet.add(size)) {
                            Button button = createSizeButton(sku, size);
                            fl_size.addView(button);
                        }
                    } else {
                        if (sizeTmp == sizeIndex) {
                            // Other colors of the chosen size follow the same stock rule through
                            // createColorButtonAlt.
                            if (colorSet.add(color)) {
                                Button button = createColorButtonAlt(sku, color);
                                fl_color.addView(button);
                            }
                        }
                    }

                }
            }

        }
        // The size-chart link is added after all sizes whenever the product has a chart URL,
        // whatever the selection.
        if (!TextUtils.isEmpty(goodsDetailInfo.getSizeUrl())) {
            extraBtn = createButton(3,2, "尺码对照表");
            if (extraBtn != null) {
                fl_size.addView(extraBtn);
            }
        }
        if(TextUtils.isEmpty(cUrl)){
            // Falls back to the presenter's primary SKU, which must have at least one image, since
            // get(0) is called without a check.
            cUrl = touchAddCartPrenester.primSkuItem.getImageList().get(0);
        }
        // oldImgUrl starts as an empty string, so the first URL always loads; later calls reload
        // only when the URL changes.
        if(!cUrl.equals(oldImgUrl)){//避免重复加载图片
            oldImgUrl = cUrl;
            BaseImageLoaderUtils.getInstance().displayImage(mContext, iv_titleImg, cUrl, R.drawable.brand_review_default_img);
        }
        String select_info = "";
        // c is set only when a color is chosen, and s only when a size is. The text names
        // whichever choices exist and is empty when there are none.
        if (c != null && s != null) {
            select_info = "颜色：" + c + "，尺码：" + s;
        } else {
            if (c != null) {
                select_info = "颜色：" + c;
            } else {
                if (s != null) {
                    select_info = "尺码：" + s;
                }
            }
        }
        tv_info.setText(select_info);

        //是否显示库存紧张信息
        if (info != null && info.getStock() <= 2 && info.getStock() > 0) {
            tv_limited.setVisibility(View.VISIBLE);
            tv_limited.setText("仅剩" + info.getStock() + "件，欲购从速");
        } else {
            tv_limited.setVisibility(View.GONE);
        }

        return info;
    }

    /**
     * URL last handed to the image loader, compared before each load.
     */
    String oldImgUrl = "";

    /**
     * Picks the action button for a fully resolved SKU. Stock above zero shows confirm, and
     * exactly zero stock with ask-to-buy shows the request button. Any other stock leaves both
     * buttons as the last call set them.
     */
    private void updateButtons(GoodsDetailSkuItemInfo sku) {
        if (sku.getStock() > 0) {//有货，使用btn confirm
            bt_confirm.setVisibility(View.VISIBLE);
            bt_request_buy.setVisibility(View.GONE);
        } else {
            if (sku.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) {//售罄，有到货申请功能，使用bt_request_buy
                bt_confirm.setVisibility(View.GONE);
                bt_request_buy.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Always empties the price builders. Only when bl is false does it replace the price text with
     * the formatted SKU price, so passing true keeps the current text.
     */
    private void updatePrice(GoodsDetailSkuItemInfo sku,Boolean bl){
        resetPriceBuilders();
        if(!bl){
            tv_price.setText("商城价：" + "¥" + PriceFormatter.format(sku.getZsPrice()));
        }
    }

    /**
     * Any tag other than "bt_confirm_show" switches to the request-buy button. Every call in this
     * class passes that tag, so partial selections always show confirm.
     */
    private void updateConfirmButtons(String showTag) {
        if ("bt_confirm_show".equals(showTag)) {//有货，使用btn confirm
            bt_confirm.setVisibility(View.VISIBLE);
            bt_request_buy.setVisibility(View.GONE);
        } else {//售罄，有到货申请功能，使用bt_request_buy

            bt_confirm.setVisibility(View.GONE);
            bt_request_buy.setVisibility(View.VISIBLE);

        }
    }

    private StringBuilder priceBuilder;
    private StringBuilder zsPriceBuilder;

    /**
     * Creates each builder on first use and empties it on later calls, so repeated refreshes reuse
     * the same two objects.
     */
    private void resetPriceBuilders() {
        if (priceBuilder == null) {
            priceBuilder = new StringBuilder();
        } else {
            priceBuilder.delete(0, priceBuilder.length()); //重置之前的内容
        }
        if (zsPriceBuilder == null) {
            zsPriceBuilder = new StringBuilder();
        } else {
            zsPriceBuilder.delete(0, zsPriceBuilder.length()); //重置之前的内容
        }
    }


    /**
     * Color chip for the size-only case. Stock above zero, or exactly zero with ask-to-buy, gives
     * state 1; anything else gives the greyed state 2.
     */
    private Button createColorButton(GoodsDetailSkuItemInfo sku,String color){
        Button button;
        if (sku.getStock() > 0) {
            button = createButton(1, 1, color);
        } else {
            if (sku.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) {
                button = createButton(1, 1, color);
            } else {
                button = createButton(2, 1, color);
            }
        }

        return button;
    }

    /**
     * Color chip for the both-chosen case, using the same stock rule as createColorButton.
     */
    private Button createColorButtonAlt(GoodsDetailSkuItemInfo sku,String color){
        Button button;
        if (sku.getStock() > 0) {
            button = createButton(1, 1, color);
        } else {
            if (sku.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) {
                button = createButton(1, 1, color);
            } else {
                button = createButton(2, 1, color);
            }
        }
        return button;
    }

    /**
     * Size chip for the both-chosen case, using the same stock rule with the size row.
     */
    private Button createSizeButton(GoodsDetailSkuItemInfo sku,String size){
        Button button;
        if (sku.getStock() > 0) {
            button = createButton(1, 2, size);
        } else {
            if (sku.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) {
                button = createButton(1, 2, size);
            } else {
                button = createButton(2, 2, size);
            }
        }
        return button;
    }

    /**
     * 颜色/尺码button
     *
     * @param state      0.选中 1.可选 2.不可选 3.尺码对照表
     * @param buttonType 1.颜色 2.尺码
     * @param color      内容
     * @return
     */
    public Button createButton(int state, int buttonType, String color) {
        // Builds one chip whose text is the label that SizeColorOnclickListener later matches
        // against SKU colors or sizes. Margins leave 12dp to the right and 15dp above each chip,
        // or 18dp above the chart link.
        Button b2 = null;
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 0;
        params.rightMargin = SHelper.dip2px(mContext,12);
        params.topMargin = SHelper.dip2px(mContext,15);
        params.bottomMargin = 0;
        b2 = new Button(mContext);
        // A product-level check that ignores the chip's own SKU; getStateOnSale must be non-null
        // for equals to run.
        canNotBuy = (goodsDetailInfo.getStock() == 0 || goodsDetailInfo.getStateOnSale().equals("0"));
        // 商品下架或库存为0、不支持到货申请且有尺码对照表时，除尺码对照表外都显示为灰色
        if (canNotBuy && !goodsDetailInfo.isSupportAskBuy() && !TextUtils.isEmpty(goodsDetailInfo.getSizeUrl()) && state != 3) {
            // For example, stock 0, no ask-to-buy and a chart URL turn a requested state 0 or 1
            // into 2, while the chart link keeps state 3.
            state = 2;
        }
        if (state == 0) {
            b2.setBackgroundResource(R.drawable.comm_round_red_btn_foc);
            b2.setTextColor(mContext.getResources().getColor(R.color.white));
            // A selected chip's listener carries true, so tapping it clears that choice back to
            // -1.
            b2.setOnClickListener(new SizeColorOnclickListener(buttonType, true));
        } else if (state == 1) {
            b2.setBackgroundResource(R.drawable.comm_round_red_btn_nor);
            b2.setTextColor(mContext.getResources().getColor(R.color.xiu_black));
            // A selectable chip's listener carries false, so tapping it selects that chip's index.
            b2.setOnClickListener(new SizeColorOnclickListener(buttonType, false));
        } else if (state == 3 && !TextUtils.isEmpty(goodsDetailInfo.getSizeUrl())) { // 尺码对照表
            b2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            b2.setTextColor(mContext.getResources().getColor(R.color.xiu_grey));
            b2.setLinkTextColor(mContext.getResources().getColor(R.color.xiu_grey));
            b2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            b2.setOnClickListener(view -> openSizeChart());
            params.topMargin = CommUtil.dip2px(mContext,18);
            b2.setLayoutParams(params);
        } else {
            // Covers state 2, or state 3 without a chart URL: grey text and no click listener, so
            // the chip does nothing when tapped.
            b2.setBackgroundResource(R.drawable.comm_round_red_btn_nor);
            b2.setTextColor(mContext.getResources().getColor(R.color.xiu_space_line));
        }

        b2.setPadding(SHelper.dip2px(mContext,7), 0, SHelper.dip2px(mContext,7), 0);
        b2.setGravity(Gravity.CENTER);
        b2.setLayoutParams(params);
        b2.setText(color);
        // setTextSize(float) uses scaled pixels, so the chip text is 12sp.
        b2.setTextSize(12);
        return b2;

    }

    /**
     * Opens the picture page with the chart URL under the "url" extra, and returns early when
     * there is no chart URL.
     */
    private void openSizeChart() {
        if (TextUtils.isEmpty(goodsDetailInfo.getSizeUrl())) {
            return;
        }
        Intent brS = new Intent(mContext, BrowserBigPictureActivity.class);
        brS.putExtra("url", goodsDetailInfo.getSizeUrl());
        mContext.startActivity(brS);
    }
    /**
     * 确认选择回调
     *
     */
    public interface CancelListener {
        /**
         * Receives the type given to the dialog's constructor.
         */
        void onSelect(int type);
    }

    /**
     * 尺码-颜色选择 点击事件
     */
    public class SizeColorOnclickListener implements View.OnClickListener {

        int buttonType; //1.颜色 2.尺码
        /**
         * True when the chip was drawn selected; the listener then clears the choice instead of
         * setting it.
         */
        boolean buttonStatus;


        public SizeColorOnclickListener(int buttonType, boolean buttonStatus) {
            this.buttonType = buttonType;
            this.buttonStatus = buttonStatus;
        }

        @Override
        public void onClick(View v) {
            Button current_button = (Button) v;
            // Finds the first SKU whose color equals the chip text and reads the color index from
            // its key. When no SKU matches, nothing changes.
            if (this.buttonType == 1) { //颜色点击事件
                for (GoodsDetailSkuItemInfo d : goodsDetailInfo.getSkuList()) {
                    if (d.getColor().equals(current_button.getText().toString())) {
                        int color_t = NumberParser.toInt(d.getKey().substring(1).split("s")[0]);
                        if (buttonStatus) { //如果当前button为选中状态
                            touchAddCartPrenester.colorIndex = -1;
                        } else {//如果当前button为非选中状态
                            touchAddCartPrenester.colorIndex = color_t;
                        }
                        // Passes both of the presenter's stored indices, so the other row's choice
                        // is kept.
                        touchAddCartPrenester.updateSelectedSku(touchAddCartPrenester.colorIndex, touchAddCartPrenester.sizeIndex);
                        break;
                    }
                }
            } else { // 尺码点击事件
                for (GoodsDetailSkuItemInfo d : goodsDetailInfo.getSkuList()) {
                    if (d.getSize().equals(current_button.getText().toString())) { //如果当前尺码按钮上的文字与该属性的尺码相同
                        // Same as the color branch, but reads the size index after the "s". For
                        // example, tapping an unselected size whose first SKU key is "c2s4" sets
                        // the presenter's sizeIndex to 4.
                        int size_t = NumberParser.toInt(d.getKey().split("s")[1]);

                        if (buttonStatus) {//如果当前button为选中状态

                            touchAddCartPrenester.sizeIndex = -1;

                        } else {//如果当前button为非选中状态

                            touchAddCartPrenester.sizeIndex = size_t;

                        }
                        touchAddCartPrenester.updateSelectedSku(touchAddCartPrenester.colorIndex, touchAddCartPrenester.sizeIndex);

                        break;
                    }
                }
            }

        }

    }


}
