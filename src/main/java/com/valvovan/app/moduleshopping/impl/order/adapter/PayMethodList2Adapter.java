/*
 * Backs the list of payment options shown while confirming an order. A list of type strings
 * becomes PayMethodInfo rows, each holding an icon, a label, a selection flag and an itemType of
 * 0, 1 or 2. getView builds one of three layouts according to that itemType. selectPayStyle marks
 * the matching rows and also writes the shared static ConfirmOrderActivity.currentPayStyle, which
 * getView later reads to decide whether the huabei fee block appears. setHuabeiInfo stores that
 * block's texts, and mGoodsNum decides whether an itemType 1 row uses the huabei layout or the
 * multi-goods layout.
 */
package com.valvovan.app.moduleshopping.impl.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.model.OrderConfirm;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ConfirmOrderActivity;
import com.valvovan.app.moduleshopping.impl.order.payment.PayMethodInfo;
import com.valvovan.app.moduleshopping.impl.utils.PayListUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.NumberParser;

public class PayMethodList2Adapter extends BaseAdapter {

    private Context context;
    private List<PayMethodInfo> payMethodList;
    /**
     * Goods count kept as a string. When NumberParser.parseInt of it is above 1, itemType 1 rows
     * use the multi-goods layout instead of the huabei layout.
     */
    private String mGoodsNum;
    /**
     * Checkbox drawables for the selected and unselected states, used by itemType 0 rows, itemType
     * 2 rows and the huabei layout.
     */
    private static int SELECT = R.drawable.shopping_confirm_order_check_foc;
    private static int UNSELECT = R.drawable.shopping_confirm_order_check_nor;

    /**
     * Static, so it applies to every adapter instance. When true, setPayMethods has no
     * ALIPAY_HUABEI case and drops that type from the list.
     */
    public static boolean supportMultiPayWithoutHuabei = false;
    /**
     * Returned by getViewTypeCount. Android expects getItemViewType to return values from 0 to
     * count - 1, so every itemType must stay within 0 to 2.
     */
    public static int VIEW_TYPE_COUNT = 3;

    private LayoutInflater layoutInflater;
    /**
     * Stays null until setHuabeiInfo is first called. Until then getView treats the huabei fee
     * block as hidden.
     */
    private HuabeiShowInfo huabeiShowInfo;

    /**
     * 花呗支付展示内容
     */
    class HuabeiShowInfo {
        public String feeHuabei;//花呗文案
        public boolean isNeedShow = false;//如果显示文案，则为true
        public String infoHuabei;//花呗内容

    }

    /**
     * goodsNum is stored before initPayMethods runs. That call passes null through the
     * one-argument setPayMethods, and null keeps the stored count, so the count survives the
     * initial fill from PayListUtils.getBasicPayMethods.
     */
    public PayMethodList2Adapter(Context context, String goodsNum) {
        this.context = context;
        this.mGoodsNum = goodsNum;
        initPayMethods();
    }

    private void initPayMethods() {
        setPayMethods(PayListUtils.getBasicPayMethods());
    }

    public void setPayMethods(ArrayList<String> supportedPays) {
        setPayMethods(supportedPays, null);
    }

    /**
     * Rebuilds the rows in the order of supportedPays, which must not be null. Each known type
     * string adds one row, unknown strings add nothing, and duplicates add duplicate rows.
     * Example: ["WeChat", "ALIPAY_HUABEI", "X"] gives two rows while supportMultiPayWithoutHuabei
     * is false, but only the WeChat row while it is true.
     */
    public void setPayMethods(ArrayList<String> supportedPays, String goodsNum) {
        // A null or empty goodsNum keeps the previous count, so callers can refresh the types
        // without repeating it.
        if (!TextUtils.isEmpty(goodsNum)) {
            mGoodsNum = goodsNum;
        }

        if (payMethodList != null) payMethodList.clear();
        payMethodList = new ArrayList<PayMethodInfo>();
        if (supportMultiPayWithoutHuabei) {
            for (String type : supportedPays) {
                switch (type) {
                    case "CHINAPAY_MOBILE_APP":
                        payMethodList.add(new PayMethodInfo("CHINAPAY_MOBILE_APP", R.drawable.shopping_pay_union_ic, OrderConfirm.STYLETEXT_CHINA_UNIONPAY, 0));//银联
                        break;
                    case "ALIPAY_WIRE_APP":
                        payMethodList.add(new PayMethodInfo("ALIPAY_WIRE_APP", R.drawable.shopping_order_alipay, OrderConfirm.STYLETEXT_ALIPAY, 0));//支付宝
                        break;
                    case "WeChat":
                        payMethodList.add(new PayMethodInfo("WeChat", R.drawable.share_wx_ic, OrderConfirm.STYLETEXT_WX, 0));//微信
                        break;
                    case "OTHER_PAY":
                        payMethodList.add(new PayMethodInfo("OTHER_PAY", R.drawable.pay_friend_ic, OrderConfirm.STYLETEXT_OTHER_PAY, 0));//请好友支付
                        break;
                    case "PAY_MUTIPLE":
                        // PAY_MUTIPLE passes its own type string as the label instead of a display
                        // text constant.
                        payMethodList.add(new PayMethodInfo(type, R.drawable.shopping_pay_multi_ic, type, 2));
                        break;
                }
                notifyDataSetChanged();
            }
        } else {
            for (String type : supportedPays) {
                switch (type) {
                    case "CHINAPAY_MOBILE_APP":
                        payMethodList.add(new PayMethodInfo("CHINAPAY_MOBILE_APP", R.drawable.shopping_pay_union_ic, OrderConfirm.STYLETEXT_CHINA_UNIONPAY, 0));//银联
                        break;
                    case "ALIPAY_WIRE_APP":
                        payMethodList.add(new PayMethodInfo("ALIPAY_WIRE_APP", R.drawable.shopping_order_alipay, OrderConfirm.STYLETEXT_ALIPAY, 0));//支付宝
                        break;
                    case "WeChat":
                        payMethodList.add(new PayMethodInfo("WeChat", R.drawable.share_wx_ic, OrderConfirm.STYLETEXT_WX, 0));//微信
                        break;
                    case "OTHER_PAY":
                        payMethodList.add(new PayMethodInfo("OTHER_PAY", R.drawable.pay_friend_ic, OrderConfirm.STYLETEXT_OTHER_PAY, 0));//请好友支付
                        break;
                    case "ALIPAY_HUABEI":
                        // Only this branch adds ALIPAY_HUABEI, so huabei rows exist only while
                        // supportMultiPayWithoutHuabei is false.
                        payMethodList.add(new PayMethodInfo(type, R.drawable.shopping_pay_huabei_ic, OrderConfirm.STYLETEXT_HUABEI, 1));//花呗
                        break;
                    case "PAY_MUTIPLE":
                        payMethodList.add(new PayMethodInfo(type, R.drawable.shopping_pay_multi_ic, type, 2));
                        break;
                }
                notifyDataSetChanged();
            }
        }
        // This last notify also covers an empty supportedPays, where the loop body never runs and
        // the now empty list would otherwise not be redrawn.
        notifyDataSetChanged();
    }

    /**
     * The texts are flagged for display when at least one of them is non-empty. Example: ("",
     * "text") sets isNeedShow to true, while (null, "") sets it to false. No notify is issued, so
     * the texts appear at the next getView pass, such as the one selectPayStyle triggers.
     */
    public void setHuabeiInfo(String feeHuabei, String infoHuabei) {
        if (huabeiShowInfo == null) {
            huabeiShowInfo = new HuabeiShowInfo();
        }
        huabeiShowInfo.feeHuabei = feeHuabei;
        huabeiShowInfo.infoHuabei = infoHuabei;
        huabeiShowInfo.isNeedShow = !(TextUtils.isEmpty(huabeiShowInfo.feeHuabei) && TextUtils.isEmpty(huabeiShowInfo.infoHuabei));
    }

    /**
     * A null or empty payStyle changes nothing. Otherwise every row whose isPayMethod matches is
     * selected and every other row is cleared. The style is then written to the static
     * currentPayStyle before the redraw, because getView compares that field with ALIPAY_HUABEI to
     * decide whether the fee block is shown.
     */
    public void selectPayStyle(String payStyle) {
        if (Preconditions.isNullOrEmpty(payStyle)) return;
        PayMethodInfo info;
        for (int i = 0; i < payMethodList.size(); i++) {
            info = payMethodList.get(i);
            if (info.isPayMethod(payStyle)) {
                info.setSelected(true);
            } else {
                info.setSelected(false);
            }
        }
        ConfirmOrderActivity.currentPayStyle = payStyle;
        notifyDataSetChanged();
    }

    //拿到支付方式
    public PayMethodInfo getPayMethod(int position) {
        // A position at or past the end returns null instead of throwing. With three rows,
        // position 3 gives null.
        if (payMethodList.size() <= position) return null;
        return payMethodList.get(position);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        if (payMethodList == null || payMethodList.isEmpty()) return 0;
        return payMethodList.size();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView hands getView only recycled views of the same view type. getView relies on this
        // when it casts the tag of a recycled itemType 0 or 2 row.
        return payMethodList.get(position).itemType;
    }

    @Override
    public Object getItem(int position) {
        return payMethodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 and 2 rows reuse convertView through its tag. Type 1 rows are always inflated again,
     * because their layout depends on mGoodsNum and a recycled view may carry either holder class.
     * If mGoodsNum is empty, a type 1 row uses the huabei layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayMethodInfo info = payMethodList.get(position);
        NormalViewHolder viewHolder = null;
        HuabeiViewHolder huabeiHolder = null;
        MultiGoodsViewHolder multiGoodsHolder = null;
        MultiPayViewHolder multiPayHolder = null;
        // A fresh row inflates the layout for its itemType and keeps the found child views in a
        // holder set as the view's tag. Inflating with a null parent means the layout root's own
        // layout parameters are not applied against the list.
        if (convertView == null) {
            switch (info.itemType) {
                case 0:
                    viewHolder = new NormalViewHolder();
                    layoutInflater = LayoutInflater.from(context);
                    convertView = layoutInflater.inflate(R.layout.shopping_order_pay_method2_item_layout, null);
                    viewHolder.pay_fenqi_img = (ImageView) convertView.findViewById(R.id.pay_fenqi_img);
                    viewHolder.pay_type_img = (ImageView) convertView.findViewById(R.id.pay_type_img);
                    viewHolder.pay_type_name = (TextView) convertView.findViewById(R.id.pay_type_name);
                    viewHolder.pay_type_select = (ImageView) convertView.findViewById(R.id.pay_type_select);
                    viewHolder.pay_hint = (TextView) convertView.findViewById(R.id.pay_hint);
                    convertView.setTag(viewHolder);
                    break;
                case 1:
                    // Example: mGoodsNum "2" gives the shared item layout with a
                    // MultiGoodsViewHolder. "1" or an empty count gives the huabei layout.
                    if (!TextUtils.isEmpty(mGoodsNum) && NumberParser.parseInt(mGoodsNum) > 1) {//商品数量大于1件时
                        multiGoodsHolder = new MultiGoodsViewHolder();
                        layoutInflater = LayoutInflater.from(context);
                        convertView = layoutInflater.inflate(R.layout.shopping_order_pay_method2_item_layout, null);
                        multiGoodsHolder.pay_type_img = (ImageView) convertView.findViewById(R.id.pay_type_img);
                        multiGoodsHolder.pay_type_name = (TextView) convertView.findViewById(R.id.pay_type_name);
                        multiGoodsHolder.pay_hint = (TextView) convertView.findViewById(R.id.pay_hint);
                        multiGoodsHolder.pay_type_select = (ImageView) convertView.findViewById(R.id.pay_type_select);
                        multiGoodsHolder.pay_fenqi_img = (ImageView) convertView.findViewById(R.id.pay_fenqi_img);
                        convertView.setTag(multiGoodsHolder);
                    } else {//花呗支付时
                        huabeiHolder = new HuabeiViewHolder();
                        layoutInflater = LayoutInflater.from(context);
                        convertView = layoutInflater.inflate(R.layout.shopping_order_pay_method_huabei_item_layout, null);
                        huabeiHolder.pay_type_img = (ImageView) convertView.findViewById(R.id.pay_type_img);
                        huabeiHolder.pay_type_name = (TextView) convertView.findViewById(R.id.pay_type_name);
                        huabeiHolder.pay_type_select = (ImageView) convertView.findViewById(R.id.pay_type_select);
                        huabeiHolder.fee_fenqi_txt = (TextView) convertView.findViewById(R.id.fee_fenqi_txt);
                        huabeiHolder.info_fenqi_txt = (TextView) convertView.findViewById(R.id.info_fenqi_txt);
                        huabeiHolder.layout_fenqi_info = (ViewGroup) convertView.findViewById(R.id.fenqi_layout);

                        convertView.setTag(huabeiHolder);
                    }
                    break;
                case 2:
                    multiPayHolder = new MultiPayViewHolder();
                    layoutInflater = LayoutInflater.from(context);
                    convertView = layoutInflater.inflate(R.layout.shopping_order_pay_method_multipay_item_layout, null);
                    multiPayHolder.pay_type_img = (ImageView) convertView.findViewById(R.id.pay_type_img);
                    multiPayHolder.pay_type_name = (TextView) convertView.findViewById(R.id.pay_type_name);
                    // The multi-pay layout uses its own checkbox id, pay_type_select_multi, which
                    // is stored in the inherited pay_type_select field.
                    multiPayHolder.pay_type_select = (ImageView) convertView.findViewById(R.id.pay_type_select_multi);
                    multiPayHolder.hint = (TextView) convertView.findViewById(R.id.hint_txt);
                    convertView.setTag(multiPayHolder);
                    break;
            }

        } else {
            switch (info.itemType) {
                case 0:
                    // Because recycled views match the view type, this tag is the NormalViewHolder
                    // set when an itemType 0 row was inflated.
                    viewHolder = (NormalViewHolder) convertView.getTag();
                    break;
                case 1:
                    // This condition must match the goods-count test used at inflation and again
                    // at binding. Otherwise the binding pass below would use a holder that was
                    // never created.
                    if (!TextUtils.isEmpty(mGoodsNum) && NumberParser.parseInt(mGoodsNum) > 1) {//商品数量大于1件时
                        multiGoodsHolder = new MultiGoodsViewHolder();
                        layoutInflater = LayoutInflater.from(context);
                        convertView = layoutInflater.inflate(R.layout.shopping_order_pay_method2_item_layout, null);
                        multiGoodsHolder.pay_type_img = (ImageView) convertView.findViewById(R.id.pay_type_img);
                        multiGoodsHolder.pay_type_name = (TextView) convertView.findViewById(R.id.pay_type_name);
                        multiGoodsHolder.pay_hint = (TextView) convertView.findViewById(R.id.pay_hint);
                        multiGoodsHolder.pay_type_select = (ImageView) convertView.findViewById(R.id.pay_type_select);
                        multiGoodsHolder.pay_fenqi_img = (ImageView) convertView.findViewById(R.id.pay_fenqi_img);
                        convertView.setTag(multiGoodsHolder);
                    } else {//花呗支付时
                        huabeiHolder = new HuabeiViewHolder();
                        layoutInflater = LayoutInflater.from(context);
                        convertView = layoutInflater.inflate(R.layout.shopping_order_pay_method_huabei_item_layout, null);
                        huabeiHolder.pay_type_img = (ImageView) convertView.findViewById(R.id.pay_type_img);
                        huabeiHolder.pay_type_name = (TextView) convertView.findViewById(R.id.pay_type_name);
                        huabeiHolder.pay_type_select = (ImageView) convertView.findViewById(R.id.pay_type_select);
                        huabeiHolder.fee_fenqi_txt = (TextView) convertView.findViewById(R.id.fee_fenqi_txt);
                        huabeiHolder.info_fenqi_txt = (TextView) convertView.findViewById(R.id.info_fenqi_txt);
                        huabeiHolder.layout_fenqi_info = (ViewGroup) convertView.findViewById(R.id.fenqi_layout);

                        convertView.setTag(huabeiHolder);
                    }
                    break;
                case 2:
                    multiPayHolder = (MultiPayViewHolder) convertView.getTag();
                    break;
            }
        }

        // Binding pass: it fills the holder created or recovered above for this itemType, choosing
        // between the itemType 1 holders with the same goods-count test.
        switch (info.itemType) {
            case 0:
                viewHolder.pay_type_img.setImageResource(info.img);
                viewHolder.pay_type_name.setText(info.name);
                viewHolder.pay_type_select.setVisibility(View.VISIBLE);
                // Plain rows hide the hint and the installment icon and always show the checkbox,
                // whose image follows the row's selection flag.
                viewHolder.pay_hint.setVisibility(View.GONE);
                viewHolder.pay_fenqi_img.setVisibility(View.GONE);
                if (info.getSelected())
                    viewHolder.pay_type_select.setImageResource(SELECT);
                else
                    viewHolder.pay_type_select.setImageResource(UNSELECT);
                break;
            case 1:
                // With several goods the row hides its checkbox and shows a grey hint and the
                // installment icon instead, so no selection state is drawn for it.
                if (!TextUtils.isEmpty(mGoodsNum) && NumberParser.parseInt(mGoodsNum) > 1) {//商品数量大于1件时
                    multiGoodsHolder.pay_type_select.setVisibility(View.GONE);
                    multiGoodsHolder.pay_hint.setVisibility(View.VISIBLE);
                    multiGoodsHolder.pay_hint.setTextColor(context.getResources().getColor(R.color.xiu_grey));
                    multiGoodsHolder.pay_fenqi_img.setVisibility(View.VISIBLE);
                    multiGoodsHolder.pay_type_img.setImageResource(info.img);
                    multiGoodsHolder.pay_type_name.setText(info.name);
                } else {//花呗支付时
                    huabeiHolder.pay_type_img.setImageResource(info.img);
                    huabeiHolder.pay_type_name.setText(info.name);
                    if (info.getSelected())
                        huabeiHolder.pay_type_select.setImageResource(SELECT);
                    else
                        huabeiHolder.pay_type_select.setImageResource(UNSELECT);
                    // The fee block is shown only when texts with content were set and
                    // ALIPAY_HUABEI is the current style. Choosing another method therefore hides
                    // it on the next redraw.
                    if (huabeiShowInfo != null && huabeiShowInfo.isNeedShow) {
                        if ("ALIPAY_HUABEI".equals(ConfirmOrderActivity.currentPayStyle)) {
                            huabeiHolder.layout_fenqi_info.setVisibility(View.VISIBLE);
                            huabeiHolder.fee_fenqi_txt.setVisibility(View.VISIBLE);
                            huabeiHolder.fee_fenqi_txt.setText(huabeiShowInfo.feeHuabei);
                            huabeiHolder.info_fenqi_txt.setText(huabeiShowInfo.infoHuabei);
                        } else {
                            huabeiHolder.layout_fenqi_info.setVisibility(View.GONE);
                            huabeiHolder.fee_fenqi_txt.setVisibility(View.GONE);
                        }
                    } else {
                        huabeiHolder.layout_fenqi_info.setVisibility(View.GONE);
                        huabeiHolder.fee_fenqi_txt.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                // itemType 2 rows set only the icon and the checkbox, leaving the other views as
                // inflated.
                multiPayHolder.pay_type_img.setImageResource(info.img);
                multiPayHolder.pay_type_select.setVisibility(View.VISIBLE);
                if (info.getSelected())
                    multiPayHolder.pay_type_select.setImageResource(SELECT);
                else
                    multiPayHolder.pay_type_select.setImageResource(UNSELECT);
                break;
        }
        return convertView;
    }

    /**
     * Holder for itemType 0 rows and base class of the other holders, so every row's tag is a
     * NormalViewHolder.
     */
    public class NormalViewHolder {
        public TextView pay_type_name;
        public TextView pay_hint;
        public ImageView pay_type_img;
        public ImageView pay_type_select;
        public ImageView pay_fenqi_img;//分期方式图标
    }

    /**
     * Adds the huabei fee text, the info text and their container, which getView shows or hides
     * together.
     */
    public class HuabeiViewHolder extends NormalViewHolder {
        public TextView fee_fenqi_txt;
        public TextView info_fenqi_txt;
        public ViewGroup layout_fenqi_info;
    }

    /**
     * These fields redeclare and hide the inherited ones with the same names. getView reads and
     * writes them through a MultiGoodsViewHolder reference, so these are the ones filled.
     */
    public class MultiGoodsViewHolder extends NormalViewHolder {
        public ImageView pay_fenqi_img;
        public TextView pay_hint;
        public ImageView pay_type_img;
        public TextView pay_type_name;
        public ImageView pay_type_select;
    }

    /**
     * Adds the view found by R.id.hint_txt in the multi-pay layout.
     */
    public class MultiPayViewHolder extends NormalViewHolder {
        public TextView hint;
    }
}
