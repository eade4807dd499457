/*
 * View helpers: showing and hiding groups of views while skipping nulls, filling text, converting
 * dp to pixels, reading screen size, showing and dismissing dialogs without letting an exception
 * escape, and price, talent mark and character counter display. Most short-named methods are
 * aliases around setVisibility, dip2px, showTalentFlag or setPrice, so a change to the core method
 * reaches every alias.
 */
package com.valvovan.app.basexiu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图显示/隐藏与尺寸换算工具
 */
public class SHelper {

    /**
     * A null array and null entries are skipped, so a caller can pass views that are absent from a
     * given layout.
     */
    private static void setVisibility(int visibility, View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void showViews(View... views) { setVisibility(View.VISIBLE, views); }
    /**
     * GONE also frees the view's layout space; invisible keeps the space.
     */
    public static void hideViews(View... views) { setVisibility(View.GONE, views); }
    public static void show(View... views) { showViews(views); }
    public static void showView(View... views) { showViews(views); }
    public static void visible(View... views) { showViews(views); }
    public static void setVisible(View... views) { showViews(views); }
    public static void hide(View... views) { hideViews(views); }

    /** Adds the fragment into the container with this id (done once the host's views exist). */
    public static void addFragment(android.support.v4.app.FragmentManager manager, android.support.v4.app.Fragment fragment, int containerId) {
        // commitAllowingStateLoss lets the add go through even after the host saved its state, at
        // the cost of the change being lost if that saved state is restored.
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }
    public static void hideView(View... views) { hideViews(views); }
    public static void gone(View... views) { hideViews(views); }
    public static void setGone(View... views) { hideViews(views); }
    public static void invisible(View... views) { setVisibility(View.INVISIBLE, views); }
    public static void setInvisible(View... views) { invisible(views); }

    /**
     * Null counts as not visible; only VISIBLE returns true, INVISIBLE and GONE do not.
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: at density
     * 2.75, 10dp gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) { return dip2px(context, dpValue); }
    public static int dpToPx(Context context, float dpValue) { return dip2px(context, dpValue); }
    public static int dipToPx(Context context, float dpValue) { return dip2px(context, dpValue); }

    /**
     * Pixels taken from the resources' display metrics, not dp.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Showing a dialog whose window has gone can throw; the error is logged and swallowed so the
     * caller carries on.
     */
    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                XiuLogger.getInstance().e(e);
            }
        }
    }

    /**
     * Only a dialog that is showing is dismissed; a failure is logged, not thrown.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                XiuLogger.getInstance().e(e);
            }
        }
    }

    /** 达人 (talent) users carry a talentFlag above 0. */
    public static boolean isTalent(int talentFlag) {
        return talentFlag > 0;
    }

    /**
     * A flag of zero or below hides the view with GONE.
     */
    public static void showTalentFlag(int talentFlag, View view) {
        if (isTalent(talentFlag)) showViews(view); else hideViews(view);
    }

    public static void showTalentMark(int talentFlag, ImageView view) { showTalentFlag(talentFlag, view); }
    public static void setTalentIcon(int talentFlag, ImageView view) { showTalentFlag(talentFlag, view); }

    /**
     * 显示价格: the selling price in the first view, the struck-through original price in the
     * second one, which is hidden when it is missing or the same as the selling price.
     */
    public static void setPrice(TextView priceTv, TextView originalTv, String price, String originalPrice) {
        // No currency mark is added to an empty price, so the view is left blank.
        setText(priceTv, TextUtils.isEmpty(price) ? "" : "¥" + price);
        // Prices are compared as text, so "99" and "99.00" count as different and both are shown.
        if (TextUtils.isEmpty(originalPrice) || originalPrice.equals(price)) {
            hideViews(originalTv);
        } else {
            setText(originalTv, "¥" + originalPrice);
            // setFlags replaces every paint flag with these two, keeping anti-aliasing while
            // adding the strike-through.
            originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            showViews(originalTv);
        }
    }

    public static void setPriceText(TextView priceTv, TextView originalTv, String price, String originalPrice) {
        setPrice(priceTv, originalTv, price, originalPrice);
    }

    /** Limits the edit text to max characters and shows "count/max" in the counter view. */
    public static void bindTextCounter(Context context, EditText editText, final TextView counter, final int max) {
        // setFilters replaces any filters the field already had with this single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        // Set once up front so text already in the field is counted before the first edit.
        counter.setText(editText.length() + "/" + max);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, once the filter has cut the text to max, so a long
                // paste into an empty field with max 100 reads 100/100.
                counter.setText(s.length() + "/" + max);
            }
        });
    }
}
