/*
 * A banner for the new-product section showing an image, a title and an optional subtitle.
 * bindData reads "subType", "title", "subTitle" and "imgUrl", loads the image, and passes the rest
 * to updateTitleArea. subType chooses the title background and whether the arrow shows.
 * updateSubTitle renders the subtitle either as plain black text or as coloured segments built as
 * HTML font tags by appendColoredText.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.nativecomponent.R;

import java.text.MessageFormat;

import unnamed.CellComponent;

/**
 * @description 新品首发的Banner
 */
public class NewProductBannerView extends FrameLayout implements CellComponent {

    private TextView titleTv;
    private TextView subTitleTv;
    private ImageView arrIv;
    private ImageView bannerIv;

    private ViewGroup title_out_llayout;

    public NewProductBannerView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public NewProductBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewProductBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.tangram_new_product_banner_layout,this);
        titleTv = (TextView)findViewById(R.id.title_tv);
        subTitleTv = (TextView)findViewById(R.id.sub_title_tv);
        arrIv = (ImageView)findViewById(R.id.triangle);
        bannerIv = (ImageView)findViewById(R.id.new_banner_iv);

        title_out_llayout = (ViewGroup)findViewById(R.id.title_out_llayout);
    }

    @Override
    public void bindClick(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void bindData(BaseCell cell) {
        // The click listener is set here as well as in bindClick, so the banner forwards taps to
        // the cell even if only bindData runs.
        setOnClickListener(cell);
        int subType = cell.optIntParam("subType");
        String title = cell.optStringParam("title");
        String subTitle = cell.optStringParam("subTitle");

        // The "imgUrl" value goes to the image loader unchecked, including when it is missing.
        ImageUtils.doLoadImageUrl(bannerIv,cell.optStringParam("imgUrl"));

        updateTitleArea(subType,title,subTitle);
    }

    private void updateTitleArea(int subType, String title, String subTitle) {

        // Only subType 1 and 2 change the title area. Any other value keeps the arrow visibility
        // and background from the previous bind.
        if(subType == 1){//白色标题背景，隐藏箭头
            SHelper.hide(arrIv);
            title_out_llayout.setBackgroundColor(Color.WHITE);
        }

        if(subType == 2){//半透明白色标题背景，显示箭头
            SHelper.show(arrIv);
            // 0xCCFFFFFF is white with alpha 0xCC, which makes the title background partly
            // see-through.
            title_out_llayout.setBackgroundColor(0xCCFFFFFF);
        }

        SHelper.setText(titleTv,title);

        // An empty or missing subtitle hides the subtitle view, and updateSubTitle is skipped.
        if(Preconditions.isEmpty(subTitle)){
            SHelper.hide(subTitleTv);
        }else{
            SHelper.show(subTitleTv);
            updateSubTitle(subTitle);
        }
    }

    /**
     * 更新subTitle部分的动态数据
     * param subTitle
     * description  数据格式  颜色,文本;颜色,文本
     */
    private void updateSubTitle(String subTitle) {
        // Text with no "#" is treated as plain, with no colour data. For example, "New arrivals"
        // is shown in black as it is.
        if(!subTitle.contains("#")){
            subTitleTv.setTextColor(Color.BLACK);
            SHelper.setText(subTitleTv,subTitle);
            return;
        }

        // Each ";"-separated part becomes one coloured segment. For example,
        // "#FF0000,Hot;#333333,Now" gives "<font color=#FF0000>Hot</font><font
        // color=#333333>Now</font>".
        String[] subTitles = subTitle.split(";");
        StringBuffer subTitileStb = new StringBuffer();
        if(!Preconditions.isEmptyArray(subTitles)){
            for (String aTextData : subTitles) {
                appendColoredText(subTitileStb,aTextData);
            }
        }else{
            appendColoredText(subTitileStb,subTitle);
        }

        // If no part was valid, the method returns without setting text, and the subtitle view
        // keeps its earlier content.
        if(Preconditions.isEmpty(subTitileStb.toString())){
            return;
        }
        subTitleTv.setText(Html.fromHtml(subTitileStb.toString()));
    }

    /**
     * 拼接字跟带颜色的文本字符串
     * param @NonNull StringBuffer subTitileStb
     */
    private void appendColoredText(@NonNull StringBuffer subTitileStb,String aTextData) {
        Preconditions.checkNotNull(subTitileStb);
        // A part must split into exactly a colour and a text. "#F00" or "#F00,a,b" add nothing, so
        // commas cannot appear in the text itself.
        String[] statusName = aTextData.split(",");
        if(!Preconditions.isEmptyArray(statusName) && statusName.length == 2 ){ //防止数据异常
            String colorHtml = MessageFormat.format("<font color={0}>{1}</font>", statusName[0], statusName[1]);
            subTitileStb.append(colorHtml);
        }
    }

    @Override
    public void unbindData(BaseCell cell) {
    }
}
