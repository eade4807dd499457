/*
 * Applies the colour and size chosen in the goods detail dialog to the activity when the dialog
 * closes. Type 1 then adds the item to the cart, and type 2 goes straight to purchase. Any other
 * type changes nothing.
 */
package org.valvovan.activity;

import java.util.Map;

import org.valvovan.view.GoodsDetailDialog;

class  DetailDialogCancelListener implements GoodsDetailDialog.OnDetailDialogCancelListener {

   final DetailActivity detailActivity;

    DetailDialogCancelListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onDetailDialogCancel(int type, Map<String, String> map) {
        if (type == 1) {// 加入购物车
            // The map must hold newSkuIndex, newcolor, newsize, newcolortext, newsizetext and
            // goodsStock. The selection label joins the two texts, for example "Red、M".
            detailActivity.newSkuIndex = map.get("newSkuIndex");
            detailActivity.newcolor = map.get("newcolor");
            detailActivity.newsize = map.get("newsize");
            detailActivity.newcolortext = map.get("newcolortext");
            detailActivity.newsizetext = map.get("newsizetext");
            detailActivity.goods_detail_select_cs_txt.setText(detailActivity.newcolortext + "、"+ detailActivity.newsizetext);
            // Integer.valueOf throws NumberFormatException if goodsStock is missing or not
            // numeric, and in that case no cart or purchase call is made.
            detailActivity.singleSkuStock = Integer.valueOf(map.get("goodsStock"));
            detailActivity.loadSmallImg();
            detailActivity.addToCart();
        }else if(type == 2){//立即购买
            detailActivity.newSkuIndex = map.get("newSkuIndex");
            detailActivity.newcolor = map.get("newcolor");
            detailActivity.newsize = map.get("newsize");
            detailActivity.newcolortext = map.get("newcolortext");
            detailActivity.newsizetext = map.get("newsizetext");
            detailActivity.goods_detail_select_cs_txt.setText(detailActivity.newcolortext + "、"+ detailActivity.newsizetext);
            detailActivity.singleSkuStock = Integer.valueOf(map.get("goodsStock"));
            detailActivity.loadSmallImg();
            detailActivity.toBuy();
        }
    }
};
