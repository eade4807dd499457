/*
 * Supplies the tiles of one label's horizontal show strip, with one extra "see more" tile after
 * the shows. getView inflates a tile once and keeps its ViewHolder in the view tag for reuse.
 * fillItem then shows that position's brand, name, prices, video badge and thumbnail, or, at the
 * last position or when the list is empty, the "see more" image. Tapping "see more" marks the
 * label as watched in the shared SLabelListAdapter.isWatched map and opens the label page.
 */
package com.valvovan.app.modulemine.impl.myFollowModule.present;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myFollowModule.ShowLabelBaseBean;

import java.util.List;

import unnamed.ActivityLauncher;

/**
 * 标签列表，下的item视觉显示列表
 */
public class SLabelListItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShowLabelBaseBean.ListShowBean> showInfos;
    /**
     * Holds the show filled most recently; it is read only inside fillItem.
     */
    private ShowLabelBaseBean.ListShowBean info;
    /**
     * Label id used by the "see more" tile for the watched mark and the label page.
     */
    private final int labelID;

    public SLabelListItemAdapter(Context mContext, List<ShowLabelBaseBean.ListShowBean> showInfos, int labelID) {
        this.mContext = mContext;
        this.showInfos = showInfos;
        this.labelID = labelID;
    }

    @Override
    public int getCount() {
        if (showInfos != null) {
            // One more than the show count for the "see more" tile; example: 4 shows give 5 tiles,
            // and an empty list gives 1.
            return showInfos.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Valid only for positions below showInfos.size(); the "see more" position has no element.
        return showInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new tile is inflated only when there is no view to reuse; the holder travels with the
        // view in its tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.module_mine_s_label_list_recycler_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        return fillItem(view, holder, i);
    }


    /**
     * 填充列表项，最后一项显示查看更多
     */
    private View fillItem(View view, ViewHolder holder, int i) {
        if (!Preconditions.isEmpty(showInfos)) {
            // Positions below the list size are show tiles; the position equal to the size is "see
            // more".
            if (i != showInfos.size()) {//show详情部分
                info = showInfos.get(i);
                SHelper.visible(new View[]{holder.labelItemContent});
                // Clears any "see more" listener left on a reused view, so show tiles do not open
                // the label page from the image.
                holder.labelListItemImg.setOnClickListener(null);
                holder.labelListItemImg.setClickable(false);
                //设置品牌名称
                holder.showlistItemGoodBrand.setText(info.getBrandName());
                //设置商品名称
                holder.showlistItemGoodName.setText(info.getGoodsName());
                //设置商品价格
                if (!Preconditions.isBlank(info.getDiscount())) {
                    // A discount that is not blank is shown with a ¥ prefix; otherwise the text is
                    // cleared so a reused tile shows no old price.
                    holder.showlistItemGoodXiuprice.setText("¥" + info.getDiscount());
                } else {
                    holder.showlistItemGoodXiuprice.setText("");
                }
                //设置商品市场价格
                if (!Preconditions.isBlank(info.getGoodsPrice())) {
                    holder.showlistItemGoodPrice.setText("¥" + info.getGoodsPrice());
                    //设置删除线
                    holder.showlistItemGoodPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    holder.showlistItemGoodPrice.setText("");
                }
                //设置视频黑色图标
                if (info.getHasVideo() != 0) {
                    SHelper.visible(new View[]{holder.show_play_video_iv});
                } else {
                    SHelper.gone(holder.show_play_video_iv);
                }
                BaseImageLoaderUtils.getInstance().displayImage(mContext, holder.labelListItemImg, info.getOriginalThumbnailUrl());
            } else {//查看更多部分
                // The content block is hidden so only the "see more" image remains.
                holder.labelListItemImg.setImageResource(R.drawable.module_mine_labels_see_more);
                //当点击最后item时，不显示商品描述内容部分
                SHelper.gone(holder.labelItemContent);
                holder.labelListItemImg.setOnClickListener(v -> {
                    // Writing the watched mark before opening the page means the update badge in
                    // SLabelListAdapter is hidden on its next bind.
                    SLabelListAdapter.isWatched.put(labelID, true);
                    openLabelPage(labelID);
                });
            }
        } else {//为空，只显示查看更多
            // With no shows, the single tile at position 0 behaves the same as the "see more"
            // tile.
            holder.labelListItemImg.setImageResource(R.drawable.module_mine_labels_see_more);
            //当点击最后item时，不显示商品描述内容部分
            SHelper.gone(holder.labelItemContent);
            holder.labelListItemImg.setOnClickListener(v -> {
                SLabelListAdapter.isWatched.put(labelID, true);
                openLabelPage(labelID);
            });
        }

        return view;
    }

    private void openLabelPage(int labelID) {
        // The label id is sent as a string under "LABLE_ID".
        Intent _labelintent = new Intent("com.valvovan.app.lableactivity").putExtra("LABLE_ID", "" + labelID);
        ActivityLauncher.start(mContext, _labelintent);
    }

    /**
     * Fields are filled by the ButterKnife binding in the constructor, one per id annotated here.
     */
    static class ViewHolder {
        @BindView(R.id.label_list_item_img)
        DynamicHeightImageView labelListItemImg;
        @BindView(R.id.showlist_item_good_brand)
        TextView showlistItemGoodBrand;
        @BindView(R.id.showlist_item_good_name)
        TextView showlistItemGoodName;
        @BindView(R.id.showlist_item_good_xiuprice)
        TextView showlistItemGoodXiuprice;
        @BindView(R.id.showlist_item_good_price)
        TextView showlistItemGoodPrice;
        @BindView(R.id.label_item_content)
        LinearLayout labelItemContent;
        @BindView(R.id.label_list_main_layout)
        RelativeLayout labelListMainLayout;
        @BindView(R.id.show_play_video_iv)
        ImageView show_play_video_iv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
