/*
 * Shows the images attached to a return or exchange request. An item whose URL is the literal
 * "evidence" acts as an add tile: tapping it opens ReturnChangePicChooseActivity for a result.
 * Every other item shows a delete button and an image, loaded from a local file for type 0 or
 * through loadImage for type 1. imgUrls is public and is edited in place by deletes, and the add
 * tile is re-appended whenever the list no longer ends with one.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.UpLoadImgsInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.view.ReturnChangePicChooseActivity;

import java.util.List;

public class UpdateImgAdapter extends RecyclerView.Adapter {
    private Activity mContext;
    public List<UpLoadImgsInfo> imgUrls;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((UpdateImgViewHolder)holder,position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public UpdateImgAdapter(Activity mContext,List<UpLoadImgsInfo> imgUrls) {
        this.mContext=mContext;
        this.imgUrls=imgUrls;
    }

    public UpdateImgViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shopping_return_imgs_item_layout, null);
        return new UpdateImgViewHolder(view);
    }

    public void bindItem(UpdateImgViewHolder holder, int position) {
        // The add tile is recognised only by the exact string "evidence", which is also what the
        // delete handler appends.
        if(!Preconditions.isNull(imgUrls.get(position))&&!Preconditions.isEmpty(imgUrls.get(position).getImgUrl())&&imgUrls.get(position).getImgUrl().equals("evidence")){
            holder.return_imgs_item_center_iv.setImageResource(R.drawable.shopping_return_imgs_evidence);
            holder.return_imgs_item_delete_iv.setVisibility(View.GONE);
            {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.return_imgs_item_center_iv.getLayoutParams();
                // The tile's right margin is 0 at positions 3 and 7; at any other position it is
                // 10dp converted to pixels.
                layoutParams.rightMargin=(position==3||position==7)?0:SHelper.dip2px(mContext,10.0F);
                holder.return_imgs_item_center_iv.setLayoutParams(layoutParams);
            }
            holder.return_imgs_item_center_iv.setOnClickListener(view -> {
                Intent intent=new Intent(mContext, ReturnChangePicChooseActivity.class);
                // Everything except one item is counted as already chosen; three images plus the
                // tile gives size 4 and current_num 3.
                intent.putExtra("current_num",imgUrls.size()-1);
                // The request code is the literal 8, and the result returns to this activity's
                // onActivityResult.
                mContext.startActivityForResult(intent, 8);
            });
        }else {
            if(!Preconditions.isNull(imgUrls.get(position))&&!Preconditions.isEmpty(imgUrls.get(position).getImgUrl())){
                holder.return_imgs_item_delete_iv.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.return_imgs_item_center_iv.getLayoutParams();
                // Image cells always reset the margin to 10dp, since a reused holder may carry the
                // tile's 0 margin.
                layoutParams.rightMargin= SHelper.dip2px(mContext,10.0F);
                holder.return_imgs_item_center_iv.setLayoutParams(layoutParams);
                holder.return_imgs_item_delete_iv.setOnClickListener(view -> {
                    // position is the bind-time value; notifyDataSetChanged below rebinds every
                    // cell, so later clicks capture fresh positions.
                    imgUrls.remove(position);
                    // If the last item is no longer the add tile, one of type 0 is appended. For
                    // example, deleting from eight images with no tile leaves seven plus a new
                    // tile.
                    if(!imgUrls.get(imgUrls.size()-1).getImgUrl().equals("evidence")){
                        UpLoadImgsInfo uploadImgsInfo=new UpLoadImgsInfo();
                        uploadImgsInfo.setImgUrl("evidence");
                        uploadImgsInfo.setType(0);
                        imgUrls.add(uploadImgsInfo);
                    }
                    notifyDataSetChanged();
                });
                if(imgUrls.get(position).getType()==0){
                    BaseImageLoaderUtils.getInstance().displayImage(mContext,holder.return_imgs_item_center_iv,"file://"+imgUrls.get(position).getImgUrl(),R.drawable.brand_review_default_img);

                }
                if(imgUrls.get(position).getType()==1){
                    BaseImageLoaderUtils.getInstance().loadImage(mContext,holder.return_imgs_item_center_iv,imgUrls.get(position).getImgUrl());
                }
            }
        }
    }
    @Override
    public int getItemCount() {
        return imgUrls.size();
    }

    /**
     * Holds the image view and the delete button drawn over it.
     */
    public class UpdateImgViewHolder extends RecyclerView.ViewHolder {
        private ImageView return_imgs_item_center_iv;
        private ImageView return_imgs_item_delete_iv;

        public UpdateImgViewHolder(View converView) {
            super(converView);
            return_imgs_item_center_iv = ((ImageView) converView.findViewById(R.id.return_imgs_item_center_iv));
            return_imgs_item_delete_iv=(ImageView)converView.findViewById(R.id.return_imgs_item_delete_iv);
        }

    }
}
