/*
 * Fills the cells of a goods grid in a RecyclerView from GoodsInfo items. Each cell shows the
 * image, the name prefix and suffix, the brand, the title, the current price, the struck-through
 * original price, the discount and a sold-out badge. When showTag is 1 it also shows a buy button
 * that opens goods detail through the injected shopping module. inflateItemView stores the
 * parent's context before onBindItem uses it for image loading and navigation. Every bind reports
 * a page number to the callback, so setCallBack must be called before any item binds. addData
 * appends only when a static flag on the matching tab holder, chosen by fromTag, is set;
 * appendDatas always appends.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListTabHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.SaleGoodsListTabHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.utils.Utils;

import framework.loader.ModuleOperator;

import java.util.List;

import unnamed.ModuleInject;
import unnamed.OnGoodsItemClickListener;
import unnamed.PriceFormatter;
import unnamed.ShoppingModule;

/**
 * <p>Description: 商品列表的adapter</p>
 */
public class GoodsListGridAdapter extends BaseRecyclerViewAdapter {
    public GoodsListGridAdapter(List list, RecyclerView rView, int showTag) {
        super(list, rView);
        this.showTag = showTag;
        this.util = Utils.getInstance();
        this.mRecyclerView = rView;
        ModuleOperator.inject(this);
    }

    /**
     * Filled during the constructor by ModuleOperator.inject and used only by the buy button's
     * click handler.
     */
    @ModuleInject(name = "Shopping")
    ShoppingModule shoppingModule;
    /**
     * The value 1 turns on the buy button: the holder looks it up, and onBindItem sets its
     * listener and its sold-out background; with any other value the button field stays null and
     * is never touched.
     */
    private int showTag;
    private int fromTag = 0; //来自哪个列表   0：全部商品列表  ，非0：折扣列表

    /**
     * Stays null until the first cell is inflated, because only inflateItemView assigns it.
     */
    private Context mContext;
    private OnGoodsItemClickListener callBack;

    private RecyclerView mRecyclerView;

    private Utils util;

    /**
     * A value of 0 gates addData on GoodsListTabHolder's flag; any other value gates it on
     * SaleGoodsListTabHolder's flag.
     */
    public void setFromTag(int tag) {
        fromTag = tag;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final int position, List payloads) {
        // The cast assumes every element of datas is a GoodsInfo.
        final GoodsInfo goodsInfo = (GoodsInfo) datas.get(position);

        BaseImageLoaderUtils.getInstance().displayImage(mContext, ((GoodListViewHolder) holder).goods_list_item_img,
                goodsInfo.getGoodsImgUrl());

        String brandEnName = goodsInfo.getBrandEnName();
        String brandCNName = goodsInfo.getBrandCNName();

        String pre = goodsInfo.getNamePre();
        String post = goodsInfo.getNamePost();
        // There are four cases: both parts present are joined with two spaces, a single present
        // part is shown alone, and neither hides the view; each part is passed to
        // PriceFormatter.truncate with 12. Every branch sets visibility itself because a recycled
        // cell may still carry the previous item's state.
        if (!TextUtils.isEmpty(pre) && !TextUtils.isEmpty(post) ) {
            SHelper.show(((GoodListViewHolder) holder).goods_list_pre_and_post);
            ((GoodListViewHolder) holder).goods_list_pre_and_post.setText(PriceFormatter.truncate(goodsInfo.getNamePre(), 12) + "  " +
                    PriceFormatter.truncate(goodsInfo.getNamePost(), 12));
        } else if (TextUtils.isEmpty(pre) && !TextUtils.isEmpty(post)) {
            SHelper.show(((GoodListViewHolder) holder).goods_list_pre_and_post);
            ((GoodListViewHolder) holder).goods_list_pre_and_post.setText(PriceFormatter.truncate(goodsInfo.getNamePost(), 12));
        } else if (!TextUtils.isEmpty(pre) && TextUtils.isEmpty(post)){
            SHelper.show(((GoodListViewHolder) holder).goods_list_pre_and_post);
            ((GoodListViewHolder) holder).goods_list_pre_and_post.setText(PriceFormatter.truncate(goodsInfo.getNamePre(), 12));
        }else {
            SHelper.hide(((GoodListViewHolder) holder).goods_list_pre_and_post);
        }

        // The brand view shows when either name is non-null, and the English name wins unless it
        // is empty; two empty strings therefore still show the view, with empty text.
        if (goodsInfo.getBrandEnName() != null || goodsInfo.getBrandCNName() != null) {
            SHelper.show(((GoodListViewHolder) holder).goods_list_item_brandname);
            if (TextUtils.isEmpty(brandEnName)) {
                ((GoodListViewHolder) holder).goods_list_item_brandname.setText(brandCNName);
            } else {
                ((GoodListViewHolder) holder).goods_list_item_brandname.setText(brandEnName);
            }

        } else {
            SHelper.hide(((GoodListViewHolder) holder).goods_list_item_brandname);
        }

        ((GoodListViewHolder) holder).goods_list_item_title.setText(goodsInfo.getGoodsName());
        ((GoodListViewHolder) holder).goods_list_item_now_price.setText("¥" + PriceFormatter.formatPrice(goodsInfo.getZsPrice()) + "");

        // The struck-through original price appears only when the two prices differ both by equals
        // and by PriceFormatter.isSamePrice on their string forms; getZsPrice must not be null
        // here.
        if (!goodsInfo.getZsPrice().equals(goodsInfo.getPrice()) &&
                !PriceFormatter.isSamePrice("" + goodsInfo.getZsPrice(), "" + goodsInfo.getPrice())) {
            ((GoodListViewHolder) holder).goods_list_item_old_price.setVisibility(View.VISIBLE);
            ((GoodListViewHolder) holder).goods_list_item_old_price.setText("¥" + PriceFormatter.formatPrice(goodsInfo.getPrice() + ""));
            ((GoodListViewHolder) holder).goods_list_item_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                    Paint.ANTI_ALIAS_FLAG);
        } else {
            ((GoodListViewHolder) holder).goods_list_item_old_price.setVisibility(View.GONE);
        }
        ((GoodListViewHolder) holder).goods_list_item_agio.setText(goodsInfo.getDiscount() + "折");
        // A sale state of 0 marks the item as sold out; only in that case, and only when the
        // button exists, does the button get the drawable set here.
        if (goodsInfo.getStateOnsale() == 0) {
            if (showTag == 1) {
                ((GoodListViewHolder) holder).goods_list_item_buy.setBackgroundResource(R.drawable
                        .shopping_guide_goods_list_item_btn_enable);
            }
            ((GoodListViewHolder) holder).goods_list_item_out_img.setVisibility(View.VISIBLE);
        } else {
            ((GoodListViewHolder) holder).goods_list_item_out_img.setVisibility(View.GONE);
        }
        // The listener captures this item's goodsInfo and sends only its id to the detail screen.
        // The button is made non-focusable, so it does not take focus.
        if (showTag == 1) {
            ((GoodListViewHolder) holder).goods_list_item_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleGoodsVO simpleGoodsVO = new SimpleGoodsVO();
                    simpleGoodsVO.setGoodsId(goodsInfo.getGoodsId());
                    shoppingModule.openGoodsDetail(mContext, simpleGoodsVO);
                }
            });
            ((GoodListViewHolder) holder).goods_list_item_buy.setFocusable(false);
        }

        // 每页20条，回调当前页码和位置
        int centerPosition = position / 20 + 1;
        // For example, position 45 gives 45 / 20 = 2 and then 2 + 1 = 3, so the callback receives
        // page 3 and position 45; a missing callback throws here.
        callBack.onItemBind(centerPosition, position);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new GoodListViewHolder(view);
    }

    @Override
    protected View inflateItemView(ViewGroup parent, int viewType) {
        // Stores the context that onBindItem later needs.
        mContext = parent.getContext();
        // The view is inflated with no parent, so the inflater does not apply layout params from
        // the root of the XML.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_guide_goods_gridview_item_layout, null);
        return rootView;
    }

    @Override
    public void addData(List data) {
        // Rows are added only if the tab that fromTag points to has set its isClickRequestData
        // flag; otherwise the incoming list is dropped silently.
        if (fromTag == 0) {
            if (GoodsListTabHolder.isClickRequestData) {
                datas.addAll(data);
                notifyDataSetChanged();
            }
        } else {
            if (SaleGoodsListTabHolder.isClickRequestData) {
                datas.addAll(data);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Adds the items and refreshes with no flag check, unlike addData.
     */
    public void appendDatas(List data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only true clears the items and scrolls to the top; false does nothing.
     */
    public void clearDatas(boolean type) {
        if(type) {
            datas.clear();
            if(null!=mRecyclerView)
                mRecyclerView.scrollToPosition(0);
        }
    }


    @Override
    public List<GoodsInfo> getDatas() {
        if(datas != null){
            return (List<GoodsInfo>) datas;
        }
        return null;
    }

    @Override
    public boolean isFullSpan(int size) {
        if(datas.size() == size) {
            return true;
        }
        return false;
    }


    /**
     * Looks up each cell's views once; being an inner class, it reads the adapter's showTag to
     * decide whether the buy button exists.
     */
    public class GoodListViewHolder extends RecyclerView.ViewHolder {
        public ImageView goods_list_item_img;
        public ImageView goods_list_item_out_img;
        public TextView goods_list_item_title;
        public TextView goods_list_item_brandname;
        public TextView goods_list_item_now_price;
        public TextView goods_list_item_old_price;
        public TextView goods_list_item_agio;
        public TextView goods_list_pre_and_post;

        public Button goods_list_item_buy;

        public GoodListViewHolder(View itemView) {
            super(itemView);
            goods_list_item_img = (ImageView) itemView.findViewById(R.id.goods_list_item_img);
            goods_list_item_out_img = (ImageView) itemView.findViewById(R.id.goods_list_item_out_img);


            goods_list_item_title = (TextView) itemView.findViewById(R.id.goods_list_item_title);
            goods_list_item_brandname = (TextView)itemView.findViewById(R.id.goods_list_item_brandname);
            goods_list_item_now_price = (TextView) itemView.findViewById(R.id.goods_list_item_now_price);
            goods_list_item_old_price = (TextView) itemView.findViewById(R.id.goods_list_item_old_price);
            goods_list_item_agio = (TextView) itemView.findViewById(R.id.goods_list_item_agio);
            goods_list_pre_and_post = (TextView) itemView.findViewById(R.id.goods_list_pre_and_post);

          if(1==showTag){
                goods_list_item_buy = (Button) itemView.findViewById(R.id.goods_list_item_buy);
            }
        }
    }

    /**
     * Must be set before binding starts, since onBindItem calls it without a null check.
     */
    public void setCallBack(OnGoodsItemClickListener mCallBack) {
        callBack = mCallBack;
    }
}
