/*
 * Full-screen zoomable viewer for one image. onCreate hides the title bar, inflates the layout,
 * binds the PhotoView and loads the image named by the "bitmap" string extra through the shared
 * image loader. A tap on the image closes the page.
 */
package com.valvovan.app.modulemine.impl.personalData.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.uk.co.senab.photoview.PhotoView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.modulemine.R;

public class ShowImagePageActivity extends BaseNewBaseActivity {
    private PhotoView img_zoom_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; a window feature requested after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.module_mine_comm_img_zoom_layout);
        // Views are bound before loadImage, which draws into img_zoom_layout.
        initViews();

        Intent intent = getIntent();
        loadImage(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        img_zoom_layout = (PhotoView) findViewById(R.id.img_zoom_layout);

        img_zoom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadImage(Intent intent) {
        String name = intent.getStringExtra("bitmap");
        BaseImageLoaderUtils.getInstance().displayImage(this, img_zoom_layout, name);
    }
}
