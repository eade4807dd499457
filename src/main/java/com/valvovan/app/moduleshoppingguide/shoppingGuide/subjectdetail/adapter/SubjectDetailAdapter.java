/*
 * Shows subject comments in a ListView, one row per SubjectCommentListInfo. setData replaces the
 * adapter's own list and refreshes the view. getView reuses rows through the ViewHoder tag, fills
 * in name, time and avatar, and for replies prefixes the content with the replied-to nickname in
 * red.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectCommentListInfo;

import java.util.ArrayList;
import java.util.List;

public class SubjectDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This list belongs to the adapter; setData copies into it, so later changes to the caller's
     * list are not seen until setData is called again.
     */
    private List<SubjectCommentListInfo> mData = new ArrayList<>();

    public SubjectDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder view = null;
        // Inflates and caches the child views only for new rows; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            view = new ViewHoder();
            convertView = View.inflate(mContext, R.layout.shopping_guide_subject_detail_comment_list_item, null);

            view.mNameTv = convertView.findViewById(R.id.subject_detail_comment_item_name);
            view.mTimeTv = convertView.findViewById(R.id.subject_detail_comment_item_time);
            view.mCommentTv = convertView.findViewById(R.id.subject_detail_comment_item_comment);
            view.mUserIv = convertView.findViewById(R.id.subject_detail_list_item_head);
            convertView.setTag(view);
        } else {
            view = (ViewHoder) convertView.getTag();
        }
        SubjectCommentListInfo mInfo = mData.get(position);
        view.mNameTv.setText(mInfo.getPetName());
        view.mTimeTv.setText(mInfo.getCommentDate());
        // Comments with no replied-to nickname show the content as it is; replies go through
        // setCommentText.
        if (TextUtils.isEmpty(mInfo.getCommentedPetName())) {
            view.mCommentTv.setText(mInfo.getContent());
        } else {
            setCommentText(view.mCommentTv, mInfo.getCommentedPetName(), mInfo.getContent());
        }
        // The default head drawable is passed as the placeholder for the avatar.
        BaseImageLoaderUtils.getInstance().displayImage(mContext,view.mUserIv,mInfo.getHeadPortrait(),R.drawable.s_user_setting_head);
        return convertView;
    }
    /**
     * 设置评论内容，被回复的昵称标红
     */
    private void setCommentText(TextView tv,String replyName,String contentStr){
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.xiu_red));
        String needChangeStr = "回复" + replyName + ": " + contentStr;
        SpannableStringBuilder ssb = new SpannableStringBuilder(needChangeStr);
        // The prefix "回复" is two characters, so the nickname runs from 2 to 2 + length. For "Tom"
        // with content "hi", the text "回复Tom: hi" is red from 2 to 5.
        ssb.setSpan(span, 2, replyName.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
    }
    /**
     * Passing null makes addAll throw after the old rows have already been cleared.
     */
    public void setData(List<SubjectCommentListInfo> mData){
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }
    class ViewHoder{
        TextView mTimeTv;
        TextView mNameTv;
        TextView mCommentTv;
        ImageView mUserIv;

        private ViewHoder() {}
    }
}
