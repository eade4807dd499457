/*
 * Page overlay that inflates its layout into itself and exposes a page counter (top and bottom
 * numbers), a number image, a back label and a top image. setNumVisibility shows or hides the
 * counter group, number image and back label together and never touches the top image.
 * setPageImageListener and setRelativeLayoutListener both set the click listener of the same
 * counter group. A view holds one click listener, so whichever is called last decides what a tap
 * on the counter does. The built-in one makes the top image clickable and hides the counter.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.moduleshoppingguide.R;

public class GoodsListTopGroup extends FrameLayout {

    private TextView topTv,bottomTv,backTv;
    private ImageView numImage,topImage;
    private Context context;
    private RelativeLayout relativeLayout;

    public GoodsListTopGroup(Context context) {
        this(context, null);
    }

    public GoodsListTopGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initViews runs on every creation path.
     */
    public GoodsListTopGroup(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void initViews(Context context){
        this.context = context;
        // A non-null root with no attach flag attaches the inflated children to this view, which
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.shopping_guide_xiu_page_top_layout, this);
        numImage = (ImageView) findViewById(R.id.xiu_page_num_imageview);
        topImage = (ImageView) findViewById(R.id.xiu_page_top_imageview);
        relativeLayout = (RelativeLayout) findViewById(R.id.xiu_page_num);
        topTv = (TextView) findViewById(R.id.xiu_page_top_num);
        bottomTv = (TextView) findViewById(R.id.xiu_page_bottom_num);
        backTv = (TextView) findViewById(R.id.xiu_page_back);
    }

    /**
     * 是否显示图片数量页数，大图
     */
    public void setNumVisibility(boolean isShow){
        if (isShow){
            relativeLayout.setVisibility(VISIBLE);
            numImage.setVisibility(View.VISIBLE);
            backTv.setVisibility(View.VISIBLE);
        }else {
            relativeLayout.setVisibility(View.GONE);
            numImage.setVisibility(View.GONE);
            backTv.setVisibility(View.GONE);
        }
    }

    /**
     * The text is shown exactly as given, for example "3", with no formatting.
     */
    public void setTopNum(String num){
        topTv.setText(num);
    }

    public void setBottomNum(String num){
        bottomTv.setText(num);
    }

    public void setTopImageListener(OnClickListener listener){
        topImage.setOnClickListener(listener);
    }
    public void setPageImageListener(){
        // A tap on the counter makes the top image clickable and hides the counter, number image
        // and back label through setNumVisibility(false).
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topImage.setClickable(true);
                setNumVisibility(false);
            }
        });
    }
    public void setRelativeLayoutListener(OnClickListener listener){
    	// Replaces any listener set by setPageImageListener, and the reverse is also true.
    	relativeLayout.setOnClickListener(listener);
    }
}
