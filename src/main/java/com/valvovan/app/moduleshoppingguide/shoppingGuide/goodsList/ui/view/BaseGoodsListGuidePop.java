/*
 * Shows a full-screen guide popup over the given root, and it is already on screen when the
 * constructor returns. setUp inflates the layout, sizes and configures the window, shows it
 * centred on the root, then binds views and applies the top margin. A tap on the inner guide
 * layout reports onGuideClick and leaves the popup open. A tap anywhere else on the content
 * dismisses it and reports onGuideRootClick. The back key only dismisses it. A listener can only
 * be attached after construction, so it applies only to clicks that come after
 * setGoodsGuideListener.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;

/**
 * Description：商品列表引导弹窗
 */
public class BaseGoodsListGuidePop extends PopupWindow implements View.OnClickListener {
	
	private LinearLayout module_guide_goodslist_layout;
	private Context mContext;
	private int topMargin;
	private RelativeLayout view;
	private RelativeLayout mGoodsGuideLayout;
	/**
	 * May stay null; both callbacks check it before use.
	 */
	private GuideListener mGoodsGuideListener;
	
	
	/**
	 * topMargin is in dp and is converted when the layout is bound.
	 */
	public BaseGoodsListGuidePop(Context context, RelativeLayout root,int topMargin) {
		super();
		this.mContext = context;
		this.mGoodsGuideLayout = root;
		this.topMargin=topMargin;
		setUp();
	}
	
	private void setUp() {
		view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.module_guide_goodslist_layout, null);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		// The window is shown before bindViews runs, so the listeners and the margin are applied
		// to content that is already visible.
		showAtLocation(mGoodsGuideLayout, Gravity.CENTER, 0, 0);
		bindViews(view);
	}
	
	
	/**
	 * 设置引导布局的topMargin
	 * @param topMargin 单位dp
	 */
	private void applyTopMargin(int topMargin){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The margin passes through SHelper.dip2px before use; the new wrap-content params replace
		// whatever the layout file gave this view.
		lp.topMargin =SHelper.dip2px(mContext, topMargin);;
		module_guide_goodslist_layout.setLayoutParams(lp);
		
	}
	
	private void bindViews(View view) {
		module_guide_goodslist_layout = (LinearLayout) view.findViewById(R.id.shopping_goodslist_guide_layout); 
		module_guide_goodslist_layout.setOnClickListener(this);
		// Any click on the content outside the inner guide layout lands here. It closes the popup
		// before notifying the listener, so the callback runs after dismissal.
		view.setOnClickListener(v ->{ 
			close();
			if (mGoodsGuideListener != null) {
				mGoodsGuideListener.onGuideRootClick();
			}
		});
		view.setOnKeyListener((v, keyCode, event) ->
		{
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dismiss();
			}
			// Returning false leaves the key event unconsumed, even after dismissing on back.
			return false;
		});
		applyTopMargin(topMargin);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only the guide layout has this class as its listener, but the id check keeps other views
		// from triggering onGuideClick.
		if (id == R.id.shopping_goodslist_guide_layout) {
			if (mGoodsGuideListener!=null) {
				mGoodsGuideListener.onGuideClick();
			}
		} 
	}
	
	public void setGoodsGuideListener(GuideListener listener){
		this.mGoodsGuideListener = listener;
	}
	
	public interface GuideListener{
		public void onGuideClick();
		public void onGuideRootClick();
	}
	
	/**
	 * A plain alias for dismiss, also used by the root click handler.
	 */
	public void close(){
		dismiss();
	}
	
}
