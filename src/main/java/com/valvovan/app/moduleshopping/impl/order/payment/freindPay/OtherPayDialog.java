/*
 * Full-screen dialog for asking a friend to pay: it shows the amount, a ViewPager of templates and
 * a grid of share targets. Each template page has an editable title over the template's background
 * color and picture, and every edit is written back into the shared templets list. Picking a grid
 * item reads the current page's title, packs it with that template's picture and color into a
 * ShareInfo, passes it to the listener together with the grid position, and cancels the dialog.
 * Mode 1 blocks cancelling by an outside tap, and in that mode the back image sends a
 * confirm-order page to the order list.
 */
package com.valvovan.app.moduleshopping.impl.order.payment.freindPay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.user.OtherPayTempletInfo;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.adapter.FindShareGridviewAdapter;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ConfirmOrderActivity;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ShoppingConfirmOrderActivity;
import com.valvovan.app.moduleshopping.impl.order.orderList.view.OrderListActivity;

import java.util.ArrayList;
import java.util.List;

import modules.others.bean.ShareInfo;

import unnamed.OtherPayShareListener;
import unnamed.OrderNavigator;

public class OtherPayDialog extends Dialog{
	private Activity context;
	private OtherPayShareListener dialogCancel;
	private ViewPager pager;
	private List<OtherPayTempletInfo> templets;
	private int mode;			//模式：为 1 时不可点击外部取消
	private GridView find_share_gridview;
	private List<View> viewList;
    private FindShareGridviewAdapter adapter;
	private String totalPrice;
	public OtherPayDialog(Activity context, String totalPrice, List<OtherPayTempletInfo> templets, OtherPayShareListener dialogCancel, int mode) {
		// Uses the platform's black no-title theme, which fills the screen.
		super(context, android.R.style.Theme_Black_NoTitleBar);
		this.context = context;
		this.dialogCancel = dialogCancel;
		this.mode = mode;
		this.totalPrice = totalPrice;
		this.templets = templets;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_order_other_pay_dialog_layout);
		
		
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		
		dialogWindow.setAttributes(lp);
		
		if(mode == 1)
			setCanceledOnTouchOutside(false);
		else
			setCanceledOnTouchOutside(true);
		
		initViews();

		OrderNavigator.attach(context);
	}
	
	/**
	 * 初始化控件和变量
	 */
	private void initViews() {
		// Pages are kept while attached to the pager. Each page is tagged with its pager position
		// for lookups.
		viewList = new ArrayList<>();

		((TextView)findViewById(R.id.page_title_name_text)).setText("找朋友代付");
		((TextView)findViewById(R.id.otherpay_totalprice)).setText("代付金额：￥" + totalPrice);
		((ImageView)findViewById(R.id.page_title_back_img)).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				cancel();
				// Only in mode 1, and only when the dialog sits on a confirm-order page, does
				// closing also open the order list with order_type 1 and finish that page.
				if(mode==1 && (context instanceof ConfirmOrderActivity || context instanceof ShoppingConfirmOrderActivity)){
					context.startActivity(new Intent(context, OrderListActivity.class).putExtra("order_type", 1));
					context.finish();
				}
			}
		});
		
		pager = (ViewPager)findViewById(R.id.otherpay_pager);
		pager.setAdapter(new OtherPayTempletAdapter());
		find_share_gridview = (GridView)findViewById(R.id.find_share_gridview);
		find_share_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				// Finds the current page by its tag. instantiateItem tags each page with its
				// Integer position, and the boxed current item matches that tag by equals.
				String title =  ((EditText)pager.findViewWithTag(pager.getCurrentItem()).findViewById(R.id.otherpay_fragment_et)).getText().toString().trim();
                ShareInfo shareInfo =new ShareInfo();
                shareInfo.setName(title);
                // The template index equals the pager position, so the picture and color come from
                // the page on screen.
                shareInfo.setImgUrl(templets.get(pager.getCurrentItem()).getTempletPic());
                shareInfo.setBgColor(templets.get(pager.getCurrentItem()).getBackgroundColor());
                // The grid position becomes the share channel; SharePayUtils.shareToChannel maps 0
                // to 3 to WeChat, QQ, SMS and copy-link.
                dialogCancel.onShareSelected(position, shareInfo);
				cancel();
			}
		});
        // The grid adapter is given the dialog mode as well.
        adapter = new FindShareGridviewAdapter(context ,mode);
        find_share_gridview.setAdapter(adapter);
	}

	/**
	 * 模板滑页适配器
	 */
	class OtherPayTempletAdapter extends PagerAdapter implements View.OnClickListener{
		@Override
		public int getCount() {
			// One page per template. The list must be non-null before the pager asks for the
			// count.
			return templets.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page view is also the key object returned by instantiateItem, so identity is
			// enough.
			return arg0==arg1;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final OtherPayTempletInfo templet = templets.get(position);
			View view = View.inflate(context, R.layout.shopping_order_otherpay_templet_view_layout, null);
			ImageView otherpay_leftarrow = (ImageView)view.findViewById(R.id.otherpay_leftarrow);
			ImageView otherpay_rightarrow = (ImageView)view.findViewById(R.id.otherpay_rightarrow);
			otherpay_leftarrow.setOnClickListener(this);
			otherpay_rightarrow.setOnClickListener(this);
			
			RelativeLayout otherpay_fragment_root = (RelativeLayout)view.findViewById(R.id.otherpay_fragment_root);
			ImageView otherpay_fragment_img = (ImageView)view.findViewById(R.id.otherpay_fragment_img);
			final EditText otherpay_et = (EditText)view.findViewById(R.id.otherpay_fragment_et);
			otherpay_et.setText(templet.getTitle());
			// Edits write straight into the template, so a page rebuilt later, or a share started
			// later, sees the user's title.
			otherpay_et.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// When the measured length exceeds 30, the newly inserted characters are dropped
					// from the end of the insertion until the length is 30 or less.
					String editable = otherpay_et.getText().toString();
					int len = CommUtil.getTextLength(editable);
					// For example, if the measured length is 1 per character, with start 28, count
					// 3 and length 31, one pass removes the character at index 30, leaving end at
					// 30 and length 30.
					if(len > 30 && count > 0){
						String kept = editable;
						int end = start + count;
						while(end > start && CommUtil.getTextLength(kept) > 30){
							kept = kept.substring(0, end - 1) + kept.substring(end);
							end--;
						}
						// setText fires this watcher again. That second pass no longer exceeds 30
						// when the loop reached 30, so it only stores the title.
						otherpay_et.setText(kept);
						otherpay_et.setSelection(Math.min(end, otherpay_et.getText().length()));
					}
					// Runs on every change, trimmed or not, so the list always holds the current
					// text of the page.
					templets.get(position).setTitle(otherpay_et.getText().toString());
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// Color.parseColor throws IllegalArgumentException if the server's color string cannot
			// be parsed.
			otherpay_fragment_root.setBackgroundColor(Color.parseColor(templet.getBackgroundColor()));
			// Arrows are hidden at the ends, so the arrows never step outside the pages; a single
			// template hides both.
			if(position==0)
				otherpay_leftarrow.setVisibility(View.GONE);
			if(position==templets.size()-1)
				otherpay_rightarrow.setVisibility(View.GONE);
			BaseImageLoaderUtils.getInstance().displayImage(context,otherpay_fragment_img, templets.get(position).getTempletPic());
			
			// The tag is the lookup key used by the grid click handler.
			view.setTag(position);
			container.addView(view);
			viewList.add(view);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// Removes the same page instance that was added in instantiateItem.
			viewList.remove(object);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.otherpay_leftarrow) {
				// Each arrow moves the pager by exactly one page.
				pager.setCurrentItem(pager.getCurrentItem()-1);
			} else if (id == R.id.otherpay_rightarrow) {
				pager.setCurrentItem(pager.getCurrentItem()+1);
			}
		}
	}
}
