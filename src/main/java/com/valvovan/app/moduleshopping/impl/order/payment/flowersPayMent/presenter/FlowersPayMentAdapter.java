/*
 * Feeds a RecyclerView with installment plans and keeps one of them checked. A position-to-boolean
 * map holds each row's checked state; selectPosition rewrites every entry, and each write
 * schedules a delayed full refresh. The constructor checks the given position, or the first row
 * when it is -1. A row tap switches to user mode, checks that row and reports it to the listener,
 * and each bound row shows the period, the per-period amount with the amount in red, and the fee
 * per period.
 */
package com.valvovan.app.moduleshopping.impl.order.payment.flowersPayMent.presenter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 购买支付页面，分期费用区域PopupWindow的适配器
 */

public class FlowersPayMentAdapter extends RecyclerView.Adapter {
    /**
     * Raw list: every element must be a FlowersPayMentInfo, since onBindViewHolder casts it.
     */
    private List mDatas;
    private Context mContext;
    /**
     * Stays false until the first row tap; after that selectPosition no longer treats -1 as the
     * first row.
     */
    private boolean isUpdateCheckBox = false;
    /**
     * Needs an entry for every position before binding, because onBindViewHolder unboxes the value
     * for setChecked.
     */
    private HashMap<Integer, Boolean> isCheckMap = new HashMap<>();
    private OnItemClickListener setOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public FlowersPayMentAdapter(Context context, List datas, int position) {
        mContext = context;
        mDatas = datas;
        selectPosition(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        setOnItemClickListener = onItemClickListener;
    }

    /**
     * Before any tap, -1 selects row 0: with 3 rows, -1 gives true, false, false. An out-of-range
     * position leaves every row unchecked, and after a tap -1 does the same.
     */
    private void selectPosition(int position) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (isUpdateCheckBox){
                if (i != position){
                    setItemChecked(i, false);
                }else {
                    setItemChecked(i, true);
                }
            }else {
                if (position == -1){
                    setItemChecked(i, i == 0);
                }else{
                    setItemChecked(i, i == position);
                }
            }

        }

    }

    //在CheckBox中一定要设置避免错乱的情况
    private void setItemChecked(final int position, boolean b) {
        // Each call creates a Handler on the calling thread's looper and schedules
        // notifyDataSetChanged 100 ms later, so one selectPosition over n rows queues n refreshes.
        isCheckMap.put(position, b);
        final Handler handler = new Handler();
        handler.postDelayed(() -> notifyDataSetChanged(), 100);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(mContext, R.layout.shopping_playment_popup_item_layout, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FlowersPayMentInfo flowersPayMentInfo = (FlowersPayMentInfo) mDatas.get(position);
        int period = flowersPayMentInfo.getPeriod();
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.xiu_red));
        // Periods 3 and 6 get a leading space before the number.
        if (3 == period || 6 == period){
            viewHolder.shoppingBystagesPlaymentTv.setText(" " + period + "期");
        }else{
            viewHolder.shoppingBystagesPlaymentTv.setText(period + "期");
        }

        String periodAmountString = "¥" + flowersPayMentInfo.getAmount() + "x" + flowersPayMentInfo.getPeriod() + "期";
        SpannableStringBuilder periodAmountBuilder = new SpannableStringBuilder(periodAmountString);
        // The red span covers only the amount: it starts after ¥ at index 1 and ends at 1 plus the
        // amount's length. For example, amount "100.5" with period 6 gives "¥100.5x6期" with
        // indices 1–5 in red.
        periodAmountBuilder.setSpan(redColorSpan, 1, flowersPayMentInfo.getAmount().length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.shoppingBystagesPlaymentPeriodTv.setText(periodAmountBuilder);

        String payMentInfoString = "手续费:¥ " + flowersPayMentInfo.getFee() + "/期";
        SpannableStringBuilder payMentInfoBuilder = new SpannableStringBuilder(payMentInfoString);
        viewHolder.shoppingBystagesPlaymentTotalfeeTv.setText(payMentInfoBuilder);

        viewHolder.shoppingBystagesPlaymentCb.setChecked(isCheckMap.get(position));
        // The listener is called without a null check, so setOnItemClickListener must be set
        // before a row is tapped. position is the one captured at bind time.
        viewHolder.itemView.setOnClickListener(v -> {
            isUpdateCheckBox = true;
            selectPosition(position);
            setOnItemClickListener.onItemClick(v, position);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shopping_bystages_playment_tv)
        TextView shoppingBystagesPlaymentTv;
        @BindView(R.id.shopping_bystages_playment_period_tv)
        TextView shoppingBystagesPlaymentPeriodTv;
        @BindView(R.id.shopping_bystages_playment_totalfee_tv)
        TextView shoppingBystagesPlaymentTotalfeeTv;
        @BindView(R.id.shopping_bystages_playment_cb)
        CheckBox shoppingBystagesPlaymentCb;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated
            // FlowersPayMentAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
