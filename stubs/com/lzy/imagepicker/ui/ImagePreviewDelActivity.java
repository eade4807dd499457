// Stand-in for the lzy ImagePicker library (com.lzy.imagepicker, not served by Maven Central): shows the images of
// extra_image_items one at a time from selected_image_position; "删除" removes the shown one unless
// they come from the net (extra_from_net_items), and back returns the rest under
// extra_image_items.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Unlike the library's preview, where the user swipes between pages, this one moves to the next
 * image when the image is tapped and wraps from the last image back to the first.
 */
public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> images;
    private int position;
    private ImageView imageView;
    private TextView indexView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items");
        if (images == null) {
            images = new ArrayList<>();
        }
        position = getIntent().getIntExtra("selected_image_position", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        indexView = new TextView(this);
        root.addView(indexView);
        if (!getIntent().getBooleanExtra("extra_from_net_items", false)) {
            Button delete = new Button(this);
            delete.setText("删除");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shown image is removed at once, with no confirmation step before it.
                    if (position < images.size()) {
                        images.remove(position);
                        if (images.isEmpty()) {
                            onBackPressed();
                            return;
                        }
                        position = Math.min(position, images.size() - 1);
                        show();
                    }
                }
            });
            root.addView(delete);
        }
        imageView = new ImageView(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!images.isEmpty()) {
                    position = (position + 1) % images.size();
                    show();
                }
            }
        });
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        show();
    }

    private void show() {
        if (images.isEmpty()) {
            return;
        }
        indexView.setText((position + 1) + "/" + images.size());
        if (ImagePicker.getInstance().getImageLoader() != null) {
            ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(position).path, imageView, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(ImagePicker.RESULT_CODE_BACK, new Intent().putExtra("extra_image_items", images));
        finish();
    }
}
