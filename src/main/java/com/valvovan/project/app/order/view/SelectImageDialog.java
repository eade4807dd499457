/*
 * A bottom-anchored dialog that lists the given names above a cancel button. onCreate sets the
 * layout and pins the window to the bottom at full width. It fills a ListView with one plain text
 * row per name. A row tap is forwarded to the SelectDialogListener and then the dialog is
 * dismissed; cancel only dismisses.
 */
package com.valvovan.project.app.order.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvovan.project.app.R;

import java.util.List;

/**
 * 底部弹出的选项（拍照/相册）和取消
 */
public class SelectImageDialog extends Dialog {

    private final Activity mActivity;
    private final SelectDialogListener mListener;
    private final List<String> mNames;

    public SelectImageDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        this.mActivity = activity;
        this.mListener = listener;
        this.mNames = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_image_layout);
        Window window = getWindow();
        // getWindow can return null, so gravity and size are applied only when a window exists.
        // Otherwise the dialog keeps its theme defaults.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ListView listView = (ListView) findViewById(R.id.dialog_list);
        listView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, mNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss. The row position matches the index in the
                // names list, so position 0 is the first name.
                mListener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
