/*
 * Binds a show's text and its label buttons into a RecommendAndFollowViewHolder for the follow and
 * recommend lists. The constructor stores an Activity and a sid list. The Activity supplies
 * resources and dp sizes, and it starts screens. The sid list is handed to SidManager when a topic
 * is clicked. bindShowContent fills or hides the content text and makes it open SDetailActivity.
 * bindLabelTags rebuilds the tag FlowLayout with one LableButton per label, and each button
 * launches a label screen through an action intent.
 */
package com.valvovan.app.moduleshow.newShow.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.modulemine.impl.myCollectList.info.show.LabelInfo;
import com.valvovan.app.moduleshow.show.bean.STopicInfo;
import com.valvovan.app.moduleshow.show.view.TopicClickableSpan;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;
import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;
import java.util.List;

import modules.show.util.LableButton;

import unnamed.ActivityLauncher;
import unnamed.AdvClickStats;
import unnamed.ClickStatUtils;

/**
 * 关注和推荐界面常用方法
 */
public class RecommendAndFollowCommonUtils {

    /**
     * Used for colors, dp conversion, click recording and starting activities, so it must be
     * non-null before either bind method runs.
     */
    private Activity mActivity;

    /**
     * Passed to SidManager.updateLastSid each time a topic span reports a click.
     */
    private ArrayList<String> lastSidList;

    public RecommendAndFollowCommonUtils(Activity mActivity, ArrayList<String> lastSidList)
    {
        this.mActivity = mActivity;
        this.lastSidList = lastSidList;
    }

    /**
     * 显示晒单内容
     * @param mViewHolder
     * @param content 晒单内容
     * @param sTopicsInfo 话题
     * @param showId 晒单id
     * @param mType 类型
     */
    public void bindShowContent(RecommendAndFollowViewHolder mViewHolder, String content, List<STopicInfo> sTopicsInfo, long showId, int mType) {
        // Null or empty content hides the text view. Because holders are reused, the else branch
        // must show the view again and reset its color.
        if (Preconditions.isNullOrEmpty(content)) {
            SHelper.hide(mViewHolder.mContentTv);
        } else {
            mViewHolder.mContentTv.setText(content);
            mViewHolder.mContentTv.setTextColor(mActivity.getResources().getColor(R.color.xiu_black));//默认字体颜色
            SHelper.show(mViewHolder.mContentTv);
        }

        // The listener is set even when the text is hidden. The long id is narrowed to int, which
        // keeps only the low 32 bits, so 4294967297L arrives as 1.
        mViewHolder.mContentTv.setOnClickListener(view -> mActivity.startActivity(new Intent(mActivity, SDetailActivity.class).putExtra("SHOW_ID", (int) showId)));
    }

    //点击“#话题” 回调更新 上次浏览的sid
    TopicClickableSpan.TopicClickListener onTopicClick = new TopicClickableSpan.TopicClickListener() {
        @Override
        public void onTopicClick(long topicId) {
            // The recorded entry is the prefix plus the id, so topic 12 gives "话题:12".
            SidManager.getInstance().updateLastSid(lastSidList, "话题:" + topicId);
        }
    };

    /**
     * 绑定标签信息
     *
     * @param mLabelList
     */
    public void bindLabelTags(final List<LabelInfo> mLabelList, RecommendAndFollowViewHolder mViewHolder) {
        // With no holder or no tag layout, nothing is cleared or shown.
        if (mViewHolder == null || mViewHolder.mTagViewLayout == null)
            return;
        // Cleared first because the holder may still carry buttons from an earlier item, and new
        // buttons would otherwise pile up after them.
        mViewHolder.mTagViewLayout.removeAllViews();
         if (mLabelList != null && mLabelList.size() != 0) {
                mViewHolder.mTagViewLayout.setVisibility(View.VISIBLE);
                mViewHolder.mTagViewLayout.setNumLine(1);//只显示一行标签
                // One params object is shared by every button: 25dp high, with 10dp left and
                // bottom margins.
                ViewGroup.MarginLayoutParams mLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, SHelper.dp2px(mActivity, 25));
                mLayoutParams.leftMargin = SHelper.dp2px(mActivity, 10);
                mLayoutParams.bottomMargin = SHelper.dp2px(mActivity, 10);
                int itemCount = mLabelList.size();
                for (int i = 0; i < itemCount; i++) {
                    LableButton mButton = new LableButton(mActivity);
                    mButton.setText(mLabelList.get(i).getTitle());
                    // The tag holds the list index, which the click lambda reads back to pick its
                    // LabelInfo.
                    mButton.setTag(i);
                    mButton.setOnClickListener(usedTagListener);
                    // Built once per label, so label id 7 always launches with extra "7".
                    String labelId = mLabelList.get(i).getLabelId() + "";
                    mViewHolder.mTagViewLayout.addView(mButton, mLayoutParams);
                    mButton.setOnClickListener(view -> {
                        LabelInfo mInfo = mLabelList.get((Integer) mButton.getTag());
                        ClickStatUtils.logClick(mInfo.getLabelId() + "");
                        // A positive label id is recorded as text; otherwise the wap URL is
                        // recorded. For example, id 0 records getWapUrl().
                        AdvClickStats.recordClick(mActivity, mInfo.getLabelId() > 0 ? (mInfo.getLabelId() + "") : mInfo.getWapUrl(), mInfo.getTitle());
                        ActivityLauncher.launch(mActivity, new Intent().setAction("com.valvovan.app.lableactivity").putExtra("LABLE_ID", labelId));
                    });
                }
        } else {
             // A null or empty list hides the layout after it has been emptied.
             mViewHolder.mTagViewLayout.setVisibility(View.GONE);
        }

    }

    // 标签的默认点击，不做处理
    View.OnClickListener usedTagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

}
