/*
 * Shows picture thumbnails in square cells of a fixed pixel size and highlights one selected cell.
 * The selected cell shrinks its image and shows a highlight background behind it. The other cells
 * fill the whole square over a transparent container.
 */
package org.brirovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import org.brirovio.bean.SShowPictureInfo;
import org.valvovan.util.Utils;

import unnamed.PicGridHolder;

public class SShowPicGridAdapter extends BaseAdapter {

    private Context context;

    List<SShowPictureInfo> pictures;

    /**
     * This is the width and height in pixels of every cell, applied once when the cell is
     * inflated.
     */
    private int itemSize;

    /**
     * The default is 0, so the first picture starts out selected.
     */
    private int selectPosition = 0;

    private Utils utils = Utils.getInstance();

    public SShowPicGridAdapter(Context context, List<SShowPictureInfo> pictures, int itemSize) {
        this.context = context;
        this.pictures = pictures;
        this.itemSize = itemSize;
    }

    /**
     * This only stores the index. Cells change their look the next time getView runs for them, for
     * example after notifyDataSetChanged.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because there is no null check here.
        return pictures.size();
    }

    @Override
    public Object getItem(int i) {
        return pictures.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PicGridHolder holder ;
        if(view == null){
            holder = new PicGridHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.s_item_pic_gridview,null);
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            holder.picImage = (ImageView) view.findViewById(R.id.goodsImg);
            holder.picContainer = (LinearLayout) view.findViewById(R.id.linear);
            view.setTag(holder);
        }else{
            holder = (PicGridHolder) view.getTag();
        }
        LinearLayout.LayoutParams element;
        // With itemSize 200, the selected image is 190 by 190 inside its 200 by 200 cell, which
        // leaves room for the selected background to show. Other images are 200 by 200 over
        // background colour 0.
        if(i == selectPosition){
            element = new LinearLayout.LayoutParams(itemSize-10,itemSize-10);
            holder.picContainer.setBackgroundResource(R.drawable.textview_selected);
        }else{
            element = new LinearLayout.LayoutParams(itemSize,itemSize);
            holder.picContainer.setBackgroundColor(0);
        }
        holder.picImage.setLayoutParams(element);
        // With fixed bounds and CENTER_CROP, the image fills the square and the overflow is
        // cropped.
        holder.picImage.setAdjustViewBounds(false);
        holder.picImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        utils.loadGoodsListImage(context,holder.picImage,pictures.get(i).getOriginalThumbnailUrl());
        return view;
    }

}
