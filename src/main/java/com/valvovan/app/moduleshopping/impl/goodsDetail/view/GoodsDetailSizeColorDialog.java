/*
 * Shows a dialog pinned to the bottom edge and spanning the screen width, where the shopper picks
 * a color and a size before adding the item to the cart or requesting an order. onCreate sets the
 * layout and calls initViews, which binds the views and runs updateSelection once. updateSelection
 * rebuilds both button rows from the SKU list on every call and returns the SKU that matches both
 * indices. Option buttons never change the dialog directly: their listener writes new indices into
 * the DetailActivity fields and calls its selectSku. Confirm reports the stored type to
 * SelectionCallback only once both indices are set, while the request-order button replaces this
 * dialog with an AskToBuyDialog.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.view;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;
import com.valvovan.commLib.widget.FlowLayout;

import java.util.HashSet;
import java.util.Set;

import unnamed.PriceFormatter;
import unnamed.NumberParser;
import unnamed.ToastUtil;

public class GoodsDetailSizeColorDialog extends AlertDialog implements View.OnClickListener {
    private ImageView iv_titleImg;
    private String iv_title_url = "";
    private TextView tv_price, tv_info, tv_limited, tv_size;
    private FlowLayout fl_color;
    private FlowLayout fl_size;
    private Button bt_confirm, bt_request_buy;

    private GoodsDetailInfo goodsDetailInfo;

    /**
     * Receives type through onSelect only after a confirm with both color and size chosen; it is
     * called without a null check, so it must be non-null by then.
     */
    private SelectionCallback cancelListener;
    /**
     * Color and size indices as parsed from SKU keys, with -1 meaning nothing is selected in that
     * row; set by the constructor and by each updateSelection call.
     */
    private int colorIndex;
    private int sizeIndex;
    private int type; // 确认选择后回传给 cancelListener 的类型

    /**
     * Besides serving as the Context, the owning activity has its colorIndex, sizeIndex,
     * canNotBuy, primSkuItem and mAskToBuyDialog fields read or written from this dialog.
     */
    private DetailActivity mContext;
    /**
     * Created lazily and emptied in place by resetPriceBuilders before each price update.
     */
    private StringBuilder priceBuilder, zsPriceBuilder;

    /**
     * @param goodsDetailInfo
     * @param listener
     * @param sizeIndex       尺码Index  0 1 2  不存在为-1
     * @param colorIndex      颜色Index  0 1 2  不存在为-1
     */
    public GoodsDetailSizeColorDialog(DetailActivity context, @NonNull GoodsDetailInfo goodsDetailInfo,
                                      SelectionCallback listener, int sizeIndex, int colorIndex, int type) {
        // Only stores the arguments; the views exist only after onCreate, and updateSelection
        // dereferences fl_color and fl_size, so it must not run before the dialog is created.
        super(context);
        this.mContext = context;
        this.goodsDetailInfo = goodsDetailInfo;
        this.cancelListener = listener;
        this.colorIndex = colorIndex;
        this.sizeIndex = sizeIndex;
        this.type = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_goods_detail_buy_dialog_v2);
        //以下设置使其在底部显示并横向铺满
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The changed width takes effect only when the attributes are passed back through
        // setAttributes.
        window.setAttributes(params);

        initViews();
    }

    private void initViews() {
        // A null product closes the dialog before any view is looked up, so every view field stays
        // null.
        if (Preconditions.isNull(goodsDetailInfo)) {
            this.dismiss();
            return;
        }

        // 最上方 关闭按钮
        findViewById(R.id.detail_dialog_title_close).setOnClickListener(this);
        iv_titleImg = (ImageView) findViewById(R.id.detail_dialog_title_img);
        tv_price = (TextView) findViewById(R.id.detail_color_size_dialog_price);
        // Initial price text; the updateSelection call at the end of this method overwrites it
        // whenever a branch that calls updatePrice runs.
        if (!Preconditions.isEmpty(goodsDetailInfo.getZsPrice())) {
            tv_price.setText("¥" + goodsDetailInfo.getZsPrice());
        }

        tv_info = (TextView) findViewById(R.id.detail_color_size_dialog_selected_info);
        tv_limited = (TextView) findViewById(R.id.detail_color_size_dialog_limited);

        fl_color = (FlowLayout) findViewById(R.id.fl_color);
        fl_size = (FlowLayout) findViewById(R.id.fl_size);
        // 尺码 / 配置 标题
        tv_size = (TextView) findViewById(R.id.detail_size_title);
        // Any non-zero busDisplayType labels the second row as configuration instead of size.
        if (goodsDetailInfo.getBusDisplayType() != 0) {
            tv_size.setText("配置 :");
        } else {
            tv_size.setText("尺码 :");
        }

        bt_confirm = (Button) findViewById(R.id.detail_dialog_confirm_btn);
        bt_confirm.setOnClickListener(this);// 加入购物车
        bt_request_buy = (Button) findViewById(R.id.detail_dialog_ask_to_buy_btn);
        bt_request_buy.setOnClickListener(this);//申请订购

        // Builds both rows for the indices given to the constructor.
        updateSelection(colorIndex, sizeIndex);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 最上方 关闭按钮
        if (id == R.id.detail_dialog_title_close) {
            this.cancel();
        } else if (id == R.id.detail_dialog_confirm_btn) {// 加入购物车
            // Color is checked before size, so with neither selected the toast asks for a color.
            if (colorIndex == -1) {
                ToastUtil.showToast(mContext, "请选择颜色");
            } else if (sizeIndex == -1) {
                ToastUtil.showToast(mContext, "请选择尺码");
            } else {
                // Only the constructor's type is passed to the callback, not the selected indices.
                cancelListener.onSelect(type);
                this.cancel();
            }
        } else if (id == R.id.detail_dialog_ask_to_buy_btn) { //申请订购
            // The value 2 is handed unchanged to AskToBuyDialog as its dialogType.
            showAskToBuyDialog(2);
        }
    }


    /**
     * 显示 申请订购 dialog .dialogType
     */
    private void showAskToBuyDialog(int dialogType) {
        // Stored on the activity so it stays reachable there after this dialog goes away; note
        // that the size index comes before the color index in this argument order.
        mContext.mAskToBuyDialog = new AskToBuyDialog(mContext, goodsDetailInfo, askToBuyCancelCallBack,
                sizeIndex, colorIndex, dialogType);
        mContext.mAskToBuyDialog.show();
        // dismiss rather than cancel, so an OnCancelListener set on this dialog is not triggered.
        this.dismiss();
    }

    /**
     * 按已选择的颜色和尺码重建按钮并刷新价格、图片和已选信息
     *
     * @param colorIndex 颜色Index   0 1 2  不存在为-1
     * @param sizeIndex  尺码Index   0 1 2  不存在为-1
     * @return 颜色和尺码都选中时对应的 SKU, 否则为 null
     */
    public GoodsDetailSkuItemInfo updateSelection(int colorIndex, int sizeIndex) {
        // Stores the new pair first so later onClick and showAskToBuyDialog calls use it.
        this.colorIndex = colorIndex;
        this.sizeIndex = sizeIndex;
        // 先清除 FlowLayout 中的所有按钮
        fl_color.removeAllViews();
        fl_size.removeAllViews();

        // Deduplication by name: the first SKU carrying a given color or size decides that
        // button's state, and later SKUs with the same name are skipped.
        Set<String> colorSet = new HashSet<>();// 避免重复添加
        Set<String> sizeSet = new HashSet<>();// 避免重复添加
        String sizeName = null, colorName = null, imgUrl = null;
        GoodsDetailSkuItemInfo retInfo = null;

        for (GoodsDetailSkuItemInfo info : goodsDetailInfo.getSkuList()) {
            String color = info.getColor();
            String size = info.getSize();

            // For a key such as A2s3, split("s")[1] gives "3" as the size index, and substring(1)
            // gives "2s3", whose part before the s gives color index 2.
            String key = info.getKey();// 首字符 + 颜色Index + s + 尺码Index
            int sizeIndexTemp = NumberParser.parseInt(key.split("s")[1]);
            int colorIndexTemp = NumberParser.parseInt(key.substring(1).split("s")[0]);

            // Only the first SKU of the selected color that has images sets the title image.
            if (colorIndex > -1 && imgUrl == null && colorIndexTemp == colorIndex && info.getImageList() != null && info.getImageList().size() > 0) { //取已选颜色的第一张图片
                imgUrl = info.getImageList().get(0);
            }

            // 默认没有选择颜色 和尺码  -------> 全部可点击
            if (colorIndex == -1 && sizeIndex == -1) {
                if (colorSet.add(color)) fl_color.addView(createOptionButton(1, 1, color));
                if (sizeSet.add(size)) fl_size.addView(createOptionButton(1, 2, size));

                updatePrice(info, true);
                updateConfirmButtons("bt_confirm_show");
            }

            // 只选择尺码 -------> 已选尺码为选中状态, 颜色按库存判断
            if (colorIndex == -1 && sizeIndex > -1) {
                if (sizeSet.add(size)) {
                    fl_size.addView(sizeIndexTemp == sizeIndex ? createOptionButton(0, 2, size) : createOptionButton(1, 2, size));
                }
                if (sizeIndexTemp == sizeIndex) {
                    if (sizeName == null) sizeName = info.getSize();

                    if (colorSet.add(color)) fl_color.addView(createColorButton(info, color));

                    updatePrice(info, false);
                }

                updateConfirmButtons("bt_confirm_show");
            }

            // 只选择颜色 -------> 已选颜色为选中状态, 尺码按库存判断
            if (sizeIndex == -1 && colorIndex > -1) {
                if (colorSet.add(color)) {
                    fl_color.addView(colorIndexTemp == colorIndex ? createOptionButton(0, 1, color) : createOptionButton(1, 1, color));
                }
                if (colorIndexTemp == colorIndex) {
                    if (colorName == null) colorName = info.getColor();

                    if (sizeSet.add(size)) fl_size.addView(createSizeButton(info, size));

                    updatePrice(info, false);
                }

                updateConfirmButtons("bt_confirm_show");
            }

            //选择了某个颜色 和 某个尺码  -------> 返回选中的SKU, 刷新价格和按钮
            if (sizeIndex > -1 && colorIndex > -1 && (colorIndexTemp == colorIndex || sizeIndexTemp == sizeIndex)) {
                // Exact match: both of its buttons show as selected, its price and stock drive the
                // display, and it becomes the return value.
                if (colorIndexTemp == colorIndex && sizeIndexTemp == sizeIndex) {
                    if (colorName == null) colorName = info.getColor();
                    if (sizeName == null) sizeName = info.getSize();

                    if (sizeSet.add(size)) fl_size.addView(createOptionButton(0, 2, size));
                    if (colorSet.add(color)) fl_color.addView(createOptionButton(0, 1, color));

                    updatePrice(info, false);
                    updateButtons(info);//更新购买按钮
                    retInfo = info;
                } else if (colorIndexTemp == colorIndex) {//同颜色的其他尺码 --------> 按库存判断
                    if (sizeSet.add(size)) fl_size.addView(createSizeButton(info, size));
                } else if (sizeIndexTemp == sizeIndex) {//同尺码的其他颜色 --------> 按库存判断
                    if (colorSet.add(color)) fl_color.addView(createColorOptionButton(info, color));
                }
            }
        }
        //尺码对照表按钮放在尺码列表最后
        Button sizeChartButton = createOptionButton(3, 2, "尺码对照表");
        if (null != sizeChartButton) fl_size.addView(sizeChartButton);

        // Falls back to the first image of the activity's primSkuItem when no selected-color SKU
        // had images, which includes the case where no color is selected.
        if (TextUtils.isEmpty(imgUrl)) imgUrl = mContext.primSkuItem.getImageList().get(0);

        // Reloads only when the URL changed, so picking another size under the same color does not
        // reload the image.
        if (!imgUrl.equals(oldImgUrl)) {
            oldImgUrl = imgUrl;
            BaseImageLoaderUtils.getInstance().displayImage(mContext, iv_titleImg, imgUrl);
        }

        String infoStr = "";
        // When no SKU set a name (nothing selected, or no SKU matches both indices), the label is
        // cleared to an empty string.
        if (colorName != null && sizeName != null) {
            infoStr = "颜色：" + colorName + "，尺码：" + sizeName;
        } else if (colorName != null) {
            infoStr = "颜色：" + colorName;
        } else if (sizeName != null) {
            infoStr = "尺码：" + sizeName;
        }
        tv_info.setText(infoStr);

        // Example: stock 2 shows 仅剩2件，欲购从速, while stock 0 or 3, or a null retInfo, hides the hint.
        if (retInfo != null && retInfo.getStock() <= 2 && retInfo.getStock() > 0) {//库存不多于2件时提示
            tv_limited.setVisibility(View.VISIBLE);
            tv_limited.setText("仅剩" + retInfo.getStock() + "件，欲购从速");
        } else {
            tv_limited.setVisibility(View.GONE);
        }

        return retInfo;
    }


    /**
     * 更新是否显示申请订购的按钮
     *
     * @param info SKU info
     */
    private void updateButtons(GoodsDetailSkuItemInfo info) {
        // Stock above zero shows add-to-cart, and zero stock with ask-buy support shows the
        // request button; any other stock, such as zero without support or a negative value,
        // leaves both visibilities as they were.
        if (info.getStock() > 0) {
            bt_confirm.setVisibility(View.VISIBLE);
            bt_request_buy.setVisibility(View.GONE);
        } else if (info.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) {//无库存但支持申请订购
            bt_confirm.setVisibility(View.GONE);
            bt_request_buy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新价格  ----------> 如果 useSuperPrice == true 显示 DetailActivity 提供的价格信息
     *
     * @param info
     */
    private void updatePrice(GoodsDetailSkuItemInfo info, Boolean useSuperPrice) {
        // Empties the builders; the price text itself is built directly below.
        resetPriceBuilders();
        if (useSuperPrice) {
            // Activity-provided price info, used while nothing is selected.
            tv_price.setText(mContext.getDetailFragmentInfo());
        } else {
            tv_price.setText("走秀价：¥" + PriceFormatter.formatPrice(info.getZsPrice()));
        }
    }

    //切换 加入购物车 和 申请订购 按钮的显示  ----> bt_confirm  加入购物车的那个按钮
    private void updateConfirmButtons(String tag) {
        // Only this exact tag shows add-to-cart; any other string, including null, shows the
        // request-order button.
        if ("bt_confirm_show".equals(tag)) {//显示加入购物车的button
            bt_confirm.setVisibility(View.VISIBLE);
            bt_request_buy.setVisibility(View.GONE);
        } else {//显示申请订购的button
            bt_confirm.setVisibility(View.GONE);
            bt_request_buy.setVisibility(View.VISIBLE);
        }
    }

    private void resetPriceBuilders() {
        if (priceBuilder == null)
            priceBuilder = new StringBuilder();
        else
            priceBuilder.delete(0, priceBuilder.length());

        if (zsPriceBuilder == null)
            zsPriceBuilder = new StringBuilder();
        else
            zsPriceBuilder.delete(0, zsPriceBuilder.length());
    }

    /**
     * 功能：创建 颜色 按钮
     *
     * @param info
     * @param text
     * @return
     */
    private Button createColorButton(GoodsDetailSkuItemInfo info, String text) {
        // Clickable (state 1) when in stock, or when out of stock with ask-buy support; otherwise
        // disabled (state 2). For example, stock 0 without support or a negative stock gives state
        // 2.
        return info.getStock() > 0 ?
                createOptionButton(1, 1, text) : (info.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) ?
                createOptionButton(1, 1, text) : createOptionButton(2, 1, text);
    }

    /**
     * 功能：创建 颜色 按钮
     *
     * @param info
     * @param text
     * @return
     */
    private Button createColorOptionButton(GoodsDetailSkuItemInfo info, String text) {
        // Same stock rule as createColorButton, used for the other colors that share the selected
        // size.
        return info.getStock() > 0 ?
                createOptionButton(1, 1, text) : (info.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) ?
                createOptionButton(1, 1, text) : createOptionButton(2, 1, text);
    }

    /**
     * 功能：创建 尺寸 按钮
     *
     * @param info
     * @param text
     * @return
     */
    private Button createSizeButton(GoodsDetailSkuItemInfo info, String text) {
        // Same stock rule applied to size buttons, used for the sizes of the selected color.
        return info.getStock() > 0 ?
                createOptionButton(1, 2, text) : (info.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) ?
                createOptionButton(1, 2, text) : createOptionButton(2, 2, text);
    }


    /**
     * @param enable 0-点中，1-可点，2-不可点，3-尺码对照表的按钮
     * @param type   1-颜色，2-尺码
     * @param text   按钮文本
     */
    public Button createOptionButton(int enable, int type, String text) {
        // No left or bottom margin, 12dp on the right and 15dp on top, converted to pixels for the
        // activity's screen density.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 0;
        params.rightMargin = CommUtil.dip2px(mContext, 12);// dp
        params.topMargin = CommUtil.dip2px(mContext, 15);// dp
        params.bottomMargin = 0;

        Button btn = new Button(mContext);
        // When the activity marks the item as not buyable and ask-buy is not supported, states 0
        // and 1 both become 2, so even a selected option renders disabled with no listener.
        if (mContext.canNotBuy && !goodsDetailInfo.isSupportAskBuy()
                && enable != 3) //尺码对照表的按钮不管是否能买都能点。
            enable = 2; //不能购买时显示不可点击
        if (enable == 0) {
            btn.setBackgroundResource(R.drawable.comm_round_red_btn_foc);
            btn.setTextColor(mContext.getResources().getColor(R.color.white));
            // A selected button's listener gets true, so tapping it again clears that index.
            btn.setOnClickListener(new SizeColorOnclickListener(type, true));
        } else if (enable == 1) {
            btn.setBackgroundResource(R.drawable.comm_round_red_btn_nor);
            btn.setTextColor(mContext.getResources().getColor(R.color.xiu_black));
            // A clickable button's listener gets false, so tapping it selects its index.
            btn.setOnClickListener(new SizeColorOnclickListener(type, false));
        } else if (enable == 3 && !TextUtils.isEmpty(goodsDetailInfo.getSizeUrl())) {//尺码对照表
            btn.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            btn.setTextColor(mContext.getResources().getColor(R.color.xiu_grey));
            btn.setLinkTextColor(mContext.getResources().getColor(R.color.xiu_grey));
            btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            btn.setOnClickListener(v -> mContext.openSizeChart());

            // The chart link gets an 18dp top margin instead of 15dp; the same params object is
            // set again below.
            params.topMargin = CommUtil.dip2px(mContext, 18);// dp
            btn.setLayoutParams(params);
        } else if (enable == 3) {
            // Without a size chart URL no button is made, so callers must handle null.
            return null;
        } else {
            // State 2 and any unknown value get grey text and no click listener, so the button
            // does nothing when tapped.
            btn.setBackgroundResource(R.drawable.comm_round_red_btn_nor);
            btn.setTextColor(mContext.getResources().getColor(R.color.xiu_space_line));
        }

        // 7dp horizontal padding, centered text and 12sp text size apply to every button returned.
        btn.setPadding(CommUtil.dip2px(mContext, 7), 0, CommUtil.dip2px(mContext, 7), 0);
        btn.setGravity(Gravity.CENTER);// 居中对齐
        btn.setLayoutParams(params);

        btn.setText(text);
        btn.setTextSize(12.0f);

        return btn;
    }

    /**
     * Starts empty so that the first non-empty URL always triggers a load.
     */
    String oldImgUrl = "";             // 当前显示的标题图片


    /**
     * Maps a tapped button back to an index through its text, because the buttons store no index
     * themselves.
     */
    public class SizeColorOnclickListener implements View.OnClickListener {
        boolean buttonStatus;
        int buttonType;

        /**
         * @param buttonType   1：颜色；2：尺码
         * @param buttonStatus true：已被选中
         */
        public SizeColorOnclickListener(int buttonType, boolean buttonStatus) {
            this.buttonType = buttonType;
            this.buttonStatus = buttonStatus;
        }

        @Override
        public void onClick(View v) {

            // Finds the first SKU whose color or size equals the button text and parses the index
            // from its key; nothing happens if none matches. Only the activity's fields change
            // here, and this dialog's own indices change only when updateSelection runs.
            Button btn = (Button) v;
            if (buttonType == 1) {
                for (GoodsDetailSkuItemInfo item : goodsDetailInfo.getSkuList()) {
                    if (item.getColor().equals(btn.getText().toString())) {
                        String key = item.getKey();// 首字符 + 颜色Index + s + 尺码Index
                        int colorIndexTemp = NumberParser.parseInt(key.substring(1).split("s")[0]);
                        // A selected button toggles its index off to -1, while any other button
                        // selects the parsed index; selectSku then gets both current activity
                        // indices.
                        if (buttonStatus) {
                            mContext.colorIndex = (-1);
                        } else {
                            mContext.colorIndex = (colorIndexTemp);
                        }
                        mContext.selectSku(mContext.colorIndex, mContext.sizeIndex);
                        break;
                    }
                }
            } else {
                for (GoodsDetailSkuItemInfo item : goodsDetailInfo.getSkuList()) {
                    if (item.getSize().equals(btn.getText().toString())) {
                        String key = item.getKey();// 首字符 + 颜色Index + s + 尺码Index
                        int sizeIndexTemp = NumberParser.parseInt(key.split("s")[1]);
                        if (buttonStatus) {
                            mContext.sizeIndex = (-1);
                        } else {
                            mContext.sizeIndex = (sizeIndexTemp);
                        }
                        mContext.selectSku(mContext.colorIndex, mContext.sizeIndex);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Called from onClick with the constructor's type once both color and size are chosen.
     */
    public interface SelectionCallback {
        void onSelect(int type);
    }

    /**
     * Passed to every AskToBuyDialog created here; its body is empty.
     */
    AskToBuyDialog.CancelListener askToBuyCancelCallBack = new AskToBuyDialog.CancelListener() {
    };
}
