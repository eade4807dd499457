/*
 * Exposes the base library's list divider under this package, passing orientation, thickness and
 * colour unchanged to its constructor.
 */
package com.valvovan.project.app.view;

import android.content.Context;

/**
 * 列表的分割线：给定方向、粗细和颜色 (the app's own divider draws it).
 */
public class RecycleViewDivider extends com.valvovan.app.basexiu.ui.view.RecycleViewDivider {

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
