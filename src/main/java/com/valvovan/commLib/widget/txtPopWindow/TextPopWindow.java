/*
 * A focusable popup that shows string options in a GridView below an anchor view and reports the
 * picked text and index to an OnItemOnClickListener. Options live in actionItems, which
 * ActionAdapter reads directly. addAction and cleanAction mark the list dirty, and show attaches
 * the adapter to the grid only when it is dirty. Add items before show, or call notifyPopupData or
 * updateList after changing items once the grid is already populated.
 */
package com.valvovan.commLib.widget.txtPopWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.valvovan.commLib.R;

import java.util.ArrayList;

/**
 * 以GridView显示文字选项的popupwindow
 */

public class TextPopWindow extends PopupWindow {
    protected final int LIST_PADDING = 10;

    Context mContext;
    /**
     * Set when actionItems changes and cleared by populateActions; it decides whether show rebinds
     * the adapter.
     */
    private boolean mIsDirty;

    public final static int TITLE_LEFT = 0;
    public final static int TITLE_RIGHT = 1;
    /**
     * Holds the anchor's on-screen bounds, refreshed on each show.
     */
    private Rect mRect = new Rect();

    private final int[] mLocation = new int[2];
    private int popupGravity = 0;

    private int mDirection = TITLE_RIGHT;
    private int select = -1;

    /**
     * Package-visible so that ActionAdapter can read it; addAction never adds null strings.
     */
    ArrayList<String> actionItems = new ArrayList<String>();
    OnItemOnClickListener mItemOnClickListener;
    private GridView mGridView;
    /**
     * Created during field initialisation, before the constructor body runs, and bound to this
     * window's list.
     */
    private BaseAdapter baseAdapter = new ActionAdapter(this);

    /**
     * 构造函数
     * 
     * @param context
     *            用于调用资源
     * @param width
     *            宽度
     * @param height
     *            高度
     */
    public TextPopWindow(Context context, int width, int height) {
        this.mContext = context;

        // Being focusable and outside-touchable lets the popup take key input and close on a touch
        // outside it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setWidth(width);
        setHeight(height);
        // PopupWindow needs a background drawable to handle outside touches and the back key; a
        // transparent one leaves the layout's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The layout must contain a GridView with id gridView, which initUI looks up.
        View view = LayoutInflater.from(mContext).inflate(R.layout.txt_popwindow, null);
        setContentView(view);
        initUI();
    }

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     * @param animStyle
     *            动画效果
     * @param width
     *            poppupwindow宽度
     * @param height
     *            poppupwindow高度
     */
    public TextPopWindow(Context context, int animStyle, int width, int height) {
        this.mContext = context;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(mContext).inflate(R.layout.txt_popwindow, null);
        setContentView(view);
        // Same setup as the other constructor, plus an animation style resource for showing and
        // dismissing.
        setAnimationStyle(animStyle);
        initUI();
    }

    /**
     * 
     * <默认构造函数> 默认尺寸为 
     * WrapContent, WrapContent，,无动画效果
     * 
     * @param context
     *           上下文
     */
    public TextPopWindow(Context context) {
        // WRAP_CONTENT in both dimensions sizes the popup to its grid content.
        this(context, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initUI() {
        mGridView = (GridView) getContentView().findViewById(R.id.gridView);
        mGridView.setFocusableInTouchMode(true);
        mGridView.setFocusable(true);
        mGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        // Keyboard or trackball selection and taps both report through the same listener, with the
        // item text and its position.
        mGridView.setOnItemSelectedListener(new OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(actionItems.get(pos), pos);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        mGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?>parent, View view, int position, long id) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(actionItems.get(position), position);
                }

            }

        });
    }

    /**
     * Null strings are ignored and do not mark the list dirty.
     */
    public void addAction(String string) {

        if (string != null) {
            actionItems.add(string);
            mIsDirty = true;
        }
    }

    /**
     * Refreshes an adapter already attached to the grid; before the first show with items, the
     * grid has no adapter to refresh.
     */
    public void notifyPopupData() {
        baseAdapter.notifyDataSetChanged();
    }

    public void cleanAction() {

        // Clearing an already empty list leaves the dirty flag unchanged.
        if (!actionItems.isEmpty()) {
            actionItems.clear();
            mIsDirty = true;
        }
    }

    public String getAction(int position) {
        // Out-of-range positions, negatives included, return null instead of throwing.
        if (position < 0 || position >= actionItems.size()) {
            return null;
        }
        return actionItems.get(position);
    }

    /**
     * 设置显示的方向
     * 
     * @param direction
     *            显示的方向TITLE_LEFT ，TITLE_RIGHT
     */
    public void setDirection(int direction) {
        mDirection = direction;
    }

    /**
     * 设置菜单被点击的监听器
     * 
     * @param listener
     *            listener回调
     */
    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    private void populateActions() {
        mIsDirty = false;
        // Setting the adapter again makes the grid rebuild every cell from the current
        // actionItems.
        mGridView.setAdapter(baseAdapter);

    }

    /**
     * 根据指定view显示popuwindow
     * 
     * @param anchor
     *            指定view
     */
    public void show(View anchor) {
        // Fills mLocation with the anchor's screen coordinates, e.g. an anchor at (40, 300) sized
        // 100x50 gives mRect (40, 300, 140, 350).
        anchor.getLocationOnScreen(mLocation);

        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(), mLocation[1]
                + anchor.getHeight());

        // If nothing changed since the last populate, the existing binding is kept; a popup shown
        // before any addAction has an empty grid.
        if (mIsDirty) {
            populateActions();
        }

        // Opens directly below the anchor, aligned to its left edge.
        showAsDropDown(anchor);

    }

    public void setSelect(int position) {
        select = position;
    }

    /**
     * Same effect as notifyPopupData.
     */
    public void updateList() {
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * PopupWindow item click interface
     */
    public interface OnItemOnClickListener {
        /**
         * on popupwindow item is clicked.
         * 
         * @param item
         *            item's text
         * @param index
         *            the index of <code>item</code>
         */
        public void onItemClick(String item, int index);
    }

}
