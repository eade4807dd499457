/*
 * Binds each advertising entry to an image cell in a RecyclerView. On a tap it routes the entry's
 * link through the jump helper and records the click with two statistics calls. The list is used
 * as given, and a null list shows no cells.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;

import java.util.List;

import unnamed.AdvClickStats;
import unnamed.ClickStatUtils;

/**
 * The horizontal strip of activity labels (活动专区) at the head of the recommended feed; a tap
 * opens the label's link, the app link before the web one.
 */
public class RecommendRabelAdvAdapter extends RecyclerView.Adapter<RecommendRabelAdvAdapter.ViewHolder> {

    private Context mContext;
    private List<AdvInfo.AdvListEntity> mAdvList;

    public RecommendRabelAdvAdapter(Context context, List<AdvInfo.AdvListEntity> advList) {
        this.mContext = context;
        this.mAdvList = advList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attach false takes layout parameters from the RecyclerView
        // while leaving the attaching to it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_show_recommend_rabel_adv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is created anew on each bind and captures this entry, so a recycled holder
        // never taps through to an earlier entry.
        final AdvInfo.AdvListEntity adv = mAdvList.get(position);
        BaseImageLoaderUtils.getInstance().displayImage(mContext, holder.advIv, adv.getPicPath());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null falls back to the web link; an empty app link is still used. For
                // example, a null app link with a web link set gives the web link.
                String url = adv.getXiuAppUrl() != null ? adv.getXiuAppUrl() : adv.getHttpUrl();
                // The page jump runs first, then the two click records, and all three receive the
                // same url.
                JumpActionReflectUtils.jumpPage(mContext, url);
                ClickStatUtils.advClick(url);
                AdvClickStats.advClick(mContext, url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAdvList == null ? 0 : mAdvList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView advIv;

        ViewHolder(View itemView) {
            super(itemView);
            advIv = (ImageView) itemView.findViewById(R.id.recommend_rabel_adv_iv);
        }
    }
}
