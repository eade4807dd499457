/*
 * Divider cell for the Tangram layout that shows an image taken from the bound cell's imgUrl
 * parameter. Construction inflates the layout and looks up its ImageView. bindData then either
 * loads the URL into that ImageView or hides it, and bindClick hands clicks on the whole view to
 * the cell.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

/**
 * 分割view
 */

public class BoundaryImageConponentView extends RelativeLayout implements CellComponent{

    private Context mContext;
    private ImageView tangram_boundary_image_iv;

    public BoundaryImageConponentView(Context context) {
        this(context, null);
    }

    public BoundaryImageConponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoundaryImageConponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.tangram_boundary_image_conponent_layout, this);
        tangram_boundary_image_iv = (ImageView) findViewById(R.id.tangram_boundary_image_iv);
    }

    @Override
    public void bindData(BaseCell baseCell) {
        String imgUrl= Preconditions.nullToEmpty(baseCell.optStringParam("imgUrl"));
        // Without a URL the image is set GONE, so it takes no space. A later bind with a URL sets
        // it VISIBLE again, which matters because the same view can be rebound.
        if(!Preconditions.isNullOrEmpty(imgUrl)){
            tangram_boundary_image_iv.setVisibility(VISIBLE);
            ImageUtils.doLoadImageUrl(tangram_boundary_image_iv,imgUrl);
        }else{
            tangram_boundary_image_iv.setVisibility(GONE);
        }
    }

    @Override
    public void unbindData(BaseCell cell) {

    }

    @Override
    public void bindClick(BaseCell cell) {
        // The BaseCell itself is the click listener, so taps anywhere on this view go to the
        // cell's own click handling.
        setOnClickListener(cell);
    }
}
