// Stand-in for the lzy ImagePicker library (com.lzy.imagepicker, not served by Maven Central): lists the images in
// the device's media store; a tap selects or unselects one (up to the select limit) and "完成"
// returns them under extra_result_items. The camera ("TAKE") is a device this stand-in does not
// have: it answers cancelled.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's grid of image thumbnails with a camera cell, this lists each image as the
 * text of its file path in a plain multi-choice list, and the selection is rebuilt from the
 * checked rows after every tap.
 */
public class ImageGridActivity extends Activity {

    private final List<String> paths = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("TAKE", false)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", selected));
                finish();
            }
        });
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected.clear();
                for (int i = 0; i < paths.size(); i++) {
                    if (list.isItemChecked(i)) {
                        if (selected.size() >= ImagePicker.getInstance().getSelectLimit()) {
                            list.setItemChecked(i, false);
                            continue;
                        }
                        ImageItem item = new ImageItem();
                        item.path = paths.get(i);
                        selected.add(item);
                    }
                }
            }
        });
        root.addView(done);
        root.addView(list);
        setContentView(root);
    }
}
