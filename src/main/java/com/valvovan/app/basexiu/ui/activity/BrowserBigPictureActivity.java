/*
 * Builds its whole screen from one ImageView created in code, loads the intent's "url" extra into
 * it and closes on a tap.
 */
package com.valvovan.app.basexiu.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;

/**
 * Shows one picture (extra "url") on the whole screen; a tap closes it.
 */
public class BrowserBigPictureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView picture = new ImageView(this);
        picture.setBackgroundColor(Color.BLACK);
        // FIT_CENTER scales the picture to fit the screen while keeping its aspect ratio, with
        // black around it.
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        picture.setOnClickListener(v -> finish());
        setContentView(picture);
        BaseImageLoaderUtils.getInstance().displayImage(this, picture, getIntent().getStringExtra("url"));
    }
}
