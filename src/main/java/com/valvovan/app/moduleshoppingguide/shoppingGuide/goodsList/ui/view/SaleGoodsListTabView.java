/*
 * Tab bar with recommend, price and filter tabs that inflates its own layout into this FrameLayout
 * and forwards taps to an OnTabClickListener. Each tab's look is made of three parts: its text
 * color (red or normal), an indicator image under it, and a trailing triangle or arrow drawable.
 * setRecommendState picks the recommend look from an int code. The price arrow follows the string
 * sortType, which starts null, so setSortType or resetPriceSort must run before setPriceState. A
 * tap records the tapped view, and a later updateRootClickState applies that tab's highlight once.
 * filterSize, set by setFilterTextColor, decides the filter text color in recommend states 3 and
 * 4.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.moduleshoppingguide.R;

public class SaleGoodsListTabView extends FrameLayout implements View.OnClickListener{
    /**推荐（综合排序）*/
    public static final int RECOMMEND_ID = R.id.goods_list_recommend_tv;
    /**价格排序*/
    public static final int PRICE_ID = R.id.goods_list_tab_price_tv;
    /**筛选*/
    public static final int FILTER_ID = R.id.goods_list_filter_tv;

    private View rootView;
    /**
     * Every color and drawable lookup goes through this Activity's resources.
     */
    private Activity mAct;
    private TextView filter_tv;
    public TextView recommend_tv;
    private TextView price_tv;
    private ImageView goods_list_recommend_bottom_iv;
    private ImageView goods_list_price_bottom_iv;
    private ImageView goods_list_filter_bottom_iv;
    /**
     * 点击局部的View
     */
    private View rootClickView = null;
    /**
     * Set by each tap and cleared by updateRootClickState, so a recorded tap is applied only once.
     */
    private boolean isRootClick = false;
    /**
     * Last count given to setFilterTextColor. A value above zero keeps the filter text red in
     * recommend states 3 and 4.
     */
    private int filterSize = 0;

    /**
     * Price arrow code: "0" is the grey arrow, "1" the red up arrow and "2" the red down arrow.
     */
    private String sortType;

    public SaleGoodsListTabView(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.mAct=(Activity)context;
        initView();
    }

    public SaleGoodsListTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mAct=(Activity)context;
        initView();
    }

    public void initView(){
        // Inflated without a parent and then added as this view's only child.
        rootView = View.inflate(getContext(), R.layout.shopping_guide_sale_goods_list_tab_layout,null);
        recommend_tv = (TextView)rootView.findViewById(RECOMMEND_ID);
        price_tv = (TextView)rootView.findViewById(PRICE_ID);
        filter_tv = (TextView)rootView.findViewById(FILTER_ID);

        goods_list_recommend_bottom_iv = (ImageView)rootView.findViewById(R.id.goods_list_recommend_bottom_iv);
        goods_list_price_bottom_iv = (ImageView)rootView.findViewById(R.id.goods_list_price_bottom_iv);
        goods_list_filter_bottom_iv = (ImageView)rootView.findViewById(R.id.goods_list_filter_bottom_iv);
        addView(rootView);

        setOnChildVListener();
    }

    public  void setOnChildVListener(){
        recommend_tv.setOnClickListener(this);
        price_tv.setOnClickListener(this);
        filter_tv.setOnClickListener(this);
    }

    /**
     * Either branch also resets recommend and price to their unselected look. For example, number
     * 3 gives a red filter text with its indicator and normal sort tabs.
     */
    public void setFilterTextColor(int number) {
        filterSize = number;
        if (number > 0) {
            filter_tv.setTextColor(mAct.getResources().getColor(R.color.xiu_red));
            goods_list_filter_bottom_iv.setVisibility(View.VISIBLE);
            resetSortState();
        } else {
            filter_tv.setTextColor(mAct.getResources().getColor(R.color.tab_comm_nor));
            goods_list_filter_bottom_iv.setVisibility(View.GONE);
            resetSortState();
        }
    }

    /**
     * 刷新点击状态
     */
    public void updateRootClickState(){
        // Does nothing unless a tap was recorded since the last call.
        if(rootClickView != null && isRootClick){
            isRootClick = false;
            // The recommend tap changes nothing here.
            if(rootClickView.getId() == RECOMMEND_ID){
            }
            else if(rootClickView.getId() == PRICE_ID){
                if(price_tv!=null){
                    goods_list_price_bottom_iv.setVisibility(View.VISIBLE);
                    goods_list_recommend_bottom_iv.setVisibility(View.GONE);
                    goods_list_filter_bottom_iv.setVisibility(View.GONE);
                    // Uses the current sortType to choose the arrow, so the arrow code should be
                    // set before this runs.
                    setPriceState(true);
                }
            }
            else if(rootClickView.getId() == FILTER_ID){
                if(filter_tv!=null){
                    goods_list_recommend_bottom_iv.setVisibility(View.GONE);
                    goods_list_price_bottom_iv.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * The filter_tv check only gates the change. The two indicators themselves are not
     * null-checked.
     */
    public void hideRecommendAndPriceIndicators(){
        if(filter_tv != null){
            goods_list_recommend_bottom_iv.setVisibility(View.GONE);
            goods_list_price_bottom_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Recommend goes to state 5 (grey), and the price arrow goes back to code "0", so the next
     * setPriceState shows the grey arrow.
     */
    public void resetSortState(){
        setRecommendState(5);
        resetPriceSort();
    }

    /**
     * Unlike resetSortState, this leaves sortType as it is, so the price arrow keeps its current
     * direction while the price text turns normal.
     */
    public void resetFilter(){
        setRecommendState(0);
        setPriceState(false);
        goods_list_filter_bottom_iv.setVisibility(View.GONE);
        filter_tv.setTextColor(mAct.getResources().getColor(R.color.tab_comm_nor));
    }

    /**
     * State 2 makes recommend red with the up triangle. The price and filter text then go normal,
     * and every indicator except the one under recommend is hidden.
     */
    public void selectRecommend(){
        setRecommendState(2);
        setPriceState(false);
        goods_list_filter_bottom_iv.setVisibility(View.GONE);
        filter_tv.setTextColor(mAct.getResources().getColor(R.color.tab_comm_nor));
    }

    /**
     * 设置推荐状态
     * @param sortType
     */
    public void setRecommendState(int sortType) {
        // Codes: 0 and 5 give a grey recommend with a hidden indicator. 1 gives red with the down
        // triangle. 2 gives red with the up triangle and normal price and filter text. 3 is like
        // 2, but the filter color follows filterSize and the price text is untouched. 4 hides all
        // indicators and greys recommend. Any other code only loads the drawables.
        if (recommend_tv == null) return;
        Drawable grey_triangle_dow = mAct.getResources().getDrawable(R.drawable.shopping_guide_sale_goods_list_triangle_dow);
        Drawable triangle_up_red = mAct.getResources().getDrawable(R.drawable.shopping_guide_sale_goods_list_triangle_up_red);
        Drawable triangle_down_red = mAct.getResources().getDrawable(R.drawable.shopping_guide_sale_goods_list_triangle_down_red);

        // setCompoundDrawables draws with each drawable's own bounds, so without these calls the
        // icons would have zero size.
        grey_triangle_dow.setBounds(0, 0, grey_triangle_dow.getMinimumWidth(), grey_triangle_dow.getMinimumHeight());
        triangle_up_red.setBounds(0, 0, triangle_up_red.getMinimumWidth(), triangle_up_red.getMinimumHeight());
        triangle_down_red.setBounds(0, 0, triangle_down_red.getMinimumWidth(), triangle_down_red.getMinimumHeight());


        if (sortType == 0) {
            goods_list_recommend_bottom_iv.setVisibility(View.GONE);
            recommend_tv.setTextColor(mAct.getResources().getColor(R.color.tab_comm_nor));
            recommend_tv.setCompoundDrawables(null,null,grey_triangle_dow, null);
        }

        if (sortType == 1) {
            goods_list_recommend_bottom_iv.setVisibility(View.VISIBLE);
            goods_list_price_bottom_iv.setVisibility(View.GONE);
            goods_list_filter_bottom_iv.setVisibility(View.GONE);
            recommend_tv.setTextColor(mAct.getResources().getColor(R.color.xiu_red));
            recommend_tv.setCompoundDrawables(null,null,triangle_down_red, null);
        }

        if (sortType == 2) {
            goods_list_recommend_bottom_iv.setVisibility(View.VISIBLE);
            goods_list_price_bottom_iv.setVisibility(View.GONE);
            goods_list_filter_bottom_iv.setVisibility(View.GONE);
            recommend_tv.setTextColor(mAct.getResources().getColor(R.color.xiu_red));
            filter_tv.setTextColor(mAct.getResources().getColor(R.color.tab_comm_nor));
            price_tv.setTextColor(mAct.getResources().getColor(R.color.tab_comm_nor));
            recommend_tv.setCompoundDrawables(null,null,triangle_up_red, null);
        }

        if (sortType == 3) {
            goods_list_recommend_bottom_iv.setVisibility(View.VISIBLE);
            goods_list_price_bottom_iv.setVisibility(View.GONE);
            goods_list_filter_bottom_iv.setVisibility(View.GONE);
            recommend_tv.setTextColor(mAct.getResources().getColor(R.color.xiu_red));
            if (filterSize > 0) {
                filter_tv.setTextColor(mAct.getResources().getColor(R.color.xiu_red));
            } else {
                filter_tv.setTextColor(mAct.getResources().getColor(R.color.tab_comm_nor));
            }
            recommend_tv.setCompoundDrawables(null,null,triangle_up_red, null);
        }

        if (sortType == 4) {
            goods_list_recommend_bottom_iv.setVisibility(View.GONE);
            goods_list_price_bottom_iv.setVisibility(View.GONE);
            goods_list_filter_bottom_iv.setVisibility(View.GONE);
            recommend_tv.setTextColor(mAct.getResources().getColor(R.color.tab_comm_nor));
            if (filterSize > 0) {
                filter_tv.setTextColor(mAct.getResources().getColor(R.color.xiu_red));
            } else {
                filter_tv.setTextColor(mAct.getResources().getColor(R.color.tab_comm_nor));
            }
            recommend_tv.setCompoundDrawables(null,null,grey_triangle_dow, null);
        }

        if (sortType == 5) {
            goods_list_recommend_bottom_iv.setVisibility(View.GONE);
            recommend_tv.setTextColor(mAct.getResources().getColor(R.color.tab_comm_nor));
            recommend_tv.setCompoundDrawables(null,null,grey_triangle_dow, null);
        }
    }

    /**
     * 设置价格排序状态
     * @param isSelect
     */
    public void setPriceState(boolean isSelect) {
        // The text color follows isSelect even when sortType matches none of the codes below.
        if (price_tv == null) return;
        if(isSelect) {
            price_tv.setTextColor(mAct.getResources().getColor(R.color.xiu_red));
        } else {
            price_tv.setTextColor(mAct.getResources().getColor(R.color.tab_comm_nor));
        }
        Drawable arrow_drawable = mAct.getResources().getDrawable(R.drawable.shopping_guide_sale_goods_list_arrow);
        Drawable arrow_up_red_drawable = mAct.getResources().getDrawable(R.drawable.shopping_guide_sale_goods_list_arrow_up_red);
        Drawable arrow_down_red_drawable = mAct.getResources().getDrawable(R.drawable.shopping_guide_sale_goods_list_arrow_down_red);

        arrow_drawable.setBounds(0, 0, arrow_drawable.getMinimumWidth(), arrow_drawable.getMinimumHeight());
        arrow_up_red_drawable.setBounds(0, 0, arrow_up_red_drawable.getMinimumWidth(), arrow_up_red_drawable.getMinimumHeight());
        arrow_down_red_drawable.setBounds(0, 0, arrow_down_red_drawable.getMinimumWidth(), arrow_down_red_drawable.getMinimumHeight());

        // Calling equals on a null sortType throws, so this needs a prior setSortType or
        // resetPriceSort. A code outside "0" to "2" leaves the current arrow in place.
        if(sortType.equals("0")) {
            price_tv.setCompoundDrawables(null,null,arrow_drawable, null);
        }

        if(sortType.equals("1")) {
            price_tv.setCompoundDrawables(null,null,arrow_up_red_drawable, null);
        }

        if(sortType.equals("2")) {
            price_tv.setCompoundDrawables(null,null,arrow_down_red_drawable, null);
        }
    }

    /**
     * 重置
     */
    public void resetPriceSort(){
        if(price_tv == null) return;
        // Puts the arrow code back to grey before the default arrow is drawn, so that later
        // setPriceState calls agree with it.
        sortType = "0";

        Drawable defaultdrawable = mAct.getResources().getDrawable(R.drawable.shopping_guide_sale_goods_list_arrow);
        defaultdrawable.setBounds(0, 0, defaultdrawable.getMinimumWidth(), defaultdrawable.getMinimumHeight());
        price_tv.setCompoundDrawables(null,null,defaultdrawable, null);
        goods_list_price_bottom_iv.setVisibility(View.GONE);

        price_tv.setTextColor(mAct.getResources().getColor(R.color.tab_comm_nor));
    }

    /**
     * 释放资源
     */
    public void releaseViews() {
        // After this, setRecommendState, setPriceState and resetPriceSort return early on their
        // null checks. The indicator images are kept.
        recommend_tv = null;
        price_tv = null;
        filter_tv = null;
        rootView = null;
    }

    /**
     * 设置点击局部View
     * @param rootClickView
     */
    public void setRootClickView(View rootClickView) {
        this.rootClickView = rootClickView;
        isRootClick = true;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    @Override
    public void onClick(View v) {
        // Recorded before the callback, so a listener that calls updateRootClickState acts on this
        // tab.
        setRootClickView(v);
        if(v.getId() == RECOMMEND_ID) {
            // mListner must be set with setOnItemClickListner first, or a tap throws
            // NullPointerException.
            mListner.onRecommendClick();
        }
        else if (v.getId() == PRICE_ID) {
            mListner.onPriceClick();
        }
        else if (v.getId() == FILTER_ID) {
            // The filter tap hides the recommend and price indicators at once, before the listener
            // runs.
            hideRecommendAndPriceIndicators();
            mListner.onFilterClick();
        }
    }

    /**
     * 回调监听
     */
    OnTabClickListener mListner;
    public void setOnItemClickListner(OnTabClickListener listner){
        this.mListner = listner;
    }
    public interface OnTabClickListener{
        void onRecommendClick();
        void onPriceClick();
        void onFilterClick();
    }
}
