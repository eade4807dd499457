/*
 * Shows a system notice as a scrolling marquee with a close icon, driven by a Tangram BaseCell.
 * bindData reads textColor, title and action from the cell and sets text color, text and click
 * listener on every bind. A reused view therefore keeps none of those from the previous cell.
 * bindClick routes taps on the close icon to the cell itself.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.nativecomponent.R;
import com.valvovan.app.nativecomponent.itemView.MarqueTextView;

import unnamed.CellComponent;

/**
 * 系统公告
 */

public class PublicNoticeConponentView extends RelativeLayout implements CellComponent {

    private ImageView tangram_public_notice_close;
    private MarqueTextView tangram_public_notice_tv;
    /**
     * Fallback text color, used when textColor is empty or cannot be parsed.
     */
    private String defaultColor = "#FE3B2F";
    /**
     * Used for inflation and for the page jump triggered by a click on the whole notice.
     */
    private Context mContext;

    public PublicNoticeConponentView(Context context) {
        this(context, null);
    }

    public PublicNoticeConponentView(Context context,
                         AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicNoticeConponentView(Context context,
                         AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.tangram_public_notice_conponent_layout, this);
        tangram_public_notice_close = (ImageView) findViewById(R.id.tangram_public_notice_close);
        tangram_public_notice_tv = (MarqueTextView) findViewById(R.id.tangram_public_notice_tv);
    }

    @Override
    public void bindClick(BaseCell baseCell) {
        // Only the close icon is wired to the cell; taps elsewhere on the notice go to the action
        // listener set in bindData.
        tangram_public_notice_close.setOnClickListener(baseCell);
    }

    @Override
    public void bindData(BaseCell baseCell) {
        String fontColor = baseCell.optStringParam("textColor");
        String noticeStr = baseCell.optStringParam("title");
        final String action = baseCell.optStringParam("action");

        // Color.parseColor throws IllegalArgumentException on a malformed color string; the
        // default color is used then.
        if (!Preconditions.isEmpty(fontColor)) {
            try {
                tangram_public_notice_tv.setTextColor(Color.parseColor(fontColor));
            } catch (IllegalArgumentException e) {
                tangram_public_notice_tv.setTextColor(Color.parseColor(defaultColor));
            }
        } else {
            tangram_public_notice_tv.setTextColor(Color.parseColor(defaultColor));
        }
        // An empty title clears whatever text the marquee already shows.
        if (!Preconditions.isEmpty(noticeStr)) {
            tangram_public_notice_tv.setText(noticeStr);
        } else {
            tangram_public_notice_tv.setText("");
        }

        // With an empty action, any listener from an earlier bind is removed.
        if (!Preconditions.isEmpty(action)) {
            // The lambda captures this bind's action, and it stays in effect until the next
            // bindData replaces the listener.
            setOnClickListener((view) -> {
                JumpActionReflectUtils.jumpPage(mContext, action);
            });
        } else {
            setOnClickListener(null);
        }

    }

    /**
     * Nothing is released here; the next bindData overwrites color, text and click listener.
     */
    @Override
    public void unbindData(BaseCell baseCell) {

    }
}
