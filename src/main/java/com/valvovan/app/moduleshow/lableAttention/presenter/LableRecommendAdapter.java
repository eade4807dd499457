/*
 * Shows at most ten recommended labels as image-and-title cards. Tapping an image reports the
 * click through ClickReporter and LableStatistics, then opens LableActivity with the label id
 * under the "LABLE_ID" extra. The adapter keeps the caller's list reference, so later changes to
 * that list appear after a notify call.
 */
package com.valvovan.app.moduleshow.lableAttention.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.lableAttention.LableActivity;
import com.valvovan.app.moduleshow.lableAttention.bean.LableAttenInfo;
import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.List;

import unnamed.ClickReporter;
import unnamed.LableStatistics;

public class LableRecommendAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<LableAttenInfo.LabelRecommendVO> mData;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecommendHolder((LableRecommendHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createRecommendHolder(viewGroup, viewType);
    }

    public LableRecommendAdapter(Context context, List<LableAttenInfo.LabelRecommendVO> data) {
        this.mContext = context;
        this.mData = data;
    }
    public  LableRecommendHolder createRecommendHolder( ViewGroup viewGroup, int viewType) {
        // Inflating with a null root drops the item layout's root layout params; RecyclerView
        // supplies default params when it adds the view.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_show_recommend_horizontal_list_item_layout, null);
        LableRecommendHolder holder = new LableRecommendHolder(inflate);
        return holder;
    }

    public   void bindRecommendHolder(LableRecommendHolder holder, int i) {
        // Only the first ten positions are bound; getItemCount caps the list at ten entries.
        if (i < 10) {
            // The corner radius is 4 dp converted to pixels for the current screen density.
            BaseImageLoaderUtils.getInstance().displayRoundedImage(mContext, holder.mIv, mData.get(i).getImgUrl(), SHelper.dip2px(mContext, 4.0F));
            // The lambda captures i at bind time, so the click uses the label that was bound to
            // this holder.
            holder.mIv.setOnClickListener(v -> {
                ClickReporter.reportLableClick(SidManager.getInstance().getSid(), mData.get(i).getLabelId());
                LableStatistics.onLableClick(mContext, mData.get(i).getLabelId());
                // The context must be a LableActivity, since it is cast to one to start the new
                // screen.
                Intent intent =new Intent(mContext, LableActivity.class);
                intent.putExtra("LABLE_ID", mData.get(i).getLabelId());
                ((LableActivity)mContext).startActivity(intent);
            });
            holder.mRecommendShowAdvTitle.setText("" + mData.get(i).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at ten; e.g. 15 entries show 10 cards and 3 entries show 3.
        return Math.min(mData.size(), 10);
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated binding class when the
     * holder is created.
     */
    static class LableRecommendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recommend_horizontal_list_item_iv)
        ImageView mIv;
        @BindView(R.id.recommend_horizontal_list_item_tv)
        TextView mRecommendShowAdvTitle;
        public LableRecommendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
