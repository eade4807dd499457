/*
 * RecyclerView adapter for comment rows, built on BaseRecyclerViewAdapter. inflateItemView creates
 * a row from the comment item layout, createItemViewHolder wraps that row in a ViewHolder, and
 * onBindItem is the hook that fills a holder for a position. The ViewHolder constructor calls
 * ButterKnife.bind, which fills its annotated fields through the matching ViewBinding class.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.prenester;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.moduleshow.R;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import java.util.List;

public class SCommentAdapter extends BaseRecyclerViewAdapter {

    protected SCommentAdapter() {
        super(null, null);
    }

    @Override
    protected View inflateItemView(ViewGroup viewGroup, int viewType) {
        // The root is null, so the row has no parent to resolve the layout_* attributes of its
        // root element against, and those attributes are not applied.
        View mRootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_show_s_comment_item_layout,null);
        return mRootView;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, int position, List list) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.s_list_commentitem_name)
        TextView sListCommentitemName;
        @BindView(R.id.s_commentitem_head)
        RoundImageView sCommentitemHead;
        @BindView(R.id.s_addv_iv)
        ImageView sAddvIv;
        @BindView(R.id.s_userhead_layout)
        RelativeLayout sUserheadLayout;
        @BindView(R.id.s_addv_layout)
        RelativeLayout sAddvLayout;
        @BindView(R.id.s_commentitem_time)
        TextView sCommentitemTime;
        @BindView(R.id.s_commentitem_name)
        TextView sCommentitemName;
        @BindView(R.id.s_comment_time_layout)
        RelativeLayout sCommentTimeLayout;
        @BindView(R.id.s_commentitem_content)
        TextView sCommentitemContent;
        @BindView(R.id.s_comment_item_layout)
        RelativeLayout sCommentItemLayout;

        ViewHolder(View view) {
            super(view);
            // Binding runs after super(view) has stored itemView; the Unbinder that bind returns
            // is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
