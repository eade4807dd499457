/*
 * Runs once goods data has loaded and copies the activity's goodsInfo into the detail screen. It
 * restores the content view, reports a visit event, and then fills prices, comparison, delivery,
 * properties and stock. It also picks the initial colour and size and checks favourite status. All
 * filling sits in one try block, so an exception skips the remaining fields, but the browse record
 * is still saved afterwards.
 */
package org.valvovan.activity;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.valvovan.info.ComparePriceInfo;
import org.valvovan.task.GoodsBrowseSaveTask;
import org.valvovan.task.UserVisitObjectActionTask;

/**
 * 商品加载成功后加载后续业务
 */
class GoodsLoadHandler  extends Handler {

   final DetailActivity detailActivity;
	GoodsLoadHandler(DetailActivity activity) {
        detailActivity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A previous load failure leaves the no-network layout visible, so it is swapped back for
		// the content scroll view before anything is filled.
		if (detailActivity.xiu_not_network_layout.getVisibility() == View.VISIBLE) {
			detailActivity.detail_scrollview1.setVisibility(View.VISIBLE);
			detailActivity.xiu_not_network_layout.setVisibility(View.GONE);
		}
		detailActivity.detail_scrollview1.scrollTo(0, 0);
		detailActivity.brandId = detailActivity.goodsInfo.getBrandId();

		// A count of zero or less shows the plain label with no number: 0 gives "商品评论" and 12
		// gives "商品评论(12)".
		if (detailActivity.goodsInfo.getCommentNum() <= 0) {
			detailActivity.goods_detail_comment_tv.setText("商品评论");
		} else {
			detailActivity.goods_detail_comment_tv.setText("商品评论("
					+ detailActivity.goodsInfo.getCommentNum() + ")");
		}
		//收集大数据
		String param = "data=" + detailActivity.json(detailActivity.goodsInfo.getGoodsId(), "1",
                detailActivity.goodsInfo.getZsPrice(), detailActivity.goodsInfo.getCatalogId(),
                detailActivity.goodsInfo.getBrandId()+"",detailActivity.goodsFrom!=null?detailActivity.goodsFrom:"","", "");
			// The visit event is sent as a single "data=" form string built by json with type "1",
			// the price, catalogue and brand, and goodsFrom, which becomes an empty string when
			// null.
			UserVisitObjectActionTask task1 = new UserVisitObjectActionTask(detailActivity);
			task1.execute("http://stats.example:8088/xclk/vo", param, null);
			// Both overlay layouts are hidden, so the content scroll view is the only visible
			// layer.
			detailActivity.detail_big_img_layout.setVisibility(View.GONE);
			detailActivity.detail_size_img_layout.setVisibility(View.GONE);
			detailActivity.detail_scrollview1.setVisibility(View.VISIBLE);
			try {
				detailActivity.page_title_name_text.setText(detailActivity.goodsInfo.getGoodsName());
				detailActivity.page_title_name_text.setTextSize(16);
				detailActivity.detail_name.setText(detailActivity.goodsInfo.getGoodsName());
				detailActivity.detail_name.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
				detailActivity.productName = detailActivity.goodsInfo.getGoodsName();

				// Prices ending in ".00" or ".0" go through formatPrice; all others are shown
				// exactly as received. Each one is prefixed with ¥.
				if (detailActivity.goodsInfo.getZsPrice().endsWith(".00") || detailActivity.goodsInfo.getZsPrice().endsWith(".0")) {
					detailActivity.detail_price.setText("¥"	+ detailActivity.utils.formatPrice(detailActivity.goodsInfo.getZsPrice()));
				} else {
					detailActivity.detail_price.setText("¥"	+ detailActivity.goodsInfo.getZsPrice());
				}
				detailActivity.detail_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				detailActivity.price = detailActivity.goodsInfo.getZsPrice();

				if (detailActivity.goodsInfo.getPrice().endsWith(".00") || detailActivity.goodsInfo.getPrice().endsWith(".0")) {
					detailActivity.detail_price1.setText("¥"
							+ detailActivity.utils.formatPrice(detailActivity.goodsInfo
									.getPrice()));
				} else {
					detailActivity.detail_price1.setText("¥"
							+ detailActivity.goodsInfo.getPrice());
				}

				// The comparison block appears only when comparePriceInfo exists and its
				// showStatus is true. comparableLink is set only in that case and otherwise keeps
				// its earlier value.
				if (null != detailActivity.goodsInfo.getComparePriceInfo() && detailActivity.goodsInfo.getComparePriceInfo().isShowStatus()) {
					ComparePriceInfo comparePriceInfo = detailActivity.goodsInfo.getComparePriceInfo();
					detailActivity.comparableLink = comparePriceInfo.getGoodsUrl();
					detailActivity.detail_price_composition.setText("去"+ comparePriceInfo.getGoodsChannel() + "比价>");
					detailActivity.detail_price_composition.setVisibility(View.VISIBLE);
					detailActivity.detail_comparable_price.setText("海外售价:"+comparePriceInfo.getGoodsPrice()
							+ "(折合人民币:¥" + comparePriceInfo.getGoodsRMBPrice()+ ")");
					detailActivity.detail_comparable_tax.setText("关税:¥"+comparePriceInfo.getCustsomsTax());
					detailActivity.detail_comparable_logisticscost.setText("国际物流费:¥"+comparePriceInfo.getTransportCost());
				} else {
					detailActivity.detail_price_composition.setVisibility(View.GONE);
				}

				// The delivery row is visible only when both city and delivery time are non-null,
				// but the two texts below are set either way.
				if(detailActivity.goodsInfo.getCity()==null||detailActivity.goodsInfo.getDeliveryTime()==null){
					detailActivity.detail_delivery_layout.setVisibility(View.GONE);
				}else{
					detailActivity.detail_delivery_layout.setVisibility(View.VISIBLE);
				}
				detailActivity.detail_delivery.setText("发货地:"+detailActivity.goodsInfo.getCity());
				detailActivity.detail_delivery_time.setText("配送时间:预计"+detailActivity.goodsInfo.getDeliveryTime()+"天送达 ");
				//供应商显示
				if(detailActivity.goodsInfo.getSupplierName()!=null&&!"".equals(detailActivity.goodsInfo.getSupplierName())){
					detailActivity.detail_supplier_name_txt.setText("由  "+detailActivity.goodsInfo.getSupplierName()+" 发货并提供售后服务");
				}else{
					detailActivity.detail_supplier_name_txt.setVisibility(View.GONE);
				}
				// The flow image URL is kept on the activity, and the load icon appears only for a
				// non-empty URL.
				detailActivity.detail_delivery_image = detailActivity.goodsInfo.getFlowImgURL();
				if(detailActivity.detail_delivery_image!=null && !"".equals(detailActivity.detail_delivery_image)){
					detailActivity.detail_delivery_loadimg.setVisibility(View.VISIBLE);
				}else{
					detailActivity.detail_delivery_loadimg.setVisibility(View.GONE);
				}
				detailActivity.detail_price1.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				// The transport label stays hidden in both branches; a non-empty value is only
				// written into it as text.
				if("".equals(detailActivity.goodsInfo.getTranport()) || detailActivity.goodsInfo.getTranport() == null){
					detailActivity.detail_land.setVisibility(View.GONE);
				}else{
					detailActivity.detail_land.setVisibility(View.GONE);//首先隐藏
					detailActivity.detail_land.setText(detailActivity.goodsInfo.getTranport());
				}

				// The colour/size chart row appears only when a size URL is present.
				if (detailActivity.goodsInfo.getSizeUrl() == null || "".equals(detailActivity.goodsInfo.getSizeUrl())) {
					detailActivity.detail_color_size_item_layout.setVisibility(View.GONE);
				} else {
					detailActivity.detail_color_size_item_layout.setVisibility(View.VISIBLE);
				}
				// A null property set hides the attribute layout, and productProperties is still
				// called with whatever getProductProperty returns for it.
				if (detailActivity.goodsInfo.getGoodsProperties() == null) {
					detailActivity.detail_product_attribute_layout.setVisibility(View.GONE);
				}
				detailActivity.productProperties(detailActivity.utils.getProductProperty(detailActivity.goodsInfo
						.getGoodsProperties()));
				detailActivity.tukMap = detailActivity.utils.getProductProperty(detailActivity.goodsInfo.getStyleSku());
				detailActivity.goodsSn = detailActivity.goodsInfo.getGoodsSn();
				detailActivity.productName = detailActivity.goodsInfo.getGoodsName();
				detailActivity.imgMap = detailActivity.utils.getProductImg(detailActivity.goodsInfo.getImgList());

				// goodsStock is only ever set to true here, for an on-sale state of 1; this
				// handler never resets it to false.
				if (detailActivity.goodsInfo.getStateOnsale() == 1) {
					detailActivity.goodsStock = true;
				}
				// 初始化库存数组
                detailActivity.scStock = new int[new JSONArray(detailActivity.goodsInfo.getSizes()).length()][new JSONArray(detailActivity.goodsInfo.getColors()).length()];
				// scStock was sized just above as sizes by colours from the JSON array lengths, so
				// 3 sizes and 2 colours give int[3][2], before loadStockData runs.
				detailActivity.loadStockData();
				// The primary size and colour become the selection only if that cell has stock;
				// otherwise color_select and size_select keep their earlier values. An
				// out-of-range primary index throws and ends the try block.
				if (detailActivity.scStock[detailActivity.goodsInfo.getPrimSize()][detailActivity.goodsInfo.getPrimColor()] > 0) {
					detailActivity.color_select =  detailActivity.goodsInfo.getPrimColor();
					detailActivity.size_select =  detailActivity.goodsInfo.getPrimSize();
				}
				// The SKU key joins both indices: colour 1 and size 2 give "c1" + "s2" = "c1s2".
				detailActivity.newcolor = "c" + detailActivity.color_select;
				detailActivity.newsize = "s" + detailActivity.size_select;
				detailActivity.newSkuIndex = detailActivity.newcolor + detailActivity.newsize;			
				detailActivity.loadSmallImg();

				// Without stock, the buy button, the cart button and the message entry are
				// disabled, and the buy text shows a sold-out label.
				if(!detailActivity.goodsStock){
					detailActivity.detail_buy_layout.setBackgroundResource(R.drawable.detail_buy_btn_unclickable);
					detailActivity.detail_shoppingimage.setImageResource(R.drawable.detail_shopping_icon_dis);
					detailActivity.detail_buttext.setText("已售馨");
					detailActivity.detail_buy_layout.setEnabled(false);
					detailActivity.goods_detail_message.setEnabled(false);
					detailActivity.detail_shopping_layout.setEnabled(false);
				}
				
				detailActivity.loadSharePopup();
				//加载收藏状态
				if(detailActivity.goodsInfo.getGoodsId()!=null && !"".equals(detailActivity.goodsInfo.getGoodsId()) && detailActivity.collect_tag == 2){
				    // The favourite check uses goodsId when it is non-empty and collect_tag is 2;
				    // in every other case it uses the inner goods id.
				    detailActivity.otherHelpTask.execute("http://mportal.example/favor/hasExistsFavorGoods.shtml", "goodsId=" + detailActivity.goodsInfo.getGoodsId());
				}else{
				    detailActivity.otherHelpTask.execute("http://mportal.example/favor/hasExistsFavorGoods.shtml", "goodsId=" + detailActivity.goodsInfo.getGoodsInnerId());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The browse record is saved outside the try block, so it still happens after a
			// filling error. Its time is the current epoch milliseconds as a string, and the first
			// small image, if any, becomes its image URL.
			detailActivity.goodsInfo.setTime(System.currentTimeMillis() + "");
            if(detailActivity.smallImg !=null && detailActivity.smallImg.length > 0){
	        detailActivity.goodsInfo.setGoodsImgUrl(detailActivity.smallImg[0]
	                .toString());
            }
			GoodsBrowseSaveTask  browseSaveTask = new GoodsBrowseSaveTask(detailActivity, null);
	        browseSaveTask.execute(detailActivity.goodsInfo);
	}
};
