/*
 * Binds express tracking entries into rows, and each row shows the entry's tracking content and
 * its time. The row at position 0 gets colour c_111111 and every other row gets c_999999, which
 * makes the first entry of the list stand out. The list is held by reference and not copied, so
 * changes to it appear only after the caller notifies the adapter.
 */
package com.valvovan.project.app.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovan.project.app.R;
import com.valvovan.project.app.order.data.OrderExpressTrackData;

import java.util.List;

/**
 * 物流跟踪记录：内容和时间，最新一条高亮
 */
public class ExpressTrackListAdapter extends RecyclerView.Adapter<ExpressTrackListAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * May be null: getItemCount then reports 0, so onBindViewHolder is never called and never
     * dereferences it.
     */
    private final List<OrderExpressTrackData.DataBeanX> mData;

    public ExpressTrackListAdapter(Context context, List<OrderExpressTrackData.DataBeanX> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // the layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_express_track_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderExpressTrackData.DataBeanX track = mData.get(position);
        holder.tvTrackContent.setText(track.getTrackingContent());
        holder.tvTrackTime.setText(track.getOccurDatetime());
        // Both colours are set on every bind, not only on row 0, because a recycled holder keeps
        // the colour of the row it showed before.
        int color = mContext.getResources().getColor(position == 0 ? R.color.c_111111 : R.color.c_999999);
        holder.tvTrackContent.setTextColor(color);
        holder.tvTrackTime.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTrackContent;
        TextView tvTrackTime;

        ViewHolder(View view) {
            super(view);
            tvTrackContent = (TextView) view.findViewById(R.id.tv_track_content);
            tvTrackTime = (TextView) view.findViewById(R.id.tv_track_time);
        }
    }
}
