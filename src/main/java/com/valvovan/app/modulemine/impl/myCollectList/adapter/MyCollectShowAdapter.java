package com.valvovan.app.modulemine.impl.myCollectList.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myCollectList.info.show.SShowInfo;

import java.util.List;

/**
 * 收藏的秀的适配器
 */
public class MyCollectShowAdapter extends BaseRecyclerViewAdapter<SShowInfo> {
    private int preloadCount;

    /** How many rows before the end the next page is asked for (the footer asks at the end). */
    public void setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
    }

    public MyCollectShowAdapter(Context context, List<SShowInfo> data, RecyclerView recyclerView) {
        super(data, recyclerView);
        mContext = context;
    }

    public void clearData() {
        datas.clear();
        resetLoadMore();
        notifyDataSetChanged();
    }

    public void loadMoreEnd() { showLoadMoreEnd(); }

    public void loadMoreComplete() { onDataLoaded(); }

    @Override
    protected View inflateItemView(ViewGroup parent, int type) {
        return LayoutInflater.from(mContext).inflate(R.layout.module_mine_my_collect_goods_item, parent, false);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position, List data) {
        SShowInfo info = (SShowInfo) data.get(position);
        ImageView image = holder.itemView.findViewById(R.id.my_collect_goods_img);
        TextView name = holder.itemView.findViewById(R.id.my_collect_goods_name);
        name.setText(info.getShowTitle() != null ? info.getShowTitle() : info.getContent());
        if (info.getPictureList() != null && !info.getPictureList().isEmpty()) {
            BaseImageLoaderUtils.getInstance().displayImage(mContext, image, info.getPictureList().get(0).getOriginalThumbnailUrl());
        }
    }
}
