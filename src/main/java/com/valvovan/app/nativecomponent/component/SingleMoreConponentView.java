/*
 * Renders a tile with an image, a title and a subtitle from the Tangram cell. A subType param
 * switches the height of a shadow image and the margins and sizes of the two texts. All
 * constructors reach the three-argument one, which inflates the layout and caches the four child
 * views. bindData applies the subType sizing first, then loads or clears the image and sets both
 * texts. bindClick routes taps on the whole view to the cell.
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
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

public class SingleMoreConponentView extends RelativeLayout implements CellComponent {

    private Context mContext;

    /**
     * No content is set on the shadow view here; applySubType changes only its height.
     */
    private ImageView tangram_single_more_iv,tangram_single_more_shadow_iv;

    private TextView tangram_single_more_title_tv,tangram_single_more_subtitle_tv;

    public SingleMoreConponentView(Context context) {
        this(context,null);
    }

    public SingleMoreConponentView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SingleMoreConponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(mContext).inflate(R.layout.tangram_single_more_conponent_layout,this);

        tangram_single_more_iv = (ImageView)findViewById(R.id.tangram_single_more_iv);
        tangram_single_more_shadow_iv = (ImageView)findViewById(R.id.tangram_single_more_shadow_iv);
        tangram_single_more_title_tv = (TextView)findViewById(R.id.tangram_single_more_title_tv);
        tangram_single_more_subtitle_tv = (TextView)findViewById(R.id.tangram_single_more_subtitle_tv);
    }

    @Override
    public void bindData(BaseCell cell) {
        String imgUrl = Preconditions.safeString(cell.optStringParam("imgUrl"));
        String title = Preconditions.safeString(cell.optStringParam("title"));
        String subTitle = Preconditions.safeString(cell.optStringParam("subTitle"));
        String subType = Preconditions.safeString(cell.optStringParam("subType"));

        // Called on every bind; applySubType explains which values change the layout.
        applySubType(subType);

        // An empty URL clears the drawable, so a reused view shows no stale image from a previous
        // cell.
        if(!Preconditions.isEmpty(imgUrl)) {
            ImageUtils.doLoadImageUrl(tangram_single_more_iv, imgUrl);
        }else{
            tangram_single_more_iv.setImageDrawable(null);
        }

        // The title and subtitle are written on every bind, even when empty after safeString, so
        // older text is replaced.
        tangram_single_more_title_tv.setText(title);
        tangram_single_more_subtitle_tv.setText(subTitle);
    }

    @Override
    public void unbindData(BaseCell cell) {

    }

    @Override
    public void bindClick(BaseCell cell) {
        setOnClickListener(cell);
    }

    /**
     * Resizes the shadow and moves the two texts only for the values "1" and "2". Any other value,
     * including empty, changes no layout params. They keep whatever the inflated layout or an
     * earlier bind left on this view.
     */
    private void applySubType(String subType){

        if(subType == null||subType.equals("")){
            return;
        }

        // sub type "1" and "2" use different shadow heights, margins and text sizes
        if(subType.equals("1")){
            // The cast needs each of these views to sit directly in a RelativeLayout in the
            // inflated layout; otherwise it throws ClassCastException.
            RelativeLayout.LayoutParams shadowLp = (RelativeLayout.LayoutParams)tangram_single_more_shadow_iv.getLayoutParams();
            // Compared with "2": shadow 52.5 against 40, title margin 28.5 against 22 and subtitle
            // margin 13 against 6.5, all passed through SHelper.dip2px; title size 15 against 12.
            shadowLp.height = SHelper.dip2px(mContext, 52.5f);
            tangram_single_more_shadow_iv.setLayoutParams(shadowLp);

            RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams)tangram_single_more_title_tv.getLayoutParams();
            titleLp.bottomMargin = SHelper.dip2px(mContext, 28.5f);
            tangram_single_more_title_tv.setLayoutParams(titleLp);
            // The one-argument setTextSize takes scaled pixels (sp), so these sizes follow the
            // user's font scale.
            tangram_single_more_title_tv.setTextSize(15);

            RelativeLayout.LayoutParams subtitleLp = (RelativeLayout.LayoutParams)tangram_single_more_subtitle_tv.getLayoutParams();
            subtitleLp.bottomMargin = SHelper.dip2px(mContext, 13f);
            tangram_single_more_subtitle_tv.setLayoutParams(subtitleLp);
            // The subtitle size is 11 in both branches; only its bottom margin differs.
            tangram_single_more_subtitle_tv.setTextSize(11f);
        }else if(subType.equals("2")){
            RelativeLayout.LayoutParams shadowLp = (RelativeLayout.LayoutParams)tangram_single_more_shadow_iv.getLayoutParams();
            shadowLp.height = SHelper.dip2px(mContext, 40f);
            tangram_single_more_shadow_iv.setLayoutParams(shadowLp);

            RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams)tangram_single_more_title_tv.getLayoutParams();
            titleLp.bottomMargin = SHelper.dip2px(mContext, 22f);
            tangram_single_more_title_tv.setLayoutParams(titleLp);
            tangram_single_more_title_tv.setTextSize(12);

            RelativeLayout.LayoutParams subtitleLp = (RelativeLayout.LayoutParams)tangram_single_more_subtitle_tv.getLayoutParams();
            subtitleLp.bottomMargin = SHelper.dip2px(mContext, 6.5f);
            tangram_single_more_subtitle_tv.setLayoutParams(subtitleLp);
            tangram_single_more_subtitle_tv.setTextSize(11f);
        }
    }
}
