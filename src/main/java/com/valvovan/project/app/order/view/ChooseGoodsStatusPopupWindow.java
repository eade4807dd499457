/*
 * Shows a full-width popup offering two goods-status choices, each a row with a checkbox image,
 * and reports the chosen one (1 or 2) to a listener. Constructors size the window from screen
 * metrics less an offset, inflate the layout, and let ButterKnife bind the views and route clicks
 * to onViewClicked. That handler maps a tap on a row or its image to changeSelectPayView.
 * changeSelectPayView swaps the checkbox images, records the choice in select and notifies the
 * listener. A click on ll_content dismisses the popup instead.
 */
package com.valvovan.project.app.order.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovan.project.app.R;

public class ChooseGoodsStatusPopupWindow extends PopupWindow {
    private Activity mContext;
    private View view;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private int mWidth;
    private int mHeight;
    /**
     * Current choice: 0 means none yet, while 1 or 2 is the row whose checkbox is shown checked.
     */
    private int select = 0;
    private OnChooseListener onChooseListener;


    /**
     * Without a listener, choices still update the checkboxes but nobody is told until
     * setOnChooseListener is called.
     */
    public ChooseGoodsStatusPopupWindow(final Activity context,int offsetHeight) {
        super(context);
        calWidthAndHeight(context,offsetHeight);
        mContext = context;
        setWidth(mWidth);
        setHeight(mHeight);
        setBackgroundDrawable(mContext.getDrawable(R.color.transparent));
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_goods_status_layout, null);
        setContentView(view);
        // This call also hooks up the @OnClick handler, so clicks reach onViewClicked only from
        // here on.
        ButterKnife.bind(this, view);
        setAnimationStyle(R.style.main_menu_animstyle);

    }

    public ChooseGoodsStatusPopupWindow(final Activity context, OnChooseListener onChooseListener,int offsetHeight) {
        super(context);
        calWidthAndHeight(context,offsetHeight);
        mContext = context;
        this.onChooseListener = onChooseListener;
        setWidth(mWidth);
        setHeight(mHeight);
        setBackgroundDrawable(mContext.getDrawable(R.color.transparent));
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_goods_status_layout, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setAnimationStyle(R.style.main_menu_animstyle);
    }

    private void calWidthAndHeight(Context mContext,int offsetHeight) {
        // 获取窗口对象
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕分辨率到DisplayMetrics对象中
        wm.getDefaultDisplay().getMetrics(dm);

        mWidth = dm.widthPixels;
        // Full display width by display height minus offsetHeight; a 1920-pixel-tall screen with
        // offset 300 gives 1620.
        mHeight = dm.heightPixels - offsetHeight;
    }

    /**
     * Checks the new row before unchecking the old one, then stores the choice and notifies. For
     * example, with select 1 and type 2, iv2 is checked, iv1 unchecked, select becomes 2 and
     * onChoose(2) is called. From the initial 0 nothing is unchecked. Tapping the selected row
     * again returns early, so the listener hears only changes.
     */
    private void changeSelectPayView(int type) {
        if (select == type) return;
        if (type == 1) {
            iv1.setImageResource(R.drawable.checkbox_check);
        } else if (type == 2) {
            iv2.setImageResource(R.drawable.checkbox_check);
        }

        if (select == 1) {
            iv1.setImageResource(R.drawable.checkbox_nor);
        } else if (select == 2) {
            iv2.setImageResource(R.drawable.checkbox_nor);
        }
        select = type;
        if(onChooseListener!=null){
            onChooseListener.onChoose(select);
        }

    }

    /**
     * A row and its image share one choice, so tapping either selects it.
     */
    @OnClick({R.id.rl_1, R.id.iv_1, R.id.rl_2,  R.id.iv_2, R.id.ll_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
            case R.id.iv_1:
                changeSelectPayView(1);
                break;
            case R.id.rl_2:
            case R.id.iv_2:
                changeSelectPayView(2);
                break;
            // A click landing on ll_content itself closes the popup without changing the choice.
            case R.id.ll_content:
                dismiss();
                break;
        }
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener{
        void onChoose(int reasonPosition);
    }
}
