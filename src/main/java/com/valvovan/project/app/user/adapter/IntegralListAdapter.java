/*
 * Shows a list of point records in a RecyclerView, inflating one row layout per holder and filling
 * its three text views from the item at the bound position. The first line shows the record's
 * detail text. The middle line joins a label chosen by the record's type with its formatted
 * creation time. The right line shows the point amount with a sign taken from the record's math
 * type.
 */
package com.valvovan.project.app.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vondear.rxtool.RxTimeTool;
import com.valvovan.project.app.R;
import com.valvovan.project.app.user.data.IntegralData;

import java.util.List;

public class IntegralListAdapter extends RecyclerView.Adapter<IntegralListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<IntegralData.DataBean> dataList;
    private Context context;

    public IntegralListAdapter(Context context, List<IntegralData.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_integral_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The detail text goes into the view bound to the order number id.
        holder.tvIntegralOrderNumber.setText(dataList.get(position).getDetail());

        // Types 1 to 7 each put a fixed label and a space before the time. Any other type,
        // including 0, shows the bare time. For example, a type 4 record shows its label followed
        // by the formatted creation time.
        if (dataList.get(position).getType() == 1) {
            holder.tvIntegralTime.setText("订单增加 " + RxTimeTool.milliseconds2String(dataList.get(position).getCreateTime()));
        } else if (dataList.get(position).getType() == 2) {
            holder.tvIntegralTime.setText("用户取消回滚增加积分 " + RxTimeTool.milliseconds2String(dataList.get(position).getCreateTime()));
        } else if (dataList.get(position).getType() == 3) {
            holder.tvIntegralTime.setText("系统取消回滚增加积分 " + RxTimeTool.milliseconds2String(dataList.get(position).getCreateTime()));
        } else if (dataList.get(position).getType() == 4) {
            holder.tvIntegralTime.setText("订单消费扣除 " + RxTimeTool.milliseconds2String(dataList.get(position).getCreateTime()));
        } else if (dataList.get(position).getType() == 5) {
            holder.tvIntegralTime.setText("退款扣减 " + RxTimeTool.milliseconds2String(dataList.get(position).getCreateTime()));
        } else if (dataList.get(position).getType() == 6) {
            holder.tvIntegralTime.setText("管理员增加 " + RxTimeTool.milliseconds2String(dataList.get(position).getCreateTime()));
        } else if (dataList.get(position).getType() == 7) {
            holder.tvIntegralTime.setText("管理员减少 " + RxTimeTool.milliseconds2String(dataList.get(position).getCreateTime()));
        } else {
            holder.tvIntegralTime.setText(RxTimeTool.milliseconds2String(dataList.get(position).getCreateTime()));
        }

        // Only math type 1 gets a plus sign and every other value gets a minus. A record with 20
        // points and math type 2 reads "-20".
        if (dataList.get(position).getMathType() == 1) {
            holder.tvIntegralCount.setText("+" + dataList.get(position).getPoint());
        } else {
            holder.tvIntegralCount.setText("-" + dataList.get(position).getPoint());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * The fields are package-private so the binding class in this package can set and clear them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_integral_order_number)
        TextView tvIntegralOrderNumber;
        @BindView(R.id.tv_integral_time)
        TextView tvIntegralTime;
        @BindView(R.id.tv_integral_count)
        TextView tvIntegralCount;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the matching binding class. A missing id throws
            // here, when the holder is created.
            ButterKnife.bind(this, view);
        }
    }
}
