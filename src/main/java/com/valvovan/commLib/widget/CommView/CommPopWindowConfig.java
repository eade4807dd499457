/*
 * Configures a caller-owned PopupWindow to slide up from the bottom of an activity and dims the
 * activity window while it is open. The caller calls applyWindowConfig, optionally applyAnimation,
 * and then showPop. Because showPop does not change the alpha, the caller passes POP_SHOW to
 * updateWindowAlpha itself. Dismissal through hidePop, an outside touch or Back restores full
 * opacity through the dismiss listener.
 */
package com.valvovan.commLib.widget.CommView;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valvovan.commLib.R;

/**
 * 底部弹窗的PopuWindow
 */
public class CommPopWindowConfig {
    private PopupWindow mPopWindow;
    private View mView;
    private Activity mContext;

    public CommPopWindowConfig(Activity context,PopupWindow popWindow,View view) {
        this.mPopWindow = popWindow;
        this.mView = view;
        this.mContext = context;
    }

    /**
     * 设置PopuWindow
     */
    public void applyWindowConfig(){
        // The popup is full width with its height wrapped to the content, so Gravity.BOTTOM in
        // showPop pins it to the bottom of the screen.
        mPopWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // With this listener registered, every way of dismissing the popup restores the alpha, not
        // only hidePop.
        mPopWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * 设置PopuWindow动画
     */
    public void applyAnimation(){
        mPopWindow.setAnimationStyle(R.style.pop_bottom_to_top_style);
    }

    /**
     * 显示PopWindow
     */
    public void showPop(){
        mPopWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * PopWindow消失
     * 同时改变窗口背景色变化
     */
    public void hidePop(){
        // Does nothing when the popup is not showing. Otherwise the alpha is restored twice, here
        // and by the dismiss listener, with the same result.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            updateWindowAlpha(PopisShow.POP_HIDE);
        }
    }

    /**
     * 改变窗口背景
     * @param pop
     */
    public void updateWindowAlpha(PopisShow pop){
        // An alpha of 0.4 makes the whole activity window 40% opaque while the popup shows, and 1
        // restores it. FLAG_DIM_BEHIND is added in both branches.
        if(pop.equals(PopisShow.POP_SHOW)){
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.4f;
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mContext.getWindow().setAttributes(lp);
        }else{
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mContext.getWindow().setAttributes(lp);
        }
    }

    public PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            updateWindowAlpha(PopisShow.POP_HIDE);
        }
    };

    /**
     * PopWindow是否显示
     */
    public enum PopisShow{
        POP_SHOW,
        POP_HIDE;
    }
}
