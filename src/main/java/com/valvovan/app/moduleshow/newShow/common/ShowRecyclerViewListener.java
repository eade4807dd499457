/*
 * Pauses image loading while a RecyclerView is dragged or settling. When the list comes to rest,
 * it refreshes the stored adapter and resumes loading. Each constructor stores the Activity and
 * one of three adapter types, leaving the other two null, and notifyAdapters refreshes whichever
 * is set. The scroll listener does nothing until attachScrollListener registers it on a list.
 */
package com.valvovan.app.moduleshow.newShow.common;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.newShow.adapter.SNewFollowAdapter;
import com.valvovan.app.moduleshow.newShow.adapter.SNewShowRecommendAdapter;
import com.valvovan.app.moduleshow.newShow.adapter.SNewSubjectAdapter;

public class ShowRecyclerViewListener {

    /**
     * Checked with isFinishing before each pause or resume call on the image loader.
     */
    private Activity activity;

    // 推荐列表Adapter
    private SNewShowRecommendAdapter mShowRecommendShowAdapter;

    private SNewSubjectAdapter sNewSubjectAdapter;

    private SNewFollowAdapter mNewFollowShowAdapter;

    /**
     * Each constructor fills exactly one adapter field, so notifyAdapters refreshes only that one.
     */
    public ShowRecyclerViewListener(Activity activity, SNewShowRecommendAdapter mRecommendShowAdapter)
    {
        this.activity = activity;
        this.mShowRecommendShowAdapter = mRecommendShowAdapter;
    }

    public ShowRecyclerViewListener(Activity activity, SNewFollowAdapter mNewFollowShowAdapter)
    {
        this.activity = activity;
        this.mNewFollowShowAdapter = mNewFollowShowAdapter;
    }

    public ShowRecyclerViewListener(Activity activity, SNewSubjectAdapter sNewSubjectAdapter)
    {
        this.activity = activity;
        this.sNewSubjectAdapter = sNewSubjectAdapter;
    }

    /**
     * Activity OnScrollListener
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
            // Dragging and settling both pause loading. Idle first rebinds the visible rows, then
            // resumes loading.
            switch (scrollState) {
                case RecyclerView.SCROLL_STATE_DRAGGING: // 开始拖动滚动列表，暂停图片加载
                    if (!activity.isFinishing()) {
                        BaseImageLoaderUtils.getInstance().pauseLoading(activity);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:// 图片加载
                    // Runs even while the activity is finishing; only the resume call is skipped
                    // then.
                    notifyAdapters();
                    if (!activity.isFinishing()) {
                        BaseImageLoaderUtils.getInstance().resumeLoading(activity);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:// 快速滚动列表，暂停图片加载
                    if (!activity.isFinishing()) {
                        BaseImageLoaderUtils.getInstance().pauseLoading(activity);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void attachScrollListener(RecyclerView mShowListRv) {
        mShowListRv.addOnScrollListener(onScrollListener);
    }

    /**
     * The null checks let one method serve all three constructors.
     */
    private void notifyAdapters(){
        if (mShowRecommendShowAdapter != null) {
            mShowRecommendShowAdapter.notifyDataSetChanged();
        }
        if (sNewSubjectAdapter != null) {
            sNewSubjectAdapter.notifyDataSetChanged();
        }
        if (mNewFollowShowAdapter != null) {
            mNewFollowShowAdapter.notifyDataSetChanged();
        }
    }

}
