/*
 * Shows a list of coupons in a RecyclerView and reports taps on coupons not yet received. Each row
 * is inflated from item_coupon_layout, and ButterKnife.bind fills its ViewHolder fields.
 * onBindViewHolder fills the row from the DataBean at that position. The list is kept by
 * reference, so the rows follow whatever the caller puts in it. The click listener is read at tap
 * time, so it may be set after rows are bound.
 */
package com.valvovan.project.app.goods.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vondear.rxtool.RxTextTool;
import com.vondear.rxtool.RxTimeTool;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.data.GoodsCouponData;

import java.text.SimpleDateFormat;
import java.util.List;

public class GoodsCouponListAdapter extends RecyclerView.Adapter<GoodsCouponListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<GoodsCouponData.DataBean> dataList;
    private OnItemClickListener mListener;

    public GoodsCouponListAdapter(Context context, List<GoodsCouponData.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public GoodsCouponListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coupon_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Start and end milliseconds are each formatted as yyyy.MM.dd and joined with "-" into one
        // validity range.
        holder.tvCouponTime.setText(RxTimeTool.milliseconds2String(dataList.get(position).getStartTime(), new SimpleDateFormat("yyyy.MM.dd")) + "-" +
                RxTimeTool.milliseconds2String(dataList.get(position).getEndTime(), new SimpleDateFormat("yyyy.MM.dd")));
        holder.tvCouponUse.setText(dataList.get(position).getDisplayName());
        // The denomination is truncated to int, so 12.9 shows as "¥12". The digits are drawn at
        // twice the size of the currency sign.
        RxTextTool.getBuilder("¥").append("" + ((int) dataList.get(position).getDenomination())).setProportion(2f).into(holder.tvCouponAmount);
        // The spend threshold is also truncated: 99.9 shows as "满99可用", meaning usable from a
        // spend of 99.
        holder.tvCouponCondition.setText("满" + ((int) dataList.get(position).getPleased()) + "可用");

        // Both visibilities are reset on every bind, because recycled holders may carry state from
        // another row.
        holder.iv_status.setVisibility(View.GONE);
        holder.ll_status.setVisibility(View.VISIBLE);
        // An isReceived value of 0 shows the vertical claim-now text, one character per line. Any
        // other value shows the already-received text.
        if (dataList.get(position).getIsReceived() == 0) {
            holder.tv_status.setText("立\n即\n领\n取");
        } else {
            holder.tv_status.setText("已\n领\n取");
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only unreceived coupons call back, and a missing listener is ignored. position
                // is the value captured at bind time.
                if (dataList.get(position).getIsReceived() == 0) {
                    if (mListener != null) {
                        mListener.onItemClick(dataList.get(position), position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_coupon_amount)
        TextView tvCouponAmount;
        @BindView(R.id.tv_coupon_condition)
        TextView tvCouponCondition;
        @BindView(R.id.tv_coupon_use)
        TextView tvCouponUse;
        @BindView(R.id.tv_coupon_time)
        TextView tvCouponTime;
        @BindView(R.id.ll_amount)
        LinearLayout ll_amount;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.ll_status)
        LinearLayout ll_status;
        @BindView(R.id.iv_status)
        ImageView iv_status;
        @BindView(R.id.layout)
        RelativeLayout layout;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Passing null turns off click callbacks, because onClick checks for a null listener.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(GoodsCouponData.DataBean bean, int position);
    }
}
