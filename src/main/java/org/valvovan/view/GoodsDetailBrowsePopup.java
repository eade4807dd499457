/*
 * Shows a popup listing browsed goods, fetched one page at a time by GetGoodsBrowseTask. show()
 * anchors the popup and requests page 1. doTaskComplete receives each response and hands good
 * pages to loadGoodsData, which appends them and counts loaded pages. Scrolling to the bottom
 * requests the next page while the server's page total exceeds that count. goods_more_bool keeps
 * to one request at a time. The footer row shows a loading state during a request, or end-of-list
 * text once every page is in. Tapping an item opens DetailActivity and closes the popup.
 */
package org.valvovan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;
import org.valvovan.activity.DetailActivity;
import org.valvovan.activity.UserLoginActivity;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.GoodsInfo;
import org.valvovan.info.GoodsListInfo;
import org.valvovan.task.GetGoodsBrowseTask;
import org.valvovan.util.Utils;

@SuppressLint("ViewConstructor")
public class GoodsDetailBrowsePopup extends PopupWindow implements
		AbsListView.OnScrollListener, ITaskCallbackListener {

	public static final int TITLE_LEFT = 0;
	public static final int TITLE_RIGHT = 1;

	protected final int LIST_PADDING = 10;

	/**
	 * Holds the anchor's screen bounds, filled by show.
	 */
	private Rect mRect = new Rect();
	private final int[] mLocation = new int[2];
	/**
	 * Counts non-empty pages loaded so far. The next request asks for page goodsNum + 1.
	 */
	private int goodsNum = 0;
	/**
	 * Becomes true after the first non-empty page, after which show stops making the initial
	 * request.
	 */
	private boolean load_bool = false;
	/**
	 * Null until the first non-empty page arrives; the adapter treats null as no rows.
	 */
	List<GoodsInfo> goodsList;
	private ListView mListView;
	private View goodsFootView;
	private LinearLayout goods_foot;
	private TextView goods_foot_txt;
	/**
	 * True while a page request is in flight. It blocks further requests until its response
	 * arrives.
	 */
	private boolean goods_more_bool = false;
    /**
     * Holds the latest response, whose page total decides whether scrolling loads more. It is null
     * until the first response, and until then the exception its use raises in
     * onScrollStateChanged is caught there.
     */
    private GoodsListInfo goodsListInfo;
	
	
	
	
	Activity mContext;
	// 工具类
	Utils util ;

	@SuppressWarnings("deprecation")
	public GoodsDetailBrowsePopup(Activity context) {
		// Fills the whole screen in both directions.
		this(context, WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT);
		util = Utils.getInstance();
	}

	/**
	 * 正常大小popup
	 * 
	 * @param context
	 * @param width
	 * @param height
	 */
	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	public GoodsDetailBrowsePopup(Activity context, int width, int height) {
		mContext = context;
		
		util = Utils.getInstance();
		
		// The popup must be focusable for the back key to reach the content view's key listener.
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		setWidth(width);
		setHeight(height);

		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.goodsdetails_browse_popup, null);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Dismisses on back but returns false, so the key event is not consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
				}
				return false;
			}
		});

		setContentView(contentView);
		initUI();
	}

	/**
	 * 正常大小popup
	 * 
	 * @param context
	 * @param len
	 * @param width
	 * @param height
	 */
	@SuppressWarnings("deprecation")
	public GoodsDetailBrowsePopup(Activity context, int len, int width,
			int height) {
		mContext = context;
		
		
		util = Utils.getInstance();

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		setWidth(width);
		setHeight(height);

		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.goodsdetails_browse_popup, null);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
				}
				return false;
			}
		});

		setContentView(contentView);
		initUI();
	}

	/**
	 * 初始化控件.
	 */
	private void initUI() {

		// Setting the list non-focusable leaves the content view able to hold focus and receive
		// the back key.
		mListView = (ListView) getContentView().findViewById(R.id.goods_list2);
		mListView.setFocusable(false);

		goodsFootView = LayoutInflater.from(mContext).inflate(
				R.layout.goods_foot, null);
		goods_foot = (LinearLayout) goodsFootView
				.findViewById(R.id.goods_foot);
		goods_foot_txt = (TextView) goodsFootView
				.findViewById(R.id.goods_foot_txt);
		// The footer is added here, before loadGoodsData sets any adapter, and stays hidden until
		// paging needs it.
		goodsFootView.setVisibility(View.GONE);
		mListView.addFooterView(goodsFootView);

		// Universal Image Loader pauses image loads while the list scrolls or flings, and passes
		// scroll events on to this popup.
		mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true, this));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer sits at position goodsList.size(), so this check skips taps on it.
				if (position < goodsList.size()) {
					mContext.startActivity(new Intent(mContext,
							DetailActivity.class).putExtra("goods",
							(Serializable) goodsList.get(position)).putExtra(
							"goodsFrom", "UC0050"));
					
					dismiss();
				}
			}
		});

		RelativeLayout closeImg = (RelativeLayout) getContentView()
				.findViewById(R.id.batchClose);
		closeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * Backs the list with goodsList. It is attached in loadGoodsData on the first non-empty page.
	 */
	private BaseAdapter baseAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return goodsList == null ? 0 : goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList == null ? null : goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// A single holder shared by all calls, reassigned on every getView before use.
		ViewHolder viewHolder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.goodslist_brand_item, null);
				viewHolder = new ViewHolder();
				viewHolder.spinner_item_img = (ImageView) convertView
						.findViewById(R.id.spinner_item_img);
				viewHolder.spinner_item_content = (TextView) convertView
						.findViewById(R.id.spinner_item_content);
				viewHolder.price = (TextView) convertView
						.findViewById(R.id.price);
				viewHolder.spinner_item_sold_out = (ImageView) convertView
						.findViewById(R.id.spinner_item_sold_out);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			GoodsInfo goodsInfo = goodsList.get(position);
			viewHolder.spinner_item_content
					.setText(goodsInfo.getGoodsName().trim());
			// A zero on-sale state shows the sold-out overlay; any other value hides it.
			if (goodsInfo.getStateOnsale() == 0) {
				viewHolder.spinner_item_sold_out.setVisibility(View.VISIBLE);
			} else {
				viewHolder.spinner_item_sold_out.setVisibility(View.GONE);
			}
			// Uses the image URL when it is set and falls back to getGoodsImg when it is null.
			util.loadBrandReviewImage(mContext, viewHolder.spinner_item_img, goodsInfo
					.getGoodsImgUrl() == null ? goodsInfo
					.getGoodsImg() : goodsInfo.getGoodsImgUrl());
			
			// Only whole-number prices go through formatPrice. For example, "12.00" is formatted,
			// while "12.50" is shown as "¥12.50".
			if (goodsInfo.getZsPrice().endsWith(".0")||goodsInfo.getZsPrice().endsWith(".00")) {
				viewHolder.price.setText("¥" + util.formatPrice(goodsInfo.getZsPrice()));
			} else {
				viewHolder.price.setText("¥" + goodsInfo.getZsPrice());
			}
			return convertView;
		}

		class ViewHolder {
			public ImageView spinner_item_img;
			public TextView spinner_item_content;
			public TextView price;
			public ImageView spinner_item_sold_out;
		}
	};

	@Override
	public void doTaskComplete(Object data) {
		try {
			if (null != data) {
				if (data instanceof GoodsListInfo) {
					goodsListInfo = (GoodsListInfo) data;
					if (goodsListInfo.isResult()) {
						loadGoodsData(((GoodsListInfo) data)
								.getGoodsList());
					} else if ("4001".equals(goodsListInfo
							.getErrorCode())) {
						Toast.makeText(mContext, goodsListInfo.getMsg(),
								Toast.LENGTH_SHORT).show();
						mContext.startActivity(new Intent(mContext,
								UserLoginActivity.class).putExtra(
								"forward_tag", "browse_goods_list"));
						dismiss();
					} else {
						Toast.makeText(mContext, goodsListInfo.getMsg(),
								Toast.LENGTH_SHORT).show();
					}
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally, so the request guard is cleared and the footer hidden even after a
			// failed response or an exception, letting paging be retried.
			if (goods_more_bool) {
				goods_foot.setVisibility(View.GONE);
				goodsFootView.setVisibility(View.GONE);
				goods_more_bool = false;
			}
		}
	}

	private void loadGoodsData(List<GoodsInfo> dataList) {
		// Empty or null pages change nothing here and leave goodsNum as it was.
		if (dataList != null && dataList.size() > 0) {
			load_bool = true;
			// The first page creates the list and attaches the adapter. Later pages append to the
			// list and refresh it.
			if (baseAdapter != null && goodsList != null) {
				goodsList.addAll(dataList);
				baseAdapter.notifyDataSetChanged();
			} else {
				goodsList = new ArrayList<GoodsInfo>();
				goodsList.addAll(dataList);
				mListView.setAdapter(baseAdapter);
			}
			goodsNum++;
		}
		// With no items at all, the list is still refreshed so it draws as empty.
		if (goodsList == null ||(goodsList != null&&goodsList.size()<1)) {
			if (baseAdapter != null) {
				baseAdapter.notifyDataSetChanged();
			}
		}
		if (goods_more_bool) {
			goods_foot.setVisibility(View.GONE);
			goodsFootView.setVisibility(View.GONE);
			goods_more_bool = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			// getCount includes the footer, so this fires when the last row, the footer, is
			// visible.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) { // 判断ListView是否滚动到了列表的底部
				// More pages remain while the server's total exceeds the loaded count. For
				// example, a total of 3 with 2 pages loaded requests page 3.
				if (goodsListInfo.getPageTotal() > goodsNum) {
					if (!goods_more_bool) {
						// Without network nothing happens, and the guard stays false so a later
						// scroll can try again.
						if (Utils.getInstance().checkNetworkInfo(mContext)) {
							// The guard is set before the request starts, so repeated scroll
							// events cannot start a second one.
							goods_more_bool = true;
							goodsFootView.setVisibility(View.VISIBLE);
							goods_foot.setVisibility(View.VISIBLE);
							goods_foot_txt.setVisibility(View.GONE);
							loadData();
						} 
					}
				} else {
					// The end-of-list text appears only when more than 5 items are shown.
					if (goodsList != null && goodsList.size() > 5) {
						goodsFootView.setVisibility(View.VISIBLE);
						goods_foot_txt.setVisibility(View.VISIBLE);
						goods_foot.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	private void loadData() {
		// With goodsNum at 0, the first call requests page 1.
		new GetGoodsBrowseTask(mContext, this, false).execute(goodsNum + 1);
	}

	/**
	 * Redraws rows after outside changes to items already in goodsList.
	 */
	public void notifyPopupData() {
		baseAdapter.notifyDataSetChanged();

	}

	/**
	 * 显示
	 * 
	 * @param anchor
	 */
	public void show(View anchor) {
		anchor.getLocationOnScreen(mLocation);
		mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(),
				mLocation[1] + anchor.getHeight());

		// The vertical offset is the anchor's screen y minus twice its height. For example, y =
		// 300 with height 50 gives an offset of 200.
		showAsDropDown(anchor, 0, mLocation[1] - anchor.getHeight() * 2);
		// The first page is requested only once. Showing the popup again keeps the pages already
		// loaded, or a request already in flight.
		if (!load_bool && !goods_more_bool) {
			goods_more_bool = true;
			loadData();
		}
	}
}
