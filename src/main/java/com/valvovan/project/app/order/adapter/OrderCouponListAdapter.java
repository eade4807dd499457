/*
 * Shows a list of order coupons in a RecyclerView using one row layout. The list holds plain
 * Objects, and onBindViewHolder picks the branch by runtime class, CanuseBean or NotuseBean. Both
 * branches fill the same views with the same rules. A row click is passed to the registered
 * OnItemClickListener only when the coupon's status is 0. Items of any other class get no binding,
 * so their rows keep whatever a recycled holder last showed.
 */
package com.valvovan.project.app.order.adapter;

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

import com.vondear.rxtool.RxTimeTool;
import com.valvovan.project.app.R;
import com.valvovan.project.app.order.data.OrderCouponData;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderCouponListAdapter extends RecyclerView.Adapter<OrderCouponListAdapter.ViewHolder> {
    /**
     * The caller's list reference is stored directly, so later changes made through the caller
     * show up after the adapter is notified.
     */
    private List<Object> dataList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null until setItemClickListener is called, so every click checks it first.
     */
    private OnItemClickListener mListener;

    public OrderCouponListAdapter(Context context, List<Object> mDatalist) {
        this.context = context;
        this.dataList = mDatalist;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_coupon_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (dataList.get(position) instanceof OrderCouponData.DataBean.CanuseBean) {
            final OrderCouponData.DataBean.CanuseBean canuseBean = (OrderCouponData.DataBean.CanuseBean)dataList.get(position);
            // A fresh listener is set on every bind and replaces the previous one, so a recycled
            // row never reports its old coupon; position is the value captured at bind time.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                 if (canuseBean.getStatus() == 0) {
                     if (mListener != null) {
                         mListener.onItemClick(canuseBean, position);
                     }
                 }
                }
            });
            // Formats both the start and end milliseconds as year.month.day and joins them with a
            // hyphen to make the validity range.
            holder.tvCouponTime.setText(RxTimeTool.milliseconds2String(canuseBean.getStartTime(), new SimpleDateFormat("yyyy.MM.dd")) + "-" + RxTimeTool.milliseconds2String(canuseBean.getEndTime(), new SimpleDateFormat("yyyy.MM.dd")));
            holder.tvCouponUse.setText(canuseBean.getShowName());
            // Type 1 sets the amount and clears the condition text. Type 2 sets the amount and the
            // condition. Any other type leaves both texts as they were.
            if (canuseBean.getType() == 1) {
                holder.tvCouponAmount.setText("¥" + canuseBean.getDenomination());
                holder.tvCouponCondition.setText("");
            } else if (canuseBean.getType() == 2) {
                holder.tvCouponAmount.setText("¥" + canuseBean.getDenomination());
                holder.tvCouponCondition.setText("满" + canuseBean.getPleased() + "可用");
            }
            // Status 1 shows the iv_status image and hides the side label. Status 2 uses the
            // bg_coupon_nor background and shows the vertical label meaning expired. Any other
            // status, 0 included, shows the use-now label. Each branch sets the background and
            // both visibilities, so a recycled row keeps no state from its previous item.
            if (canuseBean.getStatus() == 1) {
                holder.ll_amount.setBackgroundResource(R.drawable.bg_coupon_item);
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.ll_status.setVisibility(View.GONE);
            } else if (canuseBean.getStatus() == 2) {
                holder.ll_amount.setBackgroundResource(R.drawable.bg_coupon_nor);
                holder.iv_status.setVisibility(View.GONE);
                holder.ll_status.setVisibility(View.VISIBLE);
                // The newlines stack the label one character per line in the narrow status column.
                holder.tv_status.setText("已\n过\n期");
            } else {
                holder.ll_amount.setBackgroundResource(R.drawable.bg_coupon_item);
                holder.iv_status.setVisibility(View.GONE);
                holder.ll_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText("立\n即\n使\n用");
            }
        } else if (dataList.get(position) instanceof OrderCouponData.DataBean.NotuseBean) {
            final OrderCouponData.DataBean.NotuseBean notuseBean = (OrderCouponData.DataBean.NotuseBean)dataList.get(position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (notuseBean.getStatus() == 0) {
                        if (mListener != null) {
                            mListener.onItemClick(notuseBean, position);
                        }
                    }
                }
            });
            holder.tvCouponTime.setText(RxTimeTool.milliseconds2String(notuseBean.getStartTime(), new SimpleDateFormat("yyyy.MM.dd")) + "-" + RxTimeTool.milliseconds2String(notuseBean.getEndTime(), new SimpleDateFormat("yyyy.MM.dd")));
            holder.tvCouponUse.setText(notuseBean.getShowName());
            // Same type rules as above: type 1 clears the condition, type 2 fills it in, and other
            // types leave both texts untouched.
            if (notuseBean.getType() == 1) {
                holder.tvCouponAmount.setText("¥" + notuseBean.getDenomination());
                holder.tvCouponCondition.setText("");
            } else if (notuseBean.getType() == 2) {
                holder.tvCouponAmount.setText("¥" + notuseBean.getDenomination());
                holder.tvCouponCondition.setText("满" + notuseBean.getPleased() + "可用");
            }
            // Same status-to-appearance mapping as the CanuseBean branch; only status 0 rows
            // respond to clicks.
            if (notuseBean.getStatus() == 1) {
                holder.ll_amount.setBackgroundResource(R.drawable.bg_coupon_item);
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.ll_status.setVisibility(View.GONE);
            } else if (notuseBean.getStatus() == 2) {
                holder.ll_amount.setBackgroundResource(R.drawable.bg_coupon_nor);
                holder.iv_status.setVisibility(View.GONE);
                holder.ll_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText("已\n过\n期");
            } else {
                holder.ll_amount.setBackgroundResource(R.drawable.bg_coupon_item);
                holder.iv_status.setVisibility(View.GONE);
                holder.ll_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText("立\n即\n使\n用");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The fields are package-private so the generated binding class can assign them directly.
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
            // Fills the annotated fields by id from the inflated row; the returned Unbinder is
            // discarded, so the fields stay set for the holder's lifetime.
            ButterKnife.bind(this, view);
        }
    }



    /**
     * Replaces any earlier listener; passing null turns off click callbacks.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * item is the bound bean itself, a CanuseBean or NotuseBean, and the receiver has to cast
         * it back.
         */
        void onItemClick(Object item, int position);
    }

}
