/*
 * Binds shows into a RecyclerView through the base adapter's hooks: inflateItemView builds the
 * row, createItemViewHolder wraps it in the shared view holder, and onBindItem fills it. Text,
 * topics and labels go through a shared helper built from the activity and the list passed in. The
 * picture, head image and both taps are set here. The price area, when the layout has one, is
 * hidden on every bind.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.newShow.common.RecommendAndFollowCommonUtils;
import com.valvovan.app.moduleshow.newShow.common.RecommendAndFollowViewHolder;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of shows with their big picture, author, text and labels (a topic's 精选 list); a tap on
 * the picture opens the show, on the head the author's user centre.
 */
public class SNewBrandShowAdapter extends BaseRecyclerViewAdapter {

    private Activity mActivity;
    private RecommendAndFollowCommonUtils commonUtils;

    public SNewBrandShowAdapter(List<SShowInfo> data, RecyclerView recyclerView, Activity activity, ArrayList<String> lastSidList) {
        super(data, recyclerView);
        this.mActivity = activity;
        // mContext is inherited from the base adapter, and it is set to the activity as well.
        this.mContext = activity;
        // lastSidList is handed only to the helper; this adapter never reads it.
        commonUtils = new RecommendAndFollowCommonUtils(activity, lastSidList);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position, List data) {
        RecommendAndFollowViewHolder viewHolder = (RecommendAndFollowViewHolder) holder;
        final SShowInfo info = (SShowInfo) data.get(position);
        // position goes to the helper along with the show's content, topics and id.
        commonUtils.bindShowContent(viewHolder, info.getContent(), info.getTopicList(), info.getId(), position);
        commonUtils.bindLabelTags(info.getLabelList(), viewHolder);
        String picUrl = info.getOriginalThumbnailUrl();
        // When there is no thumbnail, the first picture's full-size address is used. The show
        // itself is left unchanged, unlike in CommonHorizontalAdapter.
        if (picUrl == null && info.getPictureList() != null && !info.getPictureList().isEmpty()) {
            picUrl = info.getPictureList().get(0).getOriginalPicUrl();
        }
        BaseImageLoaderUtils.getInstance().displayImage(mActivity, viewHolder.mBigImg, picUrl);
        // xiu_head is passed to the loader as the default image for the head.
        BaseImageLoaderUtils.getInstance().displayImageWithDefault(mActivity, viewHolder.mHeadImg, info.getHeadPortrait(), R.drawable.xiu_head);
        viewHolder.mBigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is narrowed to int, so the extra is stored as an int.
                mActivity.startActivity(new Intent(mActivity, SDetailActivity.class).putExtra("SHOW_ID", (int) info.getId()));
            }
        });
        viewHolder.mHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending an empty string passes the user id as a string extra.
                mActivity.startActivity(new Intent(mActivity, SUserCenterActivity.class).putExtra("user_id", info.getUserId() + ""));
            }
        });
        // Null-checked because the holder may have no price layout. It is hidden on every bind, so
        // a recycled row never shows one.
        if (viewHolder.mPriceLayout != null) {
            viewHolder.mPriceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new RecommendAndFollowViewHolder(view);
    }

    @Override
    protected View inflateItemView(ViewGroup parent, int type) {
        // With a null parent, the layout parameters set on the row's root in XML are not applied
        // at inflation.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.module_show_s_new_follow_show_normal_layout, null);
    }
}
