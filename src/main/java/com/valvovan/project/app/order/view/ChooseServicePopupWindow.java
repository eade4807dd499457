/*
 * Shows a screen-wide popup for picking an after-sales service type from three rows, each with a
 * checkbox icon. The constructor sizes the window, inflates the layout, stores the three icons in
 * order and makes itself the click listener for the rows and the surrounding content. A row click
 * marks that row's checkbox and reports the 1-based choice to the listener. The popup stays open
 * until the content area is tapped.
 */
package com.valvovan.project.app.order.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.valvovan.project.app.R;

/**
 * 选择售后服务类型：1 仅退款，2 退款退货，3 换货
 */
public class ChooseServicePopupWindow extends PopupWindow implements View.OnClickListener {

    private final ImageView[] checkViews = new ImageView[3];
    private final OnChooseListener onChooseListener;

    public ChooseServicePopupWindow(Activity context, OnChooseListener onChooseListener, int offsetHeight) {
        super(context);
        this.onChooseListener = onChooseListener;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Example: a 1920-pixel-tall screen with offsetHeight 200 gives a popup 1720 pixels tall.
        setWidth(dm.widthPixels);
        setHeight(dm.heightPixels - offsetHeight);
        setBackgroundDrawable(context.getDrawable(R.color.transparent));
        View view = LayoutInflater.from(context).inflate(R.layout.pop_choose_service_layout, null);
        setContentView(view);
        setAnimationStyle(R.style.main_menu_animstyle);
        checkViews[0] = (ImageView) view.findViewById(R.id.iv_1);
        checkViews[1] = (ImageView) view.findViewById(R.id.iv_2);
        checkViews[2] = (ImageView) view.findViewById(R.id.iv_3);
        view.findViewById(R.id.rl_1).setOnClickListener(this);
        view.findViewById(R.id.rl_2).setOnClickListener(this);
        view.findViewById(R.id.rl_3).setOnClickListener(this);
        view.findViewById(R.id.ll_content).setOnClickListener(this);
    }

    /**
     * choice is 1-based while the array is 0-based. For choice 2, only index 1 gets the checked
     * image and indices 0 and 2 get the unchecked one, so exactly one box is marked.
     */
    private void choose(int choice) {
        for (int i = 0; i < checkViews.length; i++) {
            checkViews[i].setImageResource(i == choice - 1 ? R.drawable.checkbox_check : R.drawable.checkbox_nor);
        }
        // The listener is called on every row tap, even when the same row is picked again, and the
        // popup is not dismissed here.
        onChooseListener.onChoose(choice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_1:
                choose(1);
                break;
            case R.id.rl_2:
                choose(2);
                break;
            case R.id.rl_3:
                choose(3);
                break;
            case R.id.ll_content:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnChooseListener {
        void onChoose(int choice);
    }
}
