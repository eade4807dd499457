// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by Maven Central): a list dialog of the
// first-level options; the tapped position goes to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        // Only the first list is kept in this stub; Android-PickerView shows all three lists as
        // wheels.
        this.options1Items = options1Items;
    }

    public void show() {
        CharSequence[] items = new CharSequence[options1Items.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options1Items.get(i));
        }
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The view argument is null here; the library passes the clicked view.
                listener.onOptionsSelect(which, 0, 0, null);
            }
        }).show();
    }
}
