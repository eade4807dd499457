/*
 * Lists filter option strings as single-line, centered text chips in a RecyclerView and reports
 * clicks to a listener. Each row is a TextView built in code from the stored context and styled on
 * every bind. A row shows only the text after a "@@@" separator when one is present. A click
 * passes the full stored string and its position.
 */
package com.valvovan.project.app.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vondear.rxtool.RxImageTool;
import com.valvovan.project.app.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenItemListAdapter extends RecyclerView.Adapter<ScreenItemListAdapter.ItemViewHolder> {
    private Context context;
    private List<String> mList;
    private OnItemClickListener mListener;

    /**
     * The list passed in is kept, not copied, so the clear and add methods below also change it;
     * null starts an empty list.
     */
    public ScreenItemListAdapter(Context context, List list) {
        this.context = context;
        this.mList = list != null ? list : new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void clearAllItem() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addAllItem(List list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setAllItem(List list) {
        mList.clear();
        addAllItem(list);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a bare TextView created from the constructor's context, not inflated from a
        // layout.
        TextView textView = new TextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return new ItemViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Background, color, padding and text settings are applied on each bind, so a recycled
        // view gets the same look. The padding is 10dp on the sides and 5dp top and bottom,
        // converted to pixels.
        holder.textView.setBackgroundResource(R.drawable.shape_sceen_item_bg);
        holder.textView.setTextColor(context.getResources().getColor(R.color.c_111111));
        holder.textView.setPadding(RxImageTool.dp2px(10), RxImageTool.dp2px(5), RxImageTool.dp2px(10), RxImageTool.dp2px(5));
        holder.textView.setTextSize(15f);
        holder.textView.setGravity(Gravity.CENTER);
        holder.textView.setMaxLines(1);
        holder.textView.setEllipsize(TextUtils.TruncateAt.END);
        // An empty or null entry clears the text, so the view does not keep what it showed before
        // being rebound.
        if (!TextUtils.isEmpty(mList.get(position))) {
            // show only the part after the "@@@" separator
            if (mList.get(position).indexOf("@@@") > 0) {
                // For "5@@@Red" indexOf returns 1, so substring(4) shows "Red". A string starting
                // with the separator gives index 0, fails the greater-than-zero test and is shown
                // whole.
                holder.textView.setText(mList.get(position).substring(mList.get(position).indexOf("@@@") + 3));
            } else {
                holder.textView.setText(mList.get(position));
            }
        } else {
            holder.textView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ItemViewHolder(TextView view) {
            super(view);
            this.textView = view;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The listener gets the full stored entry, including any part before the
                        // separator, with the row's position at click time.
                        mListener.onItemClick(mList.get(getLayoutPosition()), getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}
