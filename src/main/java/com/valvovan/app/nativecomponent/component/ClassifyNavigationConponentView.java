/*
 * Builds a row of equal-width navigation tabs from the cell's itemData the first time it is bound.
 * On later binds it only refreshes which tab is highlighted. The selected index is kept on the
 * BaseCell as a tag keyed by this view's hashCode, so it is read back when the same cell is bound
 * again. Tapping a tab highlights it, stores its index under that key, and then passes the click
 * to the most recently bound cell.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.nativecomponent.R;
import com.valvovan.app.nativecomponent.itemView.ClassifyNavigationItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CellComponent;
import unnamed.JsonParser;

/**
 * 分类导航
 */

public class ClassifyNavigationConponentView extends LinearLayout implements CellComponent {

    private Context mContext;

    public ClassifyNavigationConponentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public ClassifyNavigationConponentView(Context context) {
        this(context, null);
    }

    public ClassifyNavigationConponentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private LinearLayout tangram_classify_navigation_ll;

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.tangram_classify_navigation_conponent_layout, this);
        tangram_classify_navigation_ll = (LinearLayout) findViewById(R.id.tangram_classify_navigation_ll);
        views = new ArrayList<ClassifyNavigationItemView>();

        // The tag key is tied to this instance, so a selection stored through this view is read
        // back only under this same key.
        cacheKey = hashCode();
        XiuLogger.getInstance().log("---initNativigation");
    }

    private List<ClassifyNavigationItemView> views;

    /**
     * No tab index equals -1, so when no tag is stored nothing is highlighted.
     */
    private final int NOT_SELECT = -1;
    private int cacheKey;
    private BaseCell mCell;

    @Override
    public void bindData(final BaseCell cell) {
        // Click listeners read mCell rather than the cell that created the tabs, so taps go to the
        // cell bound most recently.
        mCell = cell;
        setNavigationData(cell);
        cell.removed();
    }

    /**
     * 刷新分类导航控件内容
     */
    private void setNavigationData(final BaseCell cell) {
        // Once tabs exist, itemData is not read again. A cell with different or more items still
        // shows the first cell's tabs, with only its own selection applied.
        if (views != null && views.size() > 0) {

            updateSelection(cell);

        } else {     //创建多个控件集合
            JSONArray itemData = cell.optJsonArrayParam("itemData");
            if (itemData != null && itemData.length() > 0) {
                for (int i = 0; i < itemData.length(); i++) {
                    ClassifyNavigationItemView itemView = new ClassifyNavigationItemView(mContext);
                    // Example: a stored tag of 2 highlights only the third tab, and no tag
                    // highlights none.
                    itemView.setChoosed(i == getSelectedIndex(cell));
                    JSONObject object = JsonParser.getObject(itemData, i);
                    if (object != null) {
                        String navgiation = Preconditions.nullToEmpty(JsonParser.getString(object, "title"));
                        String tabAction = Preconditions.nullToEmpty(JsonParser.getString(object, "tabAction"));
                        itemView.setNavigationText(navgiation);
                        itemView.setTabAction(tabAction);  //设置动作
                    }
                    // Zero width with weight 1 splits the row equally among all tabs.
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    final int clickPos = i;
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Highlights only the tapped tab and records its index first, so the
                            // tag is already updated when cell.onClick runs.
                            for (int j = 0; j < views.size(); j++) {
                                if (j == clickPos) {
                                    views.get(j).setChoosed(true);
                                    mCell.setTag(cacheKey, j);
                                } else {
                                    views.get(j).setChoosed(false);
                                }
                            }
                            mCell.onClick(view);//触发cell.onClick()事件
                        }
                    });
                    views.add(itemView);
                    tangram_classify_navigation_ll.addView(itemView);
                }
            }
        }
    }

    /**
     * 获取选择项ID
     */
    private int getSelectedIndex(BaseCell cell) {
        // The cast assumes an Integer tag; within this class only the click handler stores one
        // under cacheKey.
        if (!Preconditions.isNull(cell.getTag(cacheKey))) {
            return (Integer) cell.getTag(cacheKey);
        }
        return NOT_SELECT;
    }

    /**
     * 更新选中项
     */
    private void updateSelection(BaseCell cell) {
        for (int i = 0; i < views.size(); i++) {
            // getSelectedIndex returns the same index for every tab, so at most one tab is
            // highlighted.
            views.get(i).setChoosed(i == getSelectedIndex(cell));
        }
    }


    @Override
    public void unbindData(BaseCell cell) {

    }

    @Override
    public void bindClick(BaseCell cell) {

    }
}
