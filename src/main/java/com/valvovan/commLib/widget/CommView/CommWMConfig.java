/*
 * Adds a given view to the WindowManager as a full-screen toast-type window as soon as it is
 * constructed, and removes it on Back or on removeFromWindow. mAdded tracks whether the view is
 * attached, so the view is removed at most once for each add.
 */
package com.valvovan.commLib.widget.CommView;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 弹窗WindowManager的配置公共类
 */
public class CommWMConfig {

    private WindowManager.LayoutParams mWinParams;
    private WindowManager wm;
    private View mView;
    /**
     * addToWindow sets it to true, and removeFromWindow sets it to false just before removeView.
     */
    private boolean mAdded;

    public CommWMConfig(Context context,View view) {
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWinParams = new WindowManager.LayoutParams();
        // The params must be filled before addToWindow uses them, and mView must be set before the
        // add because addToWindow reads it.
        initParams();
        this.mView = view;
        addToWindow();
        setKeyListener();
    }

    /**
     * 点击物理返回键，弹窗消失
     */
    private void setKeyListener() {
        // Back removes the window and consumes the key; any other key passes through.
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    removeFromWindow();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 添加到窗口
     */
    private void addToWindow() {
        wm.addView(mView, mWinParams);
        mAdded = true;
    }

    /**
     * 从窗口移除
     */
    public void removeFromWindow() {
        // removeView throws if the view is not attached, so a second removal is skipped.
        if (!mAdded) {
            return;
        }
        // The flag is cleared before removeView, so the object is marked removed even if
        // removeView throws.
        mAdded = false;
        wm.removeView(mView);
    }

    /**
     * 配置WindowManagerParams
     */
    private void initParams() {
        mWinParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // RGBA_8888 lets translucent parts of the layout show what lies behind the window.
        mWinParams.format = PixelFormat.RGBA_8888;
        mWinParams.gravity = Gravity.NO_GRAVITY;
        mWinParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWinParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

}
