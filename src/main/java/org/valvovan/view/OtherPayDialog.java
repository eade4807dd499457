/*
 * Shows a dialog with a fixed title, the amount in totalPrice, a ViewPager of message templates
 * and a grid of share targets. Each template page lets the user edit its text, writes the edit
 * back into templets, and has arrows that move to the neighbouring pages. Tapping a grid item
 * reads the current page's text and packs it, with that template's picture and background colour,
 * into a ShareInfo. It then passes the ShareInfo and the item position to
 * IPayShareDialogCancelListener and closes the dialog. mode decides whether outside taps close the
 * dialog and whether the close button opens the order list.
 */
package org.valvovan.view;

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

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;
import org.valvovan.activity.ConfirmOrderActivity;
import org.valvovan.activity.OrderListActivity;
import org.valvovan.activity.ShoppingConfirmOrderActivity;
import org.valvovan.adapter.FindShareGridviewAdapter;
import org.valvovan.i.IPayShareDialogCancelListener;
import org.valvovan.info.OtherPayTempletInfo;
import org.valvovan.info.ShareInfo;
import org.valvovan.util.Utils;

public class OtherPayDialog extends Dialog {

	Activity context;
	IPayShareDialogCancelListener dialogCancel;
	/**
	 * When this is 1, the dialog ignores outside taps, and if it was opened from
	 * ConfirmOrderActivity or ShoppingConfirmOrderActivity its close button opens
	 * OrderListActivity and finishes the host. The value is also passed to
	 * FindShareGridviewAdapter.
	 */
	int mode;
	private GridView find_share_gridview;
	private FindShareGridviewAdapter adapter;
	/**
	 * Every page that instantiateItem builds is appended here, and destroyItem does not remove it.
	 */
	List<View> viewList;
	private String totalPrice;
	/**
	 * Shared with the pager adapter: getCount, page building and the grid click all index into it
	 * by page position, and typing in a page writes that page's title back here.
	 */
	List<OtherPayTempletInfo> templets;
	ViewPager pager;

	/**
	 * Only this constructor sets totalPrice and fills templets. The price text and the pager pages
	 * are built from them; the shorter constructors leave the pager empty.
	 */
	public OtherPayDialog(Activity context, String totalPrice,
			List<OtherPayTempletInfo> templets,
			IPayShareDialogCancelListener dialogCancel, int mode) {
		super(context, android.R.style.Theme_Black_NoTitleBar);
		this.context = context;
		this.dialogCancel = dialogCancel;
		this.mode = mode;
		this.totalPrice = totalPrice;
		this.templets = templets;
	}

	public OtherPayDialog(Activity context,
			IPayShareDialogCancelListener dialogCancel, int mode) {
		super(context, android.R.style.Theme_Black_NoTitleBar);
		this.context = context;
		this.dialogCancel = dialogCancel;
		this.mode = mode;
		this.templets = new ArrayList<OtherPayTempletInfo>();
	}

	public OtherPayDialog(Activity context,
			IPayShareDialogCancelListener dialogCancel, int size, int mode) {
		super(context, android.R.style.Theme_Black_NoTitleBar);
		this.context = context;
		this.dialogCancel = dialogCancel;
		this.mode = mode;
		this.templets = new ArrayList<OtherPayTempletInfo>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.otherpay_dialog);
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);
		// A mode of 1 blocks outside taps, and any other value allows them.
		if (mode == 1) {
			this.setCanceledOnTouchOutside(false);
		} else {
			this.setCanceledOnTouchOutside(true);
		}

		initView();
	}

	private void initView() {
		viewList = new ArrayList<View>();
		TextView otherpay_dialog_title = (TextView) this
				.findViewById(R.id.otherpay_dialog_title_tv);
		otherpay_dialog_title.setText("找朋友代付");
		TextView otherpay_dialog_price_tv = (TextView) this
				.findViewById(R.id.otherpay_dialog_price_tv);
		otherpay_dialog_price_tv.setText("代付金额：￥" + totalPrice);
		ImageView otherpay_dialog_close = (ImageView) this
				.findViewById(R.id.otherpay_dialog_close);
		otherpay_dialog_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancels first; then, for mode 1 opened from an order-confirmation activity, it
				// opens the order list with order_type 1 and finishes the host so it leaves the
				// back stack.
				cancel();
				if (OtherPayDialog.this.mode == 1
						&& (OtherPayDialog.this.context instanceof ConfirmOrderActivity || OtherPayDialog.this.context instanceof ShoppingConfirmOrderActivity)) {
					OtherPayDialog.this.context.startActivity(new Intent(
							OtherPayDialog.this.context,
							OrderListActivity.class).putExtra("order_type", 1));
					OtherPayDialog.this.context.finish();
				}

			}
		});
		pager = (ViewPager) this.findViewById(R.id.otherpay_templet_pager);
		pager.setAdapter(new OtherPayTempletAdapter());

		find_share_gridview = (GridView) this
				.findViewById(R.id.find_share_gridview);
		find_share_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Finds the page through its tag, which instantiateItem sets to its position; the
				// boxed Integer from getCurrentItem equals that tag, so this picks the visible
				// page's EditText. With no templates there is no page to find, so the grid only
				// works when templets is non-empty.
				String msg = ((EditText) pager.findViewWithTag(pager.getCurrentItem())
						.findViewById(R.id.otherpay_templet_edit)).getText()
						.toString().trim();
				ShareInfo shareinfo = new ShareInfo();
				shareinfo.setName(msg);
				shareinfo.setImgUrl(templets.get(pager.getCurrentItem())
						.getTempletPic());
				shareinfo.setBgColor(templets.get(pager.getCurrentItem())
						.getBackgroundColor());
				// The listener receives the grid position, not the page index, so the chosen share
				// target and the template reach it as separate values.
				dialogCancel.onDialogCancel(position, shareinfo);
				cancel();
			}
		});

		adapter = new FindShareGridviewAdapter(context, mode);
		find_share_gridview.setAdapter(adapter);
	}

	class OtherPayTempletAdapter extends PagerAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			return templets.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container,
				final int position) {
			final OtherPayTempletInfo templetinfo = templets.get(position);

			View view = View.inflate(context, R.layout.otherpay_templet,
					null);
			// The grid click handler reads this tag to find the visible page again.
			view.setTag(position);
			ImageView otherpay_templet_left = (ImageView) view
					.findViewById(R.id.otherpay_templet_left);
			ImageView otherpay_templet_right = (ImageView) view
					.findViewById(R.id.otherpay_templet_right);
			otherpay_templet_left.setOnClickListener(this);
			otherpay_templet_right.setOnClickListener(this);

			RelativeLayout otherpay_templet_item = (RelativeLayout) view
					.findViewById(R.id.otherpay_templet_item);
			ImageView otherpay_templet_pic = (ImageView) view
					.findViewById(R.id.otherpay_templet_pic);
			EditText otherpay_templet_edit = (EditText) view
					.findViewById(R.id.otherpay_templet_edit);
			otherpay_templet_edit.setText(templetinfo.getTitle());
			final EditText titleEdit = otherpay_templet_edit;
			titleEdit.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					String str = titleEdit.getText().toString();
					// When Utils.getLength reports more than 30, the final character is dropped,
					// which is not necessarily the one just typed. setText fires this watcher
					// again, so the check repeats until the text fits, and the cursor is then
					// moved to the end.
					if(Utils.getLength(str)>30){
						titleEdit.setText(str.substring(0,str.length()-1));
						titleEdit.setSelection(titleEdit.getText().toString().length());
					}
					// Saving each change into templets keeps the edited text when the pager
					// destroys this page and later builds it again.
					templets.get(position).setTitle(titleEdit.getText().toString());
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
			// every template needs a valid colour string.
			otherpay_templet_item.setBackgroundColor(Color.parseColor(templetinfo
							.getBackgroundColor()));
			// The arrows are hidden at the two ends, so onClick's step of one never leaves the
			// range 0 to count-1; with a single template both arrows are hidden.
			if (position == 0) {
				otherpay_templet_left.setVisibility(View.GONE);
			}
			if (position == templets.size() - 1) {
				otherpay_templet_right.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(
					templets.get(position).getTempletPic(),
					otherpay_templet_pic);
			( container).addView(view);
			viewList.add(view);
			return view;

		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			( container).removeView((View) object);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.otherpay_templet_left:
				// Moves one page left; this arrow is hidden on page 0, so the index cannot go
				// below 0.
				pager.setCurrentItem((pager.getCurrentItem() - 1));
				break;
			case R.id.otherpay_templet_right:
				pager.setCurrentItem((pager.getCurrentItem() + 1));
				break;
			}
		}

	}
}
