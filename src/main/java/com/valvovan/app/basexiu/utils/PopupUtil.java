package com.valvovan.app.basexiu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows a guide pop-up once per guide version. The "shown" flag and the version are kept in the
 * given preferences file, so a new version tag shows the guide again.
 */
public class PopupUtil {
    private PopupWindow mPopupWindow;
    private Activity mActivity;
    private OnShowListener onShowListener;

    public interface OnShowListener {
        void onShow();
    }

    public PopupUtil(PopupWindow popupWindow, Activity activity) {
        this.mPopupWindow = popupWindow;
        this.mActivity = activity;
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    /**
     * Shows the pop-up at the location unless it was already shown under this version. Showing it
     * sets flagKey to true and stores the version under versionKey.
     */
    public boolean showOnceAtLocation(View parent, String spName, String flagKey, String versionKey,
                                      int gravity, int x, int y, String version) {
        if (mActivity == null || mActivity.isFinishing() || parent == null) {
            return false;
        }
        SharedPreferences sp = mActivity.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (sp.getBoolean(flagKey, false) && version.equals(sp.getString(versionKey, null))) {
            return false;
        }
        sp.edit().putBoolean(flagKey, true).putString(versionKey, version).apply();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        if (onShowListener != null) {
            onShowListener.onShow();
        }
        return true;
    }
}
