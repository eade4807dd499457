/*
 * Binds a RecyclerView list of users for a brand's follower display, showing each user's talent
 * mark, avatar and nickname. Item views are inflated and wrapped in
 * SNewBrandFollowUserListViewHolder through the base adapter's createItemViewHolder and
 * inflateItemView hooks, and onBindItem fills them. The follow button from the shared row layout
 * is always hidden, so the list is display-only.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import java.util.List;

public class SNewBrandFollowUserListAdapter extends
        BaseRecyclerViewAdapter<SUserBaseInfo> {
    private Activity mAct;

    public SNewBrandFollowUserListAdapter(Activity mAct,
                                          List<SUserBaseInfo> items, RecyclerView rv) {
        super(items, rv);
        this.mAct = mAct;
    }

    /**
     * Reassigned on every bind to the item being bound, so it reflects only the last bound
     * position, not any row in particular.
     */
    private SUserBaseInfo mSUserBaseInfo;

    @Override
    protected void onBindItem(
            RecyclerView.ViewHolder holder,
            int position, List list) {
        // A null list leaves the holder untouched, so a recycled view keeps whatever it last
        // showed.
        if (list != null) {
            mSUserBaseInfo = (SUserBaseInfo) list.get(position);

            // The cast relies on createItemViewHolder returning this holder type for every item.
            final SNewBrandFollowUserListViewHolder viewHolder = (SNewBrandFollowUserListViewHolder) holder;
            // 设置认证
            SHelper.showTalentMark(mSUserBaseInfo.getTalentFlag(),
                    viewHolder.s_addv_iv);
            // 加载使用者头像
            BaseImageLoaderUtils.getInstance().displayImage(mAct,
                    viewHolder.s_brand_follow_user_list_img,
                    mSUserBaseInfo.getHeadPortrait(),
                    R.drawable.xiu_head);
            //只显示标注界面，不进行关注操作
            viewHolder.s_brand_follow_user_list_btn.setVisibility(View.GONE);
            // The nickname is the only text set, because the layout's follow button was hidden
            // just above.
            viewHolder.s_brand_follow_user_list_name
                    .setText(mSUserBaseInfo.getPetName());

        }

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View itemView) {
        return new SNewBrandFollowUserListViewHolder(
                itemView);
    }

    @Override
    protected View inflateItemView(ViewGroup viewGroup,
                                  int viewType) {
        // Inflating with a null parent means the root element's layout_ attributes in the XML are
        // not applied to the item; the RecyclerView gives it default layout parameters.
        return LayoutInflater
                .from(viewGroup.getContext())
                .inflate(
                        R.layout.module_show_s_brand_follow_user_list_item_layout,
                        null);
    }

    public static class SNewBrandFollowUserListViewHolder extends
            RecyclerView.ViewHolder {
        RoundImageView s_brand_follow_user_list_img;
        TextView s_brand_follow_user_list_name;
        Button s_brand_follow_user_list_btn;
        ImageView s_addv_iv;

        public SNewBrandFollowUserListViewHolder(View view) {
            super(view);
            // ButterKnife binding runs first, but each field is then assigned again through
            // findViewById, so the views are resolved even without binding annotations.
            ButterKnife.bind(this, view);
            s_brand_follow_user_list_img = (RoundImageView) view
                    .findViewById(R.id.s_brand_follow_user_list_img);
            s_brand_follow_user_list_btn = (Button) view
                    .findViewById(R.id.s_brand_follow_user_list_btn);
            s_brand_follow_user_list_name = (TextView) view
                    .findViewById(R.id.s_brand_follow_user_list_name);
            s_addv_iv = (ImageView) view.findViewById(R.id.s_addv_iv);
        }
    }
}
