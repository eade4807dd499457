/*
 * Lists product comments, one item_comment_layout row per entry. Binding a row fills avatar, name,
 * star rating, date, product variant and text from the entry, and when the entry has pictures
 * gives the row's inner grid its own CommentItemImgAdapter, whose click handler opens
 * ImagePreviewDelActivity on the whole picture set of that comment, starting at the tapped
 * picture. View fields of ViewHolder are filled by ButterKnife through the matching binding class.
 */
package com.valvovan.project.app.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxTimeTool;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.data.CommentData;
import com.valvovan.project.app.tools.GlideUtils;
import com.valvovan.project.app.view.GridItemDecoration;
import com.valvovan.project.app.view.ratingBar.RatingStarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {
    private List<CommentData.DataBean.ResultBeanX> dataList;
    private Context context;
    private LayoutInflater inflater;

    public CommentListAdapter(Context context, List<CommentData.DataBean.ResultBeanX> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comment_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GlideUtils.loadCircleUserHeadImage(context,dataList.get(position).getMemberPicurl(),holder.ivCommentItem);
        // Grade codes map to stars: 1 gives 5, 2 gives 3, 3 gives 1.
        if (dataList.get(position).getGrade() == 1) {
            holder.ratingBar.setRating(5f);//好评
        } else if (dataList.get(position).getGrade() == 2) {
            holder.ratingBar.setRating(3f);//中评
        } else if (dataList.get(position).getGrade() == 3) {
            holder.ratingBar.setRating(1f);//差评
        }
        holder.tvCommentItemName.setText(dataList.get(position).getNickName());//用户昵称
        holder.tvCommentItemSize.setText(dataList.get(position).getSkuAttr());//商品分类
        holder.tvCommentItemDesc.setText(dataList.get(position).getContent());//评价内容
        // createTime is taken as epoch milliseconds and shown as a date only, in yyyy-MM-dd form.
        holder.tvCommentItemTime.setText(RxTimeTool.milliseconds2String(dataList.get(position).getCreateTime(),new SimpleDateFormat("yyyy-MM-dd")));
        GridItemDecoration decoration = new GridItemDecoration.Builder(context)
                .setHorizontalSpan(Float.valueOf(RxImageTool.dp2px(5.0f)))
                .setVerticalSpan(Float.valueOf(RxImageTool.dp2px(5.0f)))
                .setColorResource(R.color.orange)
                .setShowLastLine(true)
                .build();
        // Both branches set visibility because holders are reused: a row that once showed pictures
        // must hide the grid when bound to a comment without any.
        if(dataList.get(position).getImgs()!=null&&dataList.get(position).getImgs().size()>0){
            holder.rvCommentItem.setVisibility(View.VISIBLE);
            // Pictures are laid out three per row, so four pictures take two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            holder.rvCommentItem.setLayoutManager(gridLayoutManager);
            // Inside the handler position1 is the tapped picture within this comment, while
            // position is the comment row captured from onBindViewHolder.
            holder.rvCommentItem.setAdapter(new CommentItemImgAdapter(context, dataList.get(position).getImgs(),new CommentItemImgAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position1) {
                    Intent intentPreview = new Intent(context, ImagePreviewDelActivity.class);
                    ArrayList<ImageItem> imageItems = new ArrayList<>();
                    // The preview gets every picture of the comment, not just the tapped one, each
                    // as an ImageItem whose path is the remote URL; with three pictures and a tap
                    // on the second, it receives three items and index 1.
                    for (int v = 0; v < dataList.get(position).getImgs().size(); v++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = dataList.get(position).getImgs().get(v).getImgUrl();
                        imageItems.add(imageItem);
                    }
                    intentPreview.putExtra("extra_image_items", imageItems);
                    intentPreview.putExtra("selected_image_position", position1);
                    intentPreview.putExtra("extra_from_items", true);
                    intentPreview.putExtra("extra_from_net_items", true);
                    intentPreview.putExtra("isEdit", false);
                    context.startActivity(intentPreview);
                }
            }));
        }else{
            holder.rvCommentItem.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_comment_item)
        ImageView ivCommentItem;
        @BindView(R.id.tv_comment_item_name)
        TextView tvCommentItemName;
        @BindView(R.id.ratingBar)
        RatingStarView ratingBar;
        @BindView(R.id.tv_comment_item_time)
        TextView tvCommentItemTime;
        @BindView(R.id.tv_comment_item_desc)
        TextView tvCommentItemDesc;
        @BindView(R.id.rv_comment_item)
        RecyclerView rvCommentItem;
        @BindView(R.id.tv_comment_item_size)
        TextView tvCommentItemSize;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields for this row view; they stay null until this call.
            ButterKnife.bind(this, view);
        }
    }
}
