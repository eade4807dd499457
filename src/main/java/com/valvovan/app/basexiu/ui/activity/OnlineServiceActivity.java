package com.valvovan.app.basexiu.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The online-service (chat) page. The chat itself is an outside service that is not part of the
 * app: this page stands in for it with its title and a note, and "返回" closes it.
 */
public class OnlineServiceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setText("在线客服");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        TextView note = new TextView(this);
        note.setText("在线客服暂不可用，请拨打客服电话");
        note.setGravity(Gravity.CENTER);
        note.setPadding(24, 48, 24, 24);
        page.addView(back);
        page.addView(title);
        page.addView(note);
        setContentView(page);
    }
}
