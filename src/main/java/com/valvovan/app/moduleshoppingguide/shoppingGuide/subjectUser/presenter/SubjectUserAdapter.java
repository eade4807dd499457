/*
 * Feeds a RecyclerView with an optional header view at position 0 followed by subject rows, so
 * when a header is set the row at adapter position p shows mDatas index p - 1. setDatas replaces
 * the adapter's own copy of the list and redraws everything. Each row shows the subject's name,
 * its time with the year, month and day markers turned into dashes, and its outside picture. A
 * click passes the row's layout position, header included, to the listener that was set when the
 * holder was created.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class SubjectUserAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The adapter's own list; setDatas copies into it, so the caller's list is never held here.
     */
    private List<SubjectDetailInfo.SubjectVOEntity> mDatas;
    private OnItemClickListener mListener;
    private View headerView;
    private final int TYPE_NORMAL = 0;
    private final int TYPE_HEADER = 1;

    public SubjectUserAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
    }

    public void setDatas(List<SubjectDetailInfo.SubjectVOEntity> mDatas) {
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void setHeaderView(View header) {
        headerView = header;
    }

    public void setOnItemClickListener(SubjectUserAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Turns "X年Y月Z日" into "X-Y-Z"; null or empty input gives "".
     */
    public String formatDate(String dateType) {
        if(dateType != null && dateType.length()>0){
            return dateType.replace("年","-").replace("月","-").replace("日","");
        } else{
            return "";
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, every position is a normal row.
        if (headerView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SubjectUserAdapter.SubjectUserViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            // The header holder wraps the single headerView given through setHeaderView; nothing
            // is inflated for it.
            return new SubjectUserAdapter.SubjectUserViewHolder(headerView, mListener);
        }
        // Inflated with no parent, so the row root's layout params from XML are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_guide_subjectdetail_headview_layout, null);
        return new SubjectUserAdapter.SubjectUserViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SubjectUserAdapter.SubjectUserViewHolder) holder, position);
    }

    public void bindViewHolder(SubjectUserAdapter.SubjectUserViewHolder subjectUserViewHolder, int position) {
        // The header's content is set by the activity, so there is nothing to bind here.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        int normalPosition = position - 1;
        // Skips binding when the row index falls past the end of the list.
        if (normalPosition < mDatas.size()) {
            SubjectDetailInfo.SubjectVOEntity subjectVOEntity = mDatas.get(normalPosition);
            // Each field is set or reset on every bind, because holders are reused and would
            // otherwise keep an earlier row's text or image.
            if (subjectVOEntity.getName() != null && subjectVOEntity.getName().length() > 0) {
                subjectUserViewHolder.subject_detail_headview_title.setText(subjectVOEntity.getName());
            } else {
                subjectUserViewHolder.subject_detail_headview_title.setText("");
            }
            if (subjectVOEntity.getTime() != null && subjectVOEntity.getTime().length() > 0) {
                subjectUserViewHolder.subject_detail_headview_time.setText(formatDate(subjectVOEntity.getTime()));
            } else {
                subjectUserViewHolder.subject_detail_headview_time.setText("");
            }
            if (subjectVOEntity.getOutPic() != null && subjectVOEntity.getOutPic().length() > 0) {
                BaseImageLoaderUtils.getInstance().loadImage(mContext, subjectUserViewHolder.subject_detail_headview_iv, subjectVOEntity.getOutPic());
            } else {
                subjectUserViewHolder.subject_detail_headview_iv.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {

        // One extra position for the header when one is set.
        return headerView == null ? mDatas.size() : mDatas.size()+1;
    }

    public class SubjectUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView subject_detail_headview_title;
        TextView subject_detail_headview_time;
        ImageView subject_detail_headview_iv;
        private OnItemClickListener listener;

        public SubjectUserViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            // Header holders skip the click listener and the view lookups, so their fields stay
            // null; bindViewHolder returns before it reaches them.
            if (itemView == headerView) {
                return;
            }
            this.listener = listener;
            // The listener is taken when the holder is made, so holders made before
            // setOnItemClickListener is called do not respond to clicks.
            if (listener != null)
                itemView.setOnClickListener(this);
            subject_detail_headview_title = (TextView) itemView.findViewById(R.id.subject_detail_headview_title);
            subject_detail_headview_time = (TextView) itemView.findViewById(R.id.subject_detail_headview_time);
            subject_detail_headview_iv = (ImageView) itemView.findViewById(R.id.subject_detail_headview_iv);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition counts the header, so callers subtract 1 to reach the data index.
            listener.onItemClick(v, getLayoutPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
