/*
 * Lays out a list of second-level category items as a grid of three columns, with each cell
 * inflated from one item layout and separated by 1dp divider views. init measures the item text
 * once for a height and splits the screen width, minus 2dp, into three equal cell widths. setData
 * copies the list and calls buildRows, which discards all children and rebuilds every row. Taps on
 * filled cells reach the ChildClickListener if one is set.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCatSecondInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 搜索分类 界面中的三列二级分类管理
 */
public class SearchCatCustomGridView extends LinearLayout {
    private Context mContext;
    private ArrayList<SearchCatSecondInfo> mPlayList = new ArrayList<SearchCatSecondInfo>();
    /**
     * Divider thickness in pixels (1dp), used for both vertical and horizontal dividers.
     */
    private int verticalViewWidth;
    private int viewHeight;
    //item 长度
    private int viewWidth;
    private int rowNum;
    private ChildClickListener childClickListener;

    public void setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public SearchCatCustomGridView(Context context) {
        super(context);
        init(context);
    }

    public SearchCatCustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        verticalViewWidth = SHelper.dip2px(mContext, 1.0F);
        //布局加载到内存
        View root = View.inflate(mContext, R.layout.shopping_guide_search_new_cat_list_gridview_child_item, null);
        TextView tv = (TextView) root.findViewById(R.id.search_new_cat_liet_gridview_child_name_tv);
        int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tv.measure(measureWidth, measureHeight);
        viewHeight = tv.getMeasuredHeight();
        // The 2dp subtracted matches the two 1dp vertical dividers in each row; e.g. a 1080px-wide
        // screen at density 3 gives (1080 - 6) / 3 = 358px per cell.
        viewWidth = (mContext.getResources().getDisplayMetrics().widthPixels - SHelper.dip2px(mContext, 2.0F)) / 3;

    }

    /**
     * data must be non-null, since addAll throws on null; later changes to the caller's list do
     * not show until setData is called again.
     */
    public void setData(List<SearchCatSecondInfo> data) {
        mPlayList.clear();
        mPlayList.addAll(data);
        buildRows();
    }

    /**
     * 动态添加行视图到主视图
     */
    public void buildRows() {
        //移除全部View对象 为重新动态添加做准备
        this.removeAllViews();
        //确定自定义ViewGroup的行数
        rowNum = mPlayList.size() / 3 + (mPlayList.size() % 3 > 0 ? 1 : 0);
        //为分割之前设定LayoutParams {参数这里用线性布局的参数}
        LayoutParams rowParams = new LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams itemdivide = new LayoutParams(
                verticalViewWidth,
                -1);//垂直分割线
        LayoutParams rowdivide = new LayoutParams(
                -1,
                verticalViewWidth);//水平分割线
        LinearLayout row;
        boolean visibility;
        for (int i = 0; i < rowNum; i++) {
            //一行
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);//水平

            LayoutParams itemRrams = new LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            itemRrams.width = viewWidth;
            for (int j = 0; j < 3; j++) {
                int id = i * 3 + j;
                // Cells past the end of the list are still inflated to keep the three columns
                // aligned, but they get no text or click listener; with 7 items the last row holds
                // item 6 and two blank cells.
                visibility = id < mPlayList.size();
                //一列的子项
                View root = View.inflate(mContext, R.layout.shopping_guide_search_new_cat_list_gridview_child_item, null);
                TextView tv = (TextView) root.findViewById(R.id.search_new_cat_liet_gridview_child_name_tv);
                if (visibility) {
                    final SearchCatSecondInfo tempChilid = mPlayList.get(id);
                    String tempChilidName = tempChilid.getName();
                    tv.setText(tempChilidName);
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener field is read at tap time, so a listener set after
                            // buildRows still receives clicks.
                            if (childClickListener != null)
                                childClickListener.onChildClick(tempChilid);
                        }
                    });
                }
                //把子项添加到一行
                row.addView(root, itemRrams);
                // Vertical dividers go only between columns, giving two per row.
                if (j != 2)
                    row.addView(new View(mContext), itemdivide);//分割线
            }
            //把一行添加到主视图
            this.addView(row, rowParams);
            // A horizontal divider follows every row, including the last one.
            this.addView(new View(mContext), rowdivide);//分割线
        }
    }

    /**
     * Callback that receives the item behind the tapped cell.
     */
    public interface ChildClickListener {
        public void onChildClick(SearchCatSecondInfo info);
    }
}
