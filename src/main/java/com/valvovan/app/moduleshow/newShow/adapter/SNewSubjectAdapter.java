/*
 * Feeds a RecyclerView with subject entries, each row showing a cover image sized from the screen
 * width, an optional name, and a click that opens the subject detail. onBindItem reads the entity
 * at the row's own position, since this list has no header, and reuses the image view's tag to
 * skip reloading the same cover. Each bound position also decides whether the back-to-top button
 * passed to setBackTopBtn is shown.
 */
package com.valvovan.app.moduleshow.newShow.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.newShow.bean.SubjectInfo;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.AdvClickStats;
import unnamed.ClickStatUtils;

public class SNewSubjectAdapter extends BaseRecyclerViewAdapter {
    /**
     * This class keeps its own context, set once in the constructor and used for sizing, image
     * loading and starting the detail screen.
     */
    private Context mContext;
    private Button mBackTopBtn;

    public SNewSubjectAdapter(Context mContext, List datas, RecyclerView recyclerView) {
        super(datas, recyclerView);
        this.mContext=mContext;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position, List list) {
        // Positions map straight onto the list, with no header offset.
        final SubjectInfo.SubjectListEntity subjectInfo=(SubjectInfo.SubjectListEntity) list.get(position);
        SbuectHolder sbuectHolder= (SbuectHolder) holder;
        if (!Preconditions.isEmptyString(subjectInfo.getOutPic())){
            // Size and image load run only when the cover URL differs from the one tagged on the
            // view, so rebinding the same subject does nothing here.
            if (!subjectInfo.getOutPic().equals(sbuectHolder.subjectListItemIv.getTag())) {
                // 图片宽高1.3636364：1
                double imgHeight = (double)CommUtil.getScreenWidth(mContext) / 1.3636363636363635;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sbuectHolder.subjectListItemIv.getLayoutParams();
                layoutParams.height = (int) (imgHeight + 0.5);
                layoutParams.width = CommUtil.getScreenWidth(mContext);
                sbuectHolder.subjectListItemIv.setLayoutParams(layoutParams);
                BaseImageLoaderUtils.getInstance().displayImage(mContext, sbuectHolder.subjectListItemIv, subjectInfo.getOutPic());
            }
            sbuectHolder.subjectListItemIv.setTag(subjectInfo.getOutPic());
        } else {
            // Without a cover the drawable and tag are both cleared, so a recycled view shows no
            // old image and a later cover URL loads again.
            sbuectHolder.subjectListItemIv.setImageDrawable(null);
            sbuectHolder.subjectListItemIv.setTag(null);
        }
        // An empty name hides the whole name layout rather than showing empty text.
        if (Preconditions.isEmptyString(subjectInfo.getName())){
            SHelper.gone(sbuectHolder.subjectListItemLayout);
        }else {
            SHelper.visible(new View[]{sbuectHolder.subjectListItemLayout});
            sbuectHolder.subjectListItemTv.setText(subjectInfo.getName());
        }
        // The listener is replaced on every bind so it captures the subject currently in this
        // recycled row.
        sbuectHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubjectDetail(subjectInfo.getName(),subjectInfo.getSubjectId());
            }
        });
        updateBackTopVisibility(position);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new SbuectHolder(view);
    }

    @Override
    protected View inflateItemView(ViewGroup parent, int type) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.module_show_subject_item_layout, null);
        return view;
    }

    /**
     * Opens the subject detail through an implicit action with the int subjectId, then records the
     * click in both stats helpers.
     */
    private void openSubjectDetail(String subjectName, int subjectId) {
        ActivityLauncher.startActivity(mContext,new Intent()
                .setAction("com.valvovan.app.subjectdetailactivity")
                .putExtra("subjectId", subjectId));
        ClickStatUtils.subjectClick(subjectId + "");
        AdvClickStats.subjectClick(mContext, subjectName,subjectId+"");
    }
    public void setBackTopBtn(Button mBackTopBtn) {
        this.mBackTopBtn = mBackTopBtn;
    }
    public void updateBackTopVisibility(int position) {
        // Positions 5 and above take the visible branch and 0 to 4 the gone branch, following the
        // most recently bound row.
        if (position > 4) {
            SHelper.visible(new View[]{mBackTopBtn});
        } else {
            SHelper.gone(mBackTopBtn);
        }
    }
    public static class SbuectHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.subject_list_item_iv)
        ImageView subjectListItemIv;
        @BindView(R.id.subject_list_item_tv)
        TextView subjectListItemTv;
        @BindView(R.id.subject_list_item_layout)
        LinearLayout subjectListItemLayout;
        public SbuectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
