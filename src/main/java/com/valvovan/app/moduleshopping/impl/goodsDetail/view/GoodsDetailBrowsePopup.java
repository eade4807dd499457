/*
 * Shows a popup list of browsed goods, fetched one page at a time through mineModule and rendered
 * by baseAdapter. Calling showAsDropDown opens the popup centered and requests page 1 if nothing
 * has been loaded yet. Reaching the bottom of the list requests the next page while the last
 * response reports more pages; each response comes back through onRcvMyBrowserData into
 * appendGoods. Tapping an item records it against goodsId, opens that goods' detail through
 * shoppingModule and dismisses the popup. The fields goodsList, goodsNum, goodsListInfo, load_bool
 * and goods_more_bool carry the paging state between these calls.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.GoodsListInfo;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;

import framework.loader.ModuleOperator;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.PriceFormatter;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;
import unnamed.GoodsFavorHelper;
import unnamed.ModuleInject;
import unnamed.MineModule;
import unnamed.ShoppingModule;

@SuppressLint("ViewConstructor")
public class GoodsDetailBrowsePopup extends PopupWindow implements
        AbsListView.OnScrollListener {

    @ModuleInject(name = "mine")
    MineModule mineModule;
    @ModuleInject(name = "Shopping")
    ShoppingModule shoppingModule;

    private Activity mContext;
    private ListView mListView;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private List<GoodsInfo> goodsList;
    /**
     * Number of non-empty pages appended so far; the next request asks for goodsNum + 1, so after
     * two pages it asks for page 3.
     */
    private int goodsNum = 0;
    private GoodsListInfo goodsListInfo;
    private View goodsFootView;
    private LinearLayout goods_foot;
    private TextView goods_foot_txt;
    /**
     * Set once a non-empty page is appended, which stops showAsDropDown from requesting page 1
     * again; the not-logged-in response resets it.
     */
    private boolean load_bool = false;
    /**
     * True while a next-page request is pending and its footer spinner shows; it blocks duplicate
     * requests from repeated scrolls and is cleared when a response arrives.
     */
    private boolean goods_more_bool = false;
    private String goodsId;

    public GoodsDetailBrowsePopup(Activity context, String goodsId,int width,int height) {
        mContext = context;
        this.goodsId=goodsId;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(width);
        setHeight(height);

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.shopping_goods_detail_browse_popup, null);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener returns false, so the back key event is not consumed even after
                // dismissing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                }
                return false;
            }
        });

        setContentView(view);

        initViews(context);

        // Runs after the views are built; both uses of the injected module fields check them for
        // null first.
        ModuleOperator.inject(this);
    }

    private void initViews(final Activity context) {
        mListView = (ListView) getContentView().findViewById(R.id.good_browser_body_list);
        mListView.setFocusable(false);
        mListView.setOnScrollListener(this);

        goodsFootView = LayoutInflater.from(mContext).inflate(
                R.layout.comm_listview_footer, null);
        goods_foot = (LinearLayout) goodsFootView.findViewById(R.id.listview_footer_progressbar);
        goods_foot_txt = (TextView) goodsFootView.findViewById(R.id.listview_footer_hint_textview);
        // The footer stays hidden until a next-page load starts or the end of a long list is
        // reached.
        goodsFootView.setVisibility(View.GONE);

        mListView.addFooterView(goodsFootView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The footer's position equals goodsList.size(), so this guard ignores taps on the
                // footer.
                if(position < goodsList.size()){
                    GoodsFavorHelper.record(mContext, goodsId, goodsList.get(position).getGoodsId());

                    String goodsSn = goodsList.get(position).getGoodsSn();
                    SimpleGoodsVO vo = new SimpleGoodsVO();
                    vo.setGoodsSn(goodsSn);
                    vo.setGoodsFrom("UC0050");

                    if (shoppingModule != null) {
                        shoppingModule.openGoodsDetail(context, vo);
                    }

                    dismiss();
                }
            }
        });

        // Taps on this layout, outside the list rows, close the popup.
        getContentView().findViewById(R.id.goods_detail_browse_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        try {
            // getCount includes the footer, so with 10 goods the count is 11 and the bottom is
            // reached when position 10 is visible.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // 列表显示到底部
                if (goodsListInfo.getTotalPage() > goodsNum) {
                    // 说明有下一页,继续加载
                    if (!goods_more_bool && NetworkUtils.isNetworkAvailable(mContext)) {
                        // The flag is set before the request so that further scroll events skip
                        // the request until the callback clears it.
                        goods_more_bool = true;
                        goodsFootView.setVisibility(View.VISIBLE);
                        goods_foot.setVisibility(View.VISIBLE);
                        goods_foot_txt.setVisibility(View.GONE);

                        // 加载下一页
                        requestNextPage();
                    }
                } else {
                    // 说明已经加载到最后一页了
                    if (goodsList != null && goodsList.size() > 5) {
                        // The end-of-list hint shows only when more than 5 goods are loaded;
                        // shorter lists get no footer.
                        goodsFootView.setVisibility(View.VISIBLE);
                        goods_foot_txt.setVisibility(View.VISIBLE);
                        goods_foot.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Before the first response goodsListInfo is null, and the exception this raises here
            // is caught and printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * Reads goodsList directly; it is attached to the list only when the first non-empty page
     * arrives.
     */
    private BaseAdapter baseAdapter = new BaseAdapter() {
        ViewHolder viewHolder;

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.shopping_goods_detail_browse_item_layout, null);
                viewHolder = new ViewHolder();

                viewHolder.spinner_item_img = (ImageView) convertView.findViewById(R.id.goods_detail_browse_item_image);
                viewHolder.spinner_item_content = (TextView) convertView.findViewById(R.id.goods_detail_browse_item_name);
                viewHolder.price = (TextView) convertView.findViewById(R.id.goods_detail_browse_item_price);
                viewHolder.spinner_item_sold_out=(ImageView)convertView.findViewById(R.id.goods_detail_browse_item_sold_out);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            GoodsInfo goodsInfo = goodsList.get(position);
            // Trims the name before display; a null name would throw here.
            viewHolder.spinner_item_content.setText(goodsInfo.getGoodsName().trim());

            //  0=已售罄 1=未售罄
            if(goodsInfo.getStateOnsale() == 0){
                // A sale state of 0 shows the sold-out overlay; every other value hides it, which
                // also resets recycled rows.
                viewHolder.spinner_item_sold_out.setVisibility(View.VISIBLE);
            }else{
                viewHolder.spinner_item_sold_out.setVisibility(View.GONE);
            }

            BaseImageLoaderUtils.getInstance().loadImage(mContext, viewHolder.spinner_item_img, goodsInfo.getGoodsImgUrl());
            // Prices ending in ".0" or ".00" go through PriceFormatter, and others are shown as
            // received; both get a leading yen sign (U+00A5).
            if (goodsInfo.getZsPrice().endsWith(".0") || goodsInfo.getZsPrice().endsWith(".00")) {
                viewHolder.price.setText("\u00A5" + PriceFormatter.formatPrice(goodsInfo.getZsPrice()));
            }else{
                viewHolder.price.setText("\u00A5" + goodsInfo.getZsPrice());
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView spinner_item_img, spinner_item_sold_out;
            public TextView spinner_item_content, price;
        }
    };

    /**
     * Handles each page response; anything that is not a GoodsListInfo is ignored. It stores the
     * response for the paging check and either appends the goods, sends the user to login on error
     * code "4001", or shows the error message.
     */
    private ResultCallback onRcvMyBrowserData = data -> {
        try {
            if (data == null || !(data instanceof GoodsListInfo)) return;

            goodsListInfo = (GoodsListInfo) data;
            if (goodsListInfo.isResult()) {
                //加载成功
                appendGoods(goodsListInfo.getGoodsList());
            } else if ("4001".equals(goodsListInfo.getErrorCode())) {
                //未登录
                ToastUtil.show(mContext, goodsListInfo.getMsg());
                LoginNavigator.navigate(mContext);
                // Cleared so that the next show requests page 1 again after logging in.
                load_bool = false;
                dismiss();
            } else {
                //加载失败
                ToastUtil.show(mContext, goodsListInfo.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A failed request (null) also ends the in-flight page, so scrolling can request again.
            if (goods_more_bool) {
                // Runs for every outcome, including an early return, so the spinner never stays up
                // after a response.
                goods_foot.setVisibility(View.GONE);
                goodsFootView.setVisibility(View.GONE);
                goods_more_bool = false;
            }
        }
    };

    /**
     * The first non-empty page creates goodsList and sets the adapter; later pages are appended
     * and notified. An empty or null page leaves goodsNum unchanged, so the same page number is
     * asked for next time.
     */
    private void appendGoods(List<GoodsInfo> goodsList_Request) {
        if (goodsList_Request != null && goodsList_Request.size() > 0) {
            load_bool = true;
            if (baseAdapter != null && goodsList != null) {
                goodsList.addAll(goodsList_Request);
                baseAdapter.notifyDataSetChanged();
            } else {
                goodsList = new ArrayList<>();
                goodsList.addAll(goodsList_Request);
                mListView.setAdapter(baseAdapter);
            }
            //将页码累加
            goodsNum++;
        }

        if (goodsList != null && baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }

        // Also clears the in-flight flag when appendGoods runs on its own path; the callback's
        // finally block does the same.
        if (goods_more_bool) {
            goods_foot.setVisibility(View.GONE);
            goodsFootView.setVisibility(View.GONE);
            goods_more_bool = false;
        }
    }

    private void requestNextPage() {
        if (mineModule != null) {
            // Page numbers start at 1: with goodsNum 0 the first request asks for page 1.
            mineModule.loadBrowseHistory(mContext, goodsNum + 1, onRcvMyBrowserData);
        }
    }

    @Override
    public void showAsDropDown(View view) {
        // The anchor's screen bounds are stored in mRect, but the popup is placed centered in the
        // window at offset 0,0 whatever the anchor's position.
        view.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(), mLocation[1]
                + view.getHeight());
        showAtLocation(view, Gravity.CENTER, 0, 0);

        // Reopening after a successful load shows the existing list without a new request.
        if (!load_bool) {
            //加载数据
            requestNextPage();
        }
    }
}
