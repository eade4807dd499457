/*
 * Renders coupon rows from CouponData.DataBean entries in item_coupon_layout. Each bind writes the
 * validity period, the display name, the amount text chosen by coupon type, and a background and
 * badge chosen by status. Only the status label forwards taps, and only for entries whose status
 * is 0, to the OnItemClickListener set through setItemClickListener. The handler calls the
 * listener without a null check, so it must be set before a status-0 label is tapped.
 */
package com.valvovan.project.app.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

import com.vondear.rxtool.RxTimeTool;
import com.valvovan.project.app.R;
import com.valvovan.project.app.user.data.CouponData;

import java.text.SimpleDateFormat;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {
    /**
     * The caller's list is read by index on each bind and again when the status label is tapped.
     */
    private List<CouponData.DataBean> dataList;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener mListener;

    /**
     * Called only from the status label of a status-0 coupon.
     */
    public interface OnItemClickListener {
        void onItemClick(CouponData.DataBean data, int position);
    }

    public CouponListAdapter(Context context, List<CouponData.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CouponListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With attachToRoot false, the parent's layout params apply and RecyclerView adds the view
        // itself.
        View view = inflater.inflate(R.layout.item_coupon_layout, viewGroup, false);
        CouponListAdapter.ViewHolder holder = new CouponListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CouponListAdapter.ViewHolder viewHolder, int position) {

        // Status is read at tap time. Only 0 forwards the tap, while statuses 1 and 2 ignore it.
        // position is effectively final, which Java 8 and later allow an anonymous class to
        // capture.
        viewHolder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList.get(position).getStatus() == 0) {
                    mListener.onItemClick(dataList.get(position), position);
                }
            }
        });
        // The start and end times in milliseconds are each formatted with a new SimpleDateFormat
        // in the pattern yyyy.MM.dd, in the device's default locale and time zone, and joined with
        // "-". The result has the shape yyyy.MM.dd-yyyy.MM.dd.
        viewHolder.tvCouponTime.setText(RxTimeTool.milliseconds2String(dataList.get(position).getStartTime(), new SimpleDateFormat("yyyy.MM.dd"))
                + "-" + RxTimeTool.milliseconds2String(dataList.get(position).getEndTime(), new SimpleDateFormat("yyyy.MM.dd")));
        viewHolder.tvCouponUse.setText(dataList.get(position).getShowName());
        // Type 1 shows getMoney after a currency sign and an empty condition. Type 2 shows
        // getDenomination after the sign, plus a minimum-spend line with getPleased between a
        // fixed prefix and suffix. For example, denomination 10 and pleased 100 give "¥10" and a
        // condition line with 100 in the middle.
        if (dataList.get(position).getType() == 1) {
            viewHolder.tvCouponAmount.setText("¥" + dataList.get(position).getMoney());
            viewHolder.tvCouponCondition.setText("");
        } else if (dataList.get(position).getType() == 2) {
            viewHolder.tvCouponAmount.setText("¥" + dataList.get(position).getDenomination());
            viewHolder.tvCouponCondition.setText("满" + dataList.get(position).getPleased() + "可用");
        }
        // Status 1 uses the item background, shows the badge image and hides the status column.
        // Status 2 uses the plain background, hides the badge and shows the status column with one
        // label. Any other status, including 0, uses the item background and shows the column with
        // a second label, and that label is the tap target set above. Each branch sets all three
        // views, so a recycled holder does not keep an earlier row's state.
        if(dataList.get(position).getStatus()==1){
            viewHolder.ll_amount.setBackgroundResource(R.drawable.bg_coupon_item);
            viewHolder.iv_status.setVisibility(View.VISIBLE);
            viewHolder.ll_status.setVisibility(View.GONE);
        }else if(dataList.get(position).getStatus()==2){
            viewHolder.ll_amount.setBackgroundResource(R.drawable.bg_coupon_nor);
            viewHolder.iv_status.setVisibility(View.GONE);
            viewHolder.ll_status.setVisibility(View.VISIBLE);
            // The "\n" between characters stacks the label one character per line.
            viewHolder.tv_status.setText("已\n过\n期");
        }else{
            viewHolder.ll_amount.setBackgroundResource(R.drawable.bg_coupon_item);
            viewHolder.iv_status.setVisibility(View.GONE);
            viewHolder.ll_status.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setText("立\n即\n使\n用");
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The tap handler reads mListener when the tap happens, so a later call replaces the listener
     * for rows that are already bound.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;

    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout)
        RelativeLayout layout;
        @BindView(R.id.ll_amount)
        LinearLayout ll_amount;
        @BindView(R.id.ll_status)
        LinearLayout ll_status;
        @BindView(R.id.tv_coupon_amount)
        TextView tvCouponAmount;
        @BindView(R.id.tv_coupon_condition)
        TextView tvCouponCondition;
        @BindView(R.id.tv_coupon_use)
        TextView tvCouponUse;
        @BindView(R.id.tv_coupon_time)
        TextView tvCouponTime;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.iv_status)
        ImageView iv_status;

        ViewHolder(View view) {
            super(view);
            // Fills all nine @BindView fields from the row view before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, view);
        }
    }
}
