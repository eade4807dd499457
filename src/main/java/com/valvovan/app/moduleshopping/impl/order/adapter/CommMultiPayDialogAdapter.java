/*
 * Shows the selectable payment methods of a dialog as RecyclerView rows. selectPayScheme picks one
 * of four code lists from PayListUtils, sets the static isSupportMultiPay flag, and hands the list
 * to buildPayMethodList, which turns each known code into a PayMethodInfo with its icon and label.
 * onBindViewHolder reads those objects back by position and reports a row tap to the
 * OnPayMethodSelectListener with the method code and position. Until selectPayScheme or
 * buildPayMethodList has run, payMethodList is null and getItemCount returns 0, so no rows appear.
 */
package com.valvovan.app.moduleshopping.impl.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.model.OrderConfirm;
import com.valvovan.app.moduleshopping.impl.order.payment.PayMethodInfo;
import com.valvovan.app.moduleshopping.impl.utils.PayListUtils;

import java.util.ArrayList;

import unnamed.OnPayMethodSelectListener;

public class CommMultiPayDialogAdapter extends RecyclerView.Adapter{
    private OnPayMethodSelectListener mListener;//dialog当前点击选择高亮事件监听
    private ArrayList<PayMethodInfo> payMethodList;
    /**
     * Static, so one value is shared by every instance of the adapter. selectPayScheme sets it to
     * true for schemes 2 and 3 and to false for schemes 0 and 1.
     */
    public static boolean isSupportMultiPay = false;    //是否为多机组支付

    public CommMultiPayDialogAdapter(OnPayMethodSelectListener listener){
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_comm_multi_pay_list_item, null);
        PayListHolder holder=new PayListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PayListHolder viewHolder = (PayListHolder) holder;
        // A null or empty list, or a position past its end, returns without binding anything. A
        // reused holder then keeps whatever it showed before.
        if(Preconditions.isEmpty(payMethodList) || payMethodList.size() <= position){
            return;
        }
        final PayMethodInfo payMethodInfo = payMethodList.get(position);
        // The "PAY_MUTIPLE" code swaps the common row layout for the multi-pay layout. Every other
        // code gets the common layout.
        boolean isMulti = "PAY_MUTIPLE".equals(payMethodInfo.payMethod);
        viewHolder.commItemLayout.setVisibility(isMulti?View.GONE : View.VISIBLE);
        viewHolder.multiPayLayout.setVisibility(isMulti?View.VISIBLE : View.GONE);
        // The instalment icon appears only for "ALIPAY_HUABEI" and is hidden for every other code,
        // so reused rows don't keep it.
        viewHolder.fenQiIv.setVisibility("ALIPAY_HUABEI".equals(payMethodInfo.payMethod)? View.VISIBLE:View.GONE);
        viewHolder.mIv.setImageResource(payMethodInfo.img);
        viewHolder.mTv.setText(payMethodInfo.name);
        // The listener captures this row's method and position at bind time, so a tap reports the
        // row as it was last bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if(mListener != null) mListener.onPayMethodSelect(payMethodInfo.payMethod,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Preconditions.isEmpty(payMethodList)?0: payMethodList.size();
    }

    /**
     * Only types 0 to 3 are handled. Any other value leaves both the flag and the current list
     * unchanged.
     */
    public void selectPayScheme(int type) {
        switch (type) {
            case 0:
                isSupportMultiPay = false;
                buildPayMethodList(PayListUtils.getHuabeiPayMethods()); //支付列表
                break;
            case 1:
                isSupportMultiPay = false;
                buildPayMethodList(PayListUtils.getBasicPayMethods());  //支付列表
                break;
            case 2:
                isSupportMultiPay = true;
                buildPayMethodList(PayListUtils.getMultiHuabeiPayMethods()); //多机组支付
                break;
            case 3:
                isSupportMultiPay = true;
                buildPayMethodList(PayListUtils.getMultiPayMethods());    //多机组支付
                break;
        }
    }


    public ArrayList<PayMethodInfo> getPayMethodList() {
        return payMethodList;
    }

    /**
     * 构造dialog数据列表
     */
    public void buildPayMethodList(ArrayList<String> payList){
        // Clearing before replacing also empties any list an earlier getPayMethodList call
        // returned, because that caller holds the same object.
        if(payMethodList != null)
            payMethodList.clear();
        payMethodList = new ArrayList<>();
        // Null or empty input leaves an empty list rather than null, so getItemCount returns 0.
        if (Preconditions.isEmpty(payList))
            return;
        // Rows keep the input order. Unknown codes are skipped, and a repeated code gives a
        // repeated row. For example, ["WeChat", "X", "WeChat"] yields two WeChat rows.
        for(String item: payList){
            switch (item){
                case "PAY_MUTIPLE":
                    // The multi-pay entry uses its own code as the display name.
                    payMethodList.add(new PayMethodInfo("PAY_MUTIPLE",R.drawable.shopping_pay_multi_ic,"PAY_MUTIPLE"));
                    break;
                case "ALIPAY_WIRE_APP":
                    payMethodList.add(new PayMethodInfo("ALIPAY_WIRE_APP", R.drawable.shopping_order_alipay, OrderConfirm.STYLETEXT_ALIPAY));
                    break;
                case "WeChat":
                    payMethodList.add(new PayMethodInfo("WeChat",R.drawable.share_wx_ic,OrderConfirm.STYLETEXT_WX));
                    break;
                case "CHINAPAY_MOBILE_APP":
                    payMethodList.add(new PayMethodInfo("CHINAPAY_MOBILE_APP", R.drawable.shopping_pay_union_ic,OrderConfirm.STYLETEXT_CHINA_UNIONPAY));
                    break;
                case "OTHER_PAY":
                    payMethodList.add(new PayMethodInfo("OTHER_PAY",R.drawable.pay_friend_ic, OrderConfirm.STYLETEXT_OTHER_PAY));
                    break;
                case "ALIPAY_HUABEI":
                    payMethodList.add(new PayMethodInfo("ALIPAY_HUABEI",R.drawable.shopping_pay_huabei_ic, OrderConfirm.STYLETEXT_HUABEI));  //花呗
                    break;

            }
        }
    }


    /**
     * Looks up the row's views once per inflated item, so binding only sets values on them.
     */
    public static class PayListHolder extends RecyclerView.ViewHolder{
        private ImageView mIv;

        private TextView mTv;

        private ImageView fenQiIv;     //分期内图标

        private RelativeLayout commItemLayout, multiPayLayout;  //公共item  支持多机组item


        public PayListHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.comm_multi_pay_item_iv);
            mTv = (TextView) itemView.findViewById(R.id.comm_multi_pay_item_tv);
            fenQiIv = (ImageView) itemView.findViewById(R.id.pay_fenqi_img);
            commItemLayout = (RelativeLayout) itemView.findViewById(R.id.comm_multi_pay_item_layout);
            multiPayLayout = (RelativeLayout) itemView.findViewById(R.id.multi_pay_item_layout);
        }
    }
}
