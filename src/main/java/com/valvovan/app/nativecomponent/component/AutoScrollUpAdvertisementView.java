/*
 * Supplies the advertisement-specific parts of the auto-scrolling list built by
 * BaseAutoScrollUpTextView. Each AdvertisementObject gives its title and textColor fields as a
 * row's text and colour, and all rows use one fixed height.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;

import com.valvovan.app.nativecomponent.bean.AdvertisementObject;

/**
 * 频道自动滚动广告View
 */
public class AutoScrollUpAdvertisementView extends BaseAutoScrollUpTextView<AdvertisementObject> {


    public AutoScrollUpAdvertisementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoScrollUpAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollUpAdvertisementView(Context context) {
        super(context);
    }

    @Override
    public String getTitle(AdvertisementObject advertisementObject) {
        return advertisementObject.title;
    }

    @Override
    public String getTextColor(AdvertisementObject advertisementObject) {
        return advertisementObject.textColor;
    }

    @Override
    protected int getAdertisementHeight() {
        return  41;
    }
}
