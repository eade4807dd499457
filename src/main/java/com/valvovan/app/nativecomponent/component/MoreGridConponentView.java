/*
 * A grid cell component showing an image and a title taken from the cell's "imgUrl" and "title"
 * params. bindData loads the image through BaseImageLoaderUtils, while unbindData passes a null
 * URL to ImageUtils. bindClick uses the cell itself as the click listener.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

/**
 * @description 宫格布局的图文组件
 */
public class MoreGridConponentView extends RelativeLayout implements CellComponent {

    private Context mContext;
    private ImageView tangram_more_grid_iv;
    private TextView tangram_more_grid_title_tv;

    public MoreGridConponentView(Context context) {
        this(context,null);
    }

    public MoreGridConponentView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MoreGridConponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.tangram_more_grid_conponent_layout,this);
        tangram_more_grid_iv = (ImageView) findViewById(R.id.tangram_more_grid_iv);
        tangram_more_grid_title_tv = (TextView) findViewById(R.id.tangram_more_grid_title_tv);
    }

    @Override
    public void bindClick(BaseCell cell) {
        // The bound cell is the click listener, so taps are handled by the cell and not by this
        // view.
        setOnClickListener(cell);
    }

    @Override
    public void bindData(BaseCell cell) {
        // Missing params become empty strings, so the checks below never see null.
        String imagUrl = Preconditions.emptyIfNull(cell.optStringParam("imgUrl"));
        String title = Preconditions.emptyIfNull(cell.optStringParam("title"));
        // Unlike the left-right component, an empty URL does not clear the image view here. The
        // image view is only reset through unbindData, so a reused view still shows its old image
        // if unbindData was skipped.
        if(!Preconditions.isEmpty(imagUrl)){
            BaseImageLoaderUtils.getInstance().loadImage(mContext,tangram_more_grid_iv,imagUrl, 5);
        }
        tangram_more_grid_title_tv.setText(title);
    }

    @Override
    public void unbindData(BaseCell cell) {
        // Unbinding sends a null URL to ImageUtils.doLoadImageUrl, so the image view no longer
        // points at the loaded URL when this view is next bound.
        ImageUtils.doLoadImageUrl(tangram_more_grid_iv,null);
    }
}
