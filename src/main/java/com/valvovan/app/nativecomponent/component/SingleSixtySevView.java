/*
 * Lays out up to seven image tiles, each with a bold title and its own tap action, from the first
 * seven entries of the cell's itemData array. initViews computes the tile sizes once from the
 * screen width: a base width for three columns, and a shorter height from a fixed aspect ratio.
 * bindData fills each slot on its own, showing and resizing it when its entry exists and hiding it
 * otherwise. The whole view has no cell click; each image jumps to the action string of its own
 * entry.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.nativecomponent.R;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CellComponent;
import unnamed.JsonParser;

public class SingleSixtySevView extends RelativeLayout implements CellComponent {

    /**
     * Seven slots, matching itemData indexes 0 to 6. Each slot has an image, a title and the
     * layout that holds them.
     */
    private ImageView item_first_iv,item_sec_iv,item_third_iv,item_four_iv,item_five_iv,item_six_iv,item_sev_iv;
    private TextView item_first_tv,item_sec_tv,item_third_tv,item_four_tv,item_five_tv,item_six_tv,item_sev_tv;

    private RelativeLayout item_first_layout,item_sec_layout,item_third_layout,item_four_layout,item_five_layout,item_six_layout,item_sev_layout;

    /**
     * Computed once per instance in initViews; a later change to BaseXiuApplication.screenWidth
     * does not update it.
     */
    private int imageTripleRowWidth;
    private int imageSmallTripleRowHeight;

    /**
     * Width divided by height for the short tiles; used once in initViews.
     */
    private float saleImageSmallRadio = 1.5479453f;

    public SingleSixtySevView(Context context) {
        super(context);
        initViews();
    }

    public SingleSixtySevView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SingleSixtySevView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        View layout = inflate(getContext(), R.layout.tangram_67_item_layout, this);
        // Example: if screenWidth is 1080 and the 20 dip inset comes to 60 px, (1080 - 60) / 3 =
        // 340 px. Integer division drops any remainder.
        imageTripleRowWidth = (BaseXiuApplication.screenWidth - SHelper.dip2px(getContext(),20))/3;//三排的图片宽度
        // Continuing the example, 340 / 1.5479453 ≈ 219.6, which the int cast truncates to 219 px.
        imageSmallTripleRowHeight = (int) (imageTripleRowWidth/saleImageSmallRadio);//窄的图片高度

        item_first_iv = (ImageView) layout.findViewById(R.id.item_first_iv);
        item_sec_iv = (ImageView) layout.findViewById(R.id.item_sec_iv);
        item_third_iv = (ImageView) layout.findViewById(R.id.item_third_iv);
        item_four_iv = (ImageView) layout.findViewById(R.id.item_four_iv);
        item_five_iv = (ImageView) layout.findViewById(R.id.item_five_iv);
        item_six_iv = (ImageView) layout.findViewById(R.id.item_six_iv);
        item_sev_iv = (ImageView) layout.findViewById(R.id.item_sev_iv);

        item_first_tv = (TextView) layout.findViewById(R.id.item_first_tv);
        item_sec_tv = (TextView) layout.findViewById(R.id.item_sec_tv);
        item_third_tv = (TextView) layout.findViewById(R.id.item_third_tv);
        item_four_tv = (TextView) layout.findViewById(R.id.item_four_tv);
        item_five_tv = (TextView) layout.findViewById(R.id.item_five_tv);
        item_six_tv = (TextView) layout.findViewById(R.id.item_six_tv);
        item_sev_tv = (TextView) layout.findViewById(R.id.item_sev_tv);

        item_first_layout = (RelativeLayout) layout.findViewById(R.id.item_first_layout);
        item_sec_layout = (RelativeLayout) layout.findViewById(R.id.item_sec_layout);
        item_third_layout = (RelativeLayout) layout.findViewById(R.id.item_third_layout);
        item_four_layout = (RelativeLayout) layout.findViewById(R.id.item_four_layout);
        item_five_layout = (RelativeLayout) layout.findViewById(R.id.item_five_layout);
        item_six_layout = (RelativeLayout) layout.findViewById(R.id.item_six_layout);
        item_sev_layout = (RelativeLayout) layout.findViewById(R.id.item_sev_layout);

    }

    @Override
    public void bindData(BaseCell cell) {
        if (cell==null) return;

        JSONArray jsonArray = cell.optJsonArrayParam("itemData");

        // Entries past index 6 are never read. A slot whose getItem result is null is hidden with
        // SHelper.gone.
        JSONObject firstObject = JsonParser.getItem(jsonArray,0);
        if (hasItem(firstObject)){
            // optString gives an empty string for a missing key, so the image load, the title and
            // the action all receive non-null strings.
            loadImage(firstObject.optString("imgUrl"), item_first_iv);
            setTitle(firstObject.optString("title"), item_first_tv);
            setImageClick(firstObject.optString("action"), item_first_iv);

            SHelper.visible(item_first_layout);
            // The first tile spans two columns. With the example numbers and the 4 dip gap at 12
            // px, it is 340 * 2 + 12 = 692 px wide and 219 px tall.
            setLayoutSize(item_first_layout, imageSmallTripleRowHeight, imageTripleRowWidth*2+SHelper.dip2px(getContext(),4));
        }else {
            SHelper.gone(item_first_layout);
        }

        JSONObject secObject = JsonParser.getItem(jsonArray,1);
        if (hasItem(secObject)){
            loadImage(secObject.optString("imgUrl"), item_sec_iv);
            setTitle(secObject.optString("title"), item_sec_tv);
            setImageClick(secObject.optString("action"), item_sec_iv);

            SHelper.visible(item_sec_layout);
            // The second tile and tiles four to seven use the base size, 340 by 219 px in the
            // example.
            setLayoutSize(item_sec_layout, imageSmallTripleRowHeight, imageTripleRowWidth);
        }else {
            SHelper.gone(item_sec_layout);
        }

        JSONObject thirdObject = JsonParser.getItem(jsonArray,2);
        if (hasItem(thirdObject)){
            loadImage(thirdObject.optString("imgUrl"), item_third_iv);
            setTitle(thirdObject.optString("title"), item_third_tv);
            setImageClick(thirdObject.optString("action"), item_third_iv);

            SHelper.visible(item_third_layout);
            // The third tile spans two rows. With the example numbers, it is 219 * 2 + 12 = 450 px
            // tall at the base width of 340.
            setLayoutSize(item_third_layout, imageSmallTripleRowHeight*2+SHelper.dip2px(getContext(),4), imageTripleRowWidth);
        }else {
            SHelper.gone(item_third_layout);
        }

        JSONObject fourObject = JsonParser.getItem(jsonArray,3);
        if (hasItem(fourObject)){
            loadImage(fourObject.optString("imgUrl"), item_four_iv);
            setTitle(fourObject.optString("title"), item_four_tv);
            setImageClick(fourObject.optString("action"), item_four_iv);

            SHelper.visible(item_four_layout);
            setLayoutSize(item_four_layout, imageSmallTripleRowHeight, imageTripleRowWidth);
        }else {
            SHelper.gone(item_four_layout);
        }

        JSONObject fiveObject = JsonParser.getItem(jsonArray,4);
        if (hasItem(fiveObject)){
            loadImage(fiveObject.optString("imgUrl"), item_five_iv);
            setTitle(fiveObject.optString("title"), item_five_tv);
            setImageClick(fiveObject.optString("action"), item_five_iv);

            SHelper.visible(item_five_layout);
            setLayoutSize(item_five_layout, imageSmallTripleRowHeight, imageTripleRowWidth);
        }else {
            SHelper.gone(item_five_layout);
        }

        JSONObject sixObject = JsonParser.getItem(jsonArray,5);
        if (hasItem(sixObject)){
            loadImage(sixObject.optString("imgUrl"), item_six_iv);
            setTitle(sixObject.optString("title"), item_six_tv);
            setImageClick(sixObject.optString("action"), item_six_iv);

            SHelper.visible(item_six_layout);
            setLayoutSize(item_six_layout, imageSmallTripleRowHeight, imageTripleRowWidth);
        }else {
            SHelper.gone(item_six_layout);
        }

        JSONObject sevObject = JsonParser.getItem(jsonArray,6);
        if (hasItem(sevObject)){
            loadImage(sevObject.optString("imgUrl"), item_sev_iv);
            setTitle(sevObject.optString("title"), item_sev_tv);
            setImageClick(sevObject.optString("action"), item_sev_iv);

            SHelper.visible(item_sev_layout);
            setLayoutSize(item_sev_layout, imageSmallTripleRowHeight, imageTripleRowWidth);
        }else {
            SHelper.gone(item_sev_layout);
        }

    }

    /**
     * The arguments come in the order height, then width. The cast to RelativeLayout.LayoutParams
     * requires each slot layout's parent in the inflated layout to be a RelativeLayout.
     */
    private void setLayoutSize(RelativeLayout relativeLayout,int height,int width){
        LayoutParams params = (LayoutParams)relativeLayout.getLayoutParams();
        params.height = height;
        params.width = width;
        relativeLayout.setLayoutParams(params);
    }

    private void loadImage(String url,ImageView image){
        ImageUtils.doLoadImageUrl(image,url);
    }

    private void setTitle(String title,TextView textView){
        textView.setText(title);
        // Bold is applied to the paint each time a title is set.
        textView.getPaint().setFakeBoldText(true);
    }

    private void setImageClick(final String url,ImageView imageView){
        // The listener captures the url string at bind time. A later bind replaces the listener on
        // the same image.
        imageView.setOnClickListener(v ->
                JumpActionReflectUtils.jumpPageFromNativeComponent(getContext(),url));
    }

    private boolean hasItem(JSONObject jsonObject){
        // Only null counts as a missing entry. An empty JSON object still shows its slot, with
        // empty strings for its image, title and action.
        return jsonObject!=null;
    }

    @Override
    public void unbindData(BaseCell cell) {

    }

    @Override
    public void bindClick(BaseCell cell) {

    }
}
