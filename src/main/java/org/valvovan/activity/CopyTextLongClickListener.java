/*
 * On a long press, copies the given TextView's text to the system clipboard as plain text labelled
 * "xiu" and shows a short confirmation toast.
 */
package org.valvovan.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class CopyTextLongClickListener implements View.OnLongClickListener {
   final DetailActivity detailActivity;
private final TextView text;

  CopyTextLongClickListener(DetailActivity activity, TextView text) {
        detailActivity = activity;
	this.text = text;
  }

  @Override public boolean onLongClick(View v) {
      ClipboardManager cmb = (ClipboardManager)detailActivity.getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData myClip = ClipData.newPlainText("xiu", text.getText());
      cmb.setPrimaryClip(myClip);
      Toast.makeText(detailActivity,"已复制到粘贴板",Toast.LENGTH_SHORT).show();
      // Returning false leaves the long press unconsumed, so other long-click handling on the view
      // can still run.
      return false;
  }
};
