/*
 * Five-tab sort bar for the goods list (recommend, price, agio, new, filter). It inflates its
 * layout, picks an initial selected tab and routes every tab click through onClick. onClick
 * records the clicked view and forwards to the matching OnTabClickListener method. A later
 * handleRootClick flips that tab's selected state and redraws its arrow, then clears the flag so
 * further calls do nothing until the next click. updateSortArrow colours the chosen tab red,
 * chooses its arrow from the selection state and sortType, and resets the other tabs through
 * resetOtherTabs. onClick calls mListner without a null check, so setOnItemClickListner must come
 * before the first click.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.moduleshoppingguide.R;

public class GoodsListTabView extends FrameLayout implements View.OnClickListener{
	
	/**
	 * Same values as the constants in GoodsListTabViewGroup; every id check in this class compares
	 * against these.
	 */
	public static final int RECOMMEND_ID= R.id.goods_list_recommend_tv;
	public static final int PRICE_ID= R.id.goods_list_tab_price_tv;
	public static final int AGIO_ID= R.id.goods_list_tab_agio_tv;
	public static final int NEW_ID= R.id.goods_list_new_tv;
	public static final int FILTER_ID= R.id.goods_list_filter_tv;
	
	private ImageView new_line_iv;
	public  TextView recommend_tv;
	private TextView price_tv;
	private TextView agio_tv;
	private TextView new_tv;
	private TextView filter_tv;
	private View rootView;
	private static GoodsListTabView mTab;
	private boolean isShowNewTab=true;
	private Activity mAct;
	/**
	 * The last clicked tab, paired with isRootClick below; set by setRootClickView and consumed by
	 * handleRootClick.
	 */
	private View rootClickView=null;
	private boolean isRootClick= false;
	/**
	 * Sort code that can force the price or agio arrow: "1"/"2" for price, "3"/"4" for agio.
	 */
	private String sortType;
	private int fromPage;
	
	private RelativeLayout goods_list_new_layout;

    OnTabClickListener mListner;

    public GoodsListTabView(Context context,boolean isShowNewTab,int fromPage) {
		super(context);
		// The context is cast to Activity, so any other Context throws here. mAct is then used for
		// every colour and drawable lookup.
		mAct=(Activity) context;
		this.isShowNewTab=isShowNewTab;
		this.fromPage=fromPage;
		initView();
	}
	
	
	public void initView(){
		// Inflated with no parent and then attached by addView below, once the initial selection
		// is set.
		rootView = inflate(getContext(), R.layout.shopping_guide_goods_list_new_tab_item_layout, null);
		new_line_iv=(ImageView) rootView.findViewById(R.id.goods_list_new_line_iv);
		recommend_tv= (TextView) rootView.findViewById(RECOMMEND_ID);
		price_tv= (TextView) rootView.findViewById(PRICE_ID);
		agio_tv= (TextView) rootView.findViewById(AGIO_ID);
		new_tv= (TextView) rootView.findViewById(NEW_ID);
		goods_list_new_layout= (RelativeLayout) rootView.findViewById(R.id.goods_list_new_layout);
		filter_tv= (TextView) rootView.findViewById(FILTER_ID);
		String tag=recommend_tv.getText().toString();
		// fromPage 3 preselects the new tab with no arrow update. Otherwise the recommend tab is
		// selected only when its text reads "推荐", and updateSortArrow(recommend, true) then clears
		// its drawable and resets agio, price and new.
		if (fromPage==3){
			new_tv.setSelected(true);
		}else{
			if (tag.equals("推荐")) {
				if (recommend_tv!=null) {
					recommend_tv.setSelected(true);
				}
				updateSortArrow(recommend_tv, recommend_tv.isSelected());
			}
		}
		
		addView(rootView);
		setOnChildVListener();
	}

	public void setOnChildVListener(){
		// The new tab, its divider line and its container are shown or hidden together.
		if(isShowNewTab){
			new_tv.setVisibility(View.VISIBLE);
			new_line_iv.setVisibility(View.VISIBLE);
			goods_list_new_layout.setVisibility(View.VISIBLE);
		}else{
			new_tv.setVisibility(View.GONE);
			new_line_iv.setVisibility(View.GONE);
			goods_list_new_layout.setVisibility(View.GONE);
		}
		recommend_tv.setOnClickListener(this);
		price_tv.setOnClickListener(this);
		agio_tv.setOnClickListener(this);
		new_tv.setOnClickListener(this);
		filter_tv.setOnClickListener(this);
	}
	
	public void setFilterTextColor(int filterCount){
		// Zero or a negative count gives the normal colour, and any positive count gives red. For
		// example, 2 active filters turn the filter text red.
		if(filterCount<=0){
			filter_tv.setTextColor(mAct.getResources().getColor(R.color.xiu_tab_nor));
		}else{
			filter_tv.setTextColor(mAct.getResources().getColor(R.color.xiu_red));
		}
	}
	public void handleRootClick(){
		// Runs at most once per recorded click. For example, tapping price stores price and arms
		// the flag. The next call flips price from unselected to selected and calls
		// updateSortArrow(price, true), and a second call does nothing.
		if (rootClickView!=null&&isRootClick) {
			isRootClick=false;
			if(rootClickView.getId()==(RECOMMEND_ID)){
				if (recommend_tv!=null) {
					recommend_tv.setSelected(!recommend_tv.isSelected());
					// The recommend tab only redraws its arrow while its text is "推荐". Otherwise
					// just its selected state flips.
					if (recommend_tv.getText()!=null && recommend_tv.getText().toString().equals("推荐")) {
						updateSortArrow(recommend_tv, recommend_tv.isSelected());
					}
				}
			}else if(rootClickView.getId()==PRICE_ID){
				if (price_tv!=null) {
					price_tv.setSelected(!price_tv.isSelected());
					updateSortArrow(price_tv, price_tv.isSelected());
				}
			}else if(rootClickView.getId()==(AGIO_ID)){
				if (agio_tv!=null) {
					agio_tv.setSelected(!agio_tv.isSelected());
					updateSortArrow(agio_tv, agio_tv.isSelected());
				}
			}else if(rootClickView.getId()==(NEW_ID)){
				if (new_tv!=null) {
					new_tv.setSelected(!new_tv.isSelected());
					updateSortArrow(new_tv, new_tv.isSelected());
				}
			}else if(rootClickView.getId()==(FILTER_ID)){
				if (filter_tv!=null) {
					// The filter tab only toggles its selected state; its arrow and colour are
					// left alone.
					filter_tv.setSelected(!filter_tv.isSelected());
				}
			}
		}
	}
	
	/**
	 * isDefault first picks the up arrow (true) or the down arrow (false). For price, sortType "1"
	 * then forces up and "2" forces down, and any other value keeps the isDefault choice. Agio
	 * does the same with "3"/"4". For example, price with isDefault true and sortType "2" ends
	 * with the down arrow. New and recommend end with no drawable.
	 */
	public void updateSortArrow(TextView tv,boolean isDefault) {
		tv.setTextColor(mAct.getResources().getColor(R.color.xiu_red));
		// The neutral arrow given to tabs that resetOtherTabs clears. Its bounds are set there.
		Drawable other = mAct.getResources().getDrawable(R.drawable.shopping_guide_goods_list_sort_arrow_up_nor);
		Drawable down = mAct.getResources().getDrawable(R.drawable.shopping_guide_goods_list_sort_arrow_down_foc);
		Drawable up = mAct.getResources().getDrawable(R.drawable.shopping_guide_goods_list_sort_arrow_up_foc);
		
		// setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set from
		// the drawable's minimum size first.
		down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
		up.setBounds(0, 0,up.getMinimumWidth(), up.getMinimumHeight());
		tv.setCompoundDrawables(null, null, isDefault?up:down, null);
		if (tv.getId()==(PRICE_ID)){
			if("1".equals(sortType)){
				tv.setCompoundDrawables(null, null, up, null);
			}else if("2".equals(sortType)){
				tv.setCompoundDrawables(null, null, down, null);
			}
			resetOtherTabs(other, agio_tv, new_tv,recommend_tv);
			
		}else if(tv.getId()==(AGIO_ID)){
			if("3".equals(sortType)){
				tv.setCompoundDrawables(null, null, up, null);
			}else if("4".equals(sortType)){
				tv.setCompoundDrawables(null, null, down, null);
			}
			resetOtherTabs(other, price_tv, new_tv,recommend_tv);
		}else if(tv.getId()==(NEW_ID)){
			resetOtherTabs(other, agio_tv, price_tv,recommend_tv);
			tv.setCompoundDrawables(null, null, null, null);
		}else if(tv.getId()==(RECOMMEND_ID)){
			resetOtherTabs(other, agio_tv, price_tv,new_tv);
			tv.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * The price and agio tabs are always deselected, greyed and given the neutral arrow. The new
	 * and recommend tabs are only deselected and greyed, and only while the recommend text is not
	 * "有货"; their drawables are never touched. The filter tab is never passed in.
	 */
	private void resetOtherTabs(Drawable other, TextView... views) {
		for(int i=0;i< views.length;i++){
			if(views[i].getId()==(NEW_ID)){
				if(!recommend_tv.getText().toString().equals("有货")){
					views[i].setSelected(false);
					views[i].setTextColor(mAct.getResources().getColor(R.color.xiu_tab_nor));
				}
			}else if(views[i].getId()==(RECOMMEND_ID)){
				if(!recommend_tv.getText().toString().equals("有货")){
					views[i].setSelected(false);
					views[i].setTextColor(mAct.getResources().getColor(R.color.xiu_tab_nor));
				}
			}else{
				views[i].setSelected(false);
				views[i].setTextColor(mAct.getResources().getColor(R.color.xiu_tab_nor));
				other.setBounds(0, 0,other.getMinimumWidth(), other.getMinimumHeight());
				views[i].setCompoundDrawables(null, null, other, null);
			}
			
		}
	}

	/**
	 * After this, any method that touches the tab views throws NullPointerException, so it should
	 * be the last call.
	 */
	public void release(){
		new_line_iv= null;
		 recommend_tv= null;
		 price_tv= null;
		 agio_tv= null;
		 new_tv= null;
		 filter_tv= null;
		 rootView= null;
		if(mTab!=null){
			mTab= null;
		}
	}
	
	/**
	 * Arms the next handleRootClick for this view.
	 */
	public void setRootClickView(View view){
		this.rootClickView=view;
		this.isRootClick= true;
	}
	
	/**
	 * Read only by updateSortArrow, so it must be set before that call to affect the arrows.
	 */
	public void setSortType(String sortType){
		this.sortType=sortType;
	}

	@Override
	public void onClick(View view) {
		// The click is recorded before the listener runs, so a listener that calls handleRootClick
		// inside its callback toggles this tab.
		setRootClickView(view);
		if(view.getId()==(RECOMMEND_ID))
        {
            mListner.onRecommendClick();
        }
        else if(view.getId()==(PRICE_ID))
        {
            mListner.onPriceClick();
        }
        else if(view.getId()==(AGIO_ID))
        {
            mListner.onAgioClick();
        }
        else if(view.getId()==(NEW_ID))
        {
            mListner.onNewClick();
        }
        else if(view.getId()==(FILTER_ID))
        {
            mListner.onFilterClick();
        }
	}
	
	public void setOnItemClickListner(OnTabClickListener mOnTabClickListener)
	{
		this.mListner = mOnTabClickListener;
	}
	
	//用这个方式，传递点击事件
	public interface OnTabClickListener
	{
		public void onRecommendClick();
		public void onPriceClick();
		public void onAgioClick();
		public void onNewClick();
		public void onFilterClick();
	}

}
