/*
 * A cell component with an image on one side and a title on the other, filled from the cell's
 * "imgUrl" and "title" params. bindData sets the image and title each time it is called. bindClick
 * makes the cell object itself the click listener, and unbindData does nothing.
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
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

/**
 * @description 左右布局的图文组件
 */
public class LeftRightIvConponentView extends RelativeLayout implements CellComponent {

    private Context mContext;
    private ImageView tangram_left_right_iv;
    private TextView tangram_left_right_title_tv;

    public LeftRightIvConponentView(Context context) {
        this(context,null);
    }

    public LeftRightIvConponentView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LeftRightIvConponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.tangram_left_right_iv_conponent_layout,this);
        tangram_left_right_iv = (ImageView) findViewById(R.id.tangram_left_right_iv);
        tangram_left_right_title_tv = (TextView) findViewById(R.id.tangram_left_right_title_tv);
    }

    @Override
    public void bindClick(BaseCell cell) {
        // Passing the cell here means BaseCell acts as an OnClickListener, so a tap is handled by
        // the bound cell rather than by this view.
        setOnClickListener(cell);
    }

    @Override
    public void bindData(BaseCell cell) {
        // A missing param becomes an empty string. This lets the isEmpty check and setText below
        // work without null checks.
        String imagUrl = Preconditions.emptyIfNull(cell.optStringParam("imgUrl"));
        String title = Preconditions.emptyIfNull(cell.optStringParam("title"));
        // When "imgUrl" is missing or empty, no load is started and the image view is cleared.
        if(!Preconditions.isEmpty(imagUrl)){
            ImageUtils.doLoadImageUrl(tangram_left_right_iv,imagUrl);
        }else{
            // Clearing matters because the view may be reused. Without it, a cell with no URL
            // would show the image left by the previous cell.
            tangram_left_right_iv.setImageDrawable(null);
        }
        // A missing title leaves the text view blank.
        tangram_left_right_title_tv.setText(title);
    }

    @Override
    public void unbindData(BaseCell cell) {

    }
}
