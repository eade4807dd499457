/*
 * Holds the view references of one row in the recommend and follow lists. The constructor looks up
 * every view by id once, when the holder is created, so binding code can reach them later through
 * public fields. Any id missing from the inflated layout leaves its field null; for this reason
 * bindLabelTags checks mTagViewLayout before use. Each cast runs at construction, so a layout
 * whose view has another type fails then rather than during binding. Rows of different layouts can
 * share this holder, with only the fields their layout contains filled.
 */
package com.valvovan.app.moduleshow.newShow.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.advImagecycleView.AdvImageCycleView;
import com.circleImageView.CircleImageView;
import com.ralvono.NoConsumeImageView;
import com.valvovan.app.moduleshow.R;
import com.valvovan.commLib.widget.FlowLayout;
import com.valvovan.commLib.widget.imgView.RoundImageView;

public class RecommendAndFollowViewHolder extends RecyclerView.ViewHolder {
    //推荐、热搜专辑焦点图
    public AdvImageCycleView recommened_focus_view;

    /**
     * Layout wrapping the large image of a normal show row.
     */
    public RelativeLayout mShowBigImgLayout;
    public NoConsumeImageView mBigImg;
    public CircleImageView mHeadImg;

    /**
     * Price texts shown in the normal row.
     */
    public TextView mZsPriceTv;
    public TextView mOriginPrice;
    /**
     * Filled, hidden and made clickable by bindShowContent in RecommendAndFollowCommonUtils.
     */
    public TextView mContentTv;
    /**
     * Emptied and refilled with label buttons by bindLabelTags, which limits it to one line.
     */
    public FlowLayout mTagViewLayout;
    /**
     * Views of a collection row: image, title, content and goods count.
     */
    public RelativeLayout mShowCollImgLayout;

    public ImageView mShowCollImg;
    public TextView mShowCollTitle;
    public TextView mShowCollContent;
    /**
     * A nested list inside the row, separate from the outer RecyclerView.
     */
    public RecyclerView mRecommendShowAdvList;
    public RelativeLayout mPriceLayout;
    public TextView mShowCollGoodsNumTv;

    //关注item
    //关注的item布局
    public RelativeLayout mFollowLayout;
    //关注其他人的布局
    public LinearLayout mInterestMoreUserLayout;
    //箭头
    public ImageView mMoreArrows;
    //其他人用户头像
    public RoundImageView mInterestHeaderIv;
    //关注其他人用户名字
    public TextView mInterestUserName;
    //关注其他人用户地址
    public TextView mInterestAddr;
    //关注其他人暨+按钮
    public Button mFollowBtn;
    //关注其他人晒单布局
    public RelativeLayout mInterestLayout;
    //关注其他人晒单内容
    public TextView mInterestShowTv;

    public LinearLayout mRecommendLableLl;

    //视频图标
    public ImageView playVideoIv;

    /**
     * The RecyclerView passes each inflated row view here once; the holder is then reused for
     * other positions.
     */
    public RecommendAndFollowViewHolder(View convertView) {
        super(convertView);
        // No cast here, because the generic findViewById infers the field's type.
        recommened_focus_view = convertView.findViewById(R.id.recommened_focus_view);

        // An explicit cast; if the layout's view is not a RelativeLayout, construction throws
        // ClassCastException.
        mShowBigImgLayout = (RelativeLayout) convertView.findViewById(R.id.s_new_recommend_show_normal_iv_layout);
        mBigImg = (NoConsumeImageView) convertView.findViewById(R.id.s_new_recommend_show_normal_iv);
        mHeadImg = (CircleImageView) convertView.findViewById(R.id.s_new_recommend_show_normal_round_img);

        mZsPriceTv = (TextView) convertView.findViewById(R.id.s_new_recommend_show_normal_zx_price);
        mOriginPrice = (TextView) convertView.findViewById(R.id.s_new_recommend_show_normal_origin_price);
        mContentTv = (TextView) convertView.findViewById(R.id.s_new_recommend_show_normal_content);
        mTagViewLayout = (FlowLayout) convertView.findViewById(R.id.s_new_recommend_show_normal_tagview);

        mShowCollImgLayout = (RelativeLayout) convertView.findViewById(R.id.s_new_recommend_show_coll_iv_layout);
        mShowCollImg = (ImageView) convertView.findViewById(R.id.s_new_recommend_show_coll_iv);
        mShowCollTitle = (TextView) convertView.findViewById(R.id.s_new_recommend_show_coll_title);
        mShowCollContent = (TextView) convertView.findViewById(R.id.s_new_recommend_show_coll_content);
        mRecommendShowAdvList = (RecyclerView) convertView.findViewById(R.id.s_new_recommend_adv_iv_list);

        mPriceLayout = (RelativeLayout) convertView.findViewById(R.id.s_new_show_normal_price_layout);

        mShowCollGoodsNumTv = (TextView) convertView.findViewById(R.id.s_new_recommend_show_coll_goods_num_tv);

        // Views of the follow row and of its block for following other users.
        mFollowLayout = (RelativeLayout) convertView.findViewById(R.id.s_new_follow_normal_layout);
        mInterestMoreUserLayout = (LinearLayout) convertView.findViewById(R.id.s_follow_interest_user);
        mMoreArrows = (ImageView) convertView.findViewById(R.id.s_follow_more_iv);
        mInterestHeaderIv = (RoundImageView) convertView.findViewById(R.id.s_brand_follow_user_list_img);
        mInterestUserName = (TextView) convertView.findViewById(R.id.s_brand_follow_user_list_name);
        // Bound to the view with id s_brand_follow_user_list_praisedNum.
        mInterestAddr = (TextView) convertView.findViewById(R.id.s_brand_follow_user_list_praisedNum);
        mFollowBtn = (Button) convertView.findViewById(R.id.s_brand_follow_user_list_btn);
        mInterestLayout = (RelativeLayout) convertView.findViewById(R.id.s_follow_interest_user_layout);
        mInterestShowTv = (TextView) convertView.findViewById(R.id.s_new_interest_content_tv);

        mRecommendLableLl = (LinearLayout) convertView.findViewById(R.id.s_new_recommend_lable_ll);
        // Video icon, looked up with the inferred generic type, as with the focus view.
        playVideoIv = convertView.findViewById(R.id.play_video_iv);
    }
}
