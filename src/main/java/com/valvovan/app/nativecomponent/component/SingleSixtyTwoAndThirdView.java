/*
 * Shows one column of a two-column tile: one tall image and two short images, each with a bold
 * title and a click action, filled from the cell's itemData array. Slot sizes are computed once at
 * construction from the screen width. bindData then picks the column by subType, binds up to three
 * items into it and hides the other column. The left column puts item 0 in the tall slot and items
 * 1 and 2 in the short ones. The right column puts items 0 and 1 in the short slots and item 2 in
 * the tall one, so the two columns mirror each other.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;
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

public class SingleSixtyTwoAndThirdView extends RelativeLayout implements CellComponent {

    private ImageView item_left_first_iv;
    private ImageView item_left_sec_iv;
    private ImageView item_left_third_iv;
    private TextView title_left_first_tv;
    private TextView item_left_sec_title_tv;
    private TextView item_left_third_title_tv;
    private ImageView item_right_first_iv;
    private ImageView item_right_sec_iv;
    private ImageView item_right_third_iv;
    private TextView title_right_first_tv;
    private TextView item_right_sec_title_tv;
    private TextView item_right_third_title_tv;
    private RelativeLayout left_layout;
    private RelativeLayout right_layout;
    private RelativeLayout left_item_layout;
    private RelativeLayout right_item_layout;
    private RelativeLayout left_top_layout;
    private RelativeLayout left_bottom_layout;
    private RelativeLayout right_top_layout;
    private RelativeLayout right_bottom_layout;

    /**
     * Width-to-height ratios: each slot height is the shared width divided by one of these. The
     * big one, below 1, gives a slot taller than it is wide, and the small one, above 1, gives a
     * slot wider than it is tall.
     */
    private float saleImageBigRadio = 0.752193F;
    private float saleImageSmallRadio = 1.5381166F;

    /**
     * Pixel sizes shared by every slot, set once in initViews and reused on each bind.
     */
    private int imageWidth;
    private int imageBigHeight;
    private int imageSmallHeight;

    public SingleSixtyTwoAndThirdView(Context context) {
        super(context);
        initViews();
    }

    public SingleSixtyTwoAndThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SingleSixtyTwoAndThirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.tangram_62_item_layout, this);
        // Half of the screen width left after a 17dp allowance, using integer division. For
        // example, screenWidth 1080 and a 51px allowance give (1080 - 51) / 2 = 514. screenWidth
        // is read only here, so a later change to it does not resize an existing view.
        imageWidth = (BaseXiuApplication.screenWidth - SHelper.dip2px(getContext(), 17f))/2;
        // The int casts truncate. With width 514, 514 / 0.752193 ≈ 683.3 gives 683 for the tall
        // slot, and 514 / 1.5381166 ≈ 334.2 gives 334 for each short slot.
        imageBigHeight = (int)(imageWidth / saleImageBigRadio);
        imageSmallHeight = (int)(imageWidth / saleImageSmallRadio);

        // left_layout and right_layout are the two column roots toggled by bindData. The item, top
        // and bottom layouts found below are the slot containers resized on each bind.
        left_layout = findViewById(R.id.left_layout);
        right_layout = findViewById(R.id.right_layout);

        item_left_first_iv = findViewById(R.id.item_left_first_iv);
        item_left_sec_iv = findViewById(R.id.item_left_sec_iv);
        item_left_third_iv = findViewById(R.id.item_left_third_iv);
        item_right_first_iv = findViewById(R.id.item_right_first_iv);
        item_right_sec_iv = findViewById(R.id.item_right_sec_iv);
        item_right_third_iv = findViewById(R.id.item_right_third_iv);

        title_left_first_tv = findViewById(R.id.title_left_first_tv);
        item_left_sec_title_tv = findViewById(R.id.item_left_sec_title_tv);
        item_left_third_title_tv = findViewById(R.id.item_left_third_title_tv);
        title_right_first_tv = findViewById(R.id.title_right_first_tv);
        item_right_sec_title_tv = findViewById(R.id.item_right_sec_title_tv);
        item_right_third_title_tv = findViewById(R.id.item_right_third_title_tv);

        left_item_layout = findViewById(R.id.left_item_layout);
        left_top_layout = findViewById(R.id.left_top_layout);
        left_bottom_layout = findViewById(R.id.left_bottom_layout);
        right_item_layout = findViewById(R.id.right_item_layout);
        right_top_layout = findViewById(R.id.right_top_layout);
        right_bottom_layout = findViewById(R.id.right_bottom_layout);

    }

    /**
     * Any subType other than the string "1", including a missing one, selects the right column.
     * Only one column is visible after a bind, and the hidden column keeps whatever it showed
     * before.
     */
    @Override
    public void bindData(BaseCell cell) {
        if(cell == null) {
            return;
        }
        if("1".equals(cell.optStringParam("subType"))) {
            bindLeftItems(cell);
            SHelper.hideViews(right_layout);
            SHelper.showViews(left_layout);
        } else {
            bindRightItems(cell);
            SHelper.hideViews(left_layout);
            SHelper.showViews(right_layout);
        }

    }

    private void bindLeftItems(BaseCell cell) {
        // Each slot is bound on its own. When JsonParser.optJSONObject yields null for an index,
        // only that slot's image and title are hidden, and the other slots still show.
        JSONArray jsonArray = cell.optJsonArrayParam("itemData");
        JSONObject jsonObject = JsonParser.optJSONObject(jsonArray, 0);
        if(isValid(jsonObject)) {
            loadImage(jsonObject.optString("imgUrl"), item_left_first_iv);
            setTitle(jsonObject.optString("title"), title_left_first_tv);
            setClickAction(jsonObject.optString("action"), item_left_first_iv);
            SHelper.showViews(item_left_first_iv, title_left_first_tv);
            // A container is resized only when its item exists, so for an absent item it keeps the
            // size from its layout or from an earlier bind.
            setLayoutSize(left_item_layout, imageBigHeight, imageWidth);
        } else {
            SHelper.hideViews(item_left_first_iv, title_left_first_tv);
        }

        jsonObject = JsonParser.optJSONObject(jsonArray, 1);
        if(isValid(jsonObject)) {
            loadImage(jsonObject.optString("imgUrl"), item_left_sec_iv);
            setTitle(jsonObject.optString("title"), item_left_sec_title_tv);
            setClickAction(jsonObject.optString("action"), item_left_sec_iv);
            SHelper.showViews(item_left_sec_iv, item_left_sec_title_tv);
            setLayoutSize(left_top_layout, imageSmallHeight, imageWidth);
        } else {
            SHelper.hideViews(item_left_sec_iv, item_left_sec_title_tv);
        }

        jsonObject = JsonParser.optJSONObject(jsonArray, 2);
        if(isValid(jsonObject)) {
            loadImage(jsonObject.optString("imgUrl"), item_left_third_iv);
            setTitle(jsonObject.optString("title"), item_left_third_title_tv);
            setClickAction(jsonObject.optString("action"), item_left_third_iv);
            SHelper.showViews(item_left_third_iv, item_left_third_title_tv);
            setLayoutSize(left_bottom_layout, imageSmallHeight, imageWidth);
        } else {
            SHelper.hideViews(item_left_third_iv, item_left_third_title_tv);

        }
    }

    /**
     * Fills the short slots first from items 0 and 1 and puts item 2 in the tall slot, the reverse
     * of the left column's order.
     */
    private void bindRightItems(BaseCell cell) {
        JSONArray jsonArray = cell.optJsonArrayParam("itemData");
        JSONObject jsonObject = JsonParser.optJSONObject(jsonArray, 0);
        if(isValid(jsonObject)) {
            loadImage(jsonObject.optString("imgUrl"), item_right_sec_iv);
            setTitle(jsonObject.optString("title"), item_right_sec_title_tv);
            setClickAction(jsonObject.optString("action"), item_right_sec_iv);
            SHelper.showViews(item_right_sec_iv, item_right_sec_title_tv);
            setLayoutSize(right_top_layout, imageSmallHeight, imageWidth);
        } else {
            SHelper.hideViews(item_right_sec_iv, item_right_sec_title_tv);
        }

        jsonObject = JsonParser.optJSONObject(jsonArray, 1);
        if(isValid(jsonObject)) {
            loadImage(jsonObject.optString("imgUrl"), item_right_third_iv);
            setTitle(jsonObject.optString("title"), item_right_third_title_tv);
            setClickAction(jsonObject.optString("action"), item_right_third_iv);
            SHelper.showViews(item_right_third_iv, item_right_third_title_tv);
            setLayoutSize(right_bottom_layout, imageSmallHeight, imageWidth);
        } else {
            SHelper.hideViews(item_right_third_iv, item_right_third_title_tv);
        }

        jsonObject = JsonParser.optJSONObject(jsonArray, 2);
        if(isValid(jsonObject)) {
            loadImage(jsonObject.optString("imgUrl"), item_right_first_iv);
            setTitle(jsonObject.optString("title"), title_right_first_tv);
            setClickAction(jsonObject.optString("action"), item_right_first_iv);
            SHelper.showViews(item_right_first_iv, title_right_first_tv);
            setLayoutSize(right_item_layout, imageBigHeight, imageWidth);
        } else {
            SHelper.hideViews(item_right_first_iv, title_right_first_tv);
        }
    }

    /**
     * The cast requires each container's layout params to be RelativeLayout.LayoutParams, that is,
     * the container must sit inside a RelativeLayout in the inflated layout. setLayoutParams is
     * called again so the new size triggers a layout pass.
     */
    private void setLayoutSize(RelativeLayout view, int height, int width) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    private void loadImage(String url, ImageView imageView) {
        ImageUtils.doLoadImageUrl(imageView, url);
    }

    private void setTitle(String text, TextView textView) {
        textView.setText(text);
        // Fake bold is set on the TextView's paint on every call, so titles render bold whatever
        // text style the layout gives them.
        textView.getPaint().setFakeBoldText(true);
    }

    /**
     * The action string is captured at bind time. Only the image, not its title, reacts to taps,
     * and a later bind replaces this listener.
     */
    private void setClickAction(String action, ImageView imageView) {
        imageView.setOnClickListener(view-> {
            JumpActionReflectUtils.jumpPageFromNativeComponent(getContext(), action);
        });
    }

    /**
     * Only a null object counts as invalid. An object with empty or missing fields is still shown,
     * using whatever optString returns for those keys.
     */
    private boolean isValid(JSONObject jsonObject) {
        if(jsonObject == null) {
            return false;
        }
        return true;
    }
    /**
     * Nothing outside the view is registered and clicks are set per image in bindData, so both
     * remaining callbacks are empty.
     */
    @Override
    public void unbindData(BaseCell cell) {

    }

    @Override
    public void bindClick(BaseCell cell) {

    }

}
