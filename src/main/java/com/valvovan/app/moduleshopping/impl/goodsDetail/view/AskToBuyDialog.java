/*
 * Bottom dialog on the goods detail page for asking to buy a product: the user picks a color and
 * size from the SKUs with no stock, enters a lowest and highest price and a phone number, and the
 * request is posted in the background. refreshSkuButtons rebuilds both button rows from the SKU
 * list and the current color and size indexes. Each button's listener writes new indexes into the
 * DetailActivity and calls its selectSku, so the dialog and the activity share selection state.
 * onCreate must run before refreshData, refreshSkuButtons or showConfirmButton, because it looks
 * up the views they use.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;
import com.valvovan.app.moduleshopping.impl.goodsDetail.parse.PostAskToBuyTask;
import com.valvovan.commLib.widget.FlowLayout;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.editText.SDelEditText;

import java.util.HashSet;

import unnamed.NumberParser;
import unnamed.ToastUtil;

public class AskToBuyDialog extends Dialog implements View.OnClickListener {

/**
 * Owning activity, used both as context and as the holder of colorIndex, sizeIndex, primSkuItem,
 * selectSku and applyMainLayout.
 */
private DetailActivity mContext;
    private TextView tv_price;// 商品总价格
    private TextView tv_info;
    private TextView tv_limited;// 仅剩件
    private GoodsDetailInfo goodsDetailInfo;
    /**
     * SKU matching both the selected color and the selected size, set by refreshSkuButtons; it
     * stays null until both are chosen and matched, and the request is only sent while it is set.
     */
    private GoodsDetailSkuItemInfo mItemInfo;
    private ImageView iv_titleImg;// 图片
    private CancelListener cancelListener;
    private BaseImageLoaderUtils util;
    private FlowLayout fl_color;
    private FlowLayout fl_size;
    /**
     * Color and size indexes as parsed from SKU keys, with -1 meaning none chosen; the constructor
     * and refreshData set them, and refreshSkuButtons overwrites them with its arguments.
     */
    private int sizeIndex;
    private int colorIndex;
    private Button bt_confirm;
    /**
     * Shown in place of bt_confirm once validation passes, while the request is pending;
     * showConfirmButton swaps the two back.
     */
    private Button detail_dialog_commit_btn;
    /**
     * When true, onKeyDown consumes the back key so the dialog stays open.
     */
    private boolean isActive;
    private String iv_title_url = "";
    private int type;



    private RelativeLayout goods_detail_ask_root;
    private EditText goods_detail_ask_price_high;// 最高价格
    private SDelEditText goods_detail_ask_phone_et;// 手机号码
    private EditText goods_detail_ask_price_bottom;// 期望价格
    private TextView tv_size;


    /**
     * Only stores the arguments and the image loader, so the SKU rows are built when the dialog is
     * first created; note that sizeIndex comes before colorIndex here.
     */
    public AskToBuyDialog(DetailActivity context, GoodsDetailInfo goodsDetailInfo, CancelListener cancelListener, int sizeIndex, int colorIndex,int type) {
        super(context, R.style.askToBuyDialogTheme);
        this.mContext = context;
        this.goodsDetailInfo = goodsDetailInfo;
        this.cancelListener = cancelListener;
        this.colorIndex = colorIndex;
        this.sizeIndex = sizeIndex;
        this.type = type;
        util = BaseImageLoaderUtils.getInstance();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_goods_detail_ask_to_buy_dia_layout);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Anchors the window to the bottom of the screen and stretches it to full width.
        window.setGravity(Gravity.BOTTOM);
        // 屏幕宽度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // Must follow setContentView, and it builds the SKU rows through initPriceFields.
        initViews();
    }



    public void showConfirmButton() {
        bt_confirm.setVisibility(View.VISIBLE);
        detail_dialog_commit_btn.setVisibility(View.GONE);
    }

    private void initViews() {
         findViewById(R.id.detail_dialog_title_close).setOnClickListener(this);
        iv_titleImg = (ImageView) this.findViewById(R.id.detail_dialog_title_img);
        tv_price = (TextView) findViewById(R.id.detail_color_size_dialog_price);
        tv_price.setText("¥" + goodsDetailInfo.getZsPrice());
        tv_info = (TextView) findViewById(R.id.detail_color_size_dialog_selected_info);
        tv_limited = (TextView) findViewById(R.id.detail_color_size_dialog_limited);

        goods_detail_ask_root= (RelativeLayout) findViewById(R.id.goods_detail_ask_root);
        goods_detail_ask_price_high= (EditText)findViewById(R.id.goods_detail_ask_price_high);
        goods_detail_ask_phone_et= (SDelEditText)findViewById(R.id.goods_detail_ask_phone_et);
        goods_detail_ask_price_bottom=(EditText)findViewById(R.id.goods_detail_ask_price_bottom);
        detail_dialog_commit_btn=(Button)findViewById(R.id.detail_dialog_commit_btn);

        fl_color = (FlowLayout) findViewById(R.id.fl_color);
        fl_size = (FlowLayout) findViewById(R.id.fl_size);
        tv_size = (TextView)findViewById(R.id.detail_size_title);
        // A non-zero display type labels the second row as configuration; zero keeps the size
        // label.
        if(goodsDetailInfo.getBusDisplayType()!=0){//非服鞋的配置
            tv_size.setText("配置 :");
        }else{
            tv_size.setText("尺码 :");
        }


        // Runs last because refreshSkuButtons needs fl_color, fl_size, tv_info, tv_limited and
        // iv_titleImg found above.
        initPriceFields();


    }

    /**
     * 设置期望价格的填空框的默认值
     */
    private void initPriceFields() {
        // Rebuilds the SKU rows first, then prefills the lowest-price field with the current
        // price, puts the cursor at its end and focuses it; every call, including from
        // refreshData, overwrites what the user typed there.
        refreshSkuButtons(colorIndex,sizeIndex);
        bt_confirm=(Button)findViewById(R.id.detail_dialog_confirm_btn);
        bt_confirm.setOnClickListener(this);
        if (goodsDetailInfo != null){
            goods_detail_ask_price_bottom.setText(goodsDetailInfo.getZsPrice());
            goods_detail_ask_price_bottom.setSelection(goodsDetailInfo.getZsPrice().toString().length());
            goods_detail_ask_price_bottom.requestFocus();


        }
    }

    private String maxPrice;
    private String minPrice;
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i== R.id.detail_dialog_title_close) {
            this.cancel();

        } else if (i== R.id.detail_dialog_confirm_btn) {
            // Fractional parts are dropped before comparing, e.g. a lowest price of 199.9 becomes
            // 199; the emptiness checks below look at the raw field text, so a field holding .5
            // passes them but trims to an empty string.
            minPrice = trimDecimal(goods_detail_ask_price_bottom.getText().toString());
            maxPrice = trimDecimal(goods_detail_ask_price_high.getText().toString());

            // Checks stop at the first failure with a toast, in this order: color, size, lowest
            // price, highest price, price order, empty phone, phone format.
            if (colorIndex == -1) {
                ToastUtil.show(mContext, "请选择颜色");
                return;
            }
            if (sizeIndex == -1) {
                ToastUtil.show(mContext, "请选择尺码");
                return;
            }
            if (goods_detail_ask_price_bottom.getText().toString().length() == 0) {
                ToastUtil.show(mContext, "请填写期望的最低价格");
                return;
            }
            if (goods_detail_ask_price_high.getText().toString().length() == 0) {
                ToastUtil.show(mContext, "请填写期望的最高价格");
                return;
            }
            // Compares the truncated whole numbers, so 100.9 as lowest and 100.1 as highest both
            // become 100, give 0 and pass.
            if (NumberParser.parseInt(maxPrice) - NumberParser.parseInt(minPrice) < 0) {

                ToastUtil.show(mContext, "最高价格不能低于最低价格");
                return;
            }
            // Spaces are stripped before both phone checks and again before sending.
            if (TextUtils.isEmpty(removeSpaces(goods_detail_ask_phone_et.getText().toString()))) {
                ToastUtil.show(mContext, "手机号码不能为空");
                return;
            }
            if (!CommUtil.isMobileNumber(removeSpaces(goods_detail_ask_phone_et.getText().toString()))) {
                ToastUtil.show(mContext, "请输入正确的手机号码");
                return;
            }

            // Hides the confirm button before sending so it cannot be pressed again; it only comes
            // back through showConfirmButton.
            bt_confirm.setVisibility(View.GONE);
            detail_dialog_commit_btn.setVisibility(View.VISIBLE);

            // If no SKU matched both indexes, mItemInfo is null, nothing is sent and the commit
            // button stays visible.
            if (goodsDetailInfo != null && mItemInfo!=null) {
                postAskToBuy(goodsDetailInfo, maxPrice, minPrice, removeSpaces(goods_detail_ask_phone_et.getText().toString()),mItemInfo.getColor(), mItemInfo.getSize());
            }
        }
    }


    /**
     * Returns the text before the first dot, or the whole text when there is none: 99.50 gives 99,
     * and 120 stays 120.
     */
    private String trimDecimal(String amt) {
        String str = "";
        int end = amt.indexOf(".");
        if(end!=-1){
             str = amt.substring(0,end);
        }else{
             str = amt;
         }

        return str;
    }

    /**
     * 发送求购请求
     *
     * @param goodsDetailInfo
     */
    private void postAskToBuy(GoodsDetailInfo goodsDetailInfo, String highPrice, String lowPrice, String phone,String color,String size) {
        // A BaseResponseInfo with error code 0 makes the activity apply its main layout, and any
        // other code shows the server's message. A null result shows a generic error. In every
        // case the dialog is cancelled at the end of the callback.
        PostAskToBuyTask task = new PostAskToBuyTask(mContext, obj -> {
            if (obj != null) {
                if (obj instanceof BaseResponseInfo) {
                    BaseResponseInfo result = (BaseResponseInfo) obj;
                    if (result.getErrorCode().equals("0")) {
                        mContext.applyMainLayout();

                    }else {
                        WpToast.makeText(mContext, result.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                WpToast.makeText(mContext, "请求出错,请稍后再试", Toast.LENGTH_LONG).show();
            }
            cancel();
        });
        // After the endpoint the arguments go in this order: goods id, goods SN, lowest price,
        // highest price, color, size, phone, then the constant "2".
        task
                .start(new String[]{"https://mportal.shop.example/goods/addAskBuyInfo",
                        goodsDetailInfo.getGoodsId(), goodsDetailInfo.getGoodsSn(), lowPrice,
                        highPrice, color, size,
                        phone,"2"});
    }

    /**
     * Drops only space characters, keeping tabs and other whitespace: "12 34 5" gives "12345".
     */
    private String removeSpaces(String phone) {
        StringBuilder phoneBuilder = new StringBuilder();
        for (int i = 0; i < phone.toString().length(); i++) {
            if (phone.toString().charAt(i) != ' ') {
                phoneBuilder.append(phone.toString().charAt(i));
            }
        }
        return phoneBuilder.toString();
    }

    /**
     * 刷新数据
     *
     * @param context
     * @param goodsDetailInfo
     * @param cancelListener
     * @param selStylePos
     * @param selTypePos
     * @param type
     */
    public void refreshData(DetailActivity context, GoodsDetailInfo goodsDetailInfo, CancelListener cancelListener,int selStylePos, int selTypePos, int type) {
        this.mContext = context;
        this.goodsDetailInfo = goodsDetailInfo;
        this.cancelListener = cancelListener;
        // selTypePos becomes colorIndex and selStylePos becomes sizeIndex, matching how SKU keys
        // are parsed in refreshSkuButtons; onCreate must have run, since initPriceFields touches
        // the views.
        this.colorIndex = selTypePos;
        this.sizeIndex = selStylePos;
        this.type = type;
        initPriceFields();
    }

    /**
     * Declares no methods; the dialog only stores the instance it is given.
     */
    public interface CancelListener {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With isActive false, the back key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return isActive || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 刷新sku按钮
     *
     * @param colorIndex
     * @param sizeIndex
     */
    public GoodsDetailSkuItemInfo refreshSkuButtons(int colorIndex, int sizeIndex) {

        // Stores the new indexes and clears the previous match before rebuilding; the method
        // returns the SKU matching both indexes, or null.
        this.colorIndex = colorIndex;
        this.sizeIndex = sizeIndex;
        mItemInfo = null;
        GoodsDetailSkuItemInfo mGoodsDetailSkuInfo = null;
        //清空后重新创建
        fl_color.removeAllViews();
        fl_size.removeAllViews();

        HashSet<String> colorSet = new HashSet<String>();
        HashSet<String> sizeSet = new HashSet<String>();
        String choseColorName = null;
        String choseSizeName = null;
        String url = null;
        // Walks the SKUs in list order, and only SKUs with stock of zero or less get past the
        // stock check.
        for (int i = 0; i < goodsDetailInfo.getSkuList().size(); i++) {
             GoodsDetailSkuItemInfo mGoodsDetailSkuItemInfo = goodsDetailInfo.getSkuList().get(i);

             if(mGoodsDetailSkuItemInfo.getStock()>0)continue;

            String color = mGoodsDetailSkuItemInfo.getColor();
            String size = mGoodsDetailSkuItemInfo.getSize();
            String key = mGoodsDetailSkuItemInfo.getKey();
            // A key holds the color index between its first character and 's', and the size index
            // after 's': a key whose text after the first character is 2s4 gives color 2 and size
            // 4.
            int selStylePos = NumberParser.parseInt(key.split("s")[1]);
            int selTypePos = NumberParser.parseInt(key.substring(1).split("s")[0]);
            // Takes the first image of the first SKU with the chosen color as the header picture;
            // url stays null when no color is chosen or no such SKU has images.
            if (colorIndex > -1 && url == null) {
                if (selTypePos == colorIndex ) {
                    if(mGoodsDetailSkuItemInfo.getImageList()!=null && mGoodsDetailSkuItemInfo.getImageList().size()>0){
                        url = mGoodsDetailSkuItemInfo.getImageList().get(0);
                    }
                }
            }


            // Nothing chosen: every distinct color and size becomes an unselected button.
            if (colorIndex == -1 && sizeIndex == -1) {

                if (colorSet.add(color)) {//添加颜色的按钮,每个都有颜色，颜色全部展示
                    Button bt = createSkuButton(1, 1, color);
                    fl_color.addView(bt);
                }
                if (sizeSet.add(size)) {//展示每个颜色都有的尺号
                    Button bt = createSkuButton(1, 2, size);
                    fl_size.addView(bt);
                }
            } else if (colorIndex == -1 && sizeIndex > -1) {//颜色没有点，尺码点了
                if (sizeSet.add(size)) {
                    Button bt;
                    boolean isSizeSel = selStylePos == sizeIndex;
                    if (isSizeSel) {
                        bt = createSkuButton(0, 2, size);
                    } else {
                        bt = createSkuButton(1, 2, size);
                    }
                    fl_size.addView(bt);
                }

                if (selStylePos == sizeIndex) {
                    if (choseSizeName == null) {
                        choseSizeName = mGoodsDetailSkuItemInfo.getSize();
                    }
                    if (colorSet.add(color)) {
                        Button bt;
                        // Status values 1 and 2 both render unselected in createSkuButton; because
                        // SKUs in stock are skipped above, this evaluates to 2.
                        bt = createSkuButton(mGoodsDetailSkuItemInfo.getStock() > 0 ? 1 : 2, 1, color);
                        fl_color.addView(bt);
                    }
                }
            } else if (sizeIndex == -1 && colorIndex > -1) {//尺码没有点，颜色点了

                if (colorSet.add(color)) {
                    Button bt;
                    boolean isColorSel = selTypePos == colorIndex;
                    if (isColorSel) {
                        bt = createSkuButton(0, 1, color);
                    } else {
                        bt = createSkuButton(1, 1, color);
                    }
                    fl_color.addView(bt);
                }

                if (selTypePos == colorIndex) {
                    if (choseColorName == null) {
                        choseColorName = mGoodsDetailSkuItemInfo.getColor();
                    }
                    if (sizeSet.add(size)) {
                        Button bt;
                        bt = createSkuButton(mGoodsDetailSkuItemInfo.getStock() > 0 ? 1 : 2, 2, size);
                        fl_size.addView(bt);
                    }
                }
            } else if (sizeIndex > -1 && colorIndex > -1 && (selTypePos == colorIndex || selStylePos == sizeIndex)) {
                if (selTypePos == colorIndex && selStylePos == sizeIndex) {
                    mItemInfo = mGoodsDetailSkuItemInfo;
                    if (choseColorName == null) {
                        choseColorName = mGoodsDetailSkuItemInfo.getColor();
                    }
                    if (choseSizeName == null) {
                        choseSizeName = mGoodsDetailSkuItemInfo.getSize();
                    }
                    if (sizeSet.add(size)) {
                        Button bt;
                        bt = createSkuButton(0, 2, size);
                        fl_size.addView(bt);
                    }
                    if (colorSet.add(color)) {
                        Button bt;
                        bt = createSkuButton(0, 1, color);
                        fl_color.addView(bt);
                    }
                    mGoodsDetailSkuInfo = mGoodsDetailSkuItemInfo;
                } else if (selTypePos == colorIndex && selStylePos != sizeIndex) {
                    if (sizeSet.add(size)) {
                        Button bt;
                        bt = createSkuButton(mGoodsDetailSkuItemInfo.getStock() > 0 ? 1 : 2, 2, size);
                        fl_size.addView(bt);
                    }
                } else if (selTypePos != colorIndex && selStylePos == sizeIndex) {
                    if (colorSet.add(color)) {
                        Button bt;
                        bt = createSkuButton(mGoodsDetailSkuItemInfo.getStock() > 0 ? 1 : 2, 1, color);
                        fl_color.addView(bt);
                    }
                }
            }
        }

        // Falls back to the first image of the activity's primSkuItem.
        if (TextUtils.isEmpty(url)) {
            url = mContext.primSkuItem.getImageList().get(0);
        }
        // Reloads the header image only when the URL changed; oldImgUrl starts empty, so the first
        // call always loads.
        if(!url.equals(oldImgUrl)){
            oldImgUrl = url;
            util.displayImage(mContext, iv_titleImg,url);
        }
        String mInfo = "";
        // Lists whichever of the color and size names were found and stays empty otherwise; with
        // only a color chosen, just the color part appears.
        if (choseColorName != null && choseSizeName != null) {
            mInfo = "颜色：" + choseColorName + "，尺码：" + choseSizeName;
        } else if (choseColorName != null) {
            mInfo = "颜色：" + choseColorName;
        } else if (choseSizeName != null) {
            mInfo = "尺码：" + choseSizeName;
        }
        tv_info.setText(mInfo);

        //刷新仅剩件
        if (mGoodsDetailSkuInfo != null && mGoodsDetailSkuInfo.getStock() <= 2) {
            tv_limited.setVisibility(View.VISIBLE);
            tv_limited.setText("仅剩" + mGoodsDetailSkuInfo.getStock() + "件，欲购从速");
        } else {
            tv_limited.setVisibility(View.GONE);
        }
        return mGoodsDetailSkuInfo;
    }
    String oldImgUrl = "";
    /**
     * Status 0 draws a highlighted button whose click deselects, and any other status draws a
     * normal one whose click selects. The listener treats type 1 as color and anything else as
     * size. Margins are 12dp right and 15dp top, padding is 7dp each side, and text is 12sp.
     */
    public Button createSkuButton(int buttonStatus, int buttonType, String txt) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.leftMargin = 0;
        lp.rightMargin = CommUtil.dip2px(mContext, 12);
        lp.topMargin = CommUtil.dip2px(mContext, 15);
        lp.bottomMargin = 0;
        Button bt = new Button(mContext);
        switch (buttonStatus) {
            case 0:
                bt.setBackgroundResource(R.drawable.comm_round_red_btn_foc);
                bt.setTextColor(mContext.getResources().getColor(R.color.white));
                bt.setOnClickListener(new SizeColorOnclickListener(buttonType, true));
                break;
            default:
                bt.setBackgroundResource(R.drawable.comm_round_red_btn_nor);
                bt.setTextColor(mContext.getResources().getColor(R.color.xiu_black));
                bt.setOnClickListener(new SizeColorOnclickListener(buttonType, false));
                break;

        }

        bt.setPadding(CommUtil.dip2px(mContext, 7), 0, CommUtil.dip2px(mContext, 7), 0);
        bt.setGravity(Gravity.CENTER);
        bt.setLayoutParams(lp);
        bt.setText(txt);
        bt.setTextSize(12);
        return bt;
    }


    public class SizeColorOnclickListener implements View.OnClickListener {
        //按钮类型,是尺码还是颜色.
        int buttonType;
        //按钮状态,是否为选中状态
        boolean buttonStatus;

        public SizeColorOnclickListener(int buttonType, boolean buttonStatus) {
            this.buttonType = buttonType;
            this.buttonStatus = buttonStatus;

        }

        @Override
        public void onClick(View v) {
            Button bt = (Button) v;

            // Maps the button text back to an index through the first SKU in the full list, stock
            // included, whose color equals the text. A highlighted button clears the activity's
            // color index to -1 and any other button sets it; then both activity indexes go to
            // selectSku. With no matching SKU, nothing happens.
            if (buttonType == 1) {//选择的颜色
                for (GoodsDetailSkuItemInfo item : goodsDetailInfo.getSkuList()) {

                    if (item.getColor().equals(bt.getText().toString())) {
                        String hashKey = item.getKey();
                        String mkey = hashKey.substring(1).split("s")[0];
                        int index = NumberParser.parseInt(mkey);

                        if (buttonStatus) {
                            mContext.colorIndex = -1;
                        } else {
                            mContext.colorIndex = index;
                        }
                        mContext.selectSku(mContext.colorIndex, mContext.sizeIndex);
                        break;
                    }
                }
            } else {

                // Same lookup for sizes, using the part of the key after 's' and the activity's
                // sizeIndex.
                for (GoodsDetailSkuItemInfo item : goodsDetailInfo.getSkuList()) {

                    if (item.getSize().equals(bt.getText().toString())) {

                        String hashKey = item.getKey();
                        String mkey = hashKey.split("s")[1];
                        int index = NumberParser.parseInt(mkey);
                        if (buttonStatus) {
                            mContext.sizeIndex = -1;
                        } else {
                            mContext.sizeIndex = index;
                        }
                        mContext.selectSku(mContext.colorIndex, mContext.sizeIndex);
                        break;
                    }
                }
            }

        }
    }

}
